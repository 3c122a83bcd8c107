// Stand-in for Google Play's in-app billing service, which the anjlab billing library binds to; the start and the
// tests register it. It lists its catalogue (stubs/data/play-catalogue.json), owns no purchase unless a test's own
// call gives it one, and answers every buy with a non-zero response: nothing is ever paid here.
package standin;

import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayBillingService extends IInAppBillingService.Stub {

    private static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;

    public final List<JsonObject> catalogue = new ArrayList<>();
    private final List<JsonObject> purchases = new ArrayList<>();

    public PlayBillingService() throws IOException {
        try (Reader reader = new FileReader("stubs/data/play-catalogue.json")) {
            catalogue.addAll(Arrays.asList(new Gson().fromJson(reader, JsonObject[].class)));
        }
    }

    /** For a test's own call only: Play then reports this purchase (type "inapp" or "subs") as owned. */
    public void addPurchase(String type, JsonObject purchaseData) {
        JsonObject purchase = purchaseData.deepCopy();
        purchase.addProperty("type", type);
        purchases.add(purchase);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        List<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        for (JsonObject product : catalogue) {
            if (product.get("type").getAsString().equals(type) && ids.contains(product.get("productId").getAsString()))
                details.add(product.toString());
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> ids = new ArrayList<>(), data = new ArrayList<>(), signatures = new ArrayList<>();
        for (JsonObject purchase : purchases) {
            if (purchase.get("type").getAsString().equals(type)) {
                ids.add(purchase.get("productId").getAsString());
                data.add(purchase.toString());
                signatures.add("");
            }
        }
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (JsonObject purchase : purchases) {
            if (purchase.get("purchaseToken").getAsString().equals(purchaseToken)) {
                purchases.remove(purchase);
                return OK;
            }
        }
        return ITEM_NOT_OWNED;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extras) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
