/*
 * Base for screens that create a match: it reads place, owner, date and time from the form, lets
 * subclasses add competition and team data, posts the match to the API and, when the returned
 * status is HTTP 200, stores it locally under the id the server sent back. setCompetition is
 * called first in onViewCreated; getMatch then chains the two builder hooks, and onMatchCreated
 * and onCloseButton handle the end of the flow. The date and time pickers are built once per view,
 * seeded with the current moment, and write formatted text into their fields; the two strings are
 * joined only when the match is built.
 */
package com.obvodor.footballtracker.ui.matches;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.KeyValue;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Status;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.ui.competitions.admin.CompetitionMatchesFragment;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.reactivestreams.Subscription;

public abstract class BaseCreateMatchFragment extends BaseFragment implements View.OnClickListener {

  @BindView(R.id.time_edit_text)
  protected EditText timeEditText;

  @BindView(R.id.date_edit_text)
  protected EditText dateEditText;

  protected TimePickerDialog timePickerDialog;
  protected DatePickerDialog datePickerDialog;

  @BindView(R.id.group_spinner)
  protected Spinner groupsSpinner;

  @BindView(R.id.round_spinner)
  protected Spinner roundsSpinner;

  @BindView(R.id.my_team_spinner)
  protected Spinner myTeamSpinner;

  @BindView(R.id.opponent_spinner)
  protected Spinner opponentSpinner;

  @BindView(R.id.place_edit_text)
  protected AutoCompleteTextView placeEditText;

  @BindView(R.id.main_container)
  protected View mainContainer;

  @BindView(R.id.confirm_button)
  protected View confirmButton;

  @BindView(R.id.close_button)
  protected View closeButton;

  public CompetitionMatchesFragment.NewMatchListener newMatchListener;

  public abstract void setCompetition();

  /**
   * getMatch passes this method's return value into addTeamsToMatch and keeps the result, so an
   * implementation may return a different object than it received.
   */
  public abstract Match addCompetitionToMatch(Match match);

  public abstract Match addTeamsToMatch(Match match);

  public abstract void onMatchCreated();

  public abstract void onCloseButton();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs before any listener or picker is set up.
    setCompetition();
    // The container's id has no case in onClick, so taps on it are taken and nothing happens.
    mainContainer.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    final Calendar calendar = Calendar.getInstance();
    dateEditText.setOnClickListener(this);
    datePickerDialog = new DatePickerDialog(parentActivity,
        (DatePicker datePicker, int year, int month, int day) -> {
          Calendar calendarForSelectedDay = Calendar.getInstance();
          // DatePicker reports the month zero-based, as Calendar.set expects, so it passes through
          // unchanged.
          calendarForSelectedDay.set(year, month, day);
          dateEditText.setText(Utils.dateToString(calendarForSelectedDay));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    timeEditText.setOnClickListener(this);
    timePickerDialog = new TimePickerDialog(parentActivity,
        (TimePicker timePicker, int hour, int minute) -> timeEditText.setText(String.format(Locale.getDefault(), "%02d:%02d", hour, minute)),
        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
  }

  @Override
  public void onClick(View view) {
    // Only these four ids act; any other view reaching here is ignored.
    switch (view.getId()) {
      case R.id.confirm_button:
        createMatch();
        break;
      case R.id.time_edit_text:
        timePickerDialog.show();
        break;
      case R.id.date_edit_text:
        datePickerDialog.show();
        break;
      case R.id.close_button:
        onCloseButton();
        break;
    }
  }

  private Match getMatch() {
    Match match = new Match();
    match.setPlace(placeEditText.getText().toString());
    match.setOwner(preferences.getId());
    // Date and time text are filled into the build_date_time string as they are; empty fields give
    // empty parts, with no check here.
    match.setDate(getString(R.string.build_date_time, dateEditText.getText().toString(), timeEditText.getText().toString()));
    return addTeamsToMatch(addCompetitionToMatch(match));
  }

  private void createMatch() {
    // The dialog is shown before the request; onNext and onError dismiss it only while the
    // fragment is still added.
    final ProgressDialog dialog = new ProgressDialog(parentActivity, R.style.AlertDialogStyle);
    dialog.setMessage(getString(R.string.adding));
    dialog.show();

    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

    AuthenticationObject authenticationObject = api.getAuthentication();
    HashMap<String, Object> map = new HashMap<>();
    map.put("match", getMatch());
    // The call runs on a new thread and its results come back on the main thread, where the views
    // and toasts are touched.
    apiService.addMatch(authenticationObject.getAuthenticationMap(map)).subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Status>() {
      @Override
      public void onSubscribe(@NonNull Subscription s) {
        // Requests every item at once, so the single Status is delivered without further demand.
        s.request(Long.MAX_VALUE);
      }

      @Override
      public void onError(Throwable t) {
        // When the fragment is no longer added, nothing is shown.
        if (isAdded()) {
          dialog.dismiss();
          Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.error_creating_match), Toast.LENGTH_LONG).show();
        }
      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(Status status) {
        if (isAdded()) {
          dialog.dismiss();
          // Only a status field equal to 200 counts as success; any other value shows the error
          // toast.
          if (status.status == HttpURLConnection.HTTP_OK) {
            // The form is read again here, so the stored match holds the field values at response
            // time, with the server id set on it.
            Match match = getMatch();
            match.set_id(status.id);
            dataHelper.insertMatch(match);
            Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.match_created), Toast.LENGTH_LONG).show();
            onMatchCreated();
          } else {
            Toast.makeText(FootballTrackerApplication.getContext(), getString(R.string.error_creating_match),
                Toast.LENGTH_LONG).show();
          }
        }
      }
    });
  }

  /**
   * Fills a spinner with the pairs and selects selectedValue's position, found through
   * ArrayAdapter.getPosition and so through KeyValue equality.
   */
  public void fillArray(final Spinner spinner, KeyValue[] array, KeyValue selectedValue, int defaultSelected) {
    ArrayAdapter<KeyValue> spinnerAdapter = new ArrayAdapter<KeyValue>(parentActivity, R.layout.match_spinner_item_text, array);
    spinnerAdapter.setDropDownViewResource(R.layout.small_dark_spinner_drop_down_item_text);
    spinner.setAdapter(spinnerAdapter);
    int selectedPosition = spinnerAdapter.getPosition(selectedValue);
    // getPosition gives -1 when the value is absent or null, so, for example, with defaultSelected
    // 0 the first entry is chosen.
    spinner.setSelection(selectedPosition >= 0 ? selectedPosition : defaultSelected);
    spinnerAdapter.notifyDataSetChanged();
  }

  @Override
  public int getIdView() {
    return R.layout.new_add_match;
  }

  public void setNewMatchListener(CompetitionMatchesFragment.NewMatchListener newMatchListener) {
    this.newMatchListener = newMatchListener;
  }
}
