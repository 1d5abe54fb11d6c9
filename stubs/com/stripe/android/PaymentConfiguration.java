// Stand-in for Stripe's PaymentConfiguration (stripe-android), a billing service that can't be used here: keeps the publishable key and account id.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {

    private static volatile PaymentConfiguration instance;

    private final String publishableKey;
    private final String stripeAccountId;

    private PaymentConfiguration(String publishableKey, String stripeAccountId) {
        this.publishableKey = publishableKey;
        this.stripeAccountId = stripeAccountId;
    }

    /**
     * Nothing is saved, unlike Stripe, whose getInstance reloads the key from SharedPreferences
     * when the static is empty.
     */
    public static void init(Context context, String publishableKey, String stripeAccountId) {
        instance = new PaymentConfiguration(publishableKey, stripeAccountId);
    }

    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized");
        }
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }

    public String getStripeAccountId() {
        return stripeAccountId;
    }
}
