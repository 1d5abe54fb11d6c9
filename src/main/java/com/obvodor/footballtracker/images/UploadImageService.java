/*
 * Runs one image upload at a time as a bound Android service: a client binds, gets the instance
 * from LocalBinder and calls updateImage with a type code, an element and a bitmap. Gallery types
 * first register the photo with the server, whose returned value becomes the storage file name,
 * while other types upload straight to Firebase Storage under a name from ImageProvider. After the
 * upload, most types send the download URL to the server and store the returned URL on the element
 * through DataHelper, and the rest finish at once. A main-thread handler animates a progress value
 * that feeds both the client's UploadImageInterface and a notification shown or hidden by Otto bus
 * events, and the success and failure handlers both end in stopUploadImageService.
 */
package com.obvodor.footballtracker.images;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.competize.bowlschat.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.events.ImageNotificationEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MediaUrls;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Objects;

import org.reactivestreams.Subscription;

public class UploadImageService extends Service {

    /**
     * One id for the upload notification, so showProgressBar, updateNotification, the result
     * handlers and hideNotification all replace or cancel the same entry.
     */
    private final static int NOTIFICATION_ID = 6;
    private DataHelper dataHelper;
    /**
     * Animated value on a 0 to 120 scale. It starts at 0 and is never reset between uploads, so a
     * later upload resumes the cycle where the last one stopped.
     */
    private int progress;
    private NotificationManager notificationManager;
    /**
     * Non-null only while the notification is shown; updateNotification and the result handlers
     * skip the notification when it is null, so clearing it is how showing is turned off.
     */
    private NotificationCompat.Builder builder;
    private UploadImageInterface uploadImageInterface;
    private ApiInterface apiService;
    /**
     * Set in updateImage and read later by the server update methods for its id and owner, then
     * cast to the concrete type the chosen method expects.
     */
    private Element element;
    private Api api;
    private Bus bus = FootballTrackerApplication.getBus();
    /**
     * Keeps bus register and unregister calls paired across repeated updateImage calls and the
     * single stop.
     */
    private boolean registered = false;
    private IBinder binder;

    /**
     * Bound to the main looper so the progress ticks run on the same thread as the Rx result
     * callbacks and never race on progress or builder.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Adds 20 every 500 ms and wraps at 120: from 0 it goes 20, 40, 60, 80, 100, then 120 wraps to
     * 5, then 25 through 105, and 125 wraps to 5 again. It reposts itself, so it keeps running
     * until removeCallbacks in onUploadComplete or stopUploadImageService.
     */
    Runnable workRunnable = new Runnable() {
        @Override
        public void run() {
            progress += 20;
            if (progress >= 120) {
                progress = 5;
            }
            updateNotification();
            handler.postDelayed(workRunnable, 500);
        }
    };

    /**
     * Returns the LocalBinder made in the constructor; binding is how a client reaches
     * updateImage, so the intent itself carries no work.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Hands the bound client the service instance so it can call updateImage and
     * setUploadInterface directly.
     */
    public class LocalBinder extends Binder {
        public UploadImageService getServerInstance() {
            return UploadImageService.this;
        }
    }


    public UploadImageService() {
        binder = new LocalBinder();
    }

