/*
 * Runs the profile onboarding wizard: a pager of fragments collects role, team, event and
 * favourite team choices, which are gathered into a Player and selection lists. Fragments report
 * back over the shared event bus. UpdatePlayerEvent carries a screen number with data, and
 * UpdateProfileSection asks to advance. The page count depends on how many roles are configured
 * and on the role picked, so a role change rebuilds the adapter. After the last page everything is
 * sent in one request, local data and preferences are saved, and the main screen starts.
 */
package com.obvodor.footballtracker.ui.signup;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdatePlayerEvent;
import com.obvodor.footballtracker.events.UpdateProfileSection;
import com.obvodor.footballtracker.images.ImageProvider;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.MediaUrls;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class ProfileOnboardingActivity extends BaseCompatActivity {

    private static final String TAG = ProfileOnboardingActivity.class.getSimpleName();
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CirclePageIndicator titleIndicator;

    /**
     * Built up across the pages and sent in the final update; it comes from the launching intent
     * and is non-null once onCreate gets past its check.
     */
    private Player player;
    /**
     * This list and the next two stay null until their screens report, and are sent as null in
     * that case.
     */
    private ArrayList<Long> selectedTeams;
    private ArrayList<Long> selectedEvents;
    private ArrayList<Long> selectedFavouriteTeams;
    /**
     * Zero until a screen 6 event supplies a claimed player id.
     */
    private long claimedPlayer;

    /**
     * Registration follows onResume and onPause, so bus events are handled only while the activity
     * is resumed.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    /**
     * Number of pager pages, which also decides when goToNextSection stops paging and submits: 3
     * by default, 2 without role selection.
     */
    private int numScreens = 3;
    /**
     * True when more than one restricted role id is configured; it selects the page ordering in
     * the adapter.
     */
    private boolean showRole;

    private OnboardingEndReceiver onboardingEndReceiver = new OnboardingEndReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        player = getIntent().getParcelableExtra("com.obvodor.footballtracker.player");

        if (player == null) {
            // Without a player in the intent the wizard cannot run, so logout happens instead.
            doLogout();
            return;
        }

        final int numRoles = getResources().getIntArray(R.array.role_restricted_ids_array).length;

        showRole = numRoles > 1;

        // With one configured role, its id is assigned directly and the role page is dropped,
        // leaving two pages.
        if (!showRole) {
            numScreens = 2;
            player.setRole(getIdOfRoleAtPosition(0));
        }

        initCarousel();
        // The permission is requested with code 401. When the call returns true, the location is
        // read now. Otherwise onRequestPermissionsResult handles that code with the same city and
        // country update.
        if (player != null && Utils.requestPermission(this, "android.permission.ACCESS_FINE_LOCATION", 401)) {
            Location location = Utils.getLocation(this);
            refreshLocationPreferences(location);
            player.setCity(preferences.getCity());
            player.setCountry(preferences.getCountry());
        }
    }

    @Override
    protected boolean checkPlans() {
        // Answers false for this screen.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_boarding;
    }

    /**
     * Empty, so no action bar setup runs for the wizard.
     */
    @Override
    public void initActionBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(this);
        // Pairs with the unregister in onPause, so the end-of-onboarding broadcast is heard only
        // while resumed.
        registerReceivers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
        unregisterReceiver(onboardingEndReceiver);
    }

    private void initCarousel() {
        ProfileBoardingAdapter adapter = new ProfileBoardingAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // With the limit equal to the page count, no page is destroyed while the user moves back
        // and forth.
        pager.setOffscreenPageLimit(numScreens);
        titleIndicator.setViewPager(pager);
    }

    private void registerReceivers() {
        IntentFilter filterBadges = new IntentFilter("com.obvodor.footballtracker.ONBOARDING_END");
        registerReceiver(onboardingEndReceiver, filterBadges);
    }

    @Subscribe
    public void nextSection(UpdateProfileSection update) {
        goToNextSection();
    }

    private void goToNextSection() {
        // Waits the platform's medium animation time before acting. With 3 pages, an advance from
        // page 1 moves to page 2, while one from page 2 (2 is not below 3 - 1) submits the update
        // instead.
        new Handler().postDelayed(() -> {
            if (pager.getCurrentItem() < numScreens - 1)
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            else
                doPlayerUpdate();
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Subscribe
    public void updatePlayer(UpdatePlayerEvent event) {
        // The screen number identifies which fragment sent the event and which of its fields are
        // meaningful.
        switch (event.screen) {
            case 0:
                // event.role is a list position converted to a role id. Roles 1 to 3 give three
                // pages, role 4 gives two, and other ids keep the current count. The adapter is
                // then rebuilt so the count and later pages follow the new role.
                player.setRole(getIdOfRoleAtPosition(event.role));
                switch (player.getRole()) {
                    default:
                        break;

                    case 1:
                    case 2:
                    case 3:
                        numScreens = 3;
                        break;

                    case 4:
                        numScreens = 2;
                        break;
                }
                initCarousel();
                break;

            case 1:
                player.setPosition(event.position);
                break;

            case 2:
                // The picture arrives as a URI string; the image is decoded and stored on the
                // player as Base64. A missing file is only logged and leaves the photo as it was,
                // and the stream is closed in finally either way.
                Uri uri = Uri.parse(event.picture);
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    player.setPhoto(ImageProvider.getBase64ImageFromBitmap(bitmap));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case 3:
                // The first selected team, if any, becomes the player's own team; for example,
                // [12, 40] sets team 12.
                selectedTeams = event.selectedElements;
                if (!selectedTeams.isEmpty())
                    player.setIdTeam(selectedTeams.get(0));
                break;

            case 4:
                selectedEvents = event.selectedElements;
                break;

            case 5:
                selectedFavouriteTeams = event.selectedElements;
                break;

            case 6:
                // Unlike the other screens, this one advances the pager itself.
                player.setPersonalId(event.personalId);
                claimedPlayer = event.idPlayer;
                goToNextSection();
                break;

            default:
                break;
        }
    }

    private void doPlayerUpdate() {
        // Shown until the request either succeeds or fails.
        ProgressDialog dialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.updating));
        dialog.show();

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject apiObject = api.getAuthentication();
        HashMap<String, Object> dataMap = new HashMap<>();
        // All collected state goes in one authenticated map, including null lists for screens that
        // never reported.
        dataMap.put("player", player);
        dataMap.put("selectedTeams", selectedTeams);
        dataMap.put("selectedEvents", selectedEvents);
        dataMap.put("selectedFavouriteTeams", selectedFavouriteTeams);
        dataMap.put("claimedPlayer", claimedPlayer);

        apiInterface.updateOnboardingProfile(apiObject.getAuthenticationMap(dataMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<MediaUrls>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded request, so the single response is delivered as soon as it
                        // arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(MediaUrls mediaUrls) {
                        // Dismissal is skipped while the activity is finishing.
                        if (!isFinishing() && dialog.isShowing())
                            dialog.dismiss();
                        player.setLastUpdate(Utils.timeToString(Calendar.getInstance()));
                        // The Base64 photo is cleared once the server returns a photo URL, so the
                        // locally stored player keeps only the URL.
                        player.setPhoto("");
                        player.setPhotoUrl(mediaUrls.photoUrl);
                        dataHelper.updatePlayer(player);
                        preferences.setRole(player.getRole());
                        // These preferences mark onboarding as done before the main screen starts,
                        // with history requested according to isHistoryNeeded.
                        preferences.setProfileOnboardingDone(true);
                        preferences.setShowPlans(true);
                        startMain(isHistoryNeeded(), androidx.appcompat.R.id.home);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (!isFinishing() && dialog.isShowing())
                            dialog.dismiss();
                        // Uses the application context, so the toast does not depend on this
                        // activity's window.
                        Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.error_updating_profile), Toast.LENGTH_LONG).show();
                    }
                });
    }

    private boolean isHistoryNeeded() {
        // True when the player has a personal id, any selected events or any selected teams; false
        // only when all three are empty or null. Favourite teams are not considered.
        return !(TextUtils.isEmpty(player.getPersonalId()) && (selectedEvents == null || selectedEvents.isEmpty()) &&
                (selectedTeams == null || selectedTeams.isEmpty()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 401:
                // An empty result array leaves city and country unset.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Location location = Utils.getLocation(this);
                    refreshLocationPreferences(location);
                    player.setCity(preferences.getCity());
                    player.setCountry(preferences.getCountry());
                }
                break;

            default:
                break;
        }
    }

    private class ProfileBoardingAdapter extends FragmentStatePagerAdapter {

        ProfileBoardingAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With the role page, page 0 is the role and page 2 is events. Page 1 is events for
            // role 4 and teams otherwise, and page 3 is favourite teams. Any other position falls
            // back to the role page.
            if(showRole) {
                switch (position) {
                    default:
                    case 0:
                        return ProfileOnboardingRoleFragment.newInstance(player);

                    case 1:
                        if(player.getRole() == 4)
                            return ProfileOnboardingEventFragment.newInstance(player);
                        return ProfileOnboardingTeamFragment.newInstance(player);

                    case 2:
                        return ProfileOnboardingEventFragment.newInstance(player);

                    case 3:
                        return ProfileOnboardingFavouriteTeamFragment.newInstance(player);
                }
            }
            else {
                // Without the role page, the order is team, events, then favourite teams, with the
                // role page as the fallback.
                switch (position) {
                    case 0:
                        return ProfileOnboardingTeamFragment.newInstance(player);

                    case 1:
                        return ProfileOnboardingEventFragment.newInstance(player);

                    case 2:
                        return ProfileOnboardingFavouriteTeamFragment.newInstance(player);

                    default:
                        return ProfileOnboardingRoleFragment.newInstance(player);
                }
            }
        }

        @Override
        public int getCount() {
            // Read on each call, so a new numScreens takes effect when initCarousel sets a fresh
            // adapter.
            return numScreens;
        }
    }

    public final class OnboardingEndReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The end-of-onboarding broadcast simply closes the wizard.
            finish();
        }
    }
}
