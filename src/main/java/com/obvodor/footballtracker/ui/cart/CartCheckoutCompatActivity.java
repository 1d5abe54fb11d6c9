/*
 * Hosts the checkout screen and the payment round trip. On creation it starts the PayPal payment
 * service with the shared configuration and adds a CartCheckoutFragment built from the cart
 * elements in the launching intent. The fragment opens the SDK's payment activity, and the result
 * comes back through this activity's onActivityResult. There, an approved payment's id is posted
 * to the server by paymentDone, which shows an alert that finishes the activity on success or a
 * snackbar on failure. The service runs from onCreate until onDestroy stops it.
 */
package com.obvodor.footballtracker.ui.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.google.android.material.snackbar.Snackbar;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.reactivestreams.Subscription;

public class CartCheckoutCompatActivity extends BaseCompatActivity{

    private static final String TAG = CartCheckoutCompatActivity.class.getName();

    /**
     * Public and static so CartCheckoutFragment can hand this same object to the payment activity,
     * which keeps the service and the payment screen on one environment and client id.
     */
    public static PayPalConfiguration config = new PayPalConfiguration()
            .environment("live")
            .clientId("YOUR_PAYPAL_CLIENT_ID");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration travels as an intent extra under the SDK's key, and the service keeps
        // running until onDestroy stops it.
        Intent intent = new Intent(this, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        startService(intent);
        // The key must match the one CartFragment writes when it starts this activity. If the
        // extra is absent, null is passed on to the fragment.
        loadFragment(getIntent().getParcelableArrayListExtra("com.obvodor.footballtracker.CART"));
    }

    @Override
    public void onDestroy() {
        // Stopped before super.onDestroy so the service does not outlive the activity that started
        // it.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Adds rather than replaces, tagging the fragment with TAG in R.id.fragment_container, which
     * the layout from getLayoutId has to provide.
     */
    private void loadFragment(ArrayList<Element> elements) {

        CartCheckoutFragment fragment = CartCheckoutFragment.newInstance(elements);

        // add our fragment to the activity
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();

        ft.add(R.id.fragment_container, fragment, TAG);

        ft.commit();

    }


    /**
     * Any request code is handled here, including the one the fragment's startActivityForResult
     * uses. Only RESULT_OK with a non-null confirmation is acted on, so a cancelled or failed
     * payment produces no message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){

            PaymentConfirmation confirm =
                    data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            if (confirm != null) {
                try {
                    // Only the "approved" state forwards the payment id to the server. Any other
                    // state shows the error snackbar and sends nothing.
                    if(confirm.getProofOfPayment().getState().equals("approved")){
                        paymentDone(confirm.getProofOfPayment().getPaymentId());
                    }else{
                        Snackbar.make(getWindow().getDecorView().getRootView(),getString(R.string.error_sending_order), Snackbar.LENGTH_LONG).show();
                    }
                    confirm.toJSONObject().toString(4);
                } catch (JSONException e) {
                    // confirmation could not be serialized; nothing else to do
                }
            }
        }
    }

    /**
     * Merges the payment id as "_id" into the authentication map from the base class's api. The
     * request runs on a new thread, and the results are delivered on the main thread, where the
     * views can be touched.
     */
    private void paymentDone(String data){

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();

        HashMap<String,Object> map = new HashMap<>();

        map.put("_id",data);

        apiInterface.payInApp(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit so the single reply is delivered as soon as it
                        // arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(getWindow().getDecorView().getRootView(), getString(R.string.error_sending_order));
                    }

                    @Override
                    public void onNext(Status status) {
                        // Only status 200 counts as success. The alert then closes this activity,
                        // while any other status leaves the user on the checkout screen.
                        if(status.status == 200){
                            DialogManager.showAlertAndFinishActivity(CartCheckoutCompatActivity.this, getString(R.string.order_sent));
                        }else{
                            Utils.showSnackBarFeedback(getWindow().getDecorView().getRootView(), getString(R.string.error_sending_order));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the fragment_container that loadFragment adds into.
        return R.layout.checkout_layout;
    }

}
