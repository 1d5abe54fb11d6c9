/*
 * Runs a step-by-step wizard that builds one match event and sends it to the server. onCreate
 * reads the match, minute, rosters and signature flag from the intent, drops banned players, and
 * seeds a MatchEvent with match, competition, sport and minute. A ViewPager shows two or three
 * step fragments, and each one receives onAddMatchEventInterface to push back the edited event and
 * ask for the next step. goToNextSection moves forward a page at a time; after the last page it
 * either opens the signature fragment over the content or validates the event and posts it,
 * finishing with the score as the result.
 */
package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.analytics.AnalyticsHelper;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdateProfileSection;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.MatchEvent;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.matches.MatchAddSignatureFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Subscribe;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Subscription;

public class AddMatchEventActivity extends BaseCompatActivity {

    /**
     * Also used as the tag and back-stack name of the signature fragment, which is how
     * onCloseFragment finds it.
     */
    private static final String TAG = AddMatchEventActivity.class.getSimpleName();

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator)
    CirclePageIndicator titleIndicator;

    private Match match;
    private MatchEvent matchEvent;
    /**
     * Rosters after banned players are removed; only step two receives them.
     */
    private ArrayList<Player> homePlayers = new ArrayList<>();
    private ArrayList<Player> awayPlayers = new ArrayList<>();
    /**
     * Sets both the page count (2 instead of 3) and what happens after the last page: the
     * signature screen instead of the API call.
     */
    private boolean isSignatureEvent;
    /**
     * One shared callback instance is handed to every step fragment and to the signature fragment,
     * so all of them write into the same matchEvent field here.
     */
    private OnAddMatchEventInterface onAddMatchEventInterface = new OnAddMatchEventInterface() {
        @Override
        public void onMatchEventUpdated(MatchEvent updatedMatchEvent) {
            matchEvent = updatedMatchEvent;
            // Because getItemPosition returns POSITION_NONE, this rebuilds the pages so they are
            // recreated with the latest matchEvent.
            pager.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onGoToNextStep() {
            goToNextSection();
        }

        @Override
        public void onCloseFragment(boolean finishActivity) {
            // Pops only when the signature fragment is actually present, so a close request
            // without it leaves the back stack alone.
            if (getSupportFragmentManager().findFragmentByTag(TAG) != null) {
                getSupportFragmentManager().popBackStack();
            }
            if (finishActivity)
                finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.profile_boarding;
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // From API 26 the keyguard is dismissed through KeyguardManager; older versions use the
        // window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager =
                    (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        } else {
            //noinspection deprecation
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // The match extra is required: it is dereferenced below and inside getValidPlayerList, so
        // it must be read before the player lists are filtered.
        match = getIntent().getParcelableExtra("com.obvodor.footballtracker.EXTRA_ARBITRATE_MATCH");
        // A missing minute extra yields 0.
        int minute = getIntent().getIntExtra("com.obvodor.footballtracker.EXTRA_TYPE_MINUTE", 0);
        // Both roster extras must be present, because getValidPlayerList iterates over the list it
        // is given.
        List<Player> homePlayers = getValidPlayerList(getIntent().getParcelableArrayListExtra("com.obvodor.footballtracker.EXTRA_HOME_PLAYERS"));
        List<Player> awayPlayers = getValidPlayerList(getIntent().getParcelableArrayListExtra("com.obvodor.footballtracker.EXTRA_AWAY_PLAYERS"));
        isSignatureEvent = getIntent().getBooleanExtra("com.obvodor.footballtracker.EXTRA_IS_SIGNATURE", false);

        this.homePlayers.addAll(homePlayers);
        this.awayPlayers.addAll(awayPlayers);

        AnalyticsHelper.logContentView("adminAddCompetition");

        matchEvent = new MatchEvent();
        matchEvent.setIdMatch(match.get_id());
        matchEvent.setIdCompetition(match.getIdTournament());
        // A sport id of 0 or below falls back to 1.
        matchEvent.setIdSport(match.getIdSport() > 0 ? match.getIdSport() : 1);
        matchEvent.setMinute(minute);

        initCarousel();
    }

    private void initCarousel() {
        ProfileBoardingAdapter adapter = new ProfileBoardingAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);
        titleIndicator.setViewPager(pager);
    }

    @Subscribe
    public void nextSection(UpdateProfileSection event) {
        goToNextSection();
    }

    private void goToNextSection() {
        // Runs after the platform's medium animation duration. The last page index is 1 with a
        // signature and 2 without. For example, without a signature, page 1 moves to page 2, and
        // page 2 calls createMatchEvent.
        new Handler().postDelayed(() -> {
            if (pager.getCurrentItem() < (isSignatureEvent ? 1 : 2))
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            else {
                if (isSignatureEvent) {
                    showSignature();
                }
                else
                    createMatchEvent();
            }
        }, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    private void showSignature() {
        MatchAddSignatureFragment matchAddSignatureFragment = MatchAddSignatureFragment.newInstance(matchEvent);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added over the whole content view and put on the back stack under TAG, so back or
        // onCloseFragment removes it and the wizard shows again.
        transaction.add(android.R.id.content, matchAddSignatureFragment, TAG);
        transaction.addToBackStack(TAG);
        transaction.commit();
        matchAddSignatureFragment.setInterface(onAddMatchEventInterface);
    }

    private void createMatchEvent() {

        // A value of 0 counts as "not chosen" for type, player and team. The pager jumps to the
        // first page still missing data, in team, player, type order: with team set and player 0
        // it goes to page 1, even if the type is also 0.
        if (matchEvent.getType() == 0 || matchEvent.getIdPlayer() == 0
                || matchEvent.getIdTeam() == 0) {

            // Jump back to the first step that is still missing data
            if (matchEvent.getIdTeam() == 0) {
                pager.setCurrentItem(0, true);

            } else if (matchEvent.getIdPlayer() == 0) {
                pager.setCurrentItem(1, true);
            } else {
                pager.setCurrentItem(2, true);
            }
            Utils.showSnackBarFeedback(pager, getString(R.string.fields_empty));
            return;
        }

        final ProgressDialog dialog = new ProgressDialog(this, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authentication = api.getAuthentication();
        // The event is wrapped under the key "match_event" and then merged with the authentication
        // data by getAuthenticationMap.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("match_event", matchEvent);

        // The request runs on a new thread and its callbacks run on the main thread, where the
        // dialog and pager can be touched.
        apiService.createMatchEvent(authentication.getAuthenticationMap(stringObjectHashMap))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item up front, so each Status emitted is delivered
                        // without further demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        // Results that arrive after the activity has started finishing are
                        // ignored, so no dialog or snackbar is shown for a closing screen.
                        if (!isFinishing()) {

                            dialog.dismiss();
                            // Only status 200 counts as success; any other code shows a generic
                            // error and keeps the wizard open for another try.
                            if (status.status == 200) {
                                Utils.showSnackBarFeedback(pager, getString(R.string.match_event_added));
                                Intent intent = new Intent();
                                // Spaces are stripped from the returned score, e.g. "2 - 1"
                                // becomes "2-1"; a null or empty value is passed through
                                // unchanged.
                                intent.putExtra("com.obvodor.footballtracker.EXTRA_SCORE", TextUtils.isEmpty(status.value) ? status.value : status.value.replace(" ", ""));
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else
                                Utils.showSnackBarFeedback(pager, getString(R.string.error_generic));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFinishing()) {
                            dialog.dismiss();
                            Utils.showSnackBarFeedback(pager, getString(R.string.error_generic));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Keeps, in order, each player whose id is not in the match's banned list. An empty input
     * gives an empty list; a null input throws.
     */
    List<Player> getValidPlayerList(List<Player> players) {
        List<Player> newPlayersList = new ArrayList<>();
        for (Player player : players) {
            if (!match.getBannedPlayers().contains(player.get_id()))
                newPlayersList.add(player);
        }
        return newPlayersList;
    }

    /**
     * Contract between the activity and its step fragments: report the edited event, move forward,
     * or close the overlay and optionally finish the activity.
     */
    public interface OnAddMatchEventInterface {
        void onMatchEventUpdated(MatchEvent matchEvent);

        void onGoToNextStep();

        void onCloseFragment(boolean finishActivity);

    }

    //ADAPTER
    private class ProfileBoardingAdapter extends FragmentStatePagerAdapter {

        ProfileBoardingAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 picks the team, position 1 the player from the rosters, and any other
            // position builds the third step, which is only reachable when getCount returns 3.
            switch (position) {
                case 0:
                    AddMatchEventStepOneFragment addMatchEventStepOneFragment = AddMatchEventStepOneFragment.newInstance(match, matchEvent);
                    addMatchEventStepOneFragment.setInterface(onAddMatchEventInterface);
                    return addMatchEventStepOneFragment;

                case 1:
                    AddMatchEventStepTwoFragment addMatchEventStepTwoFragment = AddMatchEventStepTwoFragment.newInstance(match, matchEvent, homePlayers, awayPlayers);
                    addMatchEventStepTwoFragment.setInterface(onAddMatchEventInterface);
                    return addMatchEventStepTwoFragment;

                default:
                    AddMatchEventStepThreeFragment addMatchEventStepThreeFragment = AddMatchEventStepThreeFragment.newInstance(matchEvent, match);
                    addMatchEventStepThreeFragment.setInterface(onAddMatchEventInterface);
                    return addMatchEventStepThreeFragment;
            }
        }

        @Override
        public int getCount() {
            return isSignatureEvent ? 2 : 3;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so notifyDataSetChanged recreates them from the current
            // matchEvent rather than keeping stale fragments.
            return POSITION_NONE;
        }
    }
}
