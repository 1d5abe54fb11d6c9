// Stand-in for Stripe's EphemeralKeyUpdateListener (stripe-android), a billing service that can't be used here: receives the customer key the app fetched.
package com.stripe.android;

public interface EphemeralKeyUpdateListener {

    void onKeyUpdate(String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, String message);
}
