/*
 * Helpers tied to an activity for UI tasks: the top bar title and back button, background tinting,
 * converting Unix seconds to text, and coloured Snackbars with an icon. The three formatters use a
 * fixed GMT+3 zone instead of the device zone, and return the hata string if formatting throws.
 * Snackbars attach to a snackbar_layout view, which the current layout must contain.
 */
package com.obdelin.superanaliz.Utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obdelin.superanaliz.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Utils {
    private Activity activity;

    public Utils(Activity activity) {
        this.activity = activity;
    }

    /**
     * layout must contain top_bar_title and top_bar_back_button, and the back button passes
     * straight to the activity's back handling.
     */
    public void setTitle(int title_res, View layout) {
        TextView bartitle = layout.findViewById(R.id.top_bar_title);
        bartitle.setText(title_res);
        layout.findViewById(R.id.top_bar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
    public void setBackgroundTint(View view, int color) {
        Drawable drawable = view.getBackground();
        // color is a colour resource id that Resources resolves, not a packed ARGB value, and the
        // view must already have a background.
        drawable = setTint(drawable, activity.getResources().getColor(color));
        view.setBackground(drawable);
    }
    public Drawable setTint(Drawable drawable, int color) {
        // The wrapped drawable may not be the original object, so the return value is the one
        // callers must use.
        Drawable newDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(newDrawable, color);
        return newDrawable;
    }

    public int getUnixTime() {
        // Seconds since the epoch, cast to int, the same formula DataBase uses for its cutoff; an
        // int can hold values up to 2^31-1.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public String timeToDate(int unixTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            // 1000L makes the multiplication use long, so large second values do not overflow an
            // int.
            Date date = new Date(unixTime * 1000L);
            // The offset is applied when formatting, e.g. unixTime 0 gives 03:00 in timeToHour.
            format.setTimeZone(TimeZone.getTimeZone("GMT+3"));
            return format.format(date);
        } catch (Exception exception) {
            return activity.getString(R.string.hata);
        }
    }

    public String timeToHour(int unixTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Date date = new Date(unixTime * 1000L);
            format.setTimeZone(TimeZone.getTimeZone("GMT+3"));
            return format.format(date);
        } catch (Exception exception) {
            return activity.getString(R.string.hata);
        }
    }
    public String timeToDateHour(int unixTime) {
        try {
            // Puts the hour first and the date second, e.g. "14:05 - 25/12/2020" style output.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm - dd/MM/yyyy");
            Date date = new Date(unixTime * 1000L);
            format.setTimeZone(TimeZone.getTimeZone("GMT+3"));
            return format.format(date);
        } catch (Exception exception) {
            return activity.getString(R.string.hata);
        }
    }
    private Snackbar getSnackBar(String text, int icon, int barColor) {
        View mView = activity.findViewById(R.id.snackbar_layout);
        Snackbar snackbar = Snackbar.make(mView, text, Snackbar.LENGTH_LONG);
        // Anchoring to the same view places the bar just above snackbar_layout instead of at the
        // bottom of the screen.
        snackbar.setAnchorView(mView);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, barColor));
        // snackbar_text is the Material message TextView; the icon is placed to its left with a
        // padding taken from a dimension resource.
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.snackbar_icon_padding));
        textView.setGravity(Gravity.CENTER);
        return snackbar;
    }

    /**
     * The three variants differ only in icon and background colour, and each shows for
     * LENGTH_LONG.
     */
    public void snackbarSuccess(String text) {
        getSnackBar(text, R.drawable.ic_check_true, R.color.colorSuccess).show();
    }
    public void snackbarDanger(String text) {
        getSnackBar(text, R.drawable.ic_check_false, R.color.colorDanger).show();
    }
    public void snackbarWarning(String text) {
        getSnackBar(text, R.drawable.ic_warning, R.color.colorWarning).show();
    }
}
