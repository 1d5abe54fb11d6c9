/*
 * Form screen that creates or edits one sponsor of an event, and uploads a cropped banner picture
 * for it. Edit mode is chosen by whether a sponsor argument was passed. Tapping the banner starts
 * picker request 221, then a crop with request 311, then an upload through ImageProvider; the
 * upload callbacks on this class show progress and keep the uploaded url in photoUrl. Saving
 * checks the three text fields, builds a fresh Sponsor with fillSponsor, turns it into an
 * authenticated request map and sends it to the add or update endpoint, closing the activity on a
 * 200 status. If an upload for this same sponsor is already running when the view is built, the
 * fragment binds to UploadImageService and takes over its progress callbacks.
 */
package com.obvodor.footballtracker.ui.sponsors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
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
import com.obvodor.footballtracker.model.Sponsor;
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

public class AddSponsorFragment extends BaseFragment implements View.OnClickListener, UploadImageInterface
{
    private final static String TAG = AddSponsorFragment.class.getName();

    @BindView(R.id.sponsor_name_edit_text)
    EditText nameEditText;
    @BindView(R.id.sponsor_message_edit_text)
    EditText messageEditText;
    @BindView(R.id.sponsor_link_edit_text)
    EditText linkEditText;
    @BindView(R.id.sponsor_banner)
    ImageView banner;

    //Loading views
    @BindView(R.id.image_progress_bar) ProgressBar imagesProgressBar;
    @BindView(R.id.loading_images_container) View loadingImagesContainer;
    @BindView(R.id.picture_uploading_text_view) TextView imageUploadingTextView;

    /**
     * Set by initFields when it binds to UploadImageService. onDestroyView unbinds it and clears
     * it; onUploadFinished unbinds it but leaves the field set.
     */
    private ServiceConnection connection;
    /**
     * True from onServiceConnected until disconnection or teardown. onUploadFinished unbinds only
     * while this is true.
     */
    private boolean isServiceConnected = false;

    private ApiInterface       apiService;
    /**
     * Sponsor passed as an argument: null means add mode, non-null means edit mode. The form never
     * changes it, because fillSponsor builds a separate copy.
     */
    private Sponsor            sponsor;
    private Event              event;
    /**
     * Url reported by onUploadComplete. It stays null until an upload completes, so a save made
     * earlier keeps the sponsor's previous photo url.
     */
    private String photoUrl;

