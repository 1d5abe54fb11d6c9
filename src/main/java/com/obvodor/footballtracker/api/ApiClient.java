/*
 * Builds one shared Retrofit instance for the app's server on first use and hands it to every
 * caller.
 */
package com.obvodor.footballtracker.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvodor.footballtracker.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The Retrofit client of the app's server: RxJava 2 calls, Jackson bodies, base BuildConfig.API_URL.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        // The method is synchronized, so two threads asking at the same time still build only one
        // instance.
        if (retrofit == null) {
            retrofit = build(BuildConfig.API_URL);
        }
        return retrofit;
    }

    /**
     * OadextClient also calls this, so both clients get the same converter and call adapter setup.
     */
    static Retrofit build(String baseUrl) {
        // Fields the models don't declare are skipped instead of failing the whole response.
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build();
    }
}
