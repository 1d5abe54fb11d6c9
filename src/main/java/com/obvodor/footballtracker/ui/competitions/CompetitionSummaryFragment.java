/*
 * Shows a finished competition's summary screen: the tournament name, the date range, the podium
 * teams with the winner's crest, and the top-scorer and MVP lists. Once the view exists,
 * readBundle restores the Competition from the arguments. initFields then fills the static header
 * and calls loadContent, whose single network request fills the podium and both player lists on
 * the main thread. Section visibility is decided twice: from the competition's show flags in
 * initFields, and again when data arrives, in setScorers and setMvps. The summary subscription is
 * cancelled when the view is destroyed, and each pending crest target drops itself from the list
 * when its load ends.
 */
package com.obvodor.footballtracker.ui.competitions;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.BaseViewAdapter;
import com.obvodor.footballtracker.adapters.CompetitionPlayersSummaryAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.UpdateTournamentEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.CompetitionSummary;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class CompetitionSummaryFragment extends BaseFragment {

    private static final String TAG = CompetitionSummaryFragment.class.getSimpleName();

    /**
     * Shared event bus; this fragment only listens to it while resumed, as set up in onResume and
     * onPause.
     */
    private Bus bus = FootballTrackerApplication.getBus();

    @BindView(R.id.scorers_container)
    View scorersContainer;
    @BindView(R.id.mvp_container)
    View mvpContainer;
    @BindView(R.id.rankings_container)
    View rankingContainer;
    @BindView(R.id.competition_scorers)
    RecyclerView topScorersRecyclerView;
    @BindView(R.id.competition_mvps)
    RecyclerView topMvpsRecyclerView;
    @BindView(R.id.runner_two_name)
    TextView runnerTwoNameTextView;
    @BindView(R.id.runner_one_name)
    TextView runnerOneNameTextView;
    @BindView(R.id.winner_name)
    TextView winnerNameTextView;
    @BindView(R.id.winner_crest)
    ImageView winnerCrest;
    @BindView(R.id.default_crest)
    TextView defaultCrest;
    @BindView(R.id.competition_name)
    TextView competitionNameTextView;
    @BindView(R.id.competition_date)
    TextView competitionDateTextView;
    @BindView(R.id.tournament_name)
    TextView tournamentNameTextView;
    @BindView(R.id.loading_image)
    ProgressBar progressBar;
    @BindView(R.id.content_container)
    View contentContainer;
    @BindView(R.id.winners_container)
    View winnersContainer;

    /**
     * Restored from the arguments by readBundle and read directly by initFields and the list
     * setters, so it must be non-null by the time initFields runs.
     */
    private Competition competition;
    /**
     * Bottom gap in pixels under each player row, read once in onCreate from the spacing_medium
     * dimension.
     */
    private int itemsSeparationPixels;

    /**
     * Id sent with the summary request; it falls back to 1 when the arguments hold no competition.
     */
    private long idElement;
    /**
     * Held so onDestroyView can cancel an in-flight summary request; null when no request is
     * pending.
     */
    private Subscription summarySubscription;
    /**
     * Crest targets whose image loads are still running; each target removes itself when its load
     * succeeds or fails.
     */
    private final List<Target> targets = new ArrayList<>();

    /**
     * Packs the competition as a parcelable plus its id and photo URL under fixed argument keys;
     * readBundle reads back only the parcelable.
     */
    public static CompetitionSummaryFragment newInstance(Competition competition) {

        CompetitionSummaryFragment fragment = new CompetitionSummaryFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.TEAM", competition);
        args.putLong("com.obvodor.footballtracker.ID_TEAM", competition.get_id());
        args.putString("com.obvodor.footballtracker.PHOTO_URL", competition.getPhotoUrl());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.competition_summary;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once here and reused by both item decorations.
        itemsSeparationPixels = parentActivity.getResources().getDimensionPixelSize(R.dimen.spacing_medium);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because it registers here and unregisters in onPause, any UpdateTournamentEvent posted
        // while the fragment is paused is not delivered to it.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further callbacks into views that are about to be unbound; resetting
        // the field makes a later destroy skip this step.
        if (summarySubscription != null) {
            summarySubscription.cancel();
            summarySubscription = null;
        }
        super.onDestroyView();
    }

    public void readBundle(){
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            competition = bundle.getParcelable("com.obvodor.footballtracker.TEAM");
            // With no parcelable in the arguments, the id defaults to 1 and competition stays
            // null.
            idElement = competition != null ? competition.get_id() : 1;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readBundle();
        initFields();
    }

    @Subscribe
    public void updateTournamentInfo(UpdateTournamentEvent updateTournamentEvent) {
        tournamentNameTextView.setText(updateTournamentEvent.event.getName());
    }

    private void initFields() {

        // The heading comes first from the local data helper; if that returns no event, the view
        // keeps its layout text until an UpdateTournamentEvent arrives.
        Element element = dataHelper.getEventById(competition.getIdCompetition());
        if (element != null) {
            tournamentNameTextView.setText(element.getName());
        }

        competitionNameTextView.setText(competition.getName());

        // A missing start or end date falls back to a Utils default, so the range string always
        // receives two values.
        String startingDate = !TextUtils.isEmpty(competition.getFromStart()) ? Utils.formatStringDateToMedium(competition.getFromStart()) : Utils.getDefaultFromDate();
        String endingDate = !TextUtils.isEmpty(competition.getToEnd()) ? Utils.formatStringDateToMedium(competition.getToEnd()) : Utils.getDefaultToDate();
        competitionDateTextView.setText(getString(R.string.print_range_date, startingDate, endingDate));

        // The request starts before the visibility flags below are applied; those flags only hide
        // sections, and the setters check them again when data arrives.
        loadContent();

        // With rankings off, the whole ranking block is hidden and the per-list flags are not
        // consulted here; setScorers and setMvps still check them later.
        if (competition.getShowRankings() == 0) {
            rankingContainer.setVisibility(View.GONE);
        } else {

            if (competition.getShowMvps() == 0) {
                mvpContainer.setVisibility(View.GONE);
            }

            if (competition.getShowScorers() == 0) {
                scorersContainer.setVisibility(View.GONE);
            }
        }
    }

    private void loadContent() {
        // The content stays hidden behind the progress bar until onNext or onError swaps the two.
        contentContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // The shared authentication object is reused as the request body, with this competition's
        // id set on it.
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idElement);
        apiService.getCompetitionSummary(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CompetitionSummary>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        summarySubscription = s;
                        // Requests unbounded demand, so the summary response is delivered without
                        // any further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CompetitionSummary competitionSummary) {

                        // The response can arrive after the fragment is detached; returning early
                        // avoids getString and view access on a detached fragment.
                        if (!isAdded()) {
                            return;
                        }

                        progressBar.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.VISIBLE);

                        setWinners(competitionSummary.getTeams());

                        ArrayList<Player> scorers = competitionSummary.getScorers();
                        // An empty list gets one placeholder player carrying the no-scorers text,
                        // so setScorers' emptiness check passes and the section shows that message
                        // instead of disappearing, unless its show flag is off.
                        if (scorers.isEmpty()) {
                            Player player = new Player();
                            player.setName(getString(R.string.no_scorers));
                            scorers.add(player);
                        }
                        setScorers(scorers);

                        ArrayList<Player> mvps = competitionSummary.getMvps();
                        // Uses the same placeholder approach as the scorers, with the no-MVPs
                        // text.
                        if (mvps.isEmpty()) {
                            Player player = new Player();
                            player.setName(getString(R.string.no_mvps));
                            mvps.add(player);
                        }
                        setMvps(mvps);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the spinner gives way to the content area as the layout and
                        // initFields left it; no error text is shown.
                        if (!isAdded()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        contentContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setWinners(ArrayList<Team> winners) {
        // Positions map to podium slots: index 0 is the winner with a crest, 1 the first
        // runner-up, and 2 the second runner-up, which is also made visible. Entries past index 2
        // are ignored. With two teams, for example, the winner and runner one are set and runner
        // two keeps its layout state.
        if (winners.isEmpty()) {
            winnersContainer.setVisibility(View.GONE);
        } else {
            winnersContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < winners.size(); i++) {
                Team winner = winners.get(i);
                switch (i) {
                    case 0:
                        loadWinnerInfo(winner);
                        break;
                    case 1:
                        runnerOneNameTextView.setText(winner.getName());
                        break;

                    case 2:
                        runnerTwoNameTextView.setText(winner.getName());
                        runnerTwoNameTextView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }



    private void loadWinnerInfo(final Team winner) {

        // Without a photo URL, the text crest built from the team name is shown and no image is
        // loaded.
        if (TextUtils.isEmpty(winner.getPhotoUrl())) {
            defaultCrest.setVisibility(View.VISIBLE);
            Utils.initDefaultCrest(defaultCrest, winner.getName());
        } else {

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // A loaded bitmap replaces the image crest; a null one falls back to the text
                    // crest.
                    if (null != bitmap) {
                        winnerCrest.setImageBitmap(bitmap);
                    } else {
                        Utils.initDefaultCrest(defaultCrest, winner.getName());
                    }
                    // Dropping the reference here lets the target be collected once its load has
                    // ended.
                    targets.remove(this);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // On failure the text crest is built from the team name and made visible.
                    Utils.initDefaultCrest(defaultCrest, winner.getName());
                    targets.remove(this);
                    defaultCrest.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }

            };
            // Keep a strong reference so the target isn't collected before loading finishes
            targets.add(target);
            // Results arrive later in the target's callbacks, after the winner name below has
            // already been set.
            Utils.loadImage(parentActivity, winner.getPhotoUrl(), target, -1, null, false);
        }

        // The name is set on both crest paths.
        winnerNameTextView.setText(winner.getName());
    }

    public void setScorers(ArrayList<Player> scorers){
        // Hidden when the list is empty or scorers are switched off for this competition; after
        // onNext adds its placeholder the list is never empty here, so the flag alone decides.
        if (scorers.isEmpty() || competition.getShowScorers() == 0) {
            scorersContainer.setVisibility(View.GONE);
        } else {
            scorersContainer.setVisibility(View.VISIBLE);
            // Builds a new adapter over a one-column vertical grid, so the rows stack like a list.
            BaseViewAdapter adapterMaxScorers = new CompetitionPlayersSummaryAdapter(parentActivity, competition, api);
            GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
            topScorersRecyclerView.setLayoutManager(layoutManager);
            topScorersRecyclerView.addItemDecoration(new PlayersSpaceItemDecoration(itemsSeparationPixels));
            topScorersRecyclerView.setAdapter(adapterMaxScorers);
            adapterMaxScorers.updateTimeline(scorers);
        }
    }

    /**
     * Works like setScorers for the MVP list, but is gated by the show-MVPs flag.
     */
    public void setMvps(ArrayList<Player> mvps){
        if (mvps.isEmpty() || competition.getShowMvps() == 0) {
            mvpContainer.setVisibility(View.GONE);
        } else {
            mvpContainer.setVisibility(View.VISIBLE);
            BaseViewAdapter adapterMvp = new CompetitionPlayersSummaryAdapter(parentActivity, competition, api);
            GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 1, GridLayoutManager.VERTICAL, false);
            topMvpsRecyclerView.setLayoutManager(layoutManager);
            topMvpsRecyclerView.addItemDecoration(new PlayersSpaceItemDecoration(itemsSeparationPixels));
            topMvpsRecyclerView.setAdapter(adapterMvp);
            adapterMvp.updateTimeline(mvps);
        }
    }

    /**
     * Adds only bottom spacing, so each player row, including the last, gets the given gap below
     * it. For example, a space of 16 gives an outRect of left 0, top 0, right 0, bottom 16.
     */
    private class PlayersSpaceItemDecoration  extends RecyclerView.ItemDecoration {

        private int space;

        PlayersSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }
}
