/*
 * Lets the current user view, replace or delete a picture of their identity document held on the
 * server. When the view is created, it wires the buttons and the consent checkbox and then fetches
 * the stored document. The document arrives as a Base64 string and is decoded into the image view.
 * Tapping update offers a photo or a gallery pick, with permission checks in between; the chosen
 * picture is put in the image view and then read back from it for upload. Each server call runs on
 * a new thread, reports on the main thread, and ignores results once the fragment is no longer
 * added.
 */
package com.obvodor.footballtracker.ui.player;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.PersonalId;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class PersonalIdFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = PersonalIdFragment.class.getName();

    @BindView(R.id.personal_id_image)
    ImageView personalIdImage;

    @BindView(R.id.personal_id_placeholder)
    ImageView personalIdImagePlaceholcer;

    /**
     * Shown while consent is unchecked or nothing is stored. The checkbox listener and the fetch
     * and delete responses switch it between VISIBLE and GONE.
     */
    @BindView(R.id.disable_buttons_container)
    View disableButtonsContainer;

    /**
     * Its checked state drives disableButtonsContainer. Fetch and delete responses also set it
     * from code, which fires the same listener.
     */
    @BindView(R.id.docs_consent_checkbox)
    AppCompatCheckBox docsConsent;

    @BindView(R.id.personal_id_delete)
    TextView deleteButton;

    @BindView(R.id.personal_id_update)
    TextView updateButton;

    @BindView(R.id.personal_id_divider)
    View divider;

    public static PersonalIdFragment newInstance() {
        PersonalIdFragment fragment = new PersonalIdFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is stored before initFields, because downloadPersonalId may call doLogout
        // on it and selectImage builds its dialog from it.
        parentActivity = (BaseCompatActivity) getLifecycleActivity();
        initFields();
    }

    private void initFields() {
        deleteButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        // Checking the box hides the overlay and unchecking shows it again. Changing the box makes
        // no server call.
        docsConsent.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                disableButtonsContainer.setVisibility(View.GONE);
            } else {
                disableButtonsContainer.setVisibility(View.VISIBLE);
            }
        });
        downloadPersonalId();
    }

    private void downloadPersonalId() {
        // An id of -1 means no signed-in user: the activity logs out and no request is sent.
        if (preferences.getId() == -1) {
            parentActivity.doLogout();
            return;
        }
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // Each request takes the authentication object from api and stamps it with the stored user
        // id. Delete and update follow the same pattern.
        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(preferences.getId());

        // The request is subscribed on a fresh thread and its results are observed on the main
        // thread, so the callbacks below can touch views.
        apiService.getPersonalId(authentication)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PersonalId>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for an unbounded number of items, so the Flowable never waits for
                        // further demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PersonalId response) {
                        // The response can arrive after the fragment is detached. Returning here
                        // avoids touching views or resources of a fragment that is gone.
                        if (!isAdded()) {
                            return;
                        }

                        // Statuses other than 200 leave the screen unchanged and show no feedback.
                        if (response.getStatus() == 200) {
                            // A non-empty document is decoded from Base64 to bytes and then to a
                            // Bitmap. decodeByteArray returns null for bytes it cannot read, which
                            // leaves the view empty. Consent is then ticked, and delete and the
                            // divider are shown.
                            if (!TextUtils.isEmpty(response.getDocument())) {
                                byte[] decodedString = Base64.decode(response.getDocument(),
                                        Base64.DEFAULT);
                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString,
                                        0, decodedString.length);
                                personalIdImage.setImageBitmap(decodedByte);
                                personalIdImagePlaceholcer.setVisibility(View.GONE);
                                docsConsent.setChecked(true);
                                disableButtonsContainer.setVisibility(View.GONE);
                                deleteButton.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                            } else {
                                // An empty or null document means nothing is stored: consent is
                                // cleared and the placeholder and overlay are shown. Delete and
                                // the divider keep whatever visibility they already had.
                                docsConsent.setChecked(false);
                                personalIdImage.setBackground(null);
                                personalIdImagePlaceholcer.setVisibility(View.VISIBLE);
                                disableButtonsContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        // Transport failures only show a generic snackbar; the screen keeps its
                        // current state.
                        Utils.showSnackBarFeedback(PersonalIdFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void deletePersonalId() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(preferences.getId());

        apiService.deletePersonalId(authentication)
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

                        // On success the image and its click listener are cleared, consent is
                        // unchecked, the overlay is shown, and delete and the divider are hidden.
                        // Other statuses are ignored.
                        if (response.status == 200) {
                            docsConsent.setChecked(false);
                            personalIdImage.setImageBitmap(null);
                            personalIdImagePlaceholcer.setVisibility(View.VISIBLE);
                            personalIdImage.setOnClickListener(null);
                            disableButtonsContainer.setVisibility(View.VISIBLE);
                            deleteButton.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(PersonalIdFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Uploads whatever picture personalIdImage currently holds, so callers must set the image on
     * the view first. onActivityResult does this before calling.
     */
    private void updatePersonalId() {
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authentication = api.getAuthentication();
        authentication.setId(preferences.getId());
        HashMap<String, Object> params = new HashMap<>();
        // ImageProvider encodes the image view's picture under the key document. That entry is
        // merged with the authentication fields into a single request map.
        params.put("document", ImageProvider.getPersonalIdEncodedBitmap(personalIdImage));
        apiService.uploadPersonalId(authentication.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PersonalId>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PersonalId response) {
                        if (!isAdded()) {
                            return;
                        }

                        // Success reveals delete and the divider and leaves consent and the
                        // overlay untouched. Any other status shows a generic error.
                        if (response.getStatus() == 200) {
                            Utils.showSnackBarFeedback(PersonalIdFragment.this, R.string.upload_document_success);
                            deleteButton.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);
                        } else {
                            Utils.showSnackBarFeedback(PersonalIdFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(PersonalIdFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onClick(View button) {
        // Only the delete and update buttons register this listener; any other id falls through
        // without action.
        switch (button.getId()) {
            case R.id.personal_id_delete:
                deletePersonalId();
                break;
            case R.id.personal_id_update:
                selectImage();
                break;

        }
    }

    private void selectImage() {
        final CharSequence[] items = {
                getString(R.string.take_picture), getString(R.string.choose_from_gallery),
                getString(R.string.cancel)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity, R.style.AlertDialogStyle);
        builder.setTitle(getString(R.string.choose_personal_id_picture));
        builder.setItems(items, (dialog, item) -> {
            // The tapped item is identified by comparing its text with the same string resources
            // that built the list.
            if (items[item].equals(getString(R.string.take_picture))) {
                // Request code 201 marks the camera permission, which onRequestPermissionsResult
                // checks. Request code 0 marks the camera result in onActivityResult. The intent
                // starts here only when requestPermission returns true.
                if (Utils.requestPermission(parentActivity, Manifest.permission.CAMERA, 201, false)) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 0);
                }
            } else if (items[item].equals(getString(R.string.choose_from_gallery))) {
                // Permission code 202 is for storage, and request code 1 marks a gallery pick in
                // onActivityResult.
                if (Utils.requestPermission(parentActivity, Manifest.permission.READ_EXTERNAL_STORAGE, 202, false)) {
                    Intent intentGallery = new Intent(
                            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intentGallery, 1);
                }
            } else if (items[item].equals(getString(R.string.cancel))) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before the switch, so the image view keeps its old picture
        // and nothing is uploaded.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            // camera capture
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    // With no output location in the intent, the camera app returns a small Bitmap
                    // in the data extra. It is shown, and updatePersonalId then reads it back from
                    // the view.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    personalIdImage.setImageBitmap(bitmap);
                    personalIdImagePlaceholcer.setVisibility(View.GONE);
                    updatePersonalId();
                }
                break;
            // gallery pick
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImageUri = data.getData();
                    // The picked content URI is loaded straight into the view, and
                    // updatePersonalId encodes the upload from there.
                    personalIdImage.setImageURI(selectedImageUri);
                    personalIdImagePlaceholcer.setVisibility(View.GONE);
                    updatePersonalId();
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // grantResults can be empty if the request was interrupted. Only the first entry is
        // checked, since each request here asks for one permission.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A granted 201 opens the camera. Any other granted code, such as 202, re-checks
            // storage through requestPermission and opens the gallery only if that returns true.
            if (requestCode == 201) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 0);
            } else if (Utils.requestPermission(parentActivity, Manifest.permission.READ_EXTERNAL_STORAGE, 202, false)) {
                Intent intentGallery = new Intent(
                        Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentGallery, 1);
            }
        }
    }

    @Override
    public int getIdView() {
        return R.layout.personal_id_fragment;
    }
}
