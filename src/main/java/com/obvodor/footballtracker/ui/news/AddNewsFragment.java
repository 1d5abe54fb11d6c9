/*
 * Lets the user write a new news item for an event or edit an existing one, with a headline, a
 * rich-text body in an Aztec editor, pinned and published switches and a banner image. The News
 * argument decides the mode: null sends the form to apiService.addNews, and non-null sends it to
 * updateNews with the existing id. Tapping the banner starts a photo pick with request 222. The
 * picked image is cropped with request 312 and then uploaded through ImageProvider, and the upload
 * reports back through the UploadImageInterface callbacks, where onUploadComplete stores the URL
 * that the next save sends. If an upload for this same news is already running when the view is
 * built, the fragment binds to UploadImageService to show its progress. The connection and
 * isServiceConnected fields track that binding, and onUploadFinished and onDestroy release it.
 */
package com.obvodor.footballtracker.ui.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;
import com.soundcloud.android.crop.Crop;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;
import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.toolbar.AztecToolbar;

/**
 * Fragment adding/updating a news to a competition
 */
public class AddNewsFragment extends BaseFragment implements View.OnClickListener, UploadImageInterface {

    private static final String TAG = AddNewsFragment.class.getName();
    @BindView(R.id.news_title_edit_text)
    protected EditText titleEditText;
    @BindView(R.id.editor)
    protected AztecText contentEditText;
    @BindView(R.id.formatting_toolbar)
    protected AztecToolbar aztecToolber;
    @BindView(R.id.pinned_switch)
    protected SwitchCompat pinned;
    @BindView(R.id.published_switch)
    protected SwitchCompat published;
    @BindView(R.id.news_banner)
    protected ImageView banner;
    @BindView(R.id.image_progress_bar)
    protected ProgressBar imagesProgressBar;
    @BindView(R.id.loading_images_container)
    protected View loadingImagesContainer;
    @BindView(R.id.picture_uploading_text_view)
    protected TextView imageUploadingTextView;
    @BindView(R.id.news_guess_explanation)
    protected TextView newsGuessExplanation;

    /**
     * Created once in onCreate and used by both the add and the update request.
     */
    private ApiInterface apiService;
    /**
     * Must be non-null, because initFields reads its owner and role. Its id becomes the
     * authentication id of every request, and its owner and role decide whether the user may pin
     * and publish.
     */
    private Event event;
    /**
     * Non-null only after initFields has asked to bind the upload service. unbindUploadService
     * sets it back to null, so calling it again does nothing.
     */
    private ServiceConnection connection;
    /**
     * Null when creating. Otherwise it holds the news being edited, and that choice sets the
     * screen title, the prefilled fields, which request saveNews sends and whether an id goes with
     * it.
     */
    private News news;
    /**
     * Set only by onUploadComplete. While it is null or empty, fillNews leaves the photo URL of
     * the news unset.
     */
    private String photoUrl;
    /**
     * True from onServiceConnected until onServiceDisconnected or unbindUploadService runs.
     * onUploadFinished unbinds only while it is true.
     */
    private boolean isServiceConnected = false;

    /**
     * Stores both values under the keys that onCreate reads back. Pass null for news to create a
     * new item, but event must not be null.
     */
    public static AddNewsFragment newInstance(Event event, News news) {
        AddNewsFragment fragment = new AddNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        bundle.putParcelable("com.obvodor.footballtracker.NEWS", news);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.news_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
        news = getArguments().getParcelable("com.obvodor.footballtracker.NEWS");
        // Without this call onCreateOptionsMenu is never invoked, and the save item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroy() {
        // Drops the service binding made in initFields, if one exists, before the fragment is
        // destroyed.
        unbindUploadService();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Keeps the soft keyboard shown while the form is open.
        parentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initFields();
    }

    // =============================================================================================
    // Private methods
    // =============================================================================================

