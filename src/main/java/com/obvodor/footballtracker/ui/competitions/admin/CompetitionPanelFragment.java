/*
 * Shows the admin panel of one competition. It holds a two-column grid of action tiles, a
 * public/private switch, a button that opens the public page and, for owners only, a delete
 * button. onViewCreated reads the competition, country code and owner flag from the fragment
 * arguments, then initAdminScreen wires the views. Tile clicks reach competitionPanelInterface,
 * which maps a numeric button id to the screen to open. The switch and the delete button each send
 * one request on a new thread and handle the reply on the main thread, either updating the
 * competition or closing the host activity.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.CompetitionPanelAdapter;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.CompetitionActivity;
import com.obvodor.footballtracker.ui.matches.LiveMatchActivity;
import com.obvodor.footballtracker.ui.views.SportsItemDecoration;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class CompetitionPanelFragment extends BaseFragment {

    private static final String TAG = CompetitionPanelFragment.class.getSimpleName();

    /**
     * The panel adapter receives this callback so that tiles can report which action id was
     * tapped.
     */
    public interface CompetitionPanelInterface {
        void onActionClicked(int buttonId);
    }

    @BindView(R.id.panel_header_container) View panelHeader;
    @BindView(R.id.plan_progress_bar) View planProgressBar;
    @BindView(R.id.status_description) TextView statusDescription;
    @BindView(R.id.ready_button) Button readyButton;
    @BindView(R.id.admin_recycler_view) RecyclerView adminRecyclerView;
    @BindView(R.id.delete_button) TextView deleteButton;
    @BindView(R.id.public_view_button) Button publicViewButton;
    @BindView(R.id.public_switch)
    SwitchCompat publicSwitch;

    private Competition competition;
    private String countryCode;

    private boolean isOwner;

    /**
     * Every branch passes the competition as an extra. Id 1 opens the knockout screen when there
     * is no group phase, group setup while the competition has not started, and otherwise the
     * table. Id 3 picks the matchday screen only when typeTournament is 15. Any id outside 1 to 9,
     * including 0, falls through to the teams screen.
     */
    private final CompetitionPanelInterface competitionPanelInterface = new CompetitionPanelInterface() {
        @Override
        public void onActionClicked(int buttonId) {
            Intent detailsIntent;
            switch (buttonId) {
                case 1:
                    if (!competition.hasGroupPhase()) {
                        detailsIntent = new Intent(parentActivity, CompetitionKnockoutActivity.class);
                    } else if (competition.isNotStarted()) {
                        detailsIntent = new Intent(parentActivity, CompetitionGroupsActivity.class);
                    } else {
                        detailsIntent = new Intent(parentActivity, CompetitionTableActivity.class);
                    }
                    break;
                case 2:
                    detailsIntent = new Intent(parentActivity, CompetitionKnockoutActivity.class);
                    break;
                case 3:
                    if (competition.getTypeTournament() == 15) {
                        detailsIntent = new Intent(parentActivity, CompetitionMatchdaysActivity.class);
                    } else {
                        detailsIntent = new Intent(parentActivity, CompetitionMatchesActivity.class);
                    }
                    break;
                case 4:
                    detailsIntent = new Intent(parentActivity, CompetitionPlayersActivity.class);
                    break;
                case 5:
                    detailsIntent = new Intent(parentActivity, CompetitionSanctionsActivity.class);
                    break;
                case 6:
                    detailsIntent = new Intent(parentActivity, CompetitionRankingsActivity.class);
                    break;
                case 7:
                    detailsIntent = new Intent(parentActivity, CompetitionPaymentsActivity.class);
                    break;
                // Settings also receives the country code. It is started through the host activity
                // with request code 801, so its result reaches that activity's onActivityResult.
                // The early return skips the plain startActivity below.
                case 8:
                    detailsIntent = new Intent(parentActivity, CompetitionSettingsActivity.class);
                    detailsIntent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
                    detailsIntent.putExtra("com.obvodor.footballtracker.COUNTRY_CODE", countryCode);
                    parentActivity.startActivityForResult(detailsIntent, 801);
                    return;
                case 9:
                    detailsIntent = new Intent(parentActivity, LiveMatchActivity.class);
                    break;
                default:
                    detailsIntent = new Intent(parentActivity, CompetitionTeamsActivity.class);
                    break;
            }
            detailsIntent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
            parentActivity.startActivity(detailsIntent);
        }
    };

    /**
     * Stores the three values under the keys onViewCreated reads back, so changing one key means
     * changing both.
     */
    public static CompetitionPanelFragment newInstance(Competition competition, String countryCode, boolean isOwner) {
        CompetitionPanelFragment fragment = new CompetitionPanelFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        arguments.putString("com.obvodor.footballtracker.COUNTRY_CODE", countryCode);
        arguments.putBoolean("com.obvodor.footballtracker.OWNER", isOwner);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Only affects the value passed to the settings screen the next time id 8 is tapped.
     */
    public void updateCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAdminScreen dereferences competition, so the fragment needs the arguments set by
        // newInstance.
        if (getArguments() != null) {
            competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
            countryCode = getArguments().getString("com.obvodor.footballtracker.COUNTRY_CODE");
            isOwner = getArguments().getBoolean("com.obvodor.footballtracker.OWNER");
        }
        initAdminScreen();
    }

    @Override
    public int getIdView() {
        return R.layout.competition_panel;
    }

    private void initAdminScreen() {

        // Opens the public view of the same competition with SHOW_ADMIN set to false, so that
        // screen does not offer the admin panel again.
        publicViewButton.setOnClickListener(view -> {
            Intent publicIntent = new Intent(parentActivity, CompetitionActivity.class);
            publicIntent.putExtra("com.obvodor.footballtracker.COMPETITION", competition);
            publicIntent.putExtra("com.obvodor.footballtracker.SHOW_ADMIN", false);
            startActivity(publicIntent);
        });

        // Non-owners never get the delete action, because the button is removed from the layout.
        if (isOwner) {
            deleteButton.setOnClickListener(view -> deleteConfirmation());
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        competition.getReady();
        // The status header is always hidden
        panelHeader.setVisibility(View.GONE);

        // Lays out two vertical columns. The decoration adds the shared tile spacing between the
        // panel's action tiles.
        GridLayoutManager layoutManager = new GridLayoutManager(parentActivity, 2, GridLayoutManager.VERTICAL, false);
        int spacing = getResources().getDimensionPixelSize(R.dimen.team_items_spacing);
        CompetitionPanelAdapter adapter = new CompetitionPanelAdapter(parentActivity, competitionPanelInterface, competition);

        adminRecyclerView.addItemDecoration(new SportsItemDecoration(spacing));
        adminRecyclerView.setLayoutManager(layoutManager);
        adminRecyclerView.setAdapter(adapter);

        // The stored state is shown before the listener is attached, so setting it here sends no
        // update request.
        publicSwitch.setChecked(competition.isPublished());
        publicSwitch.setText(competition.isPublished() ? R.string.public_element : R.string.private_element);

        publicSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> updateVisibility(isChecked));

    }

    /**
     * Sends the requested visibility and then follows the server's answer. On status 200,
     * published becomes true only when result is exactly 1, and the switch and its label are reset
     * to that value. Any other status, or an error, shows a generic snackbar.
     */
    private void updateVisibility(boolean isPublished) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Flowable<Status> requestCall;
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("visibility", isPublished);
        requestCall = apiService.updateCompetitionVisibility(authenticationObject.getAuthenticationMap(fields));
        requestCall
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription d) {
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Utils.showSnackBarFeedback(CompetitionPanelFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        // The reply can arrive after the fragment has been detached. Returning
                        // here avoids touching its views.
                        if (!isAdded()) {
                            return;
                        }
                        if (status.status == 200) {
                            competition.setPublished(status.result == 1);
                            publicSwitch.setChecked(competition.isPublished());
                            publicSwitch.setText(competition.isPublished() ? R.string.public_element : R.string.private_element);
                        } else {
                            Utils.showSnackBarFeedback(CompetitionPanelFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deletion runs only after the user confirms. Cancel just closes the dialog.
     */
    private void deleteConfirmation() {
        AlertDialog.Builder dialog = DialogManager.createConfirm(parentActivity, R.string.delete_competition_message);
        dialog.setPositiveButton(R.string.delete, (dialogInterface, i) -> {
            dialogInterface.cancel();
            deleteCompetition();
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.create().show();
    }

    /**
     * Shows a progress dialog for the whole request. It is dismissed on error, on success before
     * the host activity finishes, and in onComplete. onComplete also covers a non-200 reply and
     * the early return when the fragment is no longer added.
     */
    private void deleteCompetition() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Flowable<Status> requestCall;
        final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
        dialog.setMessage(getString(R.string.deleting));
        dialog.show();
        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());
        requestCall = apiService.deleteCompetition(authenticationObject);
        requestCall
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription d) {
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dialog.dismiss();
                        Utils.showSnackBarFeedback(CompetitionPanelFragment.this, R.string.error_generic);
                    }

                    @Override
                    public void onNext(Status status) {
                        if (!isAdded()) {
                            return;
                        }
                        if (status.status == 200) {
                            dialog.dismiss();
                            // Leaves the screen of the competition that was just deleted.
                            parentActivity.finish();
                        } else {
                            Utils.showSnackBarFeedback(CompetitionPanelFragment.this, R.string.error_generic);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
    }
}
