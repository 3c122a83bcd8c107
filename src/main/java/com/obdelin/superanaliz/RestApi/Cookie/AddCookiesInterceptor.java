/*
 * OkHttp interceptor that copies the cookies ReceivedCookiesInterceptor saved under PREF_COOKIES
 * onto each outgoing request, one Cookie header per cookie, then passes the request on. When
 * nothing is saved, the default empty set leaves the request unchanged.
 */
package com.obdelin.superanaliz.RestApi.Cookie;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import static com.obdelin.superanaliz.RestApi.Cookie.ReceivedCookiesInterceptor.PREF_COOKIES;

public class AddCookiesInterceptor implements Interceptor {

    private Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        for (String cookie : context.getSharedPreferences(PREF_COOKIES, Context.MODE_PRIVATE)
                .getStringSet(PREF_COOKIES, new HashSet<String>())) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
