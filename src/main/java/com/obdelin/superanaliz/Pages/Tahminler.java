/*
 * Prediction list page set up by title, listing, type and spor, all passed straight to
 * get_tahminler. The reply is shown with a Tahmin_Adapter in the same listing mode, so a gecmis
 * page shows results while other pages show open or closed rows. Unlike the home page, nothing is
 * cached: every onCreateView sends a new request.
 */
package com.obdelin.superanaliz.Pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.Adapters.Tahmin_Adapter;
import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Utils.Utils;

import java.util.List;

public class Tahminler extends Fragment {

    private int title, type;
    private String listing, spor;

    public Tahminler(int title, String listing, int type, String spor) {
        this.title = title;
        this.listing = listing;
        this.type = type;
        this.spor = spor;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liste, container, false);
        new Utils(getActivity()).setTitle(title, view);

        ManagerAll.getInstance(getActivity()).get_tahminler(true, listing, type, spor).enqueue(new Liste_Callback<Tahmin_Model>(this, view.findViewById(R.id.liste)) {
            @Override
            ListAdapter adapter(List<Tahmin_Model> list) {
                return new Tahmin_Adapter(getActivity(), list, listing);
            }
        });
        return view;
    }
}
