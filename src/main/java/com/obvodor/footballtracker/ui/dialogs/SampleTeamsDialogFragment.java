/*
 * Shows a dialog that asks for a team name and a team count, then requests that many sample teams
 * for the competition given to newInstance. onCreateDialog reads the competition from the
 * arguments and prefills the fields. Once the dialog is shown, the positive button checks the
 * fields; on success it calls addSampleTeams and dismisses. The request runs on a new thread, and
 * its result is delivered on the main thread to the optional listener from
 * setOnTeamsUpdateListener. That listener hears first that a result is pending, and later hears of
 * success or failure.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionTeamsFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class SampleTeamsDialogFragment extends DialogFragment {

    /**
     * Root of the inflated layout, assigned in onCreateDialog and used as the anchor view for the
     * validation snackbar.
     */
    public View container;
    /**
     * Optional host callback; every use is null-checked, so without one the request still runs but
     * nothing is reported back.
     */
    private CompetitionTeamsFragment.OnTeamListUpdated onTeamsUpdateListener;


    /**
     * The competition travels in the arguments bundle under the same key that onCreateDialog
     * reads, so it is available again when the fragment is recreated.
     */
    public static SampleTeamsDialogFragment newInstance(Competition competition) {

        SampleTeamsDialogFragment sampleTeamsDialogFragment = new SampleTeamsDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        sampleTeamsDialogFragment.setArguments(bundle);

        return sampleTeamsDialogFragment;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {

        // Relies on newInstance having been used, since without arguments getArguments() returns
        // null and this line throws.
        Competition competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");

        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.sample_teams_dialog, null);

        container = dialogLayout.findViewById(R.id.sample_teams_dialog_container);
        EditText nameTeamsCustom = dialogLayout.findViewById(R.id.name_teams_edit_text);
        EditText numberTeamsCustom = dialogLayout.findViewById(R.id.number_teams_edit_text);

        // Defaults: the name field starts with the competition's name and the count with 4, so
        // accepting unchanged asks for 4 teams under that name.
        nameTeamsCustom.setText(competition.getName());
        numberTeamsCustom.setText("4");

        // A null positive listener keeps the button visible but leaves its click to the handler
        // installed on show.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)

                .setTitle(R.string.sample_team)
                .setMessage(R.string.sample_teams_explanation)
                .setView(dialogLayout)
                .setPositiveButton(R.string.accept, null)

                .setNegativeButton(R.string.cancel, (d, w) -> dismiss())
                .create();


        // The positive button is wired on show so the dialog stays open when validation fails
        dialog.setOnShowListener(d -> {
            Button b = ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
            b.setOnClickListener(v -> {

                // Both fields must be non-empty; only emptiness is checked here before the count
                // text is parsed as a decimal int.
                if (!TextUtils.isEmpty(nameTeamsCustom.getText().toString()) && !TextUtils.isEmpty(numberTeamsCustom.getText().toString())) {

                    if (onTeamsUpdateListener != null) {
                        // The host is told a result is pending before the request starts, because
                        // this dialog is dismissed immediately after the call is made.
                        onTeamsUpdateListener.onWaitingResult();
                    }
                    addSampleTeams(competition, Integer.parseInt(numberTeamsCustom.getText().toString()), nameTeamsCustom.getText().toString());
                    dismiss();
                } else {

                    Utils.showSnackBarFeedback(container, getString(R.string.fields_empty));
                }

            });
        });


        return dialog;
    }

    private void addSampleTeams(Competition competition, int numberTeams, String name) {

        // Credentials come from stored preferences through Api; the authentication object's id is
        // then replaced by the competition id, so the request targets that competition.
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(FootballTrackerApplication.getContext());
        Api api = new Api(preferences);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        AuthenticationObject authenticationObject = api.getAuthentication();
        authenticationObject.setId(competition.get_id());

        // Extra fields keyed numberTeams and nameTeams, passed with the credentials to
        // getAuthenticationMap to build the map sent to addSampleTeams.
        HashMap<String, Object> customFields = new HashMap<>();
        customFields.put("numberTeams", numberTeams);
        customFields.put("nameTeams", name);

        // The call runs on a new thread, and results switch back to the main thread, so the
        // listener callbacks below run on the UI thread.
        apiInterface.addSampleTeams(authenticationObject.getAuthenticationMap(customFields))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {


                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Unbounded demand, so every emitted Status is delivered without further
                        // requests.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {

                        // The string comes from the application context because the dialog was
                        // dismissed when the request started.
                        if (onTeamsUpdateListener == null) {
                            return;
                        }

                        onTeamsUpdateListener.onErrorReceived(FootballTrackerApplication.getContext().getString(R.string.error_generic));
                    }

                    // Nothing happens on completion; success is reported per emitted Status in
                    // onNext.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Status status) {

                        // The dialog is usually detached by now; the listener's host reloads its
                        // own list, so only the host needs to be attached.
                        if (onTeamsUpdateListener != null) {
                            onTeamsUpdateListener.onTeamListUpdated();
                        }
                    }


                });
    }

    /**
     * Must be set before the user accepts for the host to receive onWaitingResult and the outcome;
     * passing null turns reporting off.
     */
    public void setOnTeamsUpdateListener(CompetitionTeamsFragment.OnTeamListUpdated onTeamListUpdatedListener) {
        this.onTeamsUpdateListener = onTeamListUpdatedListener;
    }


}
