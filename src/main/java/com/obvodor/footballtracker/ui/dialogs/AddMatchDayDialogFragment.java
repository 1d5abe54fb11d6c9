/*
 * Shows a form for adding a match day to a competition: a pitch spinner, a weekday spinner and a
 * time field. The competition and its pitches arrive through the argument bundle written by
 * newInstance and read back in onCreateDialog. When accept is tapped, the input is checked; a
 * valid entry goes to addMatchDay, which posts it to the server and handles the reply on the main
 * thread. A successful reply is reported to the MatchDaysInterface set through setInterface, and
 * then the dialog closes. dialogContainer, filled in onCreateDialog, is the view that both the
 * validation step and the network callbacks use for snackbar feedback.
 */
package com.obvodor.footballtracker.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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
import com.obvodor.footballtracker.model.KeyValue;
import com.obvodor.footballtracker.model.LongKeyValue;
import com.obvodor.footballtracker.model.MatchDay;
import com.obvodor.footballtracker.model.Pitch;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionAddCalendarFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.reactivestreams.Subscription;

public class AddMatchDayDialogFragment extends DialogFragment {

    private static final String TAG = AddMatchDayDialogFragment.class.getSimpleName();
    /**
     * Set in onCreateDialog, so any snackbar shown by the click handler or the network callbacks
     * depends on onCreateDialog having run first.
     */
    private View dialogContainer;
    /**
     * Read from the arguments in onCreateDialog; addMatchDay uses its id, so no request can be
     * sent before the dialog has been created.
     */
    private Competition competition;
    /**
     * Optional; when it is null, a successful add still dismisses the dialog but reports the
     * result to no one.
     */
    private CompetitionAddCalendarFragment.MatchDaysInterface matchDaysInterface;

    /**
     * Both values go into the argument bundle so the fragment can rebuild them when it is
     * recreated; onCreateDialog reads them back under these exact keys.
     */
    public static AddMatchDayDialogFragment newInstance(Competition competition, ArrayList<Pitch> pitches) {
        AddMatchDayDialogFragment fragment = new AddMatchDayDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        args.putParcelableArrayList("com.obvodor.footballtracker.PITCHES", pitches);
        fragment.setArguments(args);
        return fragment;
    }

    public void setInterface(CompetitionAddCalendarFragment.MatchDaysInterface matchDaysInterface){
        this.matchDaysInterface = matchDaysInterface;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstance) {
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");
        ArrayList<Pitch> pitches = getArguments().getParcelableArrayList("com.obvodor.footballtracker.PITCHES");
        LayoutInflater inflater = (LayoutInflater) FootballTrackerApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setView on the builder attaches the view to the
        // dialog.
        View view = inflater.inflate(R.layout.match_day_dialog, null);
        dialogContainer = view.findViewById(R.id.match_day_dialog_container);
        Spinner matchDayPitches = view.findViewById(R.id.matchday_pitch_spinner);
        Spinner matchDayDay = view.findViewById(R.id.matchday_day_spinner);
        EditText matchDayTime = view.findViewById(R.id.matchday_time_edit_text);
        String days[] = getResources().getStringArray(R.array.day_array);

        // Slot 0 holds a placeholder with id 0 ahead of the pitches, so the array is one longer
        // than the list; for example, 3 pitches give 4 entries, the placeholder followed by the
        // three pitch ids.
        LongKeyValue[] matchDayPitches_array = new LongKeyValue[pitches.size() + 1];
        matchDayPitches_array[0] = new LongKeyValue(0, getString(R.string.select));
        int counter = 1;
        for (Pitch pitch : pitches) {
            matchDayPitches_array[counter] = new LongKeyValue(pitch.get_id(), pitch.getName());
            counter++;
        }
        // Eight entries: placeholder id 0, then ids 1 to 7 paired with day_array positions 1 to 7,
        // so that resource needs at least 8 strings and its position 0 is never shown.
        KeyValue[] matchDayDay_array = new KeyValue[8];
        matchDayDay_array[0] = new KeyValue(0, getString(R.string.select));
        matchDayDay_array[1] = new KeyValue(1, days[1]);
        matchDayDay_array[2] = new KeyValue(2, days[2]);
        matchDayDay_array[3] = new KeyValue(3, days[3]);
        matchDayDay_array[4] = new KeyValue(4, days[4]);
        matchDayDay_array[5] = new KeyValue(5, days[5]);
        matchDayDay_array[6] = new KeyValue(6, days[6]);
        matchDayDay_array[7] = new KeyValue(7, days[7]);

        // A null selection makes getPosition return -1, so fillArray falls back to offset 0 and
        // both spinners open on the placeholder.
        fillArray(matchDayPitches, matchDayPitches_array, null, 0);
        fillArray(matchDayDay, matchDayDay_array, null, 0);

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.add_match_day)
                .setView(view)
                .setPositiveButton(R.string.accept, null)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .create();

