/*
 * Assembles an OkHttp client with two cookie interceptors and fixed timeouts, wraps it in Retrofit
 * with a Gson converter, and exposes the generated RestApi. A new client with new interceptors is
 * built for every instance, because BaseManager creates one per request. When showProgress is
 * true, an event listener ties one ProgressDialog to the lifecycle of that client's calls.
 */
package com.obdelin.superanaliz.RestApi;

import android.content.Context;

import com.obdelin.superanaliz.RestApi.Cookie.AddCookiesInterceptor;
import com.obdelin.superanaliz.RestApi.Cookie.ReceivedCookiesInterceptor;
import com.obdelin.superanaliz.Utils.ProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestApiClient {
    private RestApi mRestApi;
    private Context context;

    public RestApiClient(Context context, String baseUrl, boolean showProgress) {
        this.context = context;
        // Interceptors run in the order they are added: the outgoing request passes
        // AddCookiesInterceptor first and then ReceivedCookiesInterceptor, and the response
        // returns through them in reverse order. Reads and writes may each wait 30 seconds and
        // connecting may wait 10.
        OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new AddCookiesInterceptor(context))
                .addInterceptor(new ReceivedCookiesInterceptor(context))
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);

        if (showProgress) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            // The dialog opens on callStart and closes on callEnd or callFailed, so it stays
            // visible for the whole call and is never left open after a call finishes or fails.
            mClientBuilder.eventListener(new EventListener() {
                @Override
                public void callStart(Call call) {

                    progressDialog.show();

                    super.callStart(call);
                }

                @Override
                public void callEnd(Call call) {
                    progressDialog.dismiss();
                    super.callEnd(call);
                }

                @Override
                public void callFailed(Call call, IOException ioe) {
                    progressDialog.dismiss();
                    super.callFailed(call, ioe);
                }
            });
        }

        OkHttpClient mClient = mClientBuilder.build();

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mClient)
                .build();
        // Retrofit generates the implementation of the interface here, and the base URL passed to
        // baseUrl must end with a slash or Retrofit rejects it.
        mRestApi = mRetrofit.create(RestApi.class);
    }

    public RestApi getRestApi() {
        return mRestApi;
    }


}
