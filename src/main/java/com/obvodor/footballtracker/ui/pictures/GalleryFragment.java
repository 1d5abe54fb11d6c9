/*
 * Shows a grid of pictures attached to one Element (competition, event, team or match), plus at
 * most one YouTube or Twitch video, and lets admins add pictures. newInstance stores the admin
 * flag and element in the arguments. readBundle unpacks them in onCreate and fixes the typeImage
 * code, and loadData later uses the element's type to choose the endpoint for each page. Responses
 * arrive on the main thread in onPicturesLoaded, which fills the adapter and picks a player.
 * Adding a picture runs pick (216), then crop (310), then ImageProvider.uploadImage, adding the
 * local image to the grid at once. UploadImageService reports back through the
 * UploadImageInterface callbacks, which end by releasing any service binding.
 */
package com.obvodor.footballtracker.ui.pictures;

import android.app.Activity;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.PicturesArrayAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.images.UploadImageInterface;
import com.obvodor.footballtracker.images.UploadImageService;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Picture;
import com.obvodor.footballtracker.model.PictureList;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.Video;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;
import com.obvodor.footballtracker.ui.teams.ElementTabFragment;
import com.obvodor.footballtracker.ui.views.GalleryItemDecoration;
import com.obvodor.footballtracker.utils.Utils;
import com.soundcloud.android.crop.Crop;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class GalleryFragment extends ElementTabFragment implements UploadImageInterface {



    /**
     * Only ADMIN and ELEMENT are written here; SHOW_MENU is absent, so onCreate falls back to
     * showing the menu for admins.
     */
    public static GalleryFragment newInstance(boolean admin, Element element) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putBoolean("com.obvodor.footballtracker.ADMIN", admin);
        args.putParcelable("com.obvodor.footballtracker.ELEMENT", element);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.loading_images_container)
    View loadingImagesContainer;

    @BindView(R.id.image_progress_bar)
    ProgressBar imagesProgressBar;

    @BindView(R.id.picture_uploading_text_view)
    TextView imageUploadingTextView;

    @BindView(R.id.youtube_container)
    FrameLayout youtubeContainer;

    @BindView(R.id.twitch_container)
    FrameLayout twitchContainer;

    @BindView(R.id.twitch_webview)
    WebView twitchWebview;

    /**
     * Defaults to false when the argument is missing; it controls both the options menu and
     * whether the tab toolbar becomes the action bar.
     */
    private boolean admin;
    private Element element;
    /**
     * Set in readBundle to one code per Element subclass and passed to ImageProvider.uploadImage;
     * it stays 0 when there is no element.
     */
    private  int typeImage;
    private ApiInterface apiService;
    /**
     * Shared by all four load methods, each of which overwrites its id with the element id before
     * building the request map.
     */
    private  AuthenticationObject authenticationObject;
    /**
     * Non-null only while bound to UploadImageService; onUploadFinished and onDestroyView null it
     * after unbinding, so unbindService runs at most once per bind.
     */
    private ServiceConnection connection;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // admin is read here, before initFields reads the bundle again.
        readBundle();
        // The adapter needs readBundle to have run first; idElement and api are inherited fields.
        adapter = new PicturesArrayAdapter(parentActivity, idElement, api);
        Bundle extras = getArguments();
        boolean menu = true;
        if (extras != null) {
            menu = extras.getBoolean("com.obvodor.footballtracker.SHOW_MENU", true);
        }
        // Non-admins never get a menu; admins get one unless the arguments carry SHOW_MENU=false.
        if (!admin)
            setHasOptionsMenu(false);
        else
            setHasOptionsMenu(menu);

        apiService = ApiClient.getClient().create(ApiInterface.class);
        // Fetched once and then mutated by every page load.
        authenticationObject = api.getAuthentication();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For non-admins the tab toolbar becomes the action bar; admins keep the inherited
        // toolbar.
        if (!admin) {
            tabToolbar.setVisibility(View.VISIBLE);
            toolbar =tabToolbar;
            initActionbar();
        }
        initTabActionBar();
        // Starts in a loading state with blinking text, which onPicturesLoaded or
        // onLoadPicturesError later replaces.
        emptyContainer.setVisibility(View.VISIBLE);
        emptyPicture.setVisibility(View.GONE);
        textPlaceholder.setText(R.string.loading);
        Utils.blinkView(textPlaceholder);


        FootballTrackerApplication application = FootballTrackerApplication.getApp();
        // Reattaches to an upload already running for this gallery, such as after the view is
        // recreated. All three conditions must hold: an upload is in progress, its type counts as
        // a gallery image, and it targets this same element id.
        if (application.isUploadingPicture() && ImageProvider.isGalleryImage(application.getTypeImage()) && idElement == application.getIdElementUploading()) {
            //hide notifications of uploading
            FootballTrackerApplication.getBus().post(new ImageNotificationEvent(false));
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);
            // Once connected, the service reports progress, success and failure to this fragment.
            // onUploadFinished or onDestroyView releases the binding.
            connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    UploadImageService uploadImageService = ((UploadImageService.LocalBinder) service).getServerInstance();
                    uploadImageService.setUploadInterface(GalleryFragment.this);
                    // The fragment now shows progress itself, so the service's own notification is
                    // hidden.
                    uploadImageService.hideNotification();
                }
                @Override
                public void onServiceDisconnected(ComponentName arg0) {

                }
            };
            Intent uploadImageIntent = new Intent(parentActivity, UploadImageService.class);
            parentActivity.bindService(uploadImageIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases a binding whose upload has not finished yet; nulling it keeps onUploadFinished
        // from unbinding a second time.
        if (connection != null) {
            parentActivity.unbindService(connection);
            connection = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (admin)
            inflater.inflate(R.menu.gallery_admin_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every branch returns false, which lets normal menu processing continue after the action
        // runs.
        switch (id) {
            case R.id.add_element:
                addPictures();
                return false;
            case R.id.cart_element:
                showCart();
                return false;
            default:
                return false;
        }
    }

    private void addPictures() {
        // 216 is the request code that onActivityResult matches to start cropping.
        openPhoto(216);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. A 216 result carries the picked image's URI, which goes
        // to beginCrop with the next code, 310; the cropped result then comes back as 310 and goes
        // to handleCrop.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 216:
                    beginCrop(data.getData(), 310);
                    break;
                case 310:
                    handleCrop(data, requestCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the upload and immediately appends the cropped local image to the grid, so the user
     * sees it before the server confirms.
     */
    private void handleCrop(Intent result, int requestCode) {
        Uri imageUri = Crop.getOutput(result);
        if (imageUri != null && requestCode == 310) {
            //show loading message
            loadingImagesContainer.setVisibility(View.VISIBLE);
            Utils.blinkView(imageUploadingTextView);
            ImageProvider.uploadImage(this, parentActivity, element, imageUri, typeImage, this);
            emptyContainer.setVisibility(View.GONE);

            //add to the list
            Picture pictureLink = new Picture();
            // The new id is the last item's id plus one, so a last id of 41 gives 42; on an empty
            // adapter the index passed is -1, and the result depends on the adapter's getItemId.
            pictureLink.set_id(adapter.getItemId(adapter.getItemCount() - 1) + 1);
            pictureLink.setPhotoUrl(imageUri.toString());
            pictureLink.setToBuy(false);
            getAdapter().addElement(pictureLink);
        }
    }


    /**
     * Opens MainCompatActivity on its cart destination through the navigation-position extra, the
     * same way ScreenSlidePageFragment does.
     */
    private void showCart() {
        Intent intent = new Intent(parentActivity, MainCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.navegation_position", R.id.cart);
        startActivity(intent);
    }

    @Override
    public void readBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            admin = bundle.getBoolean("com.obvodor.footballtracker.ADMIN", false);
            element = bundle.getParcelable("com.obvodor.footballtracker.ELEMENT");
            if (element == null)
                return;
            // The same instanceof order is used in loadData, so the upload type and the load
            // endpoint always agree. The last branch casts to Match, so the element must be one of
            // these four types.
            if (element instanceof Competition) {
                typeImage = 219;
                long idSport = ((Competition) element).getIdSport();
            } else if (element instanceof Event) {
                typeImage = 220;
            } else if (element instanceof Team) {
                typeImage = 218;
                int idSport = ((Team) element).getIdSport();
            } else {
                typeImage = 217;
                long idSport = ((Match) element).getIdSport();
            }
        }
    }

    @Override
    public BaseViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected GridLayoutManager getLayoutManager() {
        // The column count comes from a resource, so it can vary by configuration; getDecoration
        // reads the same value so spacing matches the columns.
        int span = getResources().getInteger(R.integer.gallery_columns);
        return new GridLayoutManager(parentActivity, span, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration getDecoration() {
        int spacingItem = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        int span = getResources().getInteger(R.integer.gallery_columns);
        return new GalleryItemDecoration(spacingItem, span);
    }

    @Override
    public void loadData(int page) {
        // With no element nothing is requested and the loading text stays up.
        if (element == null)
            return;
        if (element instanceof Competition) {
            loadCompetitionPictures(page);
        } else if (element instanceof Event) {
            loadEventPictures(page);
        } else if (element instanceof Team) {
            loadTeamPictures(page);
        } else {
            loadMatchPictures(page);
        }
    }

    /**
     * Sets the shared authentication id to the element, merges in the page number, runs the
     * request on a new thread and delivers results on the main thread. Requesting Long.MAX_VALUE
     * removes any backpressure limit, and each emitted PictureList goes to onPicturesLoaded.
     */
    private void loadMatchPictures(int page) {
        authenticationObject.setId(element.get_id());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        apiService.getMatchPictures(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PictureList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PictureList pictures) {
                        onPicturesLoaded(pictures.getPictures(), pictures.getVideos(), pictures.channel);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        onLoadPicturesError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadMatchPictures, against getTeamPictures.
     */
    private void loadTeamPictures(int page) {
        authenticationObject.setId(element.get_id());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        apiService.getTeamPictures(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PictureList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PictureList picture) {
                        onPicturesLoaded(picture.getPictures(), picture.getVideos(), picture.channel);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        onLoadPicturesError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadMatchPictures; Competition elements use getTournamentPictures.
     */
    private void loadCompetitionPictures(int page) {
        authenticationObject.setId(element.get_id());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        apiService.getTournamentPictures(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PictureList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PictureList pictures) {
                        onPicturesLoaded(pictures.getPictures(), pictures.getVideos(), pictures.channel);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        onLoadPicturesError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadMatchPictures; Event elements use getCompetitionPictures.
     */
    private void loadEventPictures(int page) {
        authenticationObject.setId(element.get_id());
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        apiService.getCompetitionPictures(authenticationObject.getAuthenticationMap(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<PictureList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PictureList pictures) {
                        onPicturesLoaded(pictures.getPictures(), pictures.getVideos(), pictures.channel);
                    }

                    @Override
                    public void onError(final Throwable e) {
                        onLoadPicturesError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An empty URL leaves the Twitch container hidden. Otherwise the value is passed through
     * Uri.encode, so characters such as & or spaces become percent escapes inside the iframe's src
     * query. A null base URL loads the HTML as about:blank.
     */
    private void initTwitch(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        twitchContainer.setVisibility(View.VISIBLE);
        WebSettings webSettings = twitchWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        String frameVideo = "<iframe src='https://player.twitch.tv/?video=" + Uri.encode(url) + "&autoplay=false'" +
                "    height='320'" +
                "    width='100%'" +
                "    frameborder='0'" +
                "    scrolling='no'" +
                "    allowfullscreen='true'" +
                "></iframe>";
        twitchWebview.loadDataWithBaseURL(null, frameVideo, "text/html", "UTF-8", null);
    }

    /**
     * An empty id leaves the YouTube container hidden. The player fragment is looked up in the
     * child fragment manager by layout id, so the layout must contain it. Cueing loads the video
     * or playlist without starting playback.
     */
    private void initYoutubeVideo(final String youtube, final boolean playlist) {
        if (TextUtils.isEmpty(youtube)) {
            return;
        }
        youtubeContainer.setVisibility(View.VISIBLE);
        YouTubePlayerSupportFragment youtubeFragment = ((YouTubePlayerSupportFragment) getChildFragmentManager().findFragmentById(R.id.youtubeFragment));
        youtubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                if (playlist){
                    youTubePlayer.cuePlaylist(youtube);
                } else {
                    youTubePlayer.cueVideo(youtube);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

    /**
     * The isAdded check covers responses that arrive after the fragment is detached. It stops the
     * blinking and shows the error text inside the still-visible empty container.
     */
    private void onLoadPicturesError() {
        if (!isAdded()) {
            return;
        }
        textPlaceholder.clearAnimation();
        textPlaceholder.setText(R.string.error_generic);
    }

    /**
     * The page always goes to onDataLoaded. The empty-gallery image appears only when both
     * pictures and videos are empty, while setPlaceholderVisibility uses the adapter's total
     * count. For video, a non-empty channel id wins and is cued as a playlist; otherwise only the
     * first Video is used. For example, with an empty channel and two videos, only
     * videolist.get(0) plays.
     */
    private void onPicturesLoaded(ArrayList<? extends Element> list,
                                  ArrayList<? extends Element> videolist,
                                  String videoId) {
        if (!isAdded()) {
            return;
        }
        textPlaceholder.clearAnimation();
        onDataLoaded(list);

        if (list.isEmpty() && videolist.isEmpty()) {
            textPlaceholder.setText(R.string.empty_gallery);
            emptyPicture.setImageResource(R.drawable.ic_empty_gallery);
            emptyPicture.setVisibility(View.VISIBLE);
        } else {
            textPlaceholder.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        }
        setPlaceholderVisibility(adapter.getItemCount() == 0);

        if (!TextUtils.isEmpty(videoId)) {
            initYoutubeVideo(videoId, true);
        } else if (!videolist.isEmpty()) {
            Video video = (Video) videolist.get(0);
            // platform 1 is YouTube, anything else is played through Twitch
            if (video.getPlatform() == 1){
                initYoutubeVideo(video.getUrl(), false);
            } else {
                initTwitch(video.getUrl());
            }
        }
    }


    @Override
    public void onUploadComplete(String url) {

    }

    /**
     * Unbinds and hides the progress view before the isAdded check, so the binding is released
     * even when the fragment is detached. adapter.removeElement is then called for the picture
     * added in handleCrop, and the service's message is shown.
     */
    @Override
    public void onUploadFail(String message) {
        onUploadFinished();
        if (!isAdded()) {
            return;
        }
        adapter.removeElement();
        Utils.showSnackBarFeedback(this, message);
    }

    /**
     * Same ordering as onUploadFail: the binding is released first, and feedback is shown only
     * while the fragment is attached.
     */
    @Override
    public void onUploadSuccess() {
        onUploadFinished();
        if (!isAdded()) {
            return;
        }
        Utils.showSnackBarFeedback(GalleryFragment.this, R.string.picture_updated);
    }

    /**
     * The null check lets this run for uploads started from handleCrop, which never bind.
     */
    private void onUploadFinished(){
        if (connection != null) {
            parentActivity.unbindService(connection);
            connection = null;
        }
        loadingImagesContainer.setVisibility(View.GONE);
    }

    /**
     * The count is applied as-is, so its scale depends on the bar's max and on what the service
     * reports.
     */
    @Override
    public void onUploadProgressUpdate(int count){
        imagesProgressBar.setProgress(count);
    }

}
