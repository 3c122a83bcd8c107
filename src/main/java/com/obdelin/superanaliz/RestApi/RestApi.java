/*
 * Declares the Retrofit endpoints, relative to the base URL set in RestApiClient, and Gson turns
 * each JSON response into the model type of its Call. GET methods send their arguments as URL
 * query parameters. The @FormUrlEncoded POST methods send theirs as form fields in the request
 * body. url_login and url_updateAbonelik post to the same action/Login.php path and differ only in
 * the fields they send.
 */
package com.obdelin.superanaliz.RestApi;

import com.obdelin.superanaliz.Models.App_Model;
import com.obdelin.superanaliz.Models.Duyuru_Model;
import com.obdelin.superanaliz.Models.Kupon_Model;
import com.obdelin.superanaliz.Models.Status_Model;
import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.Models.User_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RestApi {

    @GET("App.php")
    Call<App_Model> url_appStart();

    @FormUrlEncoded
    @POST("action/Login.php")
    Call<User_Model> url_login(
            @Field("type") String type,
            @Field("dil") String dil,
            @Field("avatarUrl") String avatarUrl,
            @Field("adSoyad") String adSoyad,
            @Field("uid") String uid,
            @Field("email") String email);

    @FormUrlEncoded
    @POST("action/Login.php")
    Call<Status_Model> url_updateAbonelik(
            @Field("updateAbonelik") String updateAbonelik,
            @Field("abonelik") String abonelik);


    @GET("list/Duyurular.php")
    Call<List<Duyuru_Model>> url_duyurular(@Query("dil") String dil);


    @GET("list/Tahminler.php")
    Call<List<Tahmin_Model>> url_tahminler(@Query("listing") String listing,@Query("type") int type, @Query("spor") String spor);


    /**
     * Retrofit keeps the fixed listing=select_id and appends the select_id parameter, e.g.
     * select_id "4,7" yields a query with both listing=select_id and select_id=4,7.
     */
    @GET("list/Tahminler.php?listing=select_id")
    Call<List<Tahmin_Model>> url_tahminler_select_id(@Query("select_id") String select_id);

    @GET("list/Kuponlar.php")
    Call<List<Kupon_Model>> url_kuponlar(@Query("listing") String listing);

    /**
     * Works the same way as url_tahminler_select_id, but reads from the Kuponlar list.
     */
    @GET("list/Kuponlar.php?listing=select_id")
    Call<List<Kupon_Model>> url_kuponlar_select_id(@Query("select_id") String select_id);

    @FormUrlEncoded
    @POST("action/BuyItem.php")
    Call<Status_Model> url_buyItem(
            @Field("target_id") int target_id,
            @Field("target_type") String target_type);

    @FormUrlEncoded
    @POST("action/InAppBilling.php")
    Call<Status_Model> url_inAppBilling(
            @Field("type") String type,
            @Field("orderId") String orderId,
            @Field("productId") String productId,
            @Field("priceText") String priceText);


}
