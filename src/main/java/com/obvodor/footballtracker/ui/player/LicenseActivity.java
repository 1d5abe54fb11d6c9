/*
 * Displays a player's license as a card: photo, license number, holder name, optional personal id
 * and expiry date. The card background and text colour come from the license. onCreate reads both
 * the License and the Player from parcelable intent extras and expects both to be present. Closing
 * by the button or by back press sets RESULT_OK with an empty intent and finishes.
 */
package com.obvodor.footballtracker.ui.player;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.License;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;

public class LicenseActivity extends BaseCompatActivity {

    @BindView(R.id.card_background) ImageView cardBackground;
    @BindView(R.id.card_image_view) ImageView photoImageView;
    @BindView(R.id.card_number_text_view) TextView licenseNumberTextView;
    @BindView(R.id.card_name_text_view) TextView licenseNameTextView;
    @BindView(R.id.card_personal_id_text_view) TextView personalIdTextView;
    @BindView(R.id.card_valid_text_view) TextView licenseExpirationDate;
    @BindView(R.id.close_button) ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        License license = getIntent().getParcelableExtra("com.obvodor.footballtracker.LICENSE");
        Player player = getIntent().getParcelableExtra("com.obvodor.footballtracker.PLAYER");
        // The photo is cropped to a circle, with the account icon as placeholder.
        Utils.loadImage(this, player.getPhotoUrl(), photoImageView, R.drawable.ic_account_circle, new CircleTransform(), null);
        // String.valueOf turns the number into text; a bare int passed to setText would be looked
        // up as a string resource id.
        licenseNumberTextView.setText(String.valueOf(license.getNumber()));
        licenseNameTextView.setText(player.getWholeName());
        // A missing or empty expiry date hides the validity row instead of showing blank text.
        if(TextUtils.isEmpty(license.getExpirationDate())) {
            licenseExpirationDate.setVisibility(View.GONE);
        } else {
            // The stored date string is parsed into a Calendar and formatted again into the
            // valid_date message.
            Calendar expirationDate = Utils.stringToMediumCalendarBirth(license.getExpirationDate());
            licenseExpirationDate.setText(getString(R.string.valid_date, Utils.dateToString(expirationDate)));
        }
        if(TextUtils.isEmpty(player.getPersonalId())) {
            personalIdTextView.setVisibility(View.GONE);
        } else {
            personalIdTextView.setText(player.getPersonalId());
        }
        // Background priority is the colour string, then the template image, then the app's
        // primary colour. For example, an empty colour with a template URL loads that image.
        if (!TextUtils.isEmpty(license.getColour())) {
            cardBackground.setBackgroundColor(Color.parseColor(license.getColour()));
        } else if (!TextUtils.isEmpty(license.getTemplate())) {
            // The template is treated as an image source and loaded into the background view.
            Utils.loadImage(this, license.getTemplate(), cardBackground, -1, null, null);
        } else {
            //set default colours
            cardBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        if(!TextUtils.isEmpty(license.getTextColour())) {
            try {
                // An unparsable text colour is swallowed by the catch below, so all four labels
                // keep their layout colours.
                int color = Color.parseColor(license.getTextColour());
                licenseNameTextView.setTextColor(color);
                licenseNumberTextView.setTextColor(color);
                licenseExpirationDate.setTextColor(color);
                personalIdTextView.setTextColor(color);
            } catch (Exception ignored){}
        }
        closeButton.setOnClickListener(view -> closeLicense());
    }

    private void closeLicense() {
        // The caller always gets RESULT_OK, with no data in the intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back press goes through the same close path, so the result is RESULT_OK rather than the
        // default cancel.
        closeLicense();
    }

    @Override
    public int getLayoutId() {
        return R.layout.license_activity;
    }
}
