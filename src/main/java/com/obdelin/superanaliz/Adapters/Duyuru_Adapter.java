/*
 * Shows each Duyuru_Model as one row of the shared row layout from Liste_Adapter. Baslik and mesaj
 * fill the two text lines, Utils.timeToDateHour formats the date for the info line, and the status
 * cell is given an empty string, which satir hides.
 */
package com.obdelin.superanaliz.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obdelin.superanaliz.Models.Duyuru_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.Utils.Utils;

import java.util.List;

public class Duyuru_Adapter extends Liste_Adapter<Duyuru_Model> {

    private Utils utils;

    public Duyuru_Adapter(Activity activity, List<Duyuru_Model> list) {
        super(activity, list);
        this.utils = new Utils(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Duyuru_Model duyuru = getItem(position);
        return satir(convertView, parent, duyuru.getBaslik(), duyuru.getMesaj(), utils.timeToDateHour(duyuru.getDate()), "", R.color.colorPrimary);
    }
}
