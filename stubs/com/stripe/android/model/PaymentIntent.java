// Stand-in for Stripe's PaymentIntent (stripe-android), a billing service that can't be used here: a payment intent and its state.
package com.stripe.android.model;

public final class PaymentIntent implements StripeIntent {

    private final Status status;

    public PaymentIntent(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
