// Stand-in for Stripe's CustomerSession (stripe-android), a billing service that can't be used here: asks the app for the customer's key and keeps it.
package com.stripe.android;

import android.content.Context;

public class CustomerSession {

    static final String API_VERSION = "2020-03-02";

    private static volatile CustomerSession instance;

    private volatile String ephemeralKey;

    private CustomerSession() {
    }

    /** Replaces the current session and at once asks the provider for a key. */
    public static void initCustomerSession(Context context, EphemeralKeyProvider keyProvider) {
        CustomerSession session = new CustomerSession();
        instance = session;
        keyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String stripeResponseJson) {
                session.ephemeralKey = stripeResponseJson;
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
                session.ephemeralKey = null;
            }
        });
    }

    public static CustomerSession getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CustomerSession was not initialized");
        }
        return instance;
    }

    boolean hasEphemeralKey() {
        return ephemeralKey != null;
    }
}
