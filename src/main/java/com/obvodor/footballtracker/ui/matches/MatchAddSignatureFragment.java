/*
 * Captures a handwritten signature on a pad and uploads it for the team and player of one match
 * event. The MatchEvent arrives through the fragment arguments. Confirm, when the pad is not
 * empty, scales the drawn bitmap so its larger side becomes 500 pixels, turns it into a string and
 * sends it with the event's ids. The host's callback, set through setInterface, is told to close
 * the fragment: with false from the close button, and with true after a 200 response.
 */
package com.obvodor.footballtracker.ui.matches;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.matches.arbitrate.AddMatchEventActivity;
import com.kyanogen.signatureview.SignatureView;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class MatchAddSignatureFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.add_signature_container)
    View mainContainer;
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.clear_button)
    TextView clearSignature;
    @BindView(R.id.signature_view)
    SignatureView signatureView;

    /**
     * Read from the arguments in onViewCreated; it supplies the match id for the auth object and
     * the team and player ids for the request.
     */
    private MatchEvent matchEvent;

    /**
     * Must be set through setInterface before the close button is tapped or a response arrives;
     * onClick and onNext call it without a null check.
     */
    private AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface;

    public static MatchAddSignatureFragment newInstance(MatchEvent matchEvent) {
        MatchAddSignatureFragment fragment = new MatchAddSignatureFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT", matchEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.signature_layout;
    }

    /**
     * The callback lives only in this field and is not saved in the arguments.
     */
    public void setInterface(AddMatchEventActivity.OnAddMatchEventInterface onAddMatchEventInterface) {
        this.onAddMatchEventInterface = onAddMatchEventInterface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        matchEvent = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_MATCH_EVENT");
        closeButton.setOnClickListener(this);
        mainContainer.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearSignature.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                onAddMatchEventInterface.onCloseFragment(false);
                break;
            case R.id.confirm_button:
                // A blank pad makes confirm do nothing, so no request is sent.
                if (signatureView.isBitmapEmpty()) {
                    return;
                }

                updateSignature();
                break;
            case R.id.clear_button:
                // Wipes the drawing so the user can sign again; nothing is sent.
                signatureView.clearCanvas();
                break;
        }
    }

    private void updateSignature() {
        Bitmap signatureBitmap = signatureView.getSignatureBitmap();
        float signatureImageSize = 500;
        // Scale is the smaller of 500/width and 500/height, so the larger side ends at 500 and the
        // aspect ratio is kept. For example, 1000x400 gives min(0.5, 1.25) = 0.5, which makes
        // 500x200; 250x100 gives min(2, 5) = 2, which makes 500x200 as well, so small drawings are
        // enlarged.
        float scale = Math.min(signatureImageSize / signatureBitmap.getWidth(), signatureImageSize / signatureBitmap.getHeight());

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        //Create the bitmap
        Bitmap scaledSignatureBitmap = Bitmap.createBitmap(signatureBitmap, 0, 0,
                signatureBitmap.getWidth(), signatureBitmap.getHeight(), matrix, true);

        // The scaled bitmap becomes the string value sent under "signature".
        String image = ImageProvider.getBase64ImageFromBitmap(scaledSignatureBitmap);

        // The auth object carries the event's match id, and the map adds the signature with the
        // team and player ids.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(matchEvent.getIdMatch());
        HashMap<String, Object> paramsHashMap = new HashMap<>();
        paramsHashMap.put("signature", image);
        paramsHashMap.put("id_team", matchEvent.getIdTeam());
        paramsHashMap.put("id_player_signature", matchEvent.getIdPlayer());

        // The call runs on a new thread and its callbacks come back on the main thread.
        ApiClient.getClient().create(ApiInterface.class)
                .updateSignature(authenticationObject.getAuthenticationMap(paramsHashMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        // The response can arrive after the fragment has left its activity, so
                        // views and the callback are touched only while it is added. A non-200
                        // status hides the overlay but leaves the fragment open with no message.
                        if (isAdded()) {
                            progressBarContainer.setVisibility(View.GONE);
                            if (status.status == 200) {
                                onAddMatchEventInterface.onCloseFragment(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isAdded()) {
                            // parentActivity comes from BaseFragment and gives the toast its
                            // context.
                            Toast.makeText(parentActivity, getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                            progressBarContainer.setVisibility(View.GONE);
                        }
                    }

                    // All handling happens in onNext and onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
