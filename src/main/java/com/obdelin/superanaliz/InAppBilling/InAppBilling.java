/*
 * Wraps the anjlab BillingProcessor. It creates and initializes the processor, starts purchases
 * and subscriptions tagged with the current user's id, and lists store products for the ids held
 * in Session.app. The hosting activity must forward activity results to handleActivityResult so
 * the processor can finish a purchase, which then arrives in onProductPurchased and is handed to
 * ActionIAB. The Result given to the constructor hears only about initialization success or
 * billing errors, and finish must be called to release the processor.
 */
package com.obdelin.superanaliz.InAppBilling;

import android.app.Activity;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.obdelin.superanaliz.Models.Result;
import com.obdelin.superanaliz.R;
import com.obdelin.superanaliz.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InAppBilling implements BillingProcessor.IBillingHandler {

    public BillingProcessor bp;

    private Activity activity;
    private Result result;

    /**
     * Built once when the object is created, so it holds the user id of that moment;
     * kontrolAbonelik later reads the number after "userId=" back out of subscription payloads.
     */
    private String developerPayload = "userId=" + Session.user.getId();

    public InAppBilling(Activity activity, Result result) {
        this.activity = activity;
        this.result = result;
        // The outcome of initialize reaches this object's Result through onBillingInitialized or
        // onBillingError.
        this.bp = BillingProcessor.newBillingProcessor(activity, activity.getString(R.string.IAB_LICENCE_KEY), activity.getString(R.string.IAB_MERCHANT_ID), this);
        bp.initialize();
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // google billing activity sonucu handle ediyoruz.
        return bp.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onProductPurchased(final String f_productId, TransactionDetails details) {
        // Product ids listed in Session.app.getAbonelikler are handled as subscriptions; any other
        // id is looked up as a one-time product.
        if(onProudctProductKontrol(f_productId)) {
            new ActionIAB(activity, details, bp.getSubscriptionListingDetails(f_productId), new Result() {
                @Override
                public void status(boolean status) {
                }
            });
        } else {
            // One-time products are consumed only after the server accepts the purchase, so a
            // rejected or failed report leaves the product owned in the store; subscriptions are
            // never consumed here.
            new ActionIAB(activity, details, bp.getPurchaseListingDetails(f_productId), new Result() {
                @Override
                public void status(boolean status) {
                    if(status)
                        bp.consumePurchase(f_productId);
                }
            });
        }
    }

    /**
     * Linear search over the subscription ids that returns false for any id not in that list,
     * including credit ids.
     */
    private boolean onProudctProductKontrol(String productId) {
        boolean kontrol = false;

        for(String product : Session.app.getAbonelikler()) {
            if(product.equals(productId)) {
                kontrol = true;
                break;
            }
        }

        return kontrol;
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }


    @Override
    public void onBillingError(int errorCode, Throwable error) {
        result.status(false);
    }

    @Override
    public void onBillingInitialized() {
        result.status(true);
    }

    /**
     * Refreshes owned purchases from Google and clears the user's subscription flag. It sets the
     * flag again only if some listed subscription is active and its payload names the current user
     * id. For a payload of "userId=42", the split gives ["", "42"] and 42 is compared with
     * Session.user.getId().
     */
    public boolean kontrolAbonelik() {
        boolean result = false;
        bp.loadOwnedPurchasesFromGoogle();

        Session.user.setAbonelik(false);

        for(String aboneID : Session.app.getAbonelikler()) {
            if(bp.isSubscribed(aboneID)) {

                TransactionDetails detail = bp.getSubscriptionTransactionDetails(aboneID);

                if(detail != null) {
                    String[] developPayload = detail.purchaseInfo.purchaseData.developerPayload.split("userId=");
                    int developerUserId = Integer.parseInt(developPayload[1]);
                    if (developerUserId == Session.user.getId()) {
                        Session.user.setAbonelik(true);
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns subscriptions first, then credit products, with each group sorted by ascending
     * priceValue; a group whose id list is empty is skipped without asking the store.
     */
    public List<SkuDetails> getUrunler() {
        List<SkuDetails> list = new ArrayList<>();

        if (Session.app.getAbonelikler().size() >= 1) {
            List<SkuDetails> abonelik = bp.getSubscriptionListingDetails(Session.app.getAbonelikler());

            try {
                Collections.sort(abonelik, new Comparator<SkuDetails>() {
                    @Override
                    public int compare(SkuDetails o1, SkuDetails o2) {
                        return o1.priceValue.compareTo(o2.priceValue);
                    }
                });
            } finally {
                // The finally block adds the group even if sorting throws, leaving it in store
                // order while the exception still propagates.
                list.addAll(abonelik);
            }
        }

        if (Session.app.getKrediler().size() >= 1) {
            List<SkuDetails> kredi = bp.getPurchaseListingDetails(Session.app.getKrediler());

            try {
                Collections.sort(kredi, new Comparator<SkuDetails>() {
                    @Override
                    public int compare(SkuDetails o1, SkuDetails o2) {
                        return o1.priceValue.compareTo(o2.priceValue);
                    }
                });
            } finally {
                list.addAll(kredi);
            }
        }

        return list;
    }

    /**
     * Both purchase paths attach developerPayload so the resulting transaction can be matched to
     * this user.
     */
    public boolean subscribe(String productID) {
        return bp.subscribe(activity, productID, developerPayload);
    }

    public boolean purchase(String productID) {
        return bp.purchase(activity, productID, developerPayload);
    }

    /**
     * Releases the processor; call this when the hosting activity ends.
     */
    public void finish() {
        if (bp != null) bp.release();
    }
}
