/*
 * OkHttp interceptor that, after each response carrying Set-Cookie headers, keeps the part of each
 * header before the first semicolon. These values are saved as the PREF_COOKIES string set, which
 * AddCookiesInterceptor reads for later requests.
 */
package com.obdelin.superanaliz.RestApi.Cookie;

import android.content.Context;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {

    static final String PREF_COOKIES = "PREF_COOKIES";

    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        if (!response.headers("Set-Cookie").isEmpty()) {
            HashSet<String> cookies = new HashSet<>();
            for (String header : response.headers("Set-Cookie")) {
                // For example "a=1; Path=/" is stored as "a=1".
                cookies.add(header.split(";")[0]);
            }
            // The new set replaces the stored one rather than merging with it, so a cookie the
            // latest response did not send again is lost.
            context.getSharedPreferences(PREF_COOKIES, Context.MODE_PRIVATE).edit()
                    .putStringSet(PREF_COOKIES, cookies).apply();
        }
        return response;
    }
}
