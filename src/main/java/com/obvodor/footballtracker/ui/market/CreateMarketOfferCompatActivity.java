/*
 * Form for a market offer, which unlike a demand needs no team. initFields marks the operation as
 * an offer, then loads an existing item into the six text fields or seeds a new one with city and
 * country from preferences, falling back to the player's record, and with the logged-in username
 * as email. createMarketItem builds the item from the form at save time, and the base class's
 * field check applies unchanged.
 */
package com.obvodor.footballtracker.ui.market;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.ElementWithManager;
import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;

public class CreateMarketOfferCompatActivity extends CreateMarketBaseCompatActivity {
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
    /**
     * Copy of the base class's item id, taken in initFields through getItemId; -1 means a new
     * offer.
     */
    private long itemId;

    public void initFields() {
        setResIdOperation(R.string.offer);
        itemId = getItemId();
        if (itemId != -1) {
            MarketItem marketItem = dataHelper.getMarketItemById(itemId);
            titleEditText.setText(marketItem.getTitle());
            messageEditText.setText(marketItem.getMessage());
            cityEditText.setText(marketItem.getCity());
            countryEditText.setText(marketItem.getCountry());
            emailEditText.setText(marketItem.getEmail());
            phoneEditText.setText(marketItem.getPhone());
        } else {
            // The player's record is read only to fill a preference value that is empty.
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
            // The email starts as the logged-in username and can be edited before saving.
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
        // Every offer built here gets status 1 and a last-changed time taken at save.
        marketItem.setStatus(1);
        // The item's name is the logged-in player's name; a demand uses its team's name instead.
        marketItem.setName(dataHelper.getPlayerById(preferences.getId()).getName());
        Calendar now = Calendar.getInstance();
        marketItem.setLast(Utils.timeToString(now));
        return marketItem;
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_market_offer;
    }
}
