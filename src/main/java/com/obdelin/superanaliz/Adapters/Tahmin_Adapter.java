/*
 * Renders Tahmin_Model rows with lig as the title, "home - away" as the detail, and an info line
 * from the stime date, oran and guven. In the gecmis listing a row shows its result. Otherwise the
 * row is open with tahmin and handikap when the prediction is free, when its id is in the local
 * tahminler DataBase, or when it is type_aboneOzel and the user has abonelik. Every other row is
 * closed, showing its kredi price and a purchase tap.
 */
package com.obdelin.superanaliz.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.Session;
import com.obdelin.superanaliz.Utils.DataBase;
import com.obdelin.superanaliz.Utils.Utils;
import com.obdelin.superanaliz.Utils.Values;

import java.util.List;

public class Tahmin_Adapter extends Liste_Adapter<Tahmin_Model> {

    private Utils utils;
    private DataBase dataBase;
    private String listing;

    public Tahmin_Adapter(Activity activity, List<Tahmin_Model> list, String listing) {
        super(activity, list);
        this.utils = new Utils(activity);
        this.dataBase = new DataBase(activity, Values.tahminler);
        this.listing = listing;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tahmin_Model tahmin = getItem(position);
        String takimlar = tahmin.getEvSahibi() + " - " + tahmin.getDeplasman();
        String bilgi = context.getString(R.string.satir_bilgi, utils.timeToDateHour(tahmin.getStime()), tahmin.getOran(), tahmin.getGuven());

        if (listing.equals(Values.listing_gecmis))
            return gecmis(convertView, parent, tahmin.getLig(), takimlar, bilgi, tahmin.getSonuc());

        // Abonelik alone opens only type_aboneOzel predictions; every other paid prediction still
        // needs a purchase.
        if (tahmin.getKredi() == 0 || dataBase.getId(tahmin.getId())
                || (tahmin.getType() == Values.type_aboneOzel && Session.user.getAbonelik()))
            return satir(convertView, parent, tahmin.getLig(), takimlar, bilgi,
                    context.getString(R.string.tahmin_satir, tahmin.getTahmin(), tahmin.getHandikap()), R.color.colorPrimary);

        View view = satir(convertView, parent, tahmin.getLig(), takimlar, bilgi,
                context.getString(R.string.fiyat, tahmin.getKredi()), R.color.colorWarning);
        satinAl(view, dataBase, Values.tahminler, tahmin.getId(), tahmin.getKredi(), tahmin.getStime());
        return view;
    }
}
