// Stand-in for Stripe's PaymentIntentResult (stripe-android), a billing service that can't be used here: a confirmed payment intent, which the stand-in never produces.
package com.stripe.android;

import com.stripe.android.model.PaymentIntent;

public final class PaymentIntentResult {

    private final PaymentIntent intent;

    public PaymentIntentResult(PaymentIntent intent) {
        this.intent = intent;
    }

    public PaymentIntent getIntent() {
        return intent;
    }
}
