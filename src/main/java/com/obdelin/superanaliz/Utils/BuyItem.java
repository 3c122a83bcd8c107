/*
 * Carries out a purchase paid in kredi as soon as the object is constructed. It first checks
 * Session.user's kredi locally, then sends a BuyItem.php request, then does the local bookkeeping.
 * On server approval it subtracts the price from the session kredi, refreshes the user_kredi
 * TextView if the activity has one, stores target_id with target_stime in the DataBase and reports
 * success. Every path ends in exactly one result.status call, true or false, and most paths also
 * show a snackbar.
 */
package com.obdelin.superanaliz.Utils;

import android.app.Activity;
import android.widget.TextView;

import com.obdelin.superanaliz.Models.Result;
import com.obdelin.superanaliz.Models.Status_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Session;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyItem {
    private Activity activity;
    private Utils utils;
    private DataBase dataBase;
    private Result result;
    private int target_id, target_kredi, target_stime;
    private String target_type;

    public BuyItem(Activity activity, Utils utils, DataBase dataBase, int target_id, int target_kredi, int target_stime, String target_type, Result result) {
        this.activity = activity;
        this.utils = utils;
        this.dataBase = dataBase;
        this.result = result;
        this.target_id = target_id;
        this.target_kredi = target_kredi;
        this.target_stime = target_stime;
        this.target_type = target_type;

        // The constructor starts the purchase itself, so creating a BuyItem already sends the
        // request; there is no separate start method.
        control();
    }

    private void control() {
        // This check uses only the locally cached kredi. With kredi 5 and target_kredi 8 it fails
        // without any request. With kredi 8 and a price of 8 it passes, because the test is >=.
        if (Session.user.getKredi() >= target_kredi) {
            buyItem();
        } else  {
            result.status(false);
            utils.snackbarDanger(activity.getString(R.string.krediniz_yetersiz));
        }
    }

    private void buyItem() {
        ManagerAll.getInstance(activity).get_buyItem(target_id, target_type)
                .enqueue(new Callback<Status_Model>() {
                    @Override
                    public void onResponse(Call<Status_Model> call, Response<Status_Model> response) {

                        // The local kredi is reduced only after the server confirms, so a rejected
                        // or failed request leaves the session total unchanged.
                        if (response.body() !=null && response.body().isStatus()) {

                            //sunucudan onay gelirse bunu çalıştır
                            Session.user.setKredi(Session.user.getKredi() - target_kredi);
                            TextView user_kredi = activity.findViewById(R.id.user_kredi);
                            // Not every activity has a kredi counter, so a missing view is
                            // skipped.
                            if (user_kredi != null) {
                                user_kredi.setText(String.valueOf(Session.user.getKredi()));
                            }

                            // Recording the id lets the DataBase list it through getAllId until
                            // its stime falls behind the cutoff.
                            dataBase.addId(target_id, target_stime);

                            result.status(true);
                            utils.snackbarSuccess(activity.getString(R.string.basarili_hesabiniza_eklendi));

                        } else {
                            result.status(false);

                            // A rejection shows a message only when action equals
                            // Values.action_kredi_yetersiz; any other action, or a null body, sets
                            // the result to false without a message.
                            if (response.body() !=null && response.body().getAction() == Values.action_kredi_yetersiz) {
                                utils.snackbarDanger(activity.getString(R.string.krediniz_yetersiz));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<Status_Model> call, Throwable t) {
                        utils.snackbarWarning(activity.getString(R.string.baglanti_hatasi));
                        result.status(false);
                    }
                });

    }


}
