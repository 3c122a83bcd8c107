/*
 * Tests the store screen and the app's InAppBilling purchase handling under Robolectric. The store
 * tests sign in the user who has 40 credits and open the store from MainActivity. The purchase
 * tests build purchase JSON, wrap it in TransactionDetails and pass it to
 * InAppBilling.onProductPurchased. They then read the outcome from Session.user, the snackbar, the
 * next started activity and the backend's record of the user. Any change to the inherited billing
 * catalogue or purchases is made before signing in.
 */
package com.obdelin.superanaliz;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.JsonObject;
import com.obdelin.superanaliz.InAppBilling.InAppBilling;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 store, J10 purchase confirmation. */
public class StoreTest extends Host {

    /**
     * This token is long enough not to count as tampering, unlike the "short-token" that
     * shortPurchaseTokenBans expects to ban.
     */
    private static final String TOKEN = "purchase-token-0123456789-0123456789-0123456789-0123456789-0123456789-0123";

    private static Activity openStore() throws Exception {
        Activity main = signIn("kredili@ornek.com");
        main.findViewById(R.id.cf_magaza_bottom).performClick();
        Activity store = next(main, "");
        // The progress bar going to GONE marks the product list as loaded.
        assertTrue(waitFor(() -> store.findViewById(R.id.magaza_progressbar).getVisibility() == View.GONE));
        return store;
    }

    @Test
    public void storeListsProductsAndTapsStayUnpaid() throws Exception {
        Activity store = openStore();
        ListView list = store.findViewById(R.id.magaza_listview);
        StringBuilder titles = new StringBuilder();
        // The first text line of each row is taken as that row's title.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            titles.append(texts(list.getAdapter().getView(i, null, list)).split("\n")[0]).append(';');
        assertEquals("Aylık abonelik;Yıllık abonelik;10 kredi;50 kredi;", titles.toString());

        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(2, null, list).performClick();
        // A condition that never holds just pauses for 300, which gives any reaction to the taps
        // time to land before the checks.
        waitFor(() -> false, 300);
        assertEquals(40, Session.user.getKredi());
        assertNull(shadowOf(store).getNextStartedActivity());
    }

    @Test
    public void emptyCatalogueShowsNoProducts() throws Exception {
        // The catalogue is emptied before sign-in, so the store has no products to load.
        billing.catalogue.clear();
        Activity store = openStore();
        assertEquals(View.GONE, store.findViewById(R.id.magaza_listview).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.magaza_urunyok).getVisibility());
    }

    private static JsonObject purchase(String productId, String orderId, String token) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("productId", productId);
        purchase.addProperty("orderId", orderId);
        purchase.addProperty("purchaseToken", token);
        return purchase;
    }

    private static TransactionDetails details(JsonObject purchase) {
        return new TransactionDetails(new PurchaseInfo(purchase.toString(), ""));
    }

    private static InAppBilling billing(Activity activity) {
        boolean[] ready = {false};
        // The test waits until the constructor's callback reports true before it uses the object.
        InAppBilling billing = new InAppBilling(activity, status -> ready[0] = status);
        assertTrue(waitFor(() -> ready[0]));
        return billing;
    }

    @Test
    public void confirmedPurchasesAddCreditsOnceAndSubscribe() throws Exception {
        JsonObject pack = purchase("kredi_10", "GPA.1234-5678-9012-34567", TOKEN);
        billing.addPurchase("inapp", pack);
        Activity main = signIn("kredili@ornek.com");
        InAppBilling inAppBilling = billing(main);

        inAppBilling.onProductPurchased("kredi_10", details(pack));
        // The 50 is the 40 credits the user starts with plus this pack's 10.
        assertTrue(waitFor(() -> Session.user.getKredi() == 50));
        // the credit pack is consumed at Google Play
        assertTrue(waitFor(() -> billing.getPurchases(3, main.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty()));

        // the same order again is refused
        inAppBilling.onProductPurchased("kredi_10", details(pack));
        // BackendServer keeps every orderId it has accepted and answers status false to a repeat,
        // so the credits stay at 50 and the failure snackbar shows.
        assertTrue(waitFor(() -> main.getString(R.string.islem_basarisiz).equals(snackbar(main))));
        assertEquals(50, Session.user.getKredi());

        // This purchase has a new orderId with the same token, so the repeat-order check lets it
        // through.
        inAppBilling.onProductPurchased("abonelik_aylik", details(purchase("abonelik_aylik", "GPA.2234-5678-9012-34567", TOKEN)));
        assertTrue(waitFor(() -> Session.user.getAbonelik()));
        // A fresh MainActivity still shows 50, because BackendServer adds no credits for a
        // subscription and only sets abonelik.
        Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("50", ((TextView) again.findViewById(R.id.user_kredi)).getText().toString());
    }

    private static void assertTamperingBans(String orderId, String token) throws Exception {
        Activity main = signIn("yeni@ornek.com");
        billing(main).onProductPurchased("kredi_10", details(purchase("kredi_10", orderId, token)));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(BlockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.user("yeni@ornek.com").get("ban").getAsInt());
    }

    @Test
    public void productDetailsThatFailTheChecksBan() throws Exception {
        // Every catalogue title is overwritten with its productId, and these altered details are
        // what the app must reject.
        for (JsonObject product : billing.catalogue)
            product.add("title", product.get("productId"));
        assertTamperingBans("GPA.1234-5678-9012-34567", TOKEN);
    }

    @Test
    public void shortPurchaseTokenBans() throws Exception {
        assertTamperingBans("GPA.1234-5678-9012-34567", "short-token");
    }

    @Test
    public void orderIdNotFromGooglePlayBans() throws Exception {
        // This is the same order id without its GPA. prefix.
        assertTamperingBans("1234-5678-9012-34567", TOKEN);
    }
}