    /**
     * Starting by intent adds nothing; all work begins from updateImage on the bound instance.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Entry point for an upload. It rebuilds the API, notification manager and DataHelper on every
     * call, so it must run before any other method that uses them; the other methods all depend on
     * these fields.
     */
    public void updateImage(UploadImageInterface uploadImageInterface, int typeImage, Element element, Bitmap bitmap) {

        api = new Api(new FootballtrackerPreferences(this));
        apiService = ApiClient.getClient().create(ApiInterface.class);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        dataHelper = new DataHelper(this);

        this.uploadImageInterface = uploadImageInterface;
        this.element = element;

        // Registering here lets onNotificationRequired receive show or hide requests while this
        // upload is running.
        if (!registered) {
            registered = true;
            bus.register(this);
        }


        // Only the non-gallery branch uses this name; gallery uploads take their file name from
        // the server reply in updatePictureToGallery.
        String filename = ImageProvider.getFilename(typeImage, element);

        if (ImageProvider.isGalleryImage(typeImage)) {
            long idTournament, idTeam, idOpponent, idCompetition, idMatch;
           switch (typeImage) {
               case 219: // competition photos
                   Competition competition = (Competition) element;
                   // The competition goes as the tournament and its event as the competition, as
                   // a match sends them.
                   idCompetition = competition.getIdCompetition();
                   idTournament = element.get_id();
                   idTeam = -1;
                   idOpponent = -1;
                   idMatch = -1;
                   updatePictureToGallery(bitmap, typeImage, idTournament, idCompetition, idTeam, idOpponent, idMatch);
               break;

               case 217: // match photos
                   Match match = (Match) element;
                   idTournament = match.getIdTournament();
                   idCompetition = match.getIdCompetition();
                   idTeam = match.getIdTeam();
                   idOpponent = match.getOpponentId();
                   idMatch = element.get_id();
                   updatePictureToGallery(bitmap, typeImage, idTournament, idCompetition, idTeam, idOpponent, idMatch);
               break;

               case 218: // team photos
                   // Ids of -1 mark a level that does not apply; updatePictureToGallery drops
                   // every id that is not positive, so a team photo sends only home_team.
                   idTournament = -1;
                   idCompetition = -1;
                   idTeam = element.get_id();
                   idOpponent = -1;
                   idMatch = -1;
                   updatePictureToGallery(bitmap, typeImage, idTournament, idCompetition, idTeam, idOpponent, idMatch);
               break;

               case 220:
                   // the element id is sent as the competition id
                   idTournament = -1;
                   idCompetition = element.get_id();
                   idTeam = -1;
                   idOpponent = -1;
                   idMatch = -1;
                   updatePictureToGallery(bitmap, typeImage, idTournament, idCompetition, idTeam, idOpponent, idMatch);
               break;

           }


        } else {
            //Start uploading picture
            uploadToFirebase(bitmap, typeImage, filename);
        }

        // Starts the animation after the first request is launched; the first tick runs as soon as
        // the main thread is free.
        handler.post(workRunnable);
    }

    /**
     * Compresses the bitmap, stores it at the type's path plus the given name, then fetches the
     * download URL in a second async step; failure in either step is reported as status 500.
     */
    private void uploadToFirebase(Bitmap bitmap, int typeImage, String filename) {
        /** Upload picture to firebase **/
        String path = ImageProvider.getImagePath(typeImage);
        final StorageReference reference = FirebaseStorage.getInstance().getReferenceFromUrl("gs://your-project-id.appspot.com").child(path + filename);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality, so the uploaded byte count depends only on the
        // bitmap.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        UploadTask uploadTask = reference.putBytes(outputStream.toByteArray());

        uploadTask
                .addOnFailureListener(e -> {
                    onUploadFail(500);
                })
                .addOnSuccessListener(taskSnapshot -> {
                    // The upload snapshot carries the stored reference; asking it for the download
                    // URL is a separate request with its own failure listener.
                    Objects.requireNonNull(taskSnapshot.getMetadata()).getReference().getDownloadUrl().addOnSuccessListener(uri -> {
                        String url = uri.toString();
                        onUploadComplete(url, typeImage);
                    }).addOnFailureListener(e -> onUploadFail(500));

                });

    }

    /**
     * Lets a client that rebinds while an upload runs replace the listener that gets progress and
     * results.
     */
    public void setUploadInterface(UploadImageInterface uploadImageInterface) {
        this.uploadImageInterface = uploadImageInterface;
    }

    /**
     * Called through a bus event. On Android O and later a channel must exist before notify, so it
     * is created with the channel id as its name, and the builder starts from the current progress
     * value so the bar matches the running animation.
     */
    public void showProgressBar() {
        String channelId = getString(R.string.default_notification_channel_id);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        builder = new NotificationCompat.Builder(this, channelId);

        builder.setContentTitle(getString(R.string.picture_uploading))
                .setContentText(getString(R.string.picture_uploading_progress))
                .setProgress(120, progress, false)
                .setSmallIcon(R.mipmap.ic_launcher);

        notificationManager.notify(NOTIFICATION_ID, builder.build());


    }

