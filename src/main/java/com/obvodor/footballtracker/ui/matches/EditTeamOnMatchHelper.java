/*
 * Lets the user swap the home or away team of a match through a dialog with team-name suggestions,
 * then sends the change to the server. The constructor starts an asynchronous download of the
 * competition's teams into teamList. Each dialog's adapter is built from whatever list is held
 * when it opens, and it is refreshed if the download lands later. On accept, the listener gets the
 * chosen team at once and the update request follows. If the request fails, the listener is handed
 * back the team shown before, and a success posts an OpenMatchAdminSectionEvent on the shared bus.
 */
package com.obvodor.footballtracker.ui.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.adapters.TeamsAutocompleteAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.events.OpenMatchAdminSectionEvent;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.model.TeamList;
import com.obvodor.footballtracker.utils.Utils;
import com.squareup.otto.Bus;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class EditTeamOnMatchHelper {

    private static String TAG = EditTeamOnMatchHelper.class.getSimpleName();
    private Context context;
    private Api api;
    private EditMatchTeamListener listener;
    /**
     * Team currently picked in the dialog for each side: seeded with the team passed to
     * showEditTeamAlert and replaced only when a suggestion is clicked.
     */
    private Team homeTeam;
    private Team awayTeam;
    private TeamsAutocompleteAdapter adapter;
    private long idMatch;
    private long idCompetition;
    /**
     * Set by the download's onError and consumed by the next showEditTeamAlert, which clears it
     * and retries.
     */
    private boolean teamsDownloadFailed;
    /**
     * Team the dialog opened with, captured on accept so a failed update can put the screen back
     * to it.
     */
    private Team teamBeforeUpdate;
    private Bus bus = FootballTrackerApplication.getBus();
    /**
     * Starts empty so a dialog opened before the download finishes still gets a list for its
     * adapter.
     */
    private TeamList teamList = new TeamList();

    /**
     * The team download starts here, so its result may arrive before or after the first dialog
     * opens.
     */
    EditTeamOnMatchHelper(Context context, Api api, EditMatchTeamListener listener,
            long idMatch, long idCompetition) {
        this.context = context;
        this.api = api;
        this.listener = listener;
        this.idMatch = idMatch;
        this.idCompetition = idCompetition;
        downloadTeamsInCompetition(idCompetition);
    }

    /**
     * editHomeTeam picks the side being edited, team is the side's current team whose name is
     * prefilled, and crestUrl gives the crest shown on opening.
     */
    public void showEditTeamAlert(boolean editHomeTeam, Team team, String crestUrl) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
                R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);

        View dialogView = inflater.inflate(R.layout.edit_match_team_layout, null);

        ImageView teamCrestImageView = dialogView.findViewById(R.id.edit_match_team_crest_image_view);
        TextView teamCrestTextView = dialogView.findViewById(R.id.edit_match_team_crest_default);
        final AutoCompleteTextView teamNamesView = dialogView.findViewById(
                R.id.edit_match_team_name);
        // Seeding the picked team means that accepting without choosing a suggestion resubmits the
        // current team unchanged.
        if (editHomeTeam) {
            homeTeam = team;
        } else {
            awayTeam = team;
        }
        // A failed team download is tried again whenever a dialog opens.
        if (teamsDownloadFailed) {
            teamsDownloadFailed = false;
            downloadTeamsInCompetition(idCompetition);
        }
        // A new adapter is made for every dialog and only the latest is kept in the field, so a
        // late download updates the dialog on screen; the list passed here may still be the empty
        // initial one.
        adapter = new TeamsAutocompleteAdapter(context, R.id.autocomplete_match_team_name,
                teamList.getTeams(), editHomeTeam);
        teamNamesView.setAdapter(adapter);
        teamNamesView.setText(team.getName());
        // Puts the cursor after the prefilled name.
        teamNamesView.setSelection(teamNamesView.getText().length());
        // Only a clicked suggestion changes the picked team; typing a name without choosing one
        // leaves homeTeam or awayTeam as they were.
        teamNamesView.setOnItemClickListener((adapterView, view, i, l) -> {
            Team teamSelected = adapter.getItem(i);
            teamNamesView.setText(teamSelected.getName());
            Utils.setTeamCrest(context, teamCrestImageView, teamCrestTextView,
                    teamSelected.getPhotoUrl(), teamSelected.getName(), editHomeTeam);
            if (editHomeTeam) {
                homeTeam = teamSelected;
            } else {
                awayTeam = teamSelected;
            }
        });

        Utils.setTeamCrest(context, teamCrestImageView, teamCrestTextView, crestUrl,
                team.getName(), editHomeTeam);

        dialogBuilder.setView(dialogView);

        // show() builds and displays the dialog; the returned reference lets both buttons dismiss
        // it.
        final AlertDialog alertDialog = dialogBuilder.show();

        dialogView.findViewById(R.id.edit_match_team_accept_button).setOnClickListener(
                v -> {
                    // The rollback target is the team the dialog opened with, not anything chosen
                    // inside it.
                    teamBeforeUpdate = team;
                    // The listener is told before the request is sent, so the screen shows the new
                    // team while the server call is in flight.
                    listener.onTeamSelected(editHomeTeam ? homeTeam : awayTeam, editHomeTeam);
                    updateMatchTeam(editHomeTeam ? homeTeam : awayTeam, editHomeTeam);
                    alertDialog.dismiss();
                }
        );

        dialogView.findViewById(R.id.edit_match_team_cancel_button).setOnClickListener(
                v -> alertDialog.dismiss()
        );
    }

    /**
     * The request carries the session's authentication with its id set to the competition; it runs
     * on a new thread and delivers results on the main thread.
     */
    private void downloadTeamsInCompetition(long idCompetition) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idCompetition);
        apiInterface.getCompetitionTeams(authenticationObject)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<TeamList>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for every item at once, so each emitted list reaches onNext.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getCause();
                        teamsDownloadFailed = true;
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(TeamList teamList) {
                        // Replacing the held list means later dialogs start with the downloaded
                        // teams.
                        EditTeamOnMatchHelper.this.teamList = teamList;
                        // The adapter only exists once the dialog has been shown
                        if (adapter != null) {
                            adapter.updateContent(teamList.getTeams());
                        }
                    }
                });
    }

    /**
     * Sends isLocal, id_team and teamName merged into the authentication map, whose id is set to
     * the match.
     */
    private void updateMatchTeam(Team team, boolean isLocal) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(idMatch);
        HashMap<String, Object> mapElements = new HashMap<>();
        // Copied into a final local so the error handler restores the team from this request, even
        // if another accept overwrites the field before the response.
        final Team previousTeam = teamBeforeUpdate;
        mapElements.put("isLocal", isLocal);
        mapElements.put("id_team", team.get_id());
        mapElements.put("teamName", team.getName());
        apiInterface.updatematchteam(authenticationObject.getAuthenticationMap(mapElements))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.getCause();
                        // Put the screen back to the team it showed before the failed update.
                        listener.onTeamSelected(previousTeam, isLocal);
                        Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Status status) {
                        // Posted only on a successful response; ListMyMatchesFragment subscribes
                        // to this event type.
                        bus.post(
                                new OpenMatchAdminSectionEvent(19)
                        );
                    }
                });
    }
}
