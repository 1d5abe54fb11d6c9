// Stand-in for Stripe's StripeIntent (stripe-android), a billing service that can't be used here: the state of a payment intent.
package com.stripe.android.model;

public interface StripeIntent {

    Status getStatus();

    enum Status {
        RequiresPaymentMethod("requires_payment_method"),
        Succeeded("succeeded");

        private final String code;

        Status(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }
}
