/*
 * Wires the views of CompetitionSettingsFragment for the ButterKnife BindView fields. The
 * constructor looks up each view by id in the inflated layout and assigns it to the matching
 * field, and unbind clears those fields and then lets the parent binding clear its own. The Utils
 * used here comes from the ButterKnife library, not the app's own Utils.
 */
package com.obvodor.footballtracker.ui.competitions.admin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseFragment_ViewBinding;

public class CompetitionSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {

    private CompetitionSettingsFragment target;

    @UiThread
    public CompetitionSettingsFragment_ViewBinding(CompetitionSettingsFragment target, View source) {
        super(target, source);
        this.target = target;
        // A required view that is absent from the layout makes the lookup throw with the quoted
        // field name, so each id listed here must exist in admin_competition_settings.
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.competition_name_text_view, "field 'nameEditText'", EditText.class);
        target.startingTextView = Utils.findRequiredViewAsType(source, R.id.competition_starting_text_view, "field 'startingTextView'", TextView.class);
        target.finishingTextView = Utils.findRequiredViewAsType(source, R.id.competition_finishing_text_view, "field 'finishingTextView'", TextView.class);
        target.sportIcon = Utils.findRequiredViewAsType(source, R.id.sport_icon, "field 'sportIcon'", ImageView.class);
        target.sportName = Utils.findRequiredViewAsType(source, R.id.sport_name, "field 'sportName'", TextView.class);
        target.sportModality = Utils.findRequiredViewAsType(source, R.id.sport_modality, "field 'sportModality'", TextView.class);
        target.sportAgeGroup = Utils.findRequiredViewAsType(source, R.id.sport_age_group, "field 'sportAgeGroup'", TextView.class);
        target.typeCompetitionIcon = Utils.findRequiredViewAsType(source, R.id.type_competition_icon, "field 'typeCompetitionIcon'", ImageView.class);
        target.typeCompetitionName = Utils.findRequiredViewAsType(source, R.id.type_competition_name, "field 'typeCompetitionName'", TextView.class);
        target.typeCompetitionGroup = Utils.findRequiredViewAsType(source, R.id.type_competition_group, "field 'typeCompetitionGroup'", TextView.class);
        target.typeCompetitionKnockout = Utils.findRequiredViewAsType(source, R.id.type_competition_knockout, "field 'typeCompetitionKnockout'", TextView.class);
        target.typeCompetitionConsolation = Utils.findRequiredViewAsType(source, R.id.type_competition_consolation, "field 'typeCompetitionConsolation'", TextView.class);
        target.typeCompetitionDivisions = Utils.findRequiredViewAsType(source, R.id.type_competition_divisions, "field 'typeCompetitionDivisions'", TextView.class);
        target.typeCompetitionMaxTeams = Utils.findRequiredViewAsType(source, R.id.type_competition_max_teams, "field 'typeCompetitionMaxTeams'", TextView.class);
        // The two containers are only used for click handling, so they are bound as plain views
        // with no type check.
        target.typeCompetitionContainer = Utils.findRequiredView(source, R.id.type_competition_container, "field 'typeCompetitionContainer'");
        target.sportContainer = Utils.findRequiredView(source, R.id.sport_container, "field 'sportContainer'");
    }

    @Override
    public void unbind() {
        CompetitionSettingsFragment target = this.target;
        // A second unbind call fails fast instead of silently doing nothing, because the target
        // reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the destroyed view tree; any code
        // using these fields after unbind will get null.
        target.nameEditText = null;
        target.startingTextView = null;
        target.finishingTextView = null;
        target.sportIcon = null;
        target.sportName = null;
        target.sportModality = null;
        target.sportAgeGroup = null;
        target.typeCompetitionIcon = null;
        target.typeCompetitionName = null;
        target.typeCompetitionGroup = null;
        target.typeCompetitionKnockout = null;
        target.typeCompetitionConsolation = null;
        target.typeCompetitionDivisions = null;
        target.typeCompetitionMaxTeams = null;
        target.typeCompetitionContainer = null;
        target.sportContainer = null;

        super.unbind();
    }
}
