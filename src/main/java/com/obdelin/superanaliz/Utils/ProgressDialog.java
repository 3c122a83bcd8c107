/*
 * Wraps a Dialog built from the dialog_progressbar layout and the CustomDialogProgressBar style,
 * and gives show, dismiss and access to its message TextView. RestApiClient drives it from network
 * call events.
 */
package com.obdelin.superanaliz.Utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obdelin.superanaliz.R;

public class ProgressDialog {
    private Dialog dialog;
    private Context context;
    private TextView message;
    public ProgressDialog(Context context) {
        dialog = new Dialog(context, R.style.CustomDialogProgressBar);
        this.context = context;
        dialog.setContentView(R.layout.dialog_progressbar);
        // Back presses and outside taps do not close it unless setCancelable(true) is called, so
        // dismiss is the only way to hide it by default.
        dialog.setCancelable(false);

        message = dialog.findViewById(R.id.d_progress_text);
    }
    public TextView getMessageView() {
        return message;
    }

    public void setCancelable(boolean Cancelable) {
        dialog.setCancelable(Cancelable);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }
    public void dismiss() {
        dialog.dismiss();
    }
}
