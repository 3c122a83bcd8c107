/*
 * Checks a completed store purchase on the device and, if it passes, reports it to the backend
 * through ManagerAll, then applies the server's answer to Session.user. The constructor takes the
 * order id, product id, price text and a type tag from the SkuDetails and TransactionDetails, runs
 * validatePurchase, then calls buyAction. The callbacks of buyAction report the outcome through
 * the supplied Result and show a snackbar. When the local checks fail and the user is not already
 * banned, validatePurchase sends a request itself with fixed arguments, so one construction makes
 * at most one network call.
 */
package com.obdelin.superanaliz.InAppBilling;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obdelin.superanaliz.BlockActivity;
import com.obdelin.superanaliz.Models.Result;
import com.obdelin.superanaliz.Models.Status_Model;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.RestApi.ManagerAll;
import com.obdelin.superanaliz.Session;
import com.obdelin.superanaliz.Utils.Utils;
import com.obdelin.superanaliz.Utils.Values;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActionIAB {

    /**
     * Cleared while a request is in flight and set again in both callbacks; the constructor
     * proceeds only while it is true.
     */
    private boolean isConnect = true;

    private Activity activity;
    private Utils utils;

    private Result result;

    public ActionIAB(Activity activity, TransactionDetails transactionDetails, SkuDetails skuDetails, Result result) {
        this.activity = activity;
        this.utils = new Utils(activity);

        this.result = result;

        // The type tag sent to the server is "abonelik" for subscription SKUs and "kredi" for
        // everything else.
        String buyorg = skuDetails.isSubscription ? "abonelik": "kredi";
        String orderID = transactionDetails.purchaseInfo.purchaseData.orderId;
        String skuID = skuDetails.productId;
        String price = skuDetails.priceText;

        if (isConnect && validatePurchase(skuDetails, transactionDetails)) {
            buyAction(buyorg, orderID, skuID, price);
        }

    }

    private void buyAction(String buyOrg, String orderID, String skuDetail, String price) {
        isConnect = false;

        // The request runs asynchronously, so the constructor returns before either callback fires
        // and results arrive only through Result.
        ManagerAll.getInstance(activity).get_inAppBilling(buyOrg, orderID, skuDetail, price).enqueue(new Callback<Status_Model>() {
            @Override
            public void onResponse(Call<Status_Model> call, Response<Status_Model> response) {
                isConnect = true;
                if(response.body() != null){
                    if(response.body().isStatus()){

                        result.status(true);

                        Session.user.setAbonelik(response.body().getAbonelik());
                        // Kredi from the response is added to the current balance, while abonelik
                        // replaces the stored flag; a balance of 10 and a response kredi of 5
                        // leaves 15.
                        Session.user.setKredi(Session.user.getKredi() + response.body().getKredi());

                        utils.snackbarSuccess(activity.getString(R.string.basarili_hesabiniz_guncellendi));

                    } else {

                        // When the server's action code equals Values.action_user_ban, the user is
                        // marked banned and the current screen is replaced by BlockActivity before
                        // the failure is reported.
                        if(response.body().getAction() == Values.action_user_ban){
                            Session.user.setBan(1);
                            Intent intent = new Intent(activity, BlockActivity.class);
                            activity.finish();
                            activity.startActivity(intent);
                        }

                        result.status(false);
                        utils.snackbarDanger(activity.getString(R.string.islem_basarisiz));
                    }

                } else {
                    // A response with no body is treated as a failed purchase and shows the
                    // connection message.
                    result.status(false);
                    utils.snackbarDanger(activity.getString(R.string.baglanti_hatasi_tekrar_deneyin));
                }
            }

            @Override
            public void onFailure(Call<Status_Model> call, Throwable t) {
                // A network failure also clears the busy flag and reports false, so a caller that
                // consumes only on success keeps the purchase.
                isConnect = true;
                utils.snackbarWarning(activity.getString(R.string.baglanti_hatasi_tekrar_deneyin));
                result.status(false);
            }
        });
    }

    /**
     * Runs every check without stopping early and returns false if any one fails; a user already
     * marked banned fails as well.
     */
    private boolean validatePurchase(SkuDetails skuDetails, TransactionDetails transactionDetails) {
        boolean process = true;

        if(Session.user.getBan() == Values.action_user_ban)
            process = false;

        // kontrol 1 - Title and Product Id cannot be the same
        if(skuDetails.title.equals(skuDetails.productId))
            process = false;

        // kontrol 2 - Currency must not be empty
        if(skuDetails.currency.trim().equals(""))
            process = false;

        // kontrol 3 - Description must not be a bare product type
        if(skuDetails.description.equals("subs") || skuDetails.description.equals("inapp"))
            process = false;

        // kontrol tamperring
        if(transactionDetails.purchaseInfo.purchaseData.purchaseToken.length() < 70)
            process = false;

        // google order id "GPA" ile başlamalı.
        String firstPre = transactionDetails.purchaseInfo.purchaseData.orderId.split("\\.")[0];
        // Only the text before the first dot is compared, so an order id like "GPA.1234-5678"
        // passes, and an id with no dot is compared whole.
        if(!firstPre.equals("GPA"))
            process = false;

        // A failed check for a user not yet banned is reported with the fixed arguments
        // "1","1","1","0". The reply goes through the same callbacks, so a ban action in it sends
        // the user to BlockActivity.
        if(!process && Session.user.getBan() != Values.action_user_ban){
            // Tampering !!!
            buyAction("1","1","1", "0");
        }

        return process;
    }
}
