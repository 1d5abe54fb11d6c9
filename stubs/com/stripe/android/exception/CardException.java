// Stand-in for Stripe's CardException (stripe-android), a billing service that can't be used here: a declined card and Stripe's message for it.
package com.stripe.android.exception;

import com.stripe.android.model.StripeError;

public class CardException extends Exception {

    private final StripeError stripeError;

    public CardException(StripeError stripeError) {
        super(stripeError.getMessage());
        this.stripeError = stripeError;
    }

    public StripeError getStripeError() {
        return stripeError;
    }
}
