/*
 * Shows a read-only profile of a player passed in through the launching intent. onCreate reads the
 * player from the extras, copies its text fields into the bound views through initPlayerFields,
 * and then loads the photo as a circular image. The views are filled once, at creation.
 */
package com.obvodor.footballtracker.ui.player;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

public class ShowProfileCompatActivity extends BaseCompatActivity{


    @BindView(R.id.name_text_view)
    TextView nameTextView;
    @BindView(R.id.nickname_text_view)
    TextView nicknameTextView;
    @BindView(R.id.city_text_view)
    TextView cityTextView;
    @BindView(R.id.country_text_view)
    TextView countryTextView;
    @BindView(R.id.position_text_view)
    TextView positionTextView;
    /**
     * Despite its name this field holds a TextView, which shows the footed label produced by
     * getFooted.
     */
    @BindView(R.id.footed_text_view)
    TextView footedSpinner;
    @BindView(R.id.heigth_weight_text_view)
    TextView heigthWeightTextView;
    @BindView(R.id.birth_text_view)
    TextView birthTextView;
    @BindView(R.id.photo_image_view)
    ImageView photoImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Player friend = null;
        if (getIntent().getExtras() != null) {
            // The player arrives as a Parcelable under this key; when the intent carries no
            // extras, friend stays null.
            friend = getIntent().getExtras().getParcelable("com.obvodor.footballtracker.PLAYER");
        }
        initPlayerFields(friend);

        // The photo is loaded with the account-circle drawable as its resource argument and a
        // CircleTransform sized by the player_picture_border dimension in pixels.
        Utils.loadImage(this, friend.getPhotoUrl(), photoImageView,
                R.drawable.ic_account_circle, new CircleTransform(getResources().getDimensionPixelSize(R.dimen.player_picture_border)), null);

    }

    private void initPlayerFields(Player friend) {
        nameTextView.setText(friend.getName());
        nicknameTextView.setText(friend.getNickname());
        positionTextView.setText(friend.getPosition());
        footedSpinner.setText(getFooted(friend.getFooted()));

        int weight = friend.getWeight();
        int height = friend.getHeight();
        // Height and weight are shown together only when both are positive; for example height 180
        // with weight 0 leaves this view with whatever text the layout gave it.
        if (height>0 && weight>0){
            heigthWeightTextView.setText(getString(R.string.print_sizes,String.valueOf(height),String.valueOf(weight)));
        }

        cityTextView.setText(friend.getCity());
        countryTextView.setText(friend.getCountry());
        nicknameTextView.setText(friend.getNickname());
        birthTextView.setText(friend.getBirth());

    }

    /**
     * Maps a stored footed index to a label from footed_array; an index outside the array, such as
     * 3 in a three-entry array or -1, is caught and replaced by the first entry.
     */
    public String getFooted(int i){
        String[] footed = getResources().getStringArray(R.array.footed_array);
        try {
            return footed[i];
        }catch(Exception e){
            return footed[0];
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.show_profile;
    }
}
