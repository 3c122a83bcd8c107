/*
 * Builds a new RestApi for every request from the BASE_URL string resource, and shows a progress
 * dialog while the request runs if asked to.
 */
package com.obdelin.superanaliz.RestApi;

import android.content.Context;

import com.obdelin.superanaliz.R;

public class BaseManager {

    protected RestApi getRestApi(Context context, boolean showProgress) {
        RestApiClient restApiClient = new RestApiClient(context, context.getString(R.string.BASE_URL), showProgress);
        return restApiClient.getRestApi();
    }
}
