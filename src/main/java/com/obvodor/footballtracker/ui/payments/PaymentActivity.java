/*
 * Shows the plan passed in the intent and sends it on to CheckoutActivity, along with a payment
 * method id when the plan costs money. For a plan with price > 0, it starts a Stripe
 * CustomerSession whose ephemeral key comes from the app's backend through FtEphemeralKeyProvider.
 * Once a key arrives with status 200, setupPaymentSession builds a PaymentSession, and its
 * listener either reopens method selection or stores the chosen id and calls openCheckout. The
 * plan and selectedPaymentMethod fields carry this state between the callbacks, and openCheckout
 * reads them after they are set.
 */
package com.obvodor.footballtracker.ui.payments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.PaymentToken;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.stripe.android.CustomerSession;
import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.model.PaymentMethod;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * Activity that uses {@link PaymentSession} to select a payment method for a paid plan
 * before opening the checkout.
 */
public class PaymentActivity extends BaseCompatActivity {

    // The Activity's PaymentSession instance
    private PaymentSession paymentSession;

    /**
     * Stays empty for a free plan, so checkout then receives "" as the payment method extra.
     */
    private String selectedPaymentMethod = "";

    @BindView(R.id.payment_button)
    Button startPaymentFlowButton;
    @BindView(R.id.progress_bar_container)
    View progresBar;
    @BindView(R.id.plan_name_text_view)
    TextView planName;
    @BindView(R.id.plan_price_text_view)
    TextView planPrice;
    @BindView(R.id.plan_description_text_view)
    TextView planDescription;

    private Plan plan;

    /**
     * Uses the bound views right after super.onCreate, so they must already be bound by the time
     * it returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply this extra, because the price check below dereferences it with no
        // null test.
        plan = getIntent().getParcelableExtra("com.obvodor.footballtracker.PLAN");
        // A price of 0 or below skips Stripe entirely and opens checkout at once. Because finish()
        // does not end onCreate, initPlanInfo still runs afterwards.
        if (plan.getPrice() > 0) {
            progresBar.setVisibility(View.VISIBLE);
            // Stripe asks the provider for a key through createEphemeralKey, and the button stays
            // disabled until a payment method is ready to charge.
            CustomerSession.initCustomerSession(this, new FtEphemeralKeyProvider());
            startPaymentFlowButton.setEnabled(false);
        } else {
            openCheckout();
        }
        initPlanInfo();
    }

    public void openCheckout() {
        progresBar.setVisibility(View.GONE);
        Intent checkout = new Intent(getApplicationContext(), CheckoutActivity.class);
        checkout.putExtra("com.obvodor.footballtracker.PLAN", plan);
        checkout.putExtra("com.obvodor.footballtracker.PLAN_PAYMENT_METHOD", selectedPaymentMethod);
        startActivity(checkout);
        finish();
    }

    private void initPlanInfo() {
        planName.setText(plan.getName());
        // The description is parsed as HTML markup, not shown as plain text.
        planDescription.setText(Html.fromHtml(plan.getDescription()));
        // Joins the three parts with no separators, so any spacing or slash must already be in the
        // currency and period strings.
        planPrice.setText(plan.getCurrency() + String.valueOf(plan.getPrice()) + plan.getPeriod());
    }

    /**
     * Runs only after the backend has returned a key, and it is the only place paymentSession is
     * assigned. Until then, onActivityResult has no session to forward results to.
     */
    private void setupPaymentSession() {
        paymentSession = new PaymentSession(this, createPaymentSessionConfig());
        // Both the communicating-state and error callbacks are left empty, so only data changes
        // move the flow forward.
        paymentSession.init(new PaymentSession.PaymentSessionListener() {
            @Override
            public void onCommunicatingStateChanged(boolean isCommunicating) {
            }

            @Override
            public void onError(int errorCode, @Nullable String errorMessage) {
            }

            @Override
            public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
                final PaymentMethod paymentMethod = data.getPaymentMethod();
                // When the data is not yet chargeable, the selection screen opens again with the
                // current method preselected, or with none if no method exists. The loop ends only
                // when a chargeable method is chosen or the user leaves.
                if (data.isPaymentReadyToCharge()) {
                    startPaymentFlowButton.setEnabled(true);
                    selectedPaymentMethod = paymentMethod.id;
                    // Hides the progress bar, passes the stored id to checkout and finishes this
                    // screen.
                    openCheckout();
                } else {
                    paymentSession.presentPaymentMethodSelection(paymentMethod != null ? paymentMethod.id : null);
                }
            }
        });
    }

    @NonNull
    private PaymentSessionConfig createPaymentSessionConfig() {
        // Shipping info, shipping methods and Google Pay are all turned off, so a selected payment
        // method is all that is needed to be ready to charge.
        return new PaymentSessionConfig.Builder()
                .setShippingInfoRequired(false)
                .setShouldShowGooglePay(false)
                .setShippingMethodsRequired(false)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the Stripe selection screen back to the session, which then reports
        // new data to onPaymentSessionDataChanged.
        paymentSession.handlePaymentData(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.payment;
    }

    @Override
    protected boolean checkPlans() {
        return false;
    }

    /**
     * Declared as an inner class so its callbacks can reach the activity's progress bar and
     * setupPaymentSession.
     */
    public class FtEphemeralKeyProvider implements EphemeralKeyProvider {

        @Override
        public void createEphemeralKey(@NonNull @Size(min = 4L) String apiVersion, @NonNull EphemeralKeyUpdateListener ephemeralKeyUpdateListener) {
            // Builds the request from the stored authentication, sets the stored user id on it,
            // and merges an api_version entry into the authentication map.
            FootballtrackerPreferences preferences = new FootballtrackerPreferences(PaymentActivity.this);
            Api api = new Api(preferences);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            AuthenticationObject authenticationObject = api.getAuthentication();
            authenticationObject.setId(preferences.getId());
            HashMap<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("api_version", "2019-08-14");

            // The request runs on a new thread, but the results are delivered on the main thread,
            // so the view and Stripe listener calls below happen on the UI thread.
            apiService.getEphemeralKey(authenticationObject.getAuthenticationMap(paramsMap))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<PaymentToken>() {
                        @Override
                        public void onError(Throwable e) {
                            progresBar.setVisibility(View.GONE);
                            // Reports the failure with code 0. String.valueOf turns a null message
                            // into the text "null" instead of passing null on.
                            ephemeralKeyUpdateListener.onKeyUpdateFailure(0, String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onSubscribe(Subscription s) {
                            // Asks for every item at once, since the backend returns one token
                            // response.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onComplete() { }

                        @Override
                        public void onNext(PaymentToken token) {
                            // Only status 200 hands the key to Stripe and builds the session.
                            // Other statuses leave the progress bar shown and the button
                            // disabled; errors hide the progress bar and report the failure.
                            if (token.status == 200) {
                                String response = token.token;
                                ephemeralKeyUpdateListener.onKeyUpdate(response);
                                // Comes after onKeyUpdate, so the PaymentSession is created only
                                // once the customer session has a key.
                                setupPaymentSession();
                            }

                        }
                    });
        }
    }
}
