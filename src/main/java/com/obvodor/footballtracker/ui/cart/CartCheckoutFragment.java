/*
 * Shows a read-only summary of the cart being checked out and offers two ways to pay. newInstance
 * stores the cart elements in the arguments, and onViewCreated reads them back into
 * CheckoutAdapter and shows the total. The shop button posts the order id straight to the server.
 * The in-app button builds a PayPal payment from the summed cart values and starts the SDK's
 * payment activity, whose result is handled by the hosting CartCheckoutCompatActivity. Both paths
 * cast elements to CartItem and read the first one, so the list must be non-empty and hold only
 * CartItem instances.
 */
package com.obvodor.footballtracker.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CheckoutAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.CartItem;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class CartCheckoutFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = CartCheckoutFragment.class.getSimpleName();

    /**
     * Package-private so CartCheckoutFragment_ViewBinding, in the same package, can assign these
     * fields and clear them again.
     */
    @BindView(R.id.cart_recycler_view)
    RecyclerView cart_recycler_view;

    @BindView(R.id.total_price_text_view)
    TextView totalPriceTextView;

    @BindView(R.id.pay_shop_button)
    Button payShowButton;

    @BindView(R.id.pay_app_button)
    Button payInAppButton;

    /**
     * Null until onViewCreated reads the arguments. The click handlers rely on it being set by
     * then.
     */
    private ArrayList<Element> cartItems;

    /**
     * The argument key has to match the one read in onViewCreated.
     */
    public static CartCheckoutFragment newInstance(ArrayList<Element> cartItems) {
        CartCheckoutFragment fragment = new CartCheckoutFragment();
        Bundle argument = new Bundle();
        argument.putParcelableArrayList("com.obvodor.footballtracker.CART",cartItems);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before initFields because the adapter and the total are built from this list.
        cartItems = getArguments().getParcelableArrayList("com.obvodor.footballtracker.CART");
        initFields();
    }

    private void initFields(){

        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);

        CheckoutAdapter cartAdapter = new CheckoutAdapter(parentActivity, api, null,preferences.getId());

        addDecoration();
        cart_recycler_view.setLayoutManager(layoutManager);
        cart_recycler_view.setAdapter(cartAdapter);
        cartAdapter.updateTimeline(cartItems);

        // The total is read only after updateTimeline, so it reflects the items just loaded. The
        // euro sign is appended to whatever the adapter's total turns into as a string.
        totalPriceTextView.setText(cartAdapter.getTotalPrice() + "\u20ac");

        payShowButton.setOnClickListener(this);
        payInAppButton.setOnClickListener(this);
    }

    private void addDecoration(){
        cart_recycler_view.addItemDecoration(getDecoration());
    }

    private RecyclerView.ItemDecoration getDecoration(){
        final int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        return new SpaceItemDecoration(spacing);
    }

    /**
     * Clicks are dispatched by view id, and any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == payShowButton.getId()) {
            payInShop();
        } else if(view.getId() == payInAppButton.getId()){
            payWithPaypal();
        }
    }

    /**
     * Only the first element's order id is sent. An empty list throws IndexOutOfBoundsException
     * here before any request is made.
     */
    private void payInShop() {
        String idOrder = ((CartItem) cartItems.get(0)).getIdOrder();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();

        HashMap<String,Object> map = new HashMap<>();

        map.put("_id",idOrder);

        apiInterface.payInShop(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        Utils.showSnackBarFeedback(CartCheckoutFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        // The reply can arrive after the fragment has been detached. getString and
                        // parentActivity would fail then, so the callback returns early.
                        if(!CartCheckoutFragment.this.isAdded()){
                            return;
                        }
                        if (status.status == 200) {
                            // On success the alert finishes the host activity, which ends the
                            // checkout flow.
                            DialogManager.showAlertAndFinishActivity(parentActivity, getString(R.string.order_sent));
                        } else {
                            Utils.showSnackBarFeedback(CartCheckoutFragment.this, getString(R.string.error_sending_order));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Like payInShop, this takes the order id from the first element, so it has the same non-empty
     * precondition.
     */
    private void payWithPaypal() {

        String idOrder = ((CartItem) cartItems.get(0)).getIdOrder();

        // amounts are sent with two decimals
        PayPalPayment payment = new PayPalPayment(new BigDecimal(getOrderValue()).setScale(2, RoundingMode.HALF_UP),
                "EUR", getString(R.string.to_pay), "sale");

        // Attaches the order id to the payment's custom field, so the order id travels with the
        // payment.
        payment.custom(idOrder);

        Intent intent = new Intent(parentActivity, PaymentActivity.class);

        // This is the same configuration object the activity passed to the service, so both use
        // identical settings.
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", CartCheckoutCompatActivity.config);
        intent.putExtra("com.paypal.android.sdk.payment", payment);

        // Request code 0. The host's onActivityResult does not check it and reads only the result
        // code and the confirmation extra.
        startActivityForResult(intent, 0);
    }

    /**
     * Adds up getCartValue over every element as a double. An empty list gives 0.0, and a
     * non-CartItem element throws ClassCastException.
     */
    private double getOrderValue() {
        double amount = 0.0;
        for (Element e : cartItems) {
            amount += ((CartItem) e).getCartValue();
        }
        return amount;
    }


    /**
     * This layout must contain the four views bound above.
     */
    @Override
    public int getIdView() {
        return R.layout.checkout_fragment;
    }

}
