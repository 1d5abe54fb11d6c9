// Stand-in for PayPal's ProofOfPayment (paypal-android-sdk), a billing service that can't be used here: a payment's id and state.
package com.paypal.android.sdk.payments;

public final class ProofOfPayment {

    private final String paymentId;
    private final String state;

    public ProofOfPayment(String paymentId, String state) {
        this.paymentId = paymentId;
        this.state = state;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getState() {
        return state;
    }
}
