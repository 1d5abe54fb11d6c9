// Stand-in for Stripe's PaymentSessionConfig (stripe-android), a billing service that can't be used here: the session only ever asks for a payment method, so these choices change nothing.
package com.stripe.android;

public final class PaymentSessionConfig {

    private PaymentSessionConfig() {
    }

    public static final class Builder {

        public Builder setShippingInfoRequired(boolean shippingInfoRequired) {
            return this;
        }

        public Builder setShouldShowGooglePay(boolean shouldShowGooglePay) {
            return this;
        }

        public Builder setShippingMethodsRequired(boolean shippingMethodsRequired) {
            return this;
        }

        public PaymentSessionConfig build() {
            return new PaymentSessionConfig();
        }
    }
}
