package com.obvodor.footballtracker.api;

import com.obvodor.footballtracker.BuildConfig;

import retrofit2.Retrofit;

/**
 * The Retrofit client of the Oadext person service (GET v1/person), at BuildConfig.API_URL.
 */
public class OadextClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = ApiClient.build(BuildConfig.API_URL);
        }
        return retrofit;
    }
}
