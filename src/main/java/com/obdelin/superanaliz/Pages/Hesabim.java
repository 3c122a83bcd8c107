/*
 * Builds the account page. Name, e-mail, kredi and subscription texts come from Session.user, and
 * two lists are loaded by the ids stored on the device. The ids in the tahminler and kuponlar
 * DataBase stores are sent to the server, and the items it returns go through the usual adapters.
 * Their rows open because those same ids are stored locally.
 */
package com.obdelin.superanaliz.Pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.Adapters.Kupon_Adapter;
import com.obdelin.superanaliz.Adapters.Tahmin_Adapter;
import com.obdelin.superanaliz.Models.Kupon_Model;
import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.Models.User_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Session;
import com.obdelin.superanaliz.Utils.DataBase;
import com.obdelin.superanaliz.Utils.Utils;
import com.obdelin.superanaliz.Utils.Values;

import java.util.List;

public class Hesabim extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hesabim, container, false);
        new Utils(getActivity()).setTitle(R.string.hesabim, view);

        // Session.user is read with no null check, so this page must only be created after sign-in
        // has filled the session.
        User_Model user = Session.user;
        ((TextView) view.findViewById(R.id.hesap_ad)).setText(user.getAdSoyad());
        ((TextView) view.findViewById(R.id.hesap_email)).setText(user.getEmail());
        ((TextView) view.findViewById(R.id.hesap_kredi)).setText(getString(R.string.hesap_kredi, user.getKredi()));
        ((TextView) view.findViewById(R.id.hesap_abonelik)).setText(user.getAbonelik() ? R.string.abone : R.string.abone_degil);

        // satın alınan ve zaman aşımına uğramamış tahmin ve kuponlar
        ManagerAll.getInstance(getActivity()).get_tahminler_select_id(true, new DataBase(getActivity(), Values.tahminler).getAllId()).enqueue(new Liste_Callback<Tahmin_Model>(this, view.findViewById(R.id.hesap_tahminler)) {
            @Override
            ListAdapter adapter(List<Tahmin_Model> list) {
                // A listing other than listing_gecmis sends rows through the open-or-closed
                // checks, and a bought id found in the store opens its row.
                return new Tahmin_Adapter(getActivity(), list, Values.listing_tahminler);
            }
        });
        ManagerAll.getInstance(getActivity()).get_kuponlar_select_id(new DataBase(getActivity(), Values.kuponlar).getAllId()).enqueue(new Liste_Callback<Kupon_Model>(this, view.findViewById(R.id.hesap_kuponlar)) {
            @Override
            ListAdapter adapter(List<Kupon_Model> list) {
                return new Kupon_Adapter(getActivity(), list, Values.listing_ucretli_kuponlar);
            }
        });
        return view;
    }
}
