/*
 * Turns Kupon_Model items into rows of three kinds: a result row in the gecmis listing, an open
 * row showing maclar, or a closed row with its price. A coupon opens when its kredi is 0, when its
 * id is found in the local kuponlar DataBase, or when the user has abonelik. Otherwise it stays
 * closed, and tapping it buys it through Liste_Adapter.satinAl.
 */
package com.obdelin.superanaliz.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obdelin.superanaliz.Models.Kupon_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.Session;
import com.obdelin.superanaliz.Utils.DataBase;
import com.obdelin.superanaliz.Utils.Utils;
import com.obdelin.superanaliz.Utils.Values;

import java.util.List;

public class Kupon_Adapter extends Liste_Adapter<Kupon_Model> {

    private Utils utils;
    private DataBase dataBase;
    private String listing;

    public Kupon_Adapter(Activity activity, List<Kupon_Model> list, String listing) {
        super(activity, list);
        this.utils = new Utils(activity);
        this.dataBase = new DataBase(activity, Values.kuponlar);
        this.listing = listing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Kupon_Model kupon = getItem(position);
        String bilgi = context.getString(R.string.satir_bilgi, utils.timeToDateHour(kupon.getDate()), kupon.getOran(), kupon.getGuven());

        // The gecmis check comes first, so a past coupon shows its sonuc even when it has a kredi
        // price.
        if (listing.equals(Values.listing_gecmis))
            return gecmis(convertView, parent, kupon.getName(), kupon.getMaclar(), bilgi, kupon.getSonuc());

        if (kupon.getKredi() == 0 || dataBase.getId(kupon.getId()) || Session.user.getAbonelik())
            return satir(convertView, parent, kupon.getName(), kupon.getMaclar(), bilgi, "", R.color.colorPrimary);

        // A closed row shows the kupon_kapali text in place of the matches, so nothing of the
        // coupon is visible before it is bought.
        View view = satir(convertView, parent, kupon.getName(), context.getString(R.string.kupon_kapali), bilgi,
                context.getString(R.string.fiyat, kupon.getKredi()), R.color.colorWarning);
        satinAl(view, dataBase, Values.kuponlar, kupon.getId(), kupon.getKredi(), kupon.getStime());
        return view;
    }
}
