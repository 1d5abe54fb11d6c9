// Stand-in for Stripe's PaymentSessionData (stripe-android), a billing service that can't be used here: the payment method chosen so far.
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

public final class PaymentSessionData {

    private final PaymentMethod paymentMethod;

    PaymentSessionData(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isPaymentReadyToCharge() {
        return paymentMethod != null;
    }
}
