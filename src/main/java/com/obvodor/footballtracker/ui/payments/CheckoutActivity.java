/*
 * Shows a subscription plan passed in the intent, lets the user preview a coupon discount, and
 * subscribes to the plan through the backend. onCreate reads the plan and the chosen payment
 * method id, then initPlanInfo fills the views and wires the two buttons. The payment button
 * creates a Stripe client for paid plans and calls subscribePlan, which sends the plan id, payment
 * method and coupon. The server either finishes the subscription (result 200) or returns a client
 * secret that Stripe confirms. Stripe's outcome comes back through onActivityResult into
 * PaymentResultCallback, which hides the progress bar and shows the result.
 */
package com.obvodor.footballtracker.ui.payments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Plan;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Checkout activity that attempts to collect a payment from a customer.
 */
public class CheckoutActivity extends BaseCompatActivity {

    @BindView(R.id.payment_container_root)
    View rootView;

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
    @BindView(R.id.coupon_edit_view)
    EditText couponEditText;
    @BindView(R.id.coupon_button)
    Button applyCoupon;
    @BindView(R.id.coupon_container)
    View couponContainer;

    /**
     * Both values come from intent extras in onCreate, before initPlanInfo dereferences plan.
     */
    private Plan plan;
    private String selectedPaymentMethod;

    // Hook into the Stripe SDK via a `Stripe` instance to complete a payment.
    private Stripe stripe;

    @Override
    public int getLayoutId() {
        return R.layout.payment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plan = getIntent().getParcelableExtra("com.obvodor.footballtracker.PLAN");
        selectedPaymentMethod = getIntent().getStringExtra("com.obvodor.footballtracker.PLAN_PAYMENT_METHOD");
        initPlanInfo();
    }

    private void initPlanInfo() {
        planName.setText(plan.getName());
        planDescription.setText(Html.fromHtml(plan.getDescription()));
        // The parts are joined with no separators; a currency of "£", a price of 10 and a period
        // of "/mo" give "£10/mo".
        String priceText = plan.getCurrency() + plan.getPrice() + plan.getPeriod();
        planPrice.setText(priceText);

        // A free plan relabels the button as plan selection and hides coupon entry.
        if (plan.getPrice() == 0) {
            startPaymentFlowButton.setText(R.string.select_plan);
            couponContainer.setVisibility(View.GONE);
        }

        applyCoupon.setOnClickListener(v -> applyCoupon());

        startPaymentFlowButton.setOnClickListener(view -> {
            // Stripe is only needed for paid plans
            if (plan.getPrice() > 0) {
                // The Stripe client is built on click from the publishable key and account id held
                // by PaymentConfiguration; free plans skip this step.
                stripe = new Stripe(this,
                        PaymentConfiguration.getInstance(this).getPublishableKey(),
                        PaymentConfiguration.getInstance(this).getStripeAccountId());
            }
            subscribePlan();
        });
    }


