// Stand-in for Stripe's StripeError (stripe-android), a billing service that can't be used here: the message of a failed Stripe call.
package com.stripe.android.model;

public final class StripeError {

    private final String message;

    public StripeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
