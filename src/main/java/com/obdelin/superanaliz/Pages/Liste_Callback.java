/*
 * Retrofit callback that each page subclasses with adapter(list), which builds the adapter for the
 * loaded items. The ListView is filled only when the body is non-null and the fragment is still
 * added. On failure a connection warning snackbar is shown, under the same added check.
 */
package com.obdelin.superanaliz.Pages;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.Utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// bir sayfanın listesini sunucudan gelen cevapla doldurur
abstract class Liste_Callback<T> implements Callback<List<T>> {

    private Fragment fragment;
    private ListView listView;

    Liste_Callback(Fragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    abstract ListAdapter adapter(List<T> list);

    @Override
    public void onResponse(Call<List<T>> call, Response<List<T>> response) {
        // isAdded drops replies that arrive after the page was left, when the fragment no longer
        // has an activity to show them in.
        if (response.body() != null && fragment.isAdded())
            listView.setAdapter(adapter(response.body()));
    }

    @Override
    public void onFailure(Call<List<T>> call, Throwable t) {
        if (fragment.isAdded())
            new Utils(fragment.getActivity()).snackbarWarning(fragment.getString(R.string.baglanti_hatasi));
    }
}
