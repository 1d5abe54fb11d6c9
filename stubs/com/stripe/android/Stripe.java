// Stand-in for the Stripe client (stripe-android), a billing service that can't be used here: a payment is never taken, every confirmation fails through the error callback.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.stripe.android.exception.CardException;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.StripeError;
import com.stripe.android.view.PaymentRelayActivity;

/**
 * Confirming opens the relay screen for a result, as the real client does, and the result handed to
 * onPaymentResult is always a declined card.
 */
public class Stripe {

    public static final int PAYMENT_REQUEST_CODE = 50000;

    public Stripe(Context context, String publishableKey, String stripeAccountId) {
    }

    public void confirmPayment(Activity activity, ConfirmPaymentIntentParams params) {
        activity.startActivityForResult(new Intent(activity, PaymentRelayActivity.class), PAYMENT_REQUEST_CODE);
    }

    /**
     * Returns false for results that don't belong to a confirmation. Otherwise reports the
     * confirmation's failure to the callback and returns true.
     */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) {
            return false;
        }
        callback.onError(new CardException(new StripeError("Card payments are not available.")));
        return true;
    }
}
