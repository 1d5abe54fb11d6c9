// Stand-in for Stripe's PaymentMethod (stripe-android), a billing service that can't be used here: a chosen payment method, by id.
package com.stripe.android.model;

public final class PaymentMethod {

    public final String id;

    public PaymentMethod(String id) {
        this.id = id;
    }
}
