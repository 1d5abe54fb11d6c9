// Stand-in for Stripe's PaymentSession (stripe-android), a billing service that can't be used here: no payment method can ever be chosen, so selection reports an error.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts with no payment method once the customer session holds a key. Choosing a method fails
 * through the listener's onError, since no card can be added.
 */
public class PaymentSession {

    public interface PaymentSessionListener {

        void onCommunicatingStateChanged(boolean isCommunicating);

        void onError(int errorCode, String errorMessage);

        void onPaymentSessionDataChanged(PaymentSessionData data);
    }

    private PaymentSessionListener listener;

    public PaymentSession(Activity activity, PaymentSessionConfig config) {
    }

    public void init(PaymentSessionListener listener) {
        this.listener = listener;
        if (CustomerSession.getInstance().hasEphemeralKey()) {
            listener.onPaymentSessionDataChanged(new PaymentSessionData(null));
        } else {
            listener.onError(0, "The customer has no ephemeral key");
        }
    }

    public void presentPaymentMethodSelection(String selectedPaymentMethodId) {
        if (listener != null) {
            listener.onError(0, "Card payments are not available.");
        }
    }

    /** No screen of the session is ever opened, so no result belongs to it. */
    public boolean handlePaymentData(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
