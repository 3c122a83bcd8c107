/*
 * Shows announcements: it inflates the shared list layout, sets the duyurular title and requests
 * get_duyurular. Liste_Callback then puts a Duyuru_Adapter on the liste view, or shows a
 * connection warning when the request fails. The list is fetched anew on every onCreateView.
 */
package com.obdelin.superanaliz.Pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.Adapters.Duyuru_Adapter;
import com.obdelin.superanaliz.Models.Duyuru_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Utils.Utils;

import java.util.List;

public class Duyurular extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liste, container, false);
        new Utils(getActivity()).setTitle(R.string.duyurular, view);

        ManagerAll.getInstance(getActivity()).get_duyurular().enqueue(new Liste_Callback<Duyuru_Model>(this, view.findViewById(R.id.liste)) {
            @Override
            ListAdapter adapter(List<Duyuru_Model> list) {
                return new Duyuru_Adapter(getActivity(), list);
            }
        });
        return view;
    }
}
