// Stand-in for Stripe's EphemeralKeyProvider (stripe-android), a billing service that can't be used here: the app's source of customer keys.
package com.stripe.android;

public interface EphemeralKeyProvider {

    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}
