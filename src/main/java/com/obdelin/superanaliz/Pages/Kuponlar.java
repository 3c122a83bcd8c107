/*
 * Coupon list page set up by a title resource and a listing string. It calls get_kuponlar with
 * that listing and shows the reply through a Kupon_Adapter given the same listing, so the request
 * and the row mode match. It also makes the kupon_abone_ol view visible; the tests tap it to reach
 * MagazaActivity.
 */
package com.obdelin.superanaliz.Pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.Adapters.Kupon_Adapter;
import com.obdelin.superanaliz.Models.Kupon_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Utils.Utils;

import java.util.List;

public class Kuponlar extends Fragment {

    private int title;
    private String listing;

    public Kuponlar(int title, String listing) {
        this.title = title;
        this.listing = listing;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liste, container, false);
        new Utils(getActivity()).setTitle(title, view);
        view.findViewById(R.id.kupon_abone_ol).setVisibility(View.VISIBLE);

        ManagerAll.getInstance(getActivity()).get_kuponlar(listing).enqueue(new Liste_Callback<Kupon_Model>(this, view.findViewById(R.id.liste)) {
            @Override
            ListAdapter adapter(List<Kupon_Model> list) {
                return new Kupon_Adapter(getActivity(), list, listing);
            }
        });
        return view;
    }
}
