/*
 * Lets an admin arrange a competition's teams into groups: it fetches unassigned teams and
 * existing groups, flattens them into one list of header and team rows for a drag-enabled
 * RecyclerView, and tells the server when a team moves between groups. A clickable message offers
 * either random generation or undoing groups, depending on whether any group already holds a team.
 * Loading, generating and undoing each send the competition id and refill the list through
 * populateGroups from the same response type, while single moves go through updateTeamGroup. The
 * progress overlay is shown before every request and hidden when it answers.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.DragHelper;
import com.obvodor.footballtracker.adapters.TiedGroupsAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Group;
import com.obvodor.footballtracker.model.NoReadyGroups;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.TableTiedTeam;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class CompetitionGroupsFragment extends BaseFragment {

    // TAG
    private static final String TAG = CompetitionGroupsFragment.class.getSimpleName();

    // API
    private ApiInterface apiService;

    // Adapters
    private TiedGroupsAdapter adapter;

    // Viewable Components
    @BindView(R.id.tied_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.progress_bar_container)
    View progressBarContainer;
    @BindView(R.id.generate_groups_explanation)
    TextView generateGroups;

    /**
     * Set only from the arguments in onCreate; every request reads its id, so it must be present
     * before loadGroups runs from onViewCreated.
     */
    private Competition competition;

    /**
     * Handed to the adapter in onViewCreated; each callback with a team id and its old and new
     * group ids is forwarded unchanged to updateTeamGroup.
     */
    private OnTeamGroupChange onTeamGroupChange = (idTeam, idGroupOld, idGroupNew) ->
            updateTeamGroup(idTeam, idGroupOld, idGroupNew);

    public CompetitionGroupsFragment() {
        // Required empty public constructor
    }

    /**
     * The key written here must match the one read in onCreate, because arguments are the only way
     * the competition reaches the fragment.
     */
    public static CompetitionGroupsFragment newInstance(Competition competition) {
        CompetitionGroupsFragment fragment = new CompetitionGroupsFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // If no arguments were set, competition stays null.
            competition = args.getParcelable("com.obvodor.footballtracker.COMPETITION");
        }
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The touch helper is given to the adapter before it is attached to the RecyclerView, and
        // the adapter is set first, so drags act on the rows the adapter supplies.
        recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity));
        adapter = new TiedGroupsAdapter();
        ItemTouchHelper.Callback callback = new DragHelper(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        adapter.setTouchHelper(touchHelper);
        // Turns on dragging a team from one group into another, which is what produces the
        // OnTeamGroupChange callbacks.
        adapter.setBetweenGroups(true);
        adapter.setOnTeamGroupUpdate(onTeamGroupChange);
        recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(recyclerView);
        // Shows the generate prompt at once; populateGroups replaces it with the undo prompt once
        // loaded data proves some group has a team.
        setGenerateGroupsMessage();
        loadGroups();
    }

    /**
     * Builds the flat row list: a "teams" header and the unassigned teams, all with group id 0,
     * then for each group a header row carrying its id followed by its teams. For example, two
     * unassigned teams plus group 7 with one team and empty group 9 give six rows (header, t1, t2,
     * header 7, t3, header 9), and hasGroup ends true.
     */
    private void populateGroups(NoReadyGroups noReadyGroups) {
        int groupIndex = 1;
        boolean hasGroup = false;
        ArrayList<TableTiedTeam> tableTiedTeams = new ArrayList<>();
        // Header rows have no team id; this first one uses group id 0 so the unassigned teams sit
        // beneath it.
        TableTiedTeam tableTiedTeam = new TableTiedTeam();
        tableTiedTeam.setIdGroup(0L);
        tableTiedTeam.setInitialIdGroup(0L);
        tableTiedTeam.setGroup(getString(R.string.teams));
        tableTiedTeams.add(tableTiedTeam);
        for (Team team : noReadyGroups.getTeams()) {
            TableTiedTeam tableTiedTeamTeam = new TableTiedTeam();
            // Both the current and the initial group are 0 here, which marks these teams as not
            // yet in any group.
            tableTiedTeamTeam.setIdGroup(0L);
            tableTiedTeamTeam.setInitialIdGroup(0L);
            tableTiedTeamTeam.setIdTeam(team.get_id());
            tableTiedTeamTeam.setCrest(team.getPhotoUrl());
            tableTiedTeamTeam.setTeamName(team.getName());
            tableTiedTeams.add(tableTiedTeamTeam);
        }
        for (Group group : noReadyGroups.getGroups()) {
            TableTiedTeam tableTiedTeamGroup = new TableTiedTeam();
            // groupIndex counts groups in response order, starting at 1 and increasing for empty
            // groups too, so labels stay in sequence; the competition's group format decides how
            // the number is shown.
            tableTiedTeamGroup.setGroup(getString(R.string.group_n, Utils.getFormattedGroup(groupIndex, competition.getGroupFormat())));
            tableTiedTeamGroup.setIdGroup(group.getId());
            tableTiedTeams.add(tableTiedTeamGroup);
            // A group may arrive with a null team list; it still gets its header row so teams can
            // be dragged into it.
            if (group.getTeams() != null) {
                for (Team team : group.getTeams()) {
                    TableTiedTeam tableTiedTeamTeam = new TableTiedTeam();
                    tableTiedTeamTeam.setIdGroup(group.getId());
                    // The initial group id starts equal to the current one, so it records where
                    // the team was when the list was loaded.
                    tableTiedTeamTeam.setInitialIdGroup(group.getId());
                    tableTiedTeamTeam.setIdTeam(team.get_id());
                    tableTiedTeamTeam.setCrest(team.getPhotoUrl());
                    tableTiedTeamTeam.setTeamName(team.getName());
                    tableTiedTeams.add(tableTiedTeamTeam);
                    hasGroup = true;
                }
            }
            groupIndex++;
        }
        // hasGroup is true only if at least one group holds a team; groups that exist but are all
        // empty still show the generate prompt.
        if (hasGroup) {
            setUndoGroupsMessage();
        } else {
            setGenerateGroupsMessage();
        }
        // The whole list is replaced each time, so generate and undo responses fully redraw the
        // screen.
        adapter.setTeamList(tableTiedTeams);
    }

    private void setGenerateGroupsMessage() {
        String compText = getString(R.string.competition_empty_groups);
        String clickableText = getString(R.string.random_groups);
        SpannableString spannableString = new SpannableString(compText);
        // Only the part of the message matching the random_groups string becomes a link and is
        // coloured; that string must occur inside competition_empty_groups, since indexOf gives -1
        // otherwise and setSpan rejects a negative start.
        int startIndexOfLink = compText.indexOf(clickableText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                generateRandomGroups();
            }
        }, startIndexOfLink, startIndexOfLink + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parentActivity, R.color.colorPrimary)),
                startIndexOfLink, startIndexOfLink + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        generateGroups.setText(spannableString);
        generateGroups.setClickable(true);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // keeps the tapped text from being shaded.
        generateGroups.setMovementMethod(LinkMovementMethod.getInstance());
        generateGroups.setHighlightColor(Color.TRANSPARENT);
    }

    private void setUndoGroupsMessage() {
        String compText = getString(R.string.competition_undo_groups);
        String clickableText = getString(R.string.competition_undo_groups);
        SpannableString spannableString = new SpannableString(compText);
        // Both strings are the same resource, so the index is 0 and the whole message is the undo
        // link.
        int startIndexOfLink = compText.indexOf(clickableText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                undoGroups();
            }
        }, startIndexOfLink, startIndexOfLink + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(parentActivity, R.color.colorPrimary)),
                startIndexOfLink, startIndexOfLink + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        generateGroups.setText(spannableString);
        generateGroups.setClickable(true);
        generateGroups.setMovementMethod(LinkMovementMethod.getInstance());
        generateGroups.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Fetches the current teams and groups for the competition and draws them; a response whose
     * status is not 200 only hides the progress overlay and leaves the list as it was.
     */
    private void loadGroups() {
        progressBarContainer.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        Flowable<NoReadyGroups> call = apiService.getCompetitionNoReadyGroups(authenticationObject);
        // The request runs on a new background thread and results come back on the main thread,
        // where views may be touched.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<NoReadyGroups>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // A Flowable sends nothing until demand is requested; asking for
                        // Long.MAX_VALUE removes any limit so the response is delivered.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(NoReadyGroups noReadyGroups) {
                        // The response can arrive after the fragment has left its activity;
                        // returning early avoids using views and resources that are no longer
                        // there.
                        if (!isAdded()) {
                            return;
                        }
                        progressBarContainer.setVisibility(View.GONE);
                        if (noReadyGroups.getStatus() == 200) {
                            populateGroups(noReadyGroups);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(CompetitionGroupsFragment.this, R.string.error_generic);
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server to place the teams into groups at random and redraws from the groups it
     * returns; triggered only by the link in the generate prompt.
     */
    private void generateRandomGroups() {
        progressBarContainer.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        Flowable<NoReadyGroups> call = apiService.generateRandomGroups(authenticationObject);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<NoReadyGroups>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(NoReadyGroups noReadyGroups) {
                        if (!isAdded()) {
                            return;
                        }
                        progressBarContainer.setVisibility(View.GONE);
                        if (noReadyGroups.getStatus() == 200) {
                            populateGroups(noReadyGroups);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(CompetitionGroupsFragment.this, R.string.error_generic);
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the server to clear the groups and redraws from its reply, which usually brings the
     * generate prompt back when no group holds a team.
     */
    private void undoGroups() {
        progressBarContainer.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        Flowable<NoReadyGroups> call = apiService.undoGroups(authenticationObject);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<NoReadyGroups>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(NoReadyGroups noReadyGroups) {
                        if (!isAdded()) {
                            return;
                        }
                        progressBarContainer.setVisibility(View.GONE);
                        if (noReadyGroups.getStatus() == 200) {
                            populateGroups(noReadyGroups);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        Utils.showSnackBarFeedback(CompetitionGroupsFragment.this, R.string.error_generic);
                        progressBarContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends a single move to the server; on success only the overlay is hidden, and the list is
     * not reloaded, so the adapter's current rows stay on screen whatever the outcome.
     */
    private void updateTeamGroup(long idTeam, long idGroupOld, long idGroupNew) {
        progressBarContainer.setVisibility(View.VISIBLE);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());

        // The three ids are sent by name, and getAuthenticationMap combines them with the
        // authentication data for the request.
        HashMap<String, Object> data = new HashMap<>();
        data.put("idTeam", idTeam);
        data.put("idGroupOld", idGroupOld);
        data.put("idGroupNew", idGroupNew);

        Flowable<Status> call = apiService.updateTeamGroup(authenticationObject.getAuthenticationMap(data));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (!isAdded()) {
                            return;
                        }
                        progressBarContainer.setVisibility(View.GONE);
                        // A reply that arrives but carries a status other than 200 is treated as a
                        // failure, the same as a network error.
                        if (status.status != 200) {
                            Utils.showSnackBarFeedback(CompetitionGroupsFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        progressBarContainer.setVisibility(View.GONE);
                        Utils.showSnackBarFeedback(CompetitionGroupsFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public int getIdView() {
        // Layout resource supplied to BaseFragment; it must contain the three views bound above.
        return R.layout.competition_no_ready_groups;
    }

    /**
     * Callback the adapter uses to report a team moved from one group id to another; 0 stands for
     * the unassigned list.
     */
    public interface OnTeamGroupChange {
        void onTeamGroupUpdated(long idTeam, long idGroupOld, long idGroupNew);
    }
}