    /**
     * Passes the event and the optional sponsor through the arguments bundle, so they survive
     * re-creation of the fragment. onCreate reads them back and must use the same keys.
     */
    public static AddSponsorFragment newInstance(Event event, Sponsor sponsor)
    {
        AddSponsorFragment fragment = new AddSponsorFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.EXTRA_EVENT", event);
        args.putParcelable("com.obvodor.footballtracker.EXTRA_SPONSOR", sponsor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getIdView()
    {
        return R.layout.sponsor_new;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        event = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_EVENT");
        sponsor = getArguments().getParcelable("com.obvodor.footballtracker.EXTRA_SPONSOR");
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        // Keeps the soft keyboard shown on the activity's window while this form is open.
        parentActivity.getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initFields();

    }

    private void initFields()
    {
        if (sponsor!=null)
        {
            //Edit mode
            setTitle(R.string.edit_sponsor);
            nameEditText.setText(sponsor.getName());
            messageEditText.setText(sponsor.getMessage());
            linkEditText.setText(sponsor.getUrl());
        }
        else
        {
            //Add mode
            setTitle(R.string.add_sponsor);
        }
        banner.setOnClickListener(this);

        FootballTrackerApplication app = FootballTrackerApplication.getApp();
                // Resumes tracking only when the app reports a picture upload of type 221 for this
                // sponsor's id; handleCrop uploads with the same type. In add mode sponsor is
                // null, so this branch never runs.
                if (app.isUploadingPicture() && sponsor != null && app.getTypeImage() == 221 && sponsor.get_id() == app
                    .getIdElementUploading())
        {
            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));
            // Shows the same loading container and blinking text that handleCrop shows, so a
            // re-created screen still displays the running upload.
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);

            //Bind service to track upcoming changes
            connection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                    isServiceConnected = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service)
                {
                    // Routes the running upload's progress and result callbacks to this fragment,
                    // and hides the service's notification.
                    UploadImageService uploadService = ((UploadImageService.LocalBinder)service).getServerInstance();
                    uploadService.setUploadInterface(AddSponsorFragment.this);
                    uploadService.hideNotification();
                    isServiceConnected = true;
                }
            };
            Intent intent = new Intent(parentActivity, UploadImageService.class);
            // BIND_AUTO_CREATE creates the service if it is not running. The binding is released
            // in onDestroyView or onUploadFinished.
            parentActivity.bindService(intent,connection,Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public void onDestroyView()
    {
        if (connection != null)
        {
            // unbindService throws if the connection is no longer registered, for example after
            // onUploadFinished already unbound it. The exception is swallowed so teardown goes on.
            try
            {
                parentActivity.unbindService(connection);
            }
            catch (Exception e)
            {
                // ignored
            }
            connection = null;
            isServiceConnected = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.competition_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        if (item.getItemId() == R.id.save_competition)
        {
            saveSponsor();
        }
        // Reports true for every item, so the selection always counts as handled after the base
        // class has seen it.
        super.onOptionsItemSelected(item);
        return true;
    }

    private boolean checkCompetition()
    {
        // True only when name, message and link are all non-empty. Only emptiness is checked, so a
        // field holding just spaces passes.
        return !TextUtils.isEmpty(nameEditText.getText().toString())
                && !TextUtils.isEmpty(messageEditText.getText().toString())
                && !TextUtils.isEmpty(linkEditText.getText().toString())
                ;
    }

    private void saveSponsor()
    {
        if (!checkCompetition())
        {
            DialogManager.showAlert(parentActivity, R.string.all_fields_required);
            return;
        }

        if (sponsor !=null)
        {
            updateSponsor();
        }
        else
        {
            addSponsor();
        }
    }

    /**
     * Builds a new Sponsor from the form instead of changing the argument. The existing id is
     * copied only in edit mode, together with its photo url. A url delivered by an upload replaces
     * that photo url.
     */
    private Sponsor fillSponsor()
    {
        Sponsor sponsor = new Sponsor();
        sponsor.setName(nameEditText.getText().toString());
        sponsor.setMessage(messageEditText.getText().toString());
        sponsor.setUrl(linkEditText.getText().toString());

        if (this.sponsor !=null)
        {
            sponsor.set_id(this.sponsor.get_id());
            sponsor.setPhotoUrl(this.sponsor.getPhotoUrl());
        }

        if (!TextUtils.isEmpty(photoUrl))
        {
            sponsor.setPhotoUrl(photoUrl);
        }

        return sponsor;
    }

    private void addSponsor()
    {
        final Sponsor sponsor = fillSponsor();

        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.adding));
        dialog.show();

        // The request runs on a new thread and its callbacks arrive on the main thread, so they
        // may touch the dialog and views.
        apiService.addSponsor(getRequestMap(sponsor)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>()
        {
            @Override
            public void onSubscribe(Subscription s)
            {
                // A Flowable emits nothing until demand is requested. Requesting Long.MAX_VALUE
                // lets the Status through without any further requests.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onComplete()
            {
                // The callback can arrive after the fragment has left its activity, so isAdded
                // guards the dialog and the snack bar.
                if (isAdded())
                {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                if (isAdded())
                {
                    dialog.dismiss();
                    Utils.showSnackBarFeedback(AddSponsorFragment.this, R.string.error_generic);
                }
            }

            @Override
            public void onNext(Status status)
            {
                // Status 200 means success: the server's new id is set on the local copy and the
                // activity closes. Any other status shows the server's error text, or the generic
                // error when that text is empty.
                if (status.status == 200)
                {
                    sponsor.set_id(status.id);

                    parentActivity.finish();
                }
                else if (isAdded())
                {
                    Utils.showSnackBarFeedback(AddSponsorFragment.this,
                            TextUtils.isEmpty(status.error) ? getString(R.string.error_generic) : status.error);
                }
                dialog.dismiss();
            }
        });

    }

    private HashMap<String, Object> getRequestMap(Sponsor sponsor)
    {
        // The base class's authentication object gets the event id, so the request targets this
        // event. The map that is sent is what getAuthenticationMap returns from the fields put
        // below.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(event.get_id());
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", sponsor.getName());
        map.put("message", sponsor.getMessage());
        map.put("url", sponsor.getUrl());
        // The device language goes with each request, for example "en" under an English locale.
        map.put("language", Locale.getDefault().getLanguage());


        // Only edit mode sends id_sponsor, read from the argument; an add request carries no id.
        if (this.sponsor !=null)
        {
            map.put("id_sponsor", this.sponsor.get_id());
        }

        // Put into every request. It is null in add mode when no upload has completed.
        map.put("photoUrl", sponsor.getPhotoUrl());
        return authenticationObject.getAuthenticationMap(map);
    }

    private void updateSponsor()
    {
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.updating));
        dialog.show();

        final Sponsor sponsor = fillSponsor();

        apiService.updateSponsor(getRequestMap(sponsor)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>()
        {
            @Override
            public void onSubscribe(Subscription s)
            {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onComplete()
            {
                if (isAdded())
                {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e)
            {
                if (isAdded())
                {
                    dialog.dismiss();
                    Utils.showSnackBarFeedback(AddSponsorFragment.this, R.string.error_generic);
                }
            }

            @Override
            public void onNext(Status status)
            {
                if (status.status == 200)
                {
                    // On success, hands the updated copy back to the starting activity with
                    // RESULT_OK, under the same extra key the arguments use.
                    Intent intent = new Intent();
                    intent.putExtra("com.obvodor.footballtracker.EXTRA_SPONSOR", sponsor);
                    parentActivity.setResult(Activity.RESULT_OK, intent);
                    parentActivity.finish();
                }
                else
                {
                    Utils.showSnackBarFeedback(AddSponsorFragment.this,
                            TextUtils.isEmpty(status.error) ? getString(R.string.error_generic) : status.error);
                }
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View view)
    {
        // Only the banner registers this listener. Tapping it starts the picture picker with
        // request code 221, which onActivityResult matches.
        switch (view.getId())
        {
            case R.id.sponsor_banner:
                openPhoto(221);
                break;
        }
    }

    /**
     * Runs on both upload success and failure. It unbinds only while the service is connected,
     * then hides the loading container.
     */
    private void onUploadFinished()
    {
        //Unbind service
        if (connection !=null && isServiceConnected)
        {
            try
            {
                parentActivity.unbindService(connection);
            }
            catch (Exception e)
            {
                // ignored
            }
        }
        loadingImagesContainer.setVisibility(View.GONE);
    }

    @Override
    public void onUploadFail(String message) {
        onUploadFinished();
        if (isAdded())
        {
            Utils.showSnackBarFeedback(this, message);
        }
    }

    @Override
    public void onUploadSuccess() {
        onUploadFinished();
        if (isAdded())
        {
            Utils.showSnackBarFeedback(this, R.string.picture_updated);
        }
    }

    @Override
    public void onUploadProgressUpdate(int progress) {
        imagesProgressBar.setProgress(progress);
    }

    @Override
    public void onUploadComplete(String url) {
        // The url is only stored here. It reaches the server on the next save, through fillSponsor
        // and getRequestMap.
        photoUrl = url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        // Cancelled picks or crops end the chain; only RESULT_OK continues it.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // Picker result 221 carries the chosen image uri, which goes to the crop screen
                // with request code 311.
                case 221:
                    Uri image = data.getData();
                    beginCrop(image, 311);
                    break;
                case 311:
                    handleCrop(data,requestCode);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleCrop(Intent result,int requestCode)
    {
        // Crop.getOutput reads the cropped image's uri from the crop result. Nothing happens when
        // it is null.
        Uri uri = Crop.getOutput(result);
        if (uri!=null && requestCode == 311)
        {
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);
            // Shows the cropped image in the banner straight away, before the upload finishes.
            Utils.loadImage(parentActivity,uri.toString(), banner, -1,null);
            // Uploads the image as type 221 against the event, with this fragment receiving the
            // upload callbacks implemented above.
            ImageProvider.uploadImage(this,parentActivity, event, uri, 221, this);
        }
    }
}
