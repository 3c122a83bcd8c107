/*
 * Shows the premium store. Once a signed-in session exists, it connects an InAppBilling client.
 * When that client reports success, the progress bar is replaced by a list backed by
 * Magaza_Adapter, which gets the same billing client, the list and the empty-products text view.
 * Purchase results coming back to the activity go to the billing client first, and the client is
 * finished when the activity is destroyed.
 */
package com.obdelin.superanaliz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdelin.superanaliz.Adapters.Magaza_Adapter;
import com.obdelin.superanaliz.InAppBilling.InAppBilling;
import com.obdelin.superanaliz.Models.Result;
import com.obdelin.superanaliz.Utils.Utils;

public class MagazaActivity extends AppCompatActivity {

    private Context context;
    private ProgressBar progressBar;
    private ListView listView;
    private InAppBilling inAppBilling;
    private TextView urunyok;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Without a user the store cannot work, so it closes and restarts from the splash screen;
        // super.onCreate must still run, and passing null keeps saved state from being restored.
        if (Session.user == null) {
            super.onCreate(null);
            finish();
            startActivity(new Intent(this, SplashScreen.class));
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magaza);

        context = this;

        utils = new Utils(this);
        utils.setTitle(R.string.premium_magaza, findViewById(R.id.premium_magaza));

        progressBar = findViewById(R.id.magaza_progressbar);
        listView = findViewById(R.id.magaza_listview);
        urunyok = findViewById(R.id.magaza_urunyok);

        inAppBilling = new InAppBilling(this, new Result() {
            @Override
            public void status(boolean sonuc) {
                // A false status leaves the progress bar showing and the list hidden.
                if (sonuc) {
                    progressBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(new Magaza_Adapter(context, inAppBilling, listView, urunyok));
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results the billing client does not claim are passed on to the default handling.
        if (!inAppBilling.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The field stays null when onCreate returned early for a missing session.
        if (inAppBilling != null)
            inAppBilling.finish();
        super.onDestroy();
    }
}