    /**
     * Clearing the builder stops later ticks from reposting the notification, while progress still
     * reaches the client interface.
     */
    public void hideNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
        builder = null;
    }

    /**
     * Called on each tick; the notification updates only while shown, but the client interface
     * gets every value.
     */
    public void updateNotification() {
        if (builder != null) {
            builder.setProgress(120, progress, false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        if (uploadImageInterface != null)
            uploadImageInterface.onUploadProgressUpdate(progress);

    }


    /**
     * Finishes a successful upload: setProgress(0, 0, false) removes the bar and leaves the
     * completion text, then the client is told and the service stops.
     */
    public void onResponseFromServer() {
        if (builder != null) {
            builder.setContentText(getString(R.string.picture_updated))
                    .setProgress(0, 0, false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

        if (uploadImageInterface != null)
            uploadImageInterface.onUploadSuccess();

        stopUploadImageService();
    }

    /**
     * Maps the status code to a string resource through ImageProvider.getErrorMessage; network and
     * Firebase errors pass 500, server replies pass their own status.
     */
    public void onUploadFail(int status) {
        String statusText = getString(ImageProvider.getErrorMessage(status));
        if (builder != null) {
            builder.setContentText(statusText).setProgress(0, 0, false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
        if (uploadImageInterface != null)
            uploadImageInterface.onUploadFail(statusText);

        stopUploadImageService();
    }

    /**
     * Clearing the builder first means no tick or late callback can repost the notification after
     * this; the application is told the upload ended before the service stops itself.
     */
    public void stopUploadImageService() {
        builder = null;
        if (registered) {
            bus.unregister(this);
            registered = false;
        }

        FootballTrackerApplication.getApp().onUploadingImageFinish();

        handler.removeCallbacks(workRunnable);

        stopSelf();
    }

    /**
     * Lets other parts of the app show or hide the upload notification through the bus while this
     * service is registered.
     */
    @Subscribe
    public void onNotificationRequired (ImageNotificationEvent imageNotificationEvent) {
        if (imageNotificationEvent.showNotification) {
            showProgressBar();
        } else {
            hideNotification();
        }
    }

    /**
     * Routes the download URL by type. In the second switch, types whose server update is chosen
     * stay open until the server replies, and all others, including 221 and 222, reach the default
     * branch and finish at once.
     */
    public void onUploadComplete(String downloadUrl, int typeImage) {

        // For 221 and 222 the client gets the URL here, and the default branch below still stops
        // the animation and finishes the upload.
        switch (typeImage) {
            // the caller handles the download URL itself
            case 221:
            case 222:
            uploadImageInterface.onUploadComplete(downloadUrl);
            break;

        }


        // crest, banner and profile images are first saved on the server, which finishes the upload
        switch (typeImage) {
            case 212:
                updateTournamentCrest(downloadUrl);
            break;

            case 210:
                updateTeamCrest(downloadUrl);
            break;

            case 213:
                updateTournamentBanner(downloadUrl);
            break;

            case 211:
                updateTeamBanner(downloadUrl);
            break;

            case 214:
                updatePicture(downloadUrl);
            break;

            case 215:
                updateBanner(downloadUrl);
            break;

            // Stops the animation, sets progress to the top of the 0 to 120 scale so the client
            // and bar show full, then finishes through onResponseFromServer.
            default:
                handler.removeCallbacks(workRunnable);
                progress = 120;
                updateNotification();
                onResponseFromServer();
        }
    }


    /** Pictures uploaded to Gallery (PHOTOS_TEAM, PHOTOS_TOURNAMENT, PHOTOS_MATCH, PHOTOS_COMPETITION) **/
    private void updatePictureToGallery(Bitmap bitmap, int typeImage, long idTournament, long idCompetition, long idTeam, long idOpponent, long idMatch) {

        // The authentication object carries the element's own id alongside whatever ids go in the
        // map.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();

        // Each id goes into the map only when positive, so the -1 placeholders from updateImage
        // are left out; a match photo with ids 3, 8, 11, 12 and 40 sends all five keys.
        if (idCompetition > 0) {
            map.put("id_competition", idCompetition);
        }

        if (idTournament > 0)
            map.put("id_tournament", idTournament);

        if (idTeam > 0) {
            map.put("home_team", idTeam);
        }

        if (idOpponent > 0) {
            map.put("away_team", idOpponent);
        }

        if (idMatch > 0) {
            map.put("id_match", idMatch);
        }

        // subscribeOn runs the request on a new thread and observeOn delivers the reply on the
        // main thread, where the handler and notification are used.
        apiService.addGalleryPhoto(authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A Reactive Streams subscriber gets nothing until it requests; an
                        // unbounded request lets the reply through.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (status.status == 200) {
                            // The server's value becomes the storage file name and typeImage stays
                            // the same, so after Firebase the upload ends in the default branch of
                            // onUploadComplete.
                            uploadToFirebase(bitmap, typeImage, status.value);
                        } else {
                            onUploadFail(status.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Sends the new crest URL with the owner to the server. On status 200 the upload is finished
     * first, then the element, which must be an Event, takes the URL from the reply and is saved;
     * any other status fails with that status.
     */
    private void updateTournamentCrest(String photoUrl) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("photoUrl", photoUrl);
        map.put("owner", element.getOwner());

        apiService.updateTournamentPhotoUrl(authenticationObject.getAuthenticationMap(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        switch (mediaUrls.status) {
                            case 200:
                                onResponseFromServer();
                                ElementWithManager tournament = (Event) element;
                                tournament.setPhotoUrl(mediaUrls.photoUrl);
                                dataHelper.update(tournament);
                            break;

                            default: onUploadFail(mediaUrls.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow as updateTournamentCrest but for the banner URL; the element must be an Event and
     * takes the banner URL returned by the server.
     */
    private void updateTournamentBanner(String bannerUrl) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerUrl", bannerUrl);
        map.put("owner", element.getOwner());

        apiService.updateTournamentBannerUrl(authenticationObject.getAuthenticationMap(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        switch (mediaUrls.status) {
                            case 200:
                                onResponseFromServer();
                                Event tournament = (Event) element;
                                tournament.setBannerUrl(mediaUrls.bannerUrl);
                                dataHelper.update(tournament);
                            break;

                            default: onUploadFail(mediaUrls.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }



    /**
     * Sends the photo URL without an owner. Success needs status 200 and a non-empty photo URL in
     * the reply; a 200 with an empty URL also goes to onUploadFail, passing 200 to the error
     * message lookup.
     */
    private void updatePicture(String photoUrl) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("photoUrl", photoUrl);

        apiService.updatePlayerPhotoUrl(authenticationObject.getAuthenticationMap(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        if (mediaUrls.status == 200 && !TextUtils.isEmpty(mediaUrls.photoUrl)) {
                            onResponseFromServer();
                            ElementWithManager player = (Player) element;
                            player.setPhotoUrl(mediaUrls.photoUrl);
                            // The Player is saved through updateElement, while tournament and team
                            // results use update.
                            dataHelper.updateElement(player);
                        } else {
                            onUploadFail(mediaUrls.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Player banner version of updatePicture: the reply must have status 200 and a non-empty
     * banner URL, and the element must be a Player.
     */
    private void updateBanner(String bannerUrl) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerUrl", bannerUrl);

        apiService.updatePlayerBannerUrl(
                authenticationObject.getAuthenticationMap(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        if (mediaUrls.status == 200 && !TextUtils.isEmpty(mediaUrls.bannerUrl)) {
                            onResponseFromServer();
                            Player player = (Player) element;
                            player.setBannerUrl(mediaUrls.bannerUrl);
                            dataHelper.updateElement(player);
                        } else {
                            onUploadFail(mediaUrls.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the owner and photo URL for a Team element; only the status is checked, so a 200
     * reply's photo URL is stored whatever it holds.
     */
    private void updateTeamCrest(String photoUrl) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("owner", element.getOwner());
        map.put("photoUrl", photoUrl);

        apiService.updateTeamPhotoUrl(
                authenticationObject.getAuthenticationMap(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        if (mediaUrls.status == 200) {
                            onResponseFromServer();
                            ElementWithManager team = (Team) element;
                            team.setPhotoUrl(mediaUrls.photoUrl);
                            dataHelper.update(team);
                        } else {
                            onUploadFail(mediaUrls.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Team banner version of updateTeamCrest: status 200 finishes the upload and stores the
     * returned banner URL on the Team.
     */
    private void updateTeamBanner(String bannerUrl) {
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(element.get_id());

        HashMap<String, Object> map = new HashMap<>();
        map.put("owner", element.getOwner());
        map.put("bannerUrl", bannerUrl);

        apiService.updateTeamBannerUrl(authenticationObject.getAuthenticationMap(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {

                        if (mediaUrls.status == 200) {
                            onResponseFromServer();
                            Team team = (Team) element;
                            team.setBannerUrl(mediaUrls.bannerUrl);
                            dataHelper.update(team);
                        } else {
                            onUploadFail(mediaUrls.status);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        onUploadFail(500);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
