/*
 * Wraps each server endpoint in a method that returns a Retrofit Call that has not been started,
 * so the caller chooses between enqueue and execute. Every method builds a new RestApiClient
 * through BaseManager, using the stored context. The boolean passed to getRestApi decides whether
 * a progress dialog appears while that call runs. Some endpoints fix that flag themselves;
 * get_tahminler and get_tahminler_select_id take it from the caller.
 */
package com.obdelin.superanaliz.RestApi;

import android.content.Context;

import com.obdelin.superanaliz.Models.App_Model;
import com.obdelin.superanaliz.Models.Duyuru_Model;
import com.obdelin.superanaliz.Models.Kupon_Model;
import com.obdelin.superanaliz.Models.Status_Model;
import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.Models.User_Model;
import com.obdelin.superanaliz.R;

import java.util.List;

import retrofit2.Call;

public class ManagerAll extends BaseManager {

    private Context context;

    public ManagerAll(Context context) {
        this.context = context;
    }

    /**
     * Returns a new ManagerAll on every call, and nothing is kept between calls, so every instance
     * has only the context it was given.
     */
    public static synchronized ManagerAll getInstance(Context context) {
        return new ManagerAll(context);
    }

    public Call<App_Model> get_appStart() {
        return getRestApi(context, false).url_appStart();
    }

    public Call<User_Model> get_login(String type, String dil, String avatarUrl, String adSoyad, String uid, String email) {
        return getRestApi(context, true).url_login(type, dil, avatarUrl, adSoyad, uid, email);
    }
    public Call<Status_Model> get_user_update(String abonelik) {
        // Always posts updateAbonelik as the literal "true", so only abonelik varies, and this
        // call never shows a progress dialog.
        return getRestApi(context, false).url_updateAbonelik("true", abonelik);
    }

    public Call<List<Tahmin_Model>> get_tahminler(boolean loadingDialog,String listing,int type,String spor) {
        // The caller decides whether the dialog shows, which lets background refreshes run without
        // blocking the screen.
        return getRestApi(context, loadingDialog).url_tahminler(listing,type,spor);
    }
    public Call<List<Tahmin_Model>> get_tahminler_select_id(boolean loadingDialog,String ids) {
        return getRestApi(context, loadingDialog).url_tahminler_select_id(ids);
    }

    public Call<List<Kupon_Model>> get_kuponlar(String listing) {
        return getRestApi(context, true).url_kuponlar(listing);
    }
    public Call<List<Kupon_Model>> get_kuponlar_select_id(String ids) {
        return getRestApi(context, true).url_kuponlar_select_id(ids);
    }
    public Call<Status_Model> get_buyItem(int target_id, String target_type) {
        return getRestApi(context, true).url_buyItem(target_id, target_type);
    }

    public Call<Status_Model> get_inAppBilling(String type, String orderId, String productId, String priceText) {
        return getRestApi(context, true).url_inAppBilling(type, orderId, productId, priceText);
    }

    public Call<List<Duyuru_Model>> get_duyurular() {
        // The dil query value comes from the dil string resource, so it is resolved from the app's
        // current resource configuration and not from a caller argument.
        return getRestApi(context, true).url_duyurular(context.getString(R.string.dil));
    }
}
