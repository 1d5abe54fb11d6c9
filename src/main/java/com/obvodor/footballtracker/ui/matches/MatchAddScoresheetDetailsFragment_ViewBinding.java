/*
 * Binds the scoresheet details fragment's views into its package-visible fields and clears them
 * again. The constructor lets the base binding do its own lookups first, then finds each view by
 * id in the inflated layout and assigns it to the matching field. unbind works in reverse: it
 * nulls the same fields and then lets the base class clear its part. Each binding instance can be
 * unbound only once.
 */
package com.obvodor.footballtracker.ui.matches;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class MatchAddScoresheetDetailsFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private MatchAddScoresheetDetailsFragment target;
    
    /**
     * super runs first, so the base class fields are bound before this class's fields.
     */
    @UiThread
    public MatchAddScoresheetDetailsFragment_ViewBinding(final MatchAddScoresheetDetailsFragment target, final View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is absent from the inflated layout, and the quoted
        // field name goes into that message. Every id here must exist in add_scoresheet_details,
        // including confirm_button.
        target.progressBarContainer = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBarContainer'");
        // findRequiredViewAsType also casts the view and fails if the layout's view is another
        // class; for example, close_button must be an ImageView.
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        // The field name and the layout id differ here, so the quoted string follows the field and
        // not the id.
        target.mainContainer = Utils.findRequiredView(source, R.id.add_scorer_container, "field 'mainContainer'");
        target.summaryContainer = Utils.findRequiredView(source, R.id.summary_container, "field 'summaryContainer'");
        // Both sport groups are required lookups, even though initSportFields hides one of them at
        // runtime.
        target.detailsFootball = Utils.findRequiredView(source, R.id.details_football, "field 'detailsFootball'");
        target.detailsBasket = Utils.findRequiredView(source, R.id.details_basket, "field 'detailsBasket'");
        target.refereeEditText = Utils.findRequiredViewAsType(source, R.id.referee_edit_text, "field 'refereeEditText'", EditText.class);
        target.secondRefereeEditText = Utils.findRequiredViewAsType(source, R.id.second_referee_edit_text, "field 'secondRefereeEditText'", EditText.class);
        target.tableJudgeEditText = Utils.findRequiredViewAsType(source, R.id.table_judge_edit_text, "field 'tableJudgeEditText'", EditText.class);
        target.tableJudgeAssistantEditText = Utils.findRequiredViewAsType(source, R.id.table_judge_assistant_edit_text, "field 'tableJudgeAssistantEditText'", EditText.class);
        // The quoted field name keeps its exact spelling, so error messages point to the real
        // field.
        target.timekeepertEditText = Utils.findRequiredViewAsType(source, R.id.timekeeper_edit_text, "field 'timekeepertEditText'", EditText.class);
        target.secondsOperatorEditText = Utils.findRequiredViewAsType(source, R.id.seconds_operator_edit_text, "field 'secondsOperatorEditText'", EditText.class);
        target.refereeFootballEditText = Utils.findRequiredViewAsType(source, R.id.referee_football_edit_text, "field 'refereeFootballEditText'", EditText.class);
        target.secondRefereeFootballEditText = Utils.findRequiredViewAsType(source, R.id.second_referee_football_edit_text, "field 'secondRefereeFootballEditText'", EditText.class);
        target.thirdRefereeFootballEditText = Utils.findRequiredViewAsType(source, R.id.third_referee_football_edit_text, "field 'thirdRefereeFootballEditText'", EditText.class);
        target.fourthRefereeFootballEditText = Utils.findRequiredViewAsType(source, R.id.fourth_referee_football_edit_text, "field 'fourthRefereeFootballEditText'", EditText.class);
        target.pitchStateEditText = Utils.findRequiredViewAsType(source, R.id.pitch_state_edit_text, "field 'pitchStateEditText'", EditText.class);
        target.viewersIncidentsEditText = Utils.findRequiredViewAsType(source, R.id.viewers_incidents_edit_text, "field 'viewersIncidentsEditText'", EditText.class);
        target.incidentsEditText = Utils.findRequiredViewAsType(source, R.id.incidents_edit_text, "field 'incidentsEditText'", EditText.class);
        target.ballEditText = Utils.findRequiredViewAsType(source, R.id.ball_edit_text, "field 'ballEditText'", EditText.class);
    }
    
    /**
     * Throws IllegalStateException on a second call. It nulls every bound field so the fragment
     * keeps no references to views after its view is gone, and calls super last so the base class
     * clears its own fields afterwards.
     */
    @Override
    public void unbind() {
        final MatchAddScoresheetDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later call hits the null check above and
        // fails.
        this.target = null;
        target.progressBarContainer = null;
        target.closeButton = null;
        target.confirmButton = null;
        target.mainContainer = null;
        target.summaryContainer = null;
        target.detailsFootball = null;
        target.detailsBasket = null;
        target.refereeEditText = null;
        target.secondRefereeEditText = null;
        target.tableJudgeEditText = null;
        target.tableJudgeAssistantEditText = null;
        target.timekeepertEditText = null;
        target.secondsOperatorEditText = null;
        target.refereeFootballEditText = null;
        target.secondRefereeFootballEditText = null;
        target.thirdRefereeFootballEditText = null;
        target.fourthRefereeFootballEditText = null;
        target.pitchStateEditText = null;
        target.viewersIncidentsEditText = null;
        target.incidentsEditText = null;
        target.ballEditText = null;
        super.unbind();
    }
}