        // Replace the positive button's listener so the dialog stays open when validation fails
        alertDialog.setOnShowListener(dialog -> {
            // getButton only returns the positive button once the dialog is shown, which is why
            // this lookup runs inside the show listener.
            AlertDialog dialogAlert = (AlertDialog) dialog;
            Button buttonPositive = dialogAlert.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonPositive.setOnClickListener(view1 -> {
                // The spinner items are the key-value objects themselves, so these casts must
                // match the element types of the arrays built above.
                long pitchId = ((LongKeyValue)matchDayPitches.getSelectedItem()).getId();
                int dayId = ((KeyValue)matchDayDay.getSelectedItem()).getId();
                // An id of 0 means the placeholder is still selected; returning here keeps the
                // dialog open and shows the empty-fields snackbar.
                if (pitchId == 0 || dayId == 0 || TextUtils.isEmpty(matchDayTime.getText().toString())){
                    Utils.showSnackBarFeedback(dialogContainer, getString(R.string.fields_empty));
                    return;
                }
                // The dialog is not dismissed here; closing waits for a successful reply inside
                // addMatchDay.
                addMatchDay(new MatchDay(pitchId, dayId, matchDayTime.getText().toString()));
            });
        });

        return alertDialog;
    }

    /**
     * Binds the array to the spinner, then selects the entry equal to selected, or the entry at
     * offset when selected is null or not in the array. ArrayAdapter.getPosition matches with
     * equals, so the result depends on LongKeyValue's equality.
     */
    public void fillArray(Spinner spinner, LongKeyValue[] array, LongKeyValue selected, int offset) {
        ArrayAdapter<LongKeyValue> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.small_spinner_item_text, array);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);
        int position = adapter.getPosition(selected);
        if (position < 0)
            position = offset;
        spinner.setSelection(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as the LongKeyValue overload, for int-keyed KeyValue entries such as the weekday
     * list.
     */
    public void fillArray(Spinner spinner, KeyValue[] array, KeyValue selected, int offset) {
        ArrayAdapter<KeyValue> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.small_spinner_item_text, array);
        adapter.setDropDownViewResource(R.layout.small_spinner_drop_down_item_text);
        spinner.setAdapter(adapter);
        int position = adapter.getPosition(selected);
        if (position < 0)
            position = offset;
        spinner.setSelection(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts pitch, day and time into a body map, merges it with the authentication fields through
     * getAuthenticationMap, and sends it with the API client.
     */
    private void addMatchDay(MatchDay matchDay) {
        FootballtrackerPreferences prefs = new FootballtrackerPreferences(getActivity());
        Api api = new Api(prefs);
        AuthenticationObject auth = api.getAuthentication();
        // The competition id is set on the authentication object before its map is built, so the
        // request carries it.
        auth.setId(competition.get_id());
        HashMap<String, Object> data = new HashMap<>();
        data.put("pitch", matchDay.getPitch());
        data.put("day", matchDay.getDay());
        data.put("time", matchDay.getTime());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Subscribed on a new thread and observed on the main thread, so the callbacks below can
        // touch views and dismiss the dialog.
        apiService.addMatchDay(auth.getAuthenticationMap(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Status>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests every item at once; the subscriber applies no backpressure of
                        // its own.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The fragment may be detached by the time the reply arrives; getString on
                        // a detached fragment throws IllegalStateException, so the callback stops
                        // here.
                        if (!isAdded())
                            return;
                        Utils.showSnackBarFeedback(dialogContainer, getString(R.string.error_generic));
                    }

                    @Override
                    public void onNext(Status status) {
                        if (!isAdded())
                            return;
                        // Only status 200 reports the match day, along with status.value, and
                        // closes the dialog; any other status leaves it open and shows no message.
                        if (status.status == 200) {
                            if (matchDaysInterface != null)
                                matchDaysInterface.onMatchDayAdded(matchDay, status.value);
                            dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
