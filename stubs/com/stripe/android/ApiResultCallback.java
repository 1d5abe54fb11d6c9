// Stand-in for Stripe's ApiResultCallback (stripe-android), a billing service that can't be used here: the outcome of a Stripe call.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {

    void onSuccess(ResultType result);

    void onError(Exception e);
}
