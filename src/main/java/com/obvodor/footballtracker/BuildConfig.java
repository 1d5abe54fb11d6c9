package com.obvodor.footballtracker;

/**
 * Build settings. API_URL is the base URL of the app's server, for Api.postData, ApiClient and
 * OadextClient; the system property "api.url" points it elsewhere (the server replacement in
 * stubs/ on this machine).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.competize.bowlschat";
    public static final String API_URL = System.getProperty("api.url", "https://www.clubapp.example/api/");
    public static final String[] REGISTRATION_ACCEPTED_EMAILS = {};
}