    private void initFields() {
        if (news != null) {
            setTitle(R.string.edit_news);
            titleEditText.setText(news.getHeadline());
            // Stored content is HTML. Html.fromHtml turns it into styled text for the editor, and
            // fillNews reverses this with Html.toHtml.
            contentEditText.setText(Html.fromHtml(news.getContent()));
            // The pinned flag is an int: 1 checks the switch and any other value leaves it
            // unchecked.
            pinned.setChecked(news.getPinned() == 1);
        } else
            setTitle(R.string.add_news);

        pinned.setText(R.string.pinned);

        // Only the event owner or an event admin may pin and choose between publish and draft. For
        // example, an owner starts with published checked and can toggle it. Any other user sees
        // the pin switch hidden, the explanation text shown, and the publish switch labelled as
        // draft and disabled.
        if (event.getOwner() == preferences.getId() || event.getEventRole() == Event.EVENT_ROLE_ADMIN) {
            published.setChecked(true);
            published.setText(R.string.news_publish);
            // Keeps the label in step with the switch state.
            published.setOnCheckedChangeListener((compoundButton, isChecked)
                    -> published.setText(isChecked ? R.string.news_publish : R.string.news_draft));

        } else {
            pinned.setVisibility(View.GONE);
            newsGuessExplanation.setVisibility(View.VISIBLE);
            published.setText(R.string.news_draft);
            published.setEnabled(false);
        }

        // Connects the formatting toolbar to the body editor so its buttons act on that text.
        aztecToolber.setEditor(contentEditText, null);
        banner.setOnClickListener(this);

        //Check whether uploading a news picture in background
        FootballTrackerApplication app = FootballTrackerApplication.getApp();
        // Reattaches only when an upload is running, an existing news is being edited, the upload
        // type is 222 (the value handleCrop passes to ImageProvider.uploadImage) and the uploading
        // element id equals this news id. A new news has no id to compare, which is why news must
        // be non-null.
        if (app.isUploadingPicture() &&
                news != null &&
                app.getTypeImage() == 222 &&
                news.get_id() == app.getIdElementUploading()) {

            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));

            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);

            // Once connected, this fragment becomes the upload callback and hideNotification is
            // called. From then on, progress and results reach this fragment's
            // UploadImageInterface methods.
            connection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    isServiceConnected = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    UploadImageService binder = ((UploadImageService.LocalBinder) service).getServerInstance();
                    binder.setUploadInterface(AddNewsFragment.this);
                    binder.hideNotification();
                    isServiceConnected = true;
                }
            };
            Intent serviceIntent = new Intent(parentActivity, UploadImageService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. The binding lasts until
            // unbindUploadService is called.
            parentActivity.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    // =============================================================================================
    // Interface methods
    // =============================================================================================

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.competition_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item of the menu resource triggers saveNews. Any other item goes to the default
        // handling.
        if (item.getItemId() == R.id.save_competition) {
            saveNews();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates required fields in fragment
     *
     * @return whether competition has all required data or not
     */
    private boolean checkCompetition() {
        // TextUtils.isEmpty does not trim, so text made only of spaces counts as filled. The
        // banner and the switches are not checked.
        return !TextUtils.isEmpty(titleEditText.getText().toString()) && !TextUtils.isEmpty(contentEditText.getText().toString());
    }

    /**
     * Checks whether news is not null and calls to proper method
     */
    private void saveNews() {

        // Stops before any request when the title or the body is empty.
        if (!checkCompetition()) {
            DialogManager.showAlert(parentActivity, R.string.all_fields_required);
            return;
        }

        //Check whether new news or updating existing one
        if (news != null)
            updateNews();
        else
            addNews();
    }

    /**
     * Fills a news with fields introduced by user
     *
     * @return the resulting news
     */
    private News fillNews() {
        // Builds a fresh News from the form instead of changing the edited one. This local name
        // hides the field, which is why the field is reached through this.news below.
        News news = new News();
        news.setHeadline(titleEditText.getText().toString());
        // Html.toHtml turns the editor's styled text back into HTML, the same format initFields
        // reads.
        news.setContent(Html.toHtml(contentEditText.getEditableText()));
        news.setPinned(pinned.isChecked() ? 1 : 0);
        news.setPublished(published.isChecked() ? 1 : 0);
        if (!TextUtils.isEmpty(photoUrl))
            news.setPhotoUrl(photoUrl);

        // Copying the id lets the News that updateNews returns to the caller identify the edited
        // item.
        if (this.news != null) {
            news.set_id(this.news.get_id());
        }

        return news;
    }

    /**
     * Adds news after it is not null and not already exist
     */
    private void addNews() {
        News updatedNews = fillNews();

        //Access the network operations
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.adding));
        dialog.show();
        // The request runs on a new thread, and the callbacks arrive on the main thread, where the
        // dialog and the views may be touched.
        apiService.addNews(getRequestMap(updatedNews))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for an unbounded number of items, so each response is delivered as
                        // soon as it arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        // isAdded keeps the dialog from being touched after the fragment has left
                        // its activity.
                        if (isAdded())
                            dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isAdded())
                            dialog.dismiss();
                        Utils.showSnackBarFeedback(AddNewsFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Status 200 means success and closes the activity. Any other status keeps
                        // the form open and shows the server's error text, or the generic message
                        // when that text is empty.
                        if (status.status == 200) {
                            updatedNews.set_id(status.id);
                            parentActivity.finish();
                        } else
                            Utils.showSnackBarFeedback(AddNewsFragment.this, TextUtils.isEmpty(status.error) ? getString(R.string.error_generic) : status.error);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Puts the form values into a map together with the device language and photoUrl, which may be
     * null because HashMap allows null values. It then returns the map produced by
     * getAuthenticationMap of an authentication object whose id is set to the event id.
     */
    private HashMap<String, Object> getRequestMap(News news) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(event.get_id());

        HashMap<String, Object> params = new HashMap<>();
        params.put("headline", news.getHeadline());
        params.put("content", news.getContent());
        params.put("pinned", news.getPinned());
        params.put("published", news.getPublished());
        // Takes the language code of the default locale, for example "en" for an English locale.
        params.put("language", Locale.getDefault().getLanguage());
        params.put("photoUrl", news.getPhotoUrl());

        // Only an edit sends the existing news id, under the key id_sponsor.
        if (this.news != null) {
            params.put("id_sponsor", this.news.get_id());
        }

        return authenticationObject.getAuthenticationMap(params);
    }

    /**
     * Updates news after it is not null and exist
     */
    private void updateNews() {

        //Access the network operations
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.updating));
        dialog.show();

        final News updateNews = fillNews();
        apiService.updateNews(getRequestMap(updateNews))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {
                        if (isAdded())
                            dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isAdded()) {
                            dialog.dismiss();
                            Utils.showSnackBarFeedback(AddNewsFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onNext(Status status) {
                        // On success the filled News, which carries the original id, goes back to
                        // the caller with RESULT_OK, under the same NEWS key used for the fragment
                        // argument.
                        if (status.status == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("com.obvodor.footballtracker.NEWS", updateNews);
                            parentActivity.setResult(Activity.RESULT_OK, intent);
                            parentActivity.finish();
                        } else
                            Utils.showSnackBarFeedback(AddNewsFragment.this, TextUtils.isEmpty(status.error) ? getString(R.string.error_generic) : status.error);
                        dialog.dismiss();
                    }
                });
    }

    // =============================================================================================
    // View.OnClickListener methods
    // =============================================================================================

    @Override
    public void onClick(View view) {
        // Starts a photo pick with request code 222, which onActivityResult handles.
        if (view.getId() == R.id.news_banner)
            openPhoto(222);
    }

    // =============================================================================================
    // Service methods
    // =============================================================================================

    /**
     * Unbinds service if still bounded and
     * hides progress bar
     */
    private void onUploadFinished() {
        // isServiceConnected is set only by the connection made in initFields. Unbinding is
        // skipped otherwise, but the loading container is hidden in every case.
        if (isServiceConnected)
            unbindUploadService();
        loadingImagesContainer.setVisibility(View.GONE);
    }

    private void unbindUploadService() {
        if (connection != null) {
            try {
                // unbindService throws when the connection is no longer registered. The exception
                // is ignored, and the fields are reset either way.
                parentActivity.unbindService(connection);
            } catch (Exception e) {
                // Service may already be unbound
            }
            connection = null;
            isServiceConnected = false;
        }
    }

    @Override
    public void onUploadFail(String error) {
        onUploadFinished();
        // The callback may arrive after the fragment has been detached. The snackbar is then
        // skipped, but the container is still hidden.
        if (isAdded())
            Utils.showSnackBarFeedback(this, error);
    }

    @Override
    public void onUploadSuccess() {
        onUploadFinished();
        if (isAdded())
            Utils.showSnackBarFeedback(this, R.string.picture_updated);
    }

    // =============================================================================================
    // UploadImageInterface methods
    // =============================================================================================

    @Override
    public void onUploadProgressUpdate(int progress) {
        // The value is set as it arrives and is read against the progress bar's maximum.
        imagesProgressBar.setProgress(progress);
    }

    @Override
    public void onUploadComplete(String photoUrl) {
        // Kept for the next save: fillNews puts it on the News, and getRequestMap sends it as
        // photoUrl.
        this.photoUrl = photoUrl;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only successful results are handled, so a cancelled pick or crop does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 222:
                    // A picked image from request 222 is sent to cropping with request 312. The
                    // ConstantConditions suppression covers reading data, which is nullable.
                    beginCrop(data.getData(), 312);
                    break;

                case 312:
                    // The crop result comes back with request 312, which handleCrop checks again.
                    handleCrop(data, requestCode);
                    break;

                default:
                    break;
            }
        }
    }

    private void handleCrop(Intent result, int requestCode) {

        Uri resultUri = Crop.getOutput(result);

        // A null output means there is no cropped image, so nothing is shown or uploaded.
        if (resultUri != null && requestCode == 312) {
            loadingImagesContainer.setVisibility(View.VISIBLE);

            Utils.blinkView(imageUploadingTextView);

            // Shows the cropped image in the banner at once, before the upload finishes.
            Utils.loadImage(parentActivity, resultUri.toString(), banner, -1, null);

            // Starts the upload with this fragment as its callback and type 222. This is the type
            // initFields compares with getTypeImage when it reattaches to a running upload.
            ImageProvider.uploadImage(this, parentActivity, event, resultUri, 222, this);
        }
    }
}
