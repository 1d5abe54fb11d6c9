/*
 * Displays one photo as a page of a picture slider, with a "position/total" header, a share button
 * and an optional add-to-cart button. newInstance packs the page data into arguments, and
 * onViewCreated reads them and wires the views. onClick dispatches taps. addPictureToCart sends
 * the picture id to the API and reports the outcome in a snackbar.
 */
package com.obvodor.footballtracker.ui.pictures;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.utils.Utils;
import com.jsibbold.zoomage.ZoomageView;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class ScreenSlidePageFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = ScreenSlidePageFragment.class.getSimpleName();

    @BindView(R.id.slide_picture_header)
    TextView slideHeader;

    @BindView(R.id.slide_picture_image_view)
    ZoomageView slidePicture;

    @BindView(R.id.slide_picture_share)
    ImageView sharePicture;

    @BindView(R.id.cart_picture_share)
    ImageView cartPicture;

    @BindView(R.id.add_cart_button)
    Button addCart;

    @BindView(R.id.buy_explanation_text_view)
    TextView explanationTextView;

    private String photoUrl;
    private long idPicture;

    /**
     * position is zero-based and size is the total number of pages; toBuy decides whether the cart
     * controls are shown.
     */
    public static ScreenSlidePageFragment newInstance(int size, int position, String photoUrl, long id, boolean toBuy) {
        ScreenSlidePageFragment fragmentFirst = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt("com.obvodor.footballtracker.NUM_PAGE", position);
        args.putLong("com.obvodor.footballtracker.ID_PICTURE", id);
        args.putInt("com.obvodor.footballtracker.TOTAL_PAGES", size);
        args.putString("com.obvodor.footballtracker.PHOTO_URL", photoUrl);
        args.putBoolean("com.obvodor.footballtracker.TO_BUY", toBuy);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            photoUrl = bundle.getString("com.obvodor.footballtracker.PHOTO_URL");
            if (!TextUtils.isEmpty(photoUrl)) {
                // The image is loaded only for a non-empty URL; otherwise the view keeps its
                // layout default.
                Utils.loadImage(getLifecycleActivity(), photoUrl, slidePicture, -1 , null);
            }
            int page = bundle.getInt("com.obvodor.footballtracker.NUM_PAGE");
            int pages = bundle.getInt("com.obvodor.footballtracker.TOTAL_PAGES");
            boolean toBuy = bundle.getBoolean("com.obvodor.footballtracker.TO_BUY");
            idPicture = bundle.getLong("com.obvodor.footballtracker.ID_PICTURE");
            // Converts to one-based numbering, so position 0 of 5 reads "1/5".
            slideHeader.setText((page + 1) + "/" + pages);
            // Pictures not for sale hide both the button and its explanation; with no arguments at
            // all, both stay visible.
            if (!toBuy) {
                addCart.setVisibility(View.GONE);
                explanationTextView.setVisibility(View.GONE);
            }
        }
        // Only share and add-to-cart are given this listener; the cart icon is hidden on every
        // page.
        sharePicture.setOnClickListener(this);
        cartPicture.setVisibility(View.GONE);
        addCart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves several views, so the clicked view is matched by id.
        if (v.getId() == addCart.getId()) {
            addPictureToCart();
        } else if (v.getId() == cartPicture.getId()) {
            showCart();
        } else if (v.getId() == sharePicture.getId()) {
            shareExternalElement(photoUrl);
        }
    }

    private void showCart() {
        Intent intent = new Intent(parentActivity, MainCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.navegation_position", R.id.cart);
        startActivity(intent);
    }

    /**
     * Builds a fresh ApiInterface and sends the authentication object with its id set to this
     * picture. Any onNext counts as success, because the Status content is not inspected. The
     * isAdded checks drop feedback for responses that arrive after the page is detached.
     */
    private void addPictureToCart() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idPicture);
        apiService.addPictureToCart(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status response) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(ScreenSlidePageFragment.this, R.string.picture_added_to_cart);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(ScreenSlidePageFragment.this, R.string.picture_error_to_cart);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getIdView() {
        return R.layout.slide_gallery_item;
    }
}
