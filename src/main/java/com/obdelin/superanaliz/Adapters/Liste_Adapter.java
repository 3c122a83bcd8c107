/*
 * Base adapter for every list in the app; it serves count, item and id straight from the list it
 * is given. It also gives subclasses three helpers that fill the same row_item layout. satir
 * writes four texts and a status colour, and gecmis maps a result code to the won or lost status
 * on top of it. satinAl attaches a tap that runs BuyItem and redraws the list when the purchase
 * reports success.
 */
package com.obdelin.superanaliz.Adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelin.superanaliz.Models.Result;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.Utils.BuyItem;
import com.obdelin.superanaliz.Utils.DataBase;
import com.obdelin.superanaliz.Utils.Utils;

import java.util.List;

public abstract class Liste_Adapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;

    public Liste_Adapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the row's place in the list, not the
        // item.
        return position;
    }

    /**
     * A recycled convertView may hold an earlier row, so every field is reset here. Each text is
     * rewritten and the click listener is cleared; without this, a reused closed row would keep
     * its purchase tap.
     */
    protected View satir(View convertView, ViewGroup parent, String baslik, String detay, String bilgi, String durum, int durumRengi) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_item, parent, false);

        yaz(convertView, R.id.row_baslik, baslik);
        yaz(convertView, R.id.row_detay, detay);
        yaz(convertView, R.id.row_bilgi, bilgi);
        yaz(convertView, R.id.row_durum, durum).setTextColor(ContextCompat.getColor(context, durumRengi));
        convertView.setOnClickListener(null);
        return convertView;
    }

    // geçmiş tahmin ve kuponlar: sonuc 1 kazandı, diğerleri kaybetti
    protected View gecmis(View convertView, ViewGroup parent, String baslik, String detay, String bilgi, int sonuc) {
        boolean kazandi = sonuc == 1;
        return satir(convertView, parent, baslik, detay, bilgi, context.getString(kazandi ? R.string.kazandi : R.string.kaybetti),
                kazandi ? R.color.colorSuccess : R.color.colorDanger);
    }

    // kapalı satıra dokununca kredi ile satın alınır, onaylanınca satır açılır
    protected void satinAl(View row, final DataBase dataBase, final String type, final int id, final int kredi, final int stime) {
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This cast needs the adapter to have been built with an Activity; among the shown
                // subclasses only Magaza_Adapter passes a plain Context, and it never calls
                // satinAl.
                Activity activity = (Activity) context;
                new BuyItem(activity, new Utils(activity), dataBase, id, kredi, stime, type, new Result() {
                    @Override
                    public void status(boolean status) {
                        // notifyDataSetChanged runs getView again for every row, so each row's
                        // open or closed state is decided anew. On false the rows are left as they
                        // are.
                        if (status)
                            notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private TextView yaz(View row, int id, String text) {
        TextView textView = row.findViewById(id);
        textView.setText(text);
        // Empty or null text hides the view with GONE so it takes no space. The TextView is
        // returned so satir can colour the status cell.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return textView;
    }
}
