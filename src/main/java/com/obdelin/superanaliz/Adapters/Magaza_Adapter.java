/*
 * Lists the products that InAppBilling.getUrunler returns, one row each with title, description
 * and price text. Tapping a row calls subscribe or purchase with its productId, chosen by the
 * product's isSubscription flag.
 */
package com.obdelin.superanaliz.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.SkuDetails;
import com.obdelin.superanaliz.InAppBilling.InAppBilling;
import com.obdelin.superanaliz.R;

public class Magaza_Adapter extends Liste_Adapter<SkuDetails> {

    private InAppBilling inAppBilling;

    public Magaza_Adapter(Context context, InAppBilling inAppBilling, ListView listView, TextView urunyok) {
        super(context, inAppBilling.getUrunler());
        this.inAppBilling = inAppBilling;

        // Emptiness is checked only once, at construction. The list view is hidden and the urunyok
        // text shown, and nothing here turns them back.
        if (list.isEmpty()) {
            listView.setVisibility(View.GONE);
            urunyok.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SkuDetails urun = getItem(position);
        View view = satir(convertView, parent, urun.title, urun.description, "", urun.priceText, R.color.colorPrimary);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urun.isSubscription)
                    inAppBilling.subscribe(urun.productId);
                else
                    inAppBilling.purchase(urun.productId);
            }
        });
        return view;
    }
}
