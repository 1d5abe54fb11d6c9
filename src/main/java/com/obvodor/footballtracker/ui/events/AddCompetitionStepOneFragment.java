/*
 * Collects a competition's name, start date and finishing date on the first step of adding a
 * competition. newInstance places the competition in the fragment arguments, initFields reads it
 * back, and from then on this fragment edits that instance in place. Tapping a date field opens a
 * DatePickerManager preset from the text already in that field. Any text change in any of the
 * three fields copies all of them into the competition and reports it through
 * onCompetitionUpdated. The next button calls onGoToNextStep only when the name and start date are
 * filled in, and both callbacks are skipped until setInterface has been called.
 */
package com.obvodor.footballtracker.ui.events;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvodor.footballtracker.model.Competition;
import com.obvodor.footballtracker.ui.BaseFragment;
import com.obvodor.footballtracker.utils.DatePickerManager;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;

public class AddCompetitionStepOneFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.next_fab)
    FloatingActionButton nextFab;

    @BindView(R.id.competition_name_text_view)
    TextView nameTextView;

    @BindView(R.id.competition_starting_text_view)
    TextView startingTextView;

    @BindView(R.id.competition_finishing_text_view)
    TextView finishingTextView;

    @BindView(R.id.step_one_container)
    View mainContainer;

    /**
     * Receiver of updates and step changes. It stays null until setInterface is called, and every
     * call through it is null-checked.
     */
    private AddCompetitionActivity.OnAddCompetitionInterface onAddCompetitionInterface;

    private DatePickerManager startingDatePicker;
    private DatePickerManager finishingDatePicker;

    /**
     * Instance unparcelled from the arguments in initFields. The text watcher changes it on every
     * edit, so it must be set before any listener can fire.
     */
    private Competition competition;

    /**
     * Puts the competition in the arguments so that it is available again when Android recreates
     * the fragment.
     */
    public static AddCompetitionStepOneFragment newInstance(Competition competition) {
        AddCompetitionStepOneFragment fragment = new AddCompetitionStepOneFragment();
        Bundle args = new Bundle();
        // initFields reads the competition back under this same key.
        args.putParcelable("com.obvodor.footballtracker.COMPETITION", competition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getIdView() {
        return R.layout.add_competition_step_one;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        nextFab.setOnClickListener(this);

        initFields();
    }

    private void initFields() {
        // Read before the watchers are attached below, because onTextChanged dereferences
        // competition straight away.
        competition = getArguments().getParcelable("com.obvodor.footballtracker.COMPETITION");

        startingDatePicker = new DatePickerManager(parentActivity.getSupportFragmentManager(), startingTextView, true);
        finishingDatePicker = new DatePickerManager(parentActivity.getSupportFragmentManager(), finishingTextView, true);

        // The pencil icon is passed as the right-hand drawable. setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, draws it at whatever bounds the drawable already has.
        startingTextView.setCompoundDrawables(null, null, Utils.generateDefaultDrawable(parentActivity, FontIcomoonIcon.PENCIL), null);
        finishingTextView.setCompoundDrawables(null, null, Utils.generateDefaultDrawable(parentActivity, FontIcomoonIcon.PENCIL), null);

        startingTextView.setOnClickListener(this);
        finishingTextView.setOnClickListener(this);

        // One watcher is shared by all three fields, so editing any one of them rewrites the name
        // and both dates, not only the field that changed.
        nameTextView.addTextChangedListener(textWatcher);
        startingTextView.addTextChangedListener(textWatcher);
        finishingTextView.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.competition_starting_text_view:
                // The field's current text seeds the picker so that it opens on the date already
                // shown. What an empty field produces depends on
                // Utils.stringToMediumCalendarBirth.
                Calendar calendar = Utils.stringToMediumCalendarBirth(startingTextView.getText().toString());
                startingDatePicker.setCalendar(calendar);
                startingDatePicker.createDatePicker();
                Utils.hideKeyboard(parentActivity);
                break;

            case R.id.competition_finishing_text_view:
                calendar = Utils.stringToMediumCalendarBirth(finishingTextView.getText().toString());
                finishingDatePicker.setCalendar(calendar);
                finishingDatePicker.createDatePicker();
                Utils.hideKeyboard(parentActivity);
                break;

            // Only the name and the start date are checked here. An empty finishing date still
            // lets the user move on.
            default:
                if (TextUtils.isEmpty(nameTextView.getText()) || TextUtils.isEmpty(startingTextView.getText())) {
                    Utils.hideKeyboard(parentActivity);
                    Utils.showSnackBarFeedback(mainContainer, getString(R.string.fields_empty));
                } else {
                    if (onAddCompetitionInterface != null) {
                        onAddCompetitionInterface.onGoToNextStep();
                    }
                }
                break;
        }
    }

    /**
     * Called for typed and for programmatic text changes in the three fields. Only onTextChanged
     * does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The name is copied unconditionally, so clearing the field stores an empty name.
            competition.setName(nameTextView.getText().toString());

            // Dates are copied only when their field has text. Clearing a date field leaves the
            // earlier value in the competition.
            if (!TextUtils.isEmpty(startingTextView.getText())) {
                final Calendar startingDate = Utils.stringToMediumCalendarBirth(startingTextView.getText().toString());
                // The displayed text is parsed and then passed through Utils.dateToString before
                // it is stored, so the stored form can differ from what is shown.
                competition.setFromStart(Utils.dateToString(startingDate));
            }

            if (!TextUtils.isEmpty(finishingTextView.getText())) {
                final Calendar finishingDate = Utils.stringToMediumCalendarBirth(finishingTextView.getText().toString());
                competition.setToEnd(Utils.dateToString(finishingDate));
            }

            if (onAddCompetitionInterface != null) {
                onAddCompetitionInterface.onCompetitionUpdated(competition);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The owner must call this, or updates and next-step requests from this fragment go nowhere.
     */
    public void setInterface(AddCompetitionActivity.OnAddCompetitionInterface onAddCompetitionInterface) {
        this.onAddCompetitionInterface = onAddCompetitionInterface;
    }
}
