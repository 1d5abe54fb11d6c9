/*
 * Shows a friend's profile from a Player passed in the launching intent under the FRIEND key.
 * onCreate reads the player and calls initPlayerFields. That method writes the name, the nickname
 * as title, position, foot, size, city, country, birth date and photo into the bound views, then
 * fills the stat counts through setPlayerStats when they apply. If the intent has no extras,
 * nothing is filled.
 */
package com.obvodor.footballtracker.ui.friends;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

public class FriendProfileCompatActivity extends BaseCompatActivity {

    @BindView(R.id.name_text_view)
    TextView nameTextView;
    @BindView(R.id.city_text_view)
    TextView cityTextView;
    @BindView(R.id.country_text_view)
    TextView countryTextView;
    @BindView(R.id.position_text_view)
    TextView positionTextView;
    @BindView(R.id.footed_text_view)
    TextView footedSpinner;
    @BindView(R.id.heigth_weight_text_view)
    TextView heigthWeightTextView;
    @BindView(R.id.birth_text_view)
    TextView birthTextView;
    @BindView(R.id.photo_image_view)
    ImageView photoImageView;
    @BindView(R.id.my_goals_text_view)
    TextView myGoals;
    @BindView(R.id.my_apps_text_view)
    TextView myApps;
    @BindView(R.id.my_assists_text_view)
    TextView myAssists;
    @BindView(R.id.my_yellows_text_view)
    TextView myYellows;
    @BindView(R.id.my_reds_text_view)
    TextView myReds;
    @BindView(R.id.my_injuries_text_view)
    TextView myInjuries;
    @BindView(R.id.my_wins_text_view)
    TextView myWins;
    @BindView(R.id.my_draws_text_view)
    TextView myDraws;
    @BindView(R.id.my_losses_text_view)
    TextView myLosses;


    private Player friend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            // When extras exist they must contain the FRIEND player, since the code below reads it
            // without a null check.
            friend = getIntent().getExtras().getParcelable("com.obvodor.footballtracker.FRIEND");

            initPlayerFields();

            setTitle(friend.getNickname());

        }
    }

    private void initPlayerFields() {

        nameTextView.setText(friend.getName());

        setTitle(friend.getNickname());

        positionTextView.setText(friend.getPosition());

        footedSpinner.setText(getFooted(friend.getFooted()));

        int weight = friend.getWeight();
        int heigth = friend.getHeight();
        // Sizes are shown only when both are positive; for example, height 180 and weight 75 give
        // print_sizes with "180" and "75". Otherwise the view keeps its layout text.
        if (heigth > 0 && weight > 0) {
            heigthWeightTextView.setText(getString(R.string.print_sizes,
                    String.valueOf(heigth),
                    String.valueOf(weight)));
        }

        cityTextView.setText(friend.getCity());

        countryTextView.setText(friend.getCountry());

        birthTextView.setText(friend.getBirth());

        Utils.loadImage(this,
                friend.getPhotoUrl(),
                photoImageView,
                R.drawable.ic_account_circle,
                new CircleTransform(),
                null);

        // Stats are filled only when the role is not 4 and stats exist; otherwise the stat views
        // keep their layout values.
        if (friend.getRole() != 4 && friend.getStats() != null) {
            setPlayerStats();
        }
    }


    /**
     * Maps the foot index into footed_array; with three entries, an index of 5 or -1 throws inside
     * the try and falls back to the first entry.
     */
    public String getFooted(int footedPosition) {
        String[] footedArray = getResources().getStringArray(R.array.footed_array);
        try {
            return footedArray[footedPosition];
        } catch (Exception e) {
            return footedArray[0];
        }
    }

    private void setPlayerStats() {
        // Counts go through String.valueOf because setText with an int would treat it as a string
        // resource id.
        myGoals.setText(String.valueOf(friend.getStats().getGoalsScored()));
        myApps.setText(String.valueOf(friend.getStats().getMatchesPlayed()));
        myAssists.setText(String.valueOf(friend.getStats().getAssists()));
        myInjuries.setText(String.valueOf(friend.getStats().getInjured()));

        myYellows.setText(String.valueOf(friend.getStats().getYellowCard()));
        myReds.setText(String.valueOf(friend.getStats().getRedCard()));

        myWins.setText(String.valueOf(friend.getStats().getWins()));
        myDraws.setText(String.valueOf(friend.getStats().getDraws()));
        myLosses.setText(String.valueOf(friend.getStats().getDefeats()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_profile;
    }
}