    public void applyCoupon() {
        // An empty coupon field sends no request.
        if (TextUtils.isEmpty(couponEditText.getText().toString())) {
            return;
        }
        Utils.hideKeyboard(this);
        progresBar.setVisibility(View.VISIBLE);
        final FootballtrackerPreferences preferences = new FootballtrackerPreferences(this);
        final Api api = new Api(preferences);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        final AuthenticationObject authenticationObject = api.getAuthentication();
        // The request map is built from the authentication object, given the stored user id,
        // together with the coupon and plan id.
        authenticationObject.setId(preferences.getId());
        final Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("coupon", couponEditText.getText().toString());
        queryMap.put("id_plan", plan.getId());
        // The call runs on a new thread and its results arrive on the main thread, so the
        // callbacks can update views directly.
        apiService.validateCoupon(authenticationObject.getAuthenticationMap(queryMap)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onError(Throwable e) {
                progresBar.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(rootView, getString(R.string.error_generic));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Subscription s) {
                // Requests every item the Flowable emits rather than a bounded number.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                progresBar.setVisibility(View.GONE);
                // For any other status the progress bar is hidden and nothing else is shown.
                if (status.status == 200) {
                    if (TextUtils.isEmpty(status.error)) {
                        // result is the discount percentage
                        long discountedPrice = plan.getPrice() - (plan.getPrice() * status.result / 100);
                        String priceText = plan.getCurrency() + discountedPrice + plan.getPeriod();
                        planPrice.setText(priceText);
                    } else {
                        Utils.showSnackBarFeedback(rootView, status.error);
                    }
                }
            }
        });
    }

    public void subscribePlan() {
        progresBar.setVisibility(View.VISIBLE);
        final FootballtrackerPreferences preferences = new FootballtrackerPreferences(this);
        final Api api = new Api(preferences);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        final AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(preferences.getId());
        final Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("id_plan", plan.getId());
        queryMap.put("source", selectedPaymentMethod);
        // The coupon text is sent as typed, even when it is empty or was never validated.
        queryMap.put("coupon", couponEditText.getText().toString());
        apiService.subscribePlan(authenticationObject.getAuthenticationMap(queryMap)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
            @Override
            public void onError(Throwable e) {
                progresBar.setVisibility(View.GONE);
                Utils.showSnackBarFeedback(rootView, getString(R.string.error_generic));
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(Status status) {
                if (status.status == 200) {
                    if (TextUtils.isEmpty(status.error)) {
                        // A result of 200 means the subscription is complete with no card step.
                        // The plans flag is set true only when the value equals "SHOWPLANS".
                        if (status.result == 200) {
                            DialogManager.showAlertAndOpenMainActivity(CheckoutActivity.this, getString(R.string.subscription_updated));
                            preferences.setShowPlans("SHOWPLANS".equals(status.value));
                        } else {
                            // The server returned a payment intent client secret that still needs confirming
                            ConfirmPaymentIntentParams confirmPaymentIntentParams =
                                    ConfirmPaymentIntentParams.createWithPaymentMethodId(selectedPaymentMethod, status.value);

                            // Stripe runs its confirmation flow and returns through
                            // onActivityResult. The progress bar stays visible until
                            // PaymentResultCallback hides it.
                            stripe.confirmPayment(CheckoutActivity.this, confirmPaymentIntentParams);
                        }
                    } else {
                        progresBar.setVisibility(View.GONE);
                        DialogManager.showAlert(CheckoutActivity.this, status.error);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to Stripe, and Stripe checks whether the request code
        // belongs to its payment flow.
        stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }

    @Override
    protected boolean checkPlans() {
        // Returns false for this screen.
        return false;
    }

    /**
     * Callback to be invoked when a [PaymentIntent] attempt succeeds or fails.
     */
    private static final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        @NonNull
        private final WeakReference<CheckoutActivity> activityRef;

        PaymentResultCallback(@NonNull CheckoutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final CheckoutActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.progresBar.setVisibility(View.GONE);

            final PaymentIntent paymentIntent = result.getIntent();
            final StripeIntent.Status status = paymentIntent.getStatus();
            // Membership is refreshed for every successful result, before the status is checked.
            FootballTrackerApplication.checkMembership();
            // Statuses other than Succeeded and RequiresPaymentMethod only hide the progress bar,
            // with no dialog.
            if (status == StripeIntent.Status.Succeeded) {
                // Payment completed successfully
                DialogManager.showAlertAndOpenMainActivity(activity, activity.getResources().getString(R.string.subscription_updated));

            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                // Payment failed
                DialogManager.showAlert(activity, paymentIntent.getStatus().toString());
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            final CheckoutActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.progresBar.setVisibility(View.GONE);

            // Card errors show Stripe's own message; any other exception shows the generic error.
            if (e instanceof CardException) {
                final CardException cardException = (CardException) e;
                DialogManager.showAlert(activity, cardException.getStripeError().getMessage());
            } else {
                DialogManager.showAlert(activity, activity.getResources().getString(R.string.error_generic));
            }
        }
    }
}
