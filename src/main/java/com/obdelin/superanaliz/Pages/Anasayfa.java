/*
 * Builds the home page: it sets the title, then fills the son_kazananlar list with Tahmin_Adapter
 * rows in the gecmis style. The list is fetched only while Session.SonKazananlar is null. The
 * callback stores the result there, so later visits build the adapter from the cached list with no
 * request.
 */
package com.obdelin.superanaliz.Pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.Adapters.Tahmin_Adapter;
import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Session;
import com.obdelin.superanaliz.Utils.Utils;
import com.obdelin.superanaliz.Utils.Values;

import java.util.List;

public class Anasayfa extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_anasayfa, container, false);
        new Utils(getActivity()).setTitle(R.string.app_name, view);
        ListView sonKazananlar = view.findViewById(R.id.anasayfa_son_kazananlar);

        // son kazananlar bir kez yüklenir
        if (Session.SonKazananlar != null) {
            sonKazananlar.setAdapter(new Tahmin_Adapter(getActivity(), Session.SonKazananlar, Values.listing_gecmis));
        } else {
            // Values.tumu is passed twice: as the int type and, through String.valueOf, as the
            // spor string.
            ManagerAll.getInstance(getActivity()).get_tahminler(false, Values.listing_son_kazananlar, Values.tumu, String.valueOf(Values.tumu)).enqueue(new Liste_Callback<Tahmin_Model>(this, sonKazananlar) {
                @Override
                ListAdapter adapter(List<Tahmin_Model> list) {
                    // The cache is filled only when Liste_Callback calls adapter, which needs a
                    // non-null body and an added fragment. After a failure it stays null, so the
                    // next visit asks again.
                    Session.SonKazananlar = list;
                    return new Tahmin_Adapter(getActivity(), list, Values.listing_gecmis);
                }
            });
        }
        return view;
    }
}
