/*
 * Shows the user's cart and keeps it in step with the server. onResume reloads the whole cart
 * through updateCart, which replaces the adapter's contents and switches between the empty view
 * and the footer. The adapter reports user edits through ValueCartListener: total changes redraw
 * the price, while quantity changes and removals are sent to the server by updateQuantities and
 * removePictureFromCart. The checkout button passes the adapter's current data to
 * CartCheckoutCompatActivity. Each onNext and onError returns early once the fragment is no longer
 * added, because views and resources may be gone by then.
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
import com.obvodor.footballtracker.adapters.CartAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.CartList;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.views.SpaceItemDecoration;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class CartFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = CartFragment.class.getSimpleName();

    /**
     * Package-private so CartFragment_ViewBinding can assign these fields.
     */
    @BindView(R.id.cart_recycler_view)
    RecyclerView cart_recycler_view;

    @BindView(R.id.total_price_text_view)
    TextView totalPriceTextView;

    /**
     * emptyContainer is visible only when the cart has no items. footerContainer and the price
     * explanation are visible only when it has some.
     */
    @BindView(R.id.empty_container)
    View emptyContainer;

    @BindView(R.id.footer_container)
    View footerContainer;

    @BindView(R.id.price_explanation)
    View priceExplanationTextView;

    @BindView(R.id.add_cart_button)
    Button checkoutButton;

    /**
     * Created in initFields during onViewCreated, which runs before onResume, so updateCart always
     * finds it set.
     */
    private CartAdapter adapter;

    public static CartFragment newInstance(){
        return new CartFragment();
    }

    /**
     * The cart is fetched again whenever the fragment comes back to the foreground, including
     * after returning from the checkout activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFields();
    }

    private void initFields(){

        checkoutButton.setOnClickListener(this);

        // The callbacks read the adapter field when they are called rather than when the listener
        // is built. The field is assigned just below, before the adapter can invoke them.
        ValueCartListener valueCartListener = new ValueCartListener() {
            @Override
            public void onTotalCartUpdated() {
                totalPriceTextView.setText(adapter.getTotalPrice() + "\u20ac");
            }

            @Override
            public void updateQuantity(long id, int quantity, boolean physical) {
                updateQuantities(id,quantity,physical);
            }

            @Override
            public void removeFromCart(long id) {
                removePictureFromCart(id);
            }
        };

        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, RecyclerView.VERTICAL, false);

        adapter = new CartAdapter(parentActivity, null,preferences.getId(),valueCartListener);

        addDecoration();
        cart_recycler_view.setLayoutManager(layoutManager);
        cart_recycler_view.setAdapter(adapter);
    }

    private void addDecoration(){
        cart_recycler_view.addItemDecoration(getDecoration());
    }

    private RecyclerView.ItemDecoration getDecoration(){
        final int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);

        return new SpaceItemDecoration(spacing);
    }

    /**
     * Loads the full cart for the user whose id comes from preferences.
     */
    private void updateCart() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        // Here the id is the user's, whereas updateQuantities and removePictureFromCart set an
        // item id on the authentication object they get.
        authenticationObject.setId(preferences.getId());

        apiInterface.getCart(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CartList>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(!CartFragment.this.isAdded()){
                            return;
                        }
                        Utils.showSnackBarFeedback(CartFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(CartList cartList) {
                        if(!CartFragment.this.isAdded()){
                            return;
                        }
                        if(cartList.status == 200){
                            // Clearing first makes the reload replace the list instead of
                            // appending the server's orders to the old ones.
                            adapter.cleanElements();
                            adapter.updateTimeline(cartList.getOrders());
                            // With zero orders, the empty container shows and the footer and
                            // explanation hide. With one or more, the reverse holds. The total is
                            // set in both cases.
                            if(adapter.getItemCount() != 0){
                                emptyContainer.setVisibility(View.GONE);
                                footerContainer.setVisibility(View.VISIBLE);
                                priceExplanationTextView.setVisibility(View.VISIBLE);
                            }else{
                                emptyContainer.setVisibility(View.VISIBLE);
                                footerContainer.setVisibility(View.GONE);
                                priceExplanationTextView.setVisibility(View.GONE);
                            }
                            totalPriceTextView.setText(adapter.getTotalPrice() + "\u20ac");
                        }else{
                            Utils.showSnackBarFeedback(CartFragment.this, R.string.error_generic);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The item id goes in the authentication object, and the new quantity and physical flag are
     * merged into its map as "quantity" and "physical".
     */
    private void updateQuantities(long id,int quantity,boolean physical) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();

        authenticationObject.setId(id);

        HashMap<String,Object> map = new HashMap<>();

        map.put("quantity",quantity);
        map.put("physical",physical);

        apiInterface.updateQuantity(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(!CartFragment.this.isAdded()){
                            return;
                        }
                        Utils.showSnackBarFeedback(CartFragment.this, R.string.error_generic);
                    }

                    // A successful reply changes nothing on screen. Failures are reported and the
                    // cart is reloaded from the server.
                    @Override
                    public void onNext(Status status) {
                        if(!CartFragment.this.isAdded()){
                            return;
                        }
                        if(status.status != 200){
                            Utils.showSnackBarFeedback(CartFragment.this, R.string.error_generic);
                            updateCart();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only visibility changes here, based on the adapter's item count when the reply arrives. A
     * failed removal shows an error but does not reload the cart, unlike updateQuantities.
     */
    private void removePictureFromCart(long id){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();

        authenticationObject.setId(id);

        apiInterface.removePictureFromCart(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(!CartFragment.this.isAdded()){
                            return;
                        }
                        Utils.showSnackBarFeedback(CartFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        if(!CartFragment.this.isAdded()){
                            return;
                        }
                        if(status.status == 200){
                            // When the last item is gone, the empty container shows and the footer
                            // hides. Otherwise only the explanation is made visible, and the
                            // footer is left as it was.
                            if(adapter.getItemCount() == 0){
                                emptyContainer.setVisibility(View.VISIBLE);
                                footerContainer.setVisibility(View.GONE);
                                priceExplanationTextView.setVisibility(View.GONE);
                            }else{
                                priceExplanationTextView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            Utils.showSnackBarFeedback(CartFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the checkout button registers this listener, so no id check is needed. The key matches
     * the one CartCheckoutCompatActivity reads.
     */
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(parentActivity, CartCheckoutCompatActivity.class);
        intent.putParcelableArrayListExtra("com.obvodor.footballtracker.CART",adapter.getData());
        startActivity(intent);
    }

    @Override
    public int getIdView() {
        return R.layout.cart_layout;
    }

    /**
     * Implemented in initFields, where totals redraw the price text and the other two calls go to
     * the server.
     */
    public interface ValueCartListener{
        void onTotalCartUpdated();
        void updateQuantity(long id, int quantity,boolean physical);
        void removeFromCart(long id);
    }
}
