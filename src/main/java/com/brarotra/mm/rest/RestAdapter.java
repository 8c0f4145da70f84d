package com.brarotra.mm.rest;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestAdapter {

    /**
     * Used when the system property mm.api.url is not set. The base URL must end with a slash,
     * because the calls are relative to it.
     */
    private static final String BASE_URL = "https://www.googleapis.com/blogger/v3/blogs/YOUR_BLOG_ID/";

    /**
     * Builds a new Retrofit client on every call. Callbacks are posted to the main looper, so the
     * screens may touch their views in onResponse and onFailure.
     */
    public static ApiInterface createApiPosts() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("mm.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(ApiInterface.class);
    }
}
