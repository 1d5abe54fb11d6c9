/*
 * Form for a market demand, which must be tied to one of the user's teams. initFields marks the
 * operation as a demand, installs a team spinner listener that refills contact fields, and fills
 * the spinner with the user's teams. It then either loads an existing item into the fields or, for
 * a new item, seeds city and country from preferences, falling back to the player's record.
 * createMarketItem reads the form and the spinner's current team at save time, and checkFields
 * adds the team requirement to the base checks.
 */
package com.obvodor.footballtracker.ui.market;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Element;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;

public class CreateMarketDemandCompatActivity extends CreateMarketBaseCompatActivity {
    @BindView(R.id.title_edit_text)
    EditText titleEditText;
    @BindView(R.id.message_edit_text)
    EditText messageEditText;
    @BindView(R.id.city_edit_text)
    EditText cityEditText;
    @BindView(R.id.country_edit_text)
    EditText countryEditText;
    @BindView(R.id.email_edit_text)
    EditText emailEditText;
    @BindView(R.id.phone_edit_text)
    EditText phoneEditText;
    @BindView(R.id.my_team_spinner)
    Spinner myTeamSpinner;
    /**
     * Copy of the base class's item id, taken in initFields through getItemId; -1 means a new
     * demand.
     */
    private long itemId;

    private Team myTeam;

    /**
     * True only while an existing demand is being edited and the spinner has not yet reported a
     * selection.
     */
    private boolean skipFirstTeamFill;

    public void initFields() {
        setResIdOperation(R.string.demand);
        itemId = getItemId();
        skipFirstTeamFill = itemId != -1;
        // Picking a team refills city and country from that team and email from the logged-in
        // username, replacing whatever was typed. When editing, the spinner's first automatic
        // selection is skipped so the loaded values stay.
        myTeamSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // myTeam is updated before the skip check, so it follows the spinner even when the
                // fields are left alone.
                myTeam = dataHelper.getTeamById(myTeamSpinner.getSelectedItemId());
                if (skipFirstTeamFill) {
                    skipFirstTeamFill = false;
                    return;
                }
                cityEditText.setText(myTeam.getCity());
                countryEditText.setText(myTeam.getCountry());
                emailEditText.setText(preferences.getUsername());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The spinner is filled after its listener is installed.
        fillSmallSpinner(myTeamSpinner, dataHelper.getTeamsCursor(""));
        if (itemId != -1) {
            MarketItem marketItem = dataHelper.getMarketItemById(itemId);
            titleEditText.setText(marketItem.getTitle());
            messageEditText.setText(marketItem.getMessage());
            cityEditText.setText(marketItem.getCity());
            countryEditText.setText(marketItem.getCountry());
            emailEditText.setText(marketItem.getEmail());
            phoneEditText.setText(marketItem.getPhone());
            Element team = dataHelper.getTeamById(marketItem.getIdTeam());
            // The stored team is chosen by name; if it no longer exists, an empty name is passed
            // instead.
            setValueInHoloSpinner(myTeamSpinner, team != null ? team.getName() : "");
        } else {
            // For a new demand, the city and country saved in preferences win, and the player's
            // record is read only when a preference is empty.
            ElementWithManager player = dataHelper.getPlayerById(preferences.getId());
            String cityString = preferences.getCity();
            String countryString = preferences.getCountry();
            if (TextUtils.isEmpty(cityString)) {
                cityString = player.getCity();
            }
            if (TextUtils.isEmpty(countryString)) {
                countryString = player.getCountry();
            }
            cityEditText.setText(cityString);
            countryEditText.setText(countryString);
            emailEditText.setText(preferences.getUsername());
        }
    }


    public MarketItem createMarketItem() {
        MarketItem marketItem = new MarketItem();
        marketItem.setId(itemId);
        marketItem.setIdPlayer(preferences.getId());
        marketItem.setTitle(titleEditText.getText().toString());
        marketItem.setMessage(messageEditText.getText().toString());
        marketItem.setCity(cityEditText.getText().toString());
        marketItem.setCountry(countryEditText.getText().toString());
        marketItem.setEmail(emailEditText.getText().toString());
        marketItem.setPhone(phoneEditText.getText().toString());
        // The team is read from the current spinner selection at save time, not from myTeam. A
        // user with no team leaves it unset, and checkFields refuses the demand.
        Element team = dataHelper.getTeamById(myTeamSpinner.getSelectedItemId());
        if (team != null) {
            marketItem.setIdTeam(team.get_id());
            marketItem.setName(team.getName());
        }
        // Every item built here gets status 1, for inserts and updates alike.
        marketItem.setStatus(1);

        Calendar now = Calendar.getInstance();
        // The last-changed time is the moment the item is built, that is, when save is pressed.
        marketItem.setLast(Utils.timeToString(now));
        return marketItem;
    }

    /**
     * A demand is made for one of the user's teams.
     */
    @Override
    public boolean checkFields(MarketItem marketItem) {
        return super.checkFields(marketItem) && marketItem.getIdTeam() > 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_market_demand;
    }
}
