package com.obvodor.footballtracker.ui.friends;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.model.Event;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.Statistic;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import org.json.JSONObject;

/** Main class to display the information of a player of Football Tracker
 *
 */

public class ShowFriendCompatActivity extends BaseCompatActivity implements View.OnClickListener {

    private static final String TAG = ShowFriendCompatActivity.class.getName(); /* Class tag to identify the class when shows a message of Logs */
    private boolean fromMarket; /* When true, the links to profile, teams, matches, competitions and badges are hidden */
    private Player friend; /* Information of the player */
    private Statistic statistic; /* Information about the season statistics */

    /* Data handed to FriendInfoHolder */
    private Event[] arrayEvents;
    private Team[] arrayTeams;
    private Match[] arrayMatches;
    private Badge[] arrayBadges;

    /* GUI widgets */
    @BindView(R.id.name_text_view)
    TextView nameTextView;
    @BindView(R.id.position_text_view)
    TextView positionTextView;
    @BindView(R.id.birth_text_view)
    TextView birthTextView;
    @BindView(R.id.photo_image_view)
    ImageView photoImageView;
    @BindView(R.id.matchs_text_view)
    TextView matchsTextView;
    @BindView(R.id.played_text_view)
    TextView playedTextView;
    @BindView(R.id.victory_text_view)
    TextView victoryTextView;
    @BindView(R.id.defeat_text_view)
    TextView defeatTextView;
    @BindView(R.id.draw_text_view)
    TextView drawTextView;
    @BindView(R.id.injured_text_view)
    TextView injuredTextView;
    @BindView(R.id.goals_text_view)
    TextView goalsTextView;
    @BindView(R.id.assist_text_view)
    TextView assistsTextView;
    @BindView(R.id.yellow_cards_text_view)
    TextView yellowCardsTextView;
    @BindView(R.id.red_cards_text_view)
    TextView redCardsTextView;
    @BindView(R.id.contact_text_view)
    TextView profileTextView;
    @BindView(R.id.badges_text_view)
    TextView badgesTextView;
    @BindView(R.id.matches_text_view)
    TextView matchesTextView;
    @BindView(R.id.teams_text_view)
    TextView teamsTextView;
    @BindView(R.id.competitions_text_view)
    TextView competitionsTextView;

    /** This method is called once the activity is created. ShowFriendCompatActivity extends BaseCompatActivity
     *
     * @param savedInstanceState previously saved instance
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initButtons();

        // Without extras nothing is parsed, friend and statistic stay null, and the views keep
        // their layout defaults.
        if (getIntent().getExtras() != null) {
            try {
                // A missing or unparseable FRIEND string throws here and skips everything below,
                // including initFields.
                JSONObject json = new JSONObject(getIntent().getStringExtra("com.obvodor.footballtracker.FRIEND"));
                parseJsonInfo(json);
                // Read only after parsing succeeds. On failure fromMarket stays false, but no view
                // is filled either.
                fromMarket = getIntent().getBooleanExtra("com.obvodor.footballtracker.FROM_MARKET", false);

                // Needs both friend and statistic, so it must follow parseJsonInfo.
                initFields();
            } catch (Exception ex) {
                // Missing or malformed data leaves the fields empty
            }
        }
    }

    private void initButtons() {
    }

    /** This method is used to initialize the widgets related to the player information */

    private void initPlayerFields() {
        nameTextView.setText(friend.getNickname());
        setTitle(friend.getNickname());
        positionTextView.setText(friend.getPosition());
        birthTextView.setText(friend.getBirth());
        // Shows ic_account_circle as the placeholder and crops the photo with CircleTransform.
        Utils.loadImage(this, friend.getPhotoUrl(), photoImageView,R.drawable.ic_account_circle, new CircleTransform(), null);
    }

    /** Method called when the activity is destroyed */

    @Override
    protected void onDestroy() {
        // Clears the shared arrays so the singleton holder does not keep them after this screen is
        // destroyed.
        FriendInfoHolder.getInstance().clearHolder();
        super.onDestroy();
    }

    /** Method used to launch the activities to navigate through the player information
     *
     * @param v View on which the click has been made
     */

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.badges_text_view:
                intent = new Intent(this, FriendBadgesCompatActivity.class);
                // Badges travel inside the intent. Matches, teams and competitions go through
                // FriendInfoHolder instead.
                intent.putExtra("com.obvodor.footballtracker.BADGES", arrayBadges);
            break;
            case R.id.competitions_text_view: {
                intent = new Intent(this, FriendCompetitionsCompatActivity.class);
                // getTitle() is the player's nickname, set in initPlayerFields.
                intent.putExtra("com.obvodor.footballtracker.NAME", getTitle());
                FriendInfoHolder.getInstance().setCompetitions(arrayEvents);
            }
            break;
            case R.id.contact_text_view:
                intent = new Intent(this, FriendProfileCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.FRIEND", friend);
            break;
            case R.id.matches_text_view: {
                intent = new Intent(this, FriendMatchesCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.NAME", getTitle());
                // The matches screen also receives teams and competitions. All three are set in
                // the holder before the activity starts.
                FriendInfoHolder.getInstance().setMatches(arrayMatches);
                FriendInfoHolder.getInstance().setTeams(arrayTeams);
                FriendInfoHolder.getInstance().setCompetitions(arrayEvents);
            }
            break;
            case R.id.teams_text_view:
                intent = new Intent(this, FriendTeamsCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.NAME", getTitle());
                FriendInfoHolder.getInstance().setTeams(arrayTeams);
            break;
            default:
                // Clicks on any other view start nothing.
                return;
        }

        startActivity(intent);
    }

    /** This method is used to display the data corresponding to the season statistics */

    public void initStatistics() {

        // Goalkeepers get a different icon above the goals value. The number shown is still
        // getGoalsScored().
        if (isGoalkeeper(friend)) {
            Drawable img = getResources().getDrawable(R.drawable.received);
            // A 24 dp square in pixels for this screen's density, used as the icon size.
            int intDimens = (int) Utils.convertDpToPixel(24.0F, this);
            if (img != null) {
                // setCompoundDrawables uses the drawable's bounds as they are, so they are set
                // explicitly here.
                img.setBounds(0, 0, intDimens, intDimens);
                goalsTextView.setCompoundDrawables(null, img, null, null);
            }
        }

        // The two match counts go to different views: matchsTextView shows getMatches() and
        // playedTextView shows getMatchesPlayed().
        matchsTextView.setText(String.valueOf(statistic.getMatches()));
        playedTextView.setText(String.valueOf(statistic.getMatchesPlayed()));
        victoryTextView.setText(String.valueOf(statistic.getWins()));
        defeatTextView.setText(String.valueOf(statistic.getDefeats()));
        drawTextView.setText(String.valueOf(statistic.getDraws()));
        injuredTextView.setText(String.valueOf(statistic.getInjured()));
        goalsTextView.setText(String.valueOf(statistic.getGoalsScored()));
        yellowCardsTextView.setText(String.valueOf(statistic.getYellowCard()));
        redCardsTextView.setText(String.valueOf(statistic.getRedCard()));
        assistsTextView.setText(String.valueOf(statistic.getAssists()));
    }

    /** This method is used to decode a JSON with player information
     *
     * @param json with the information to be decoded
     * @throws Exception thrown on errors
     */

    public void parseJsonInfo(JSONObject json) throws Exception{
        // Both "friend" and "statistics" are required. getJSONObject throws if either key is
        // missing or not an object.
        JSONObject jsonPlayer = json.getJSONObject("friend");
        friend = Api.getFriendProfileFromJson(jsonPlayer);

        JSONObject jsonStatistics = json.getJSONObject("statistics");
        statistic = Api.getStatisticsFromJson(jsonStatistics);
    }

    /** This method is used to initialize the widgets related to the information of the player */

    public void initFields() {
        // Player fields come first because they set the title used later by the navigation
        // intents.
        initPlayerFields();
        initStatistics();

        // From the market only the profile and statistics are shown. The five navigation links are
        // hidden.
        if (fromMarket){
            profileTextView.setVisibility(View.GONE);
            teamsTextView.setVisibility(View.GONE);
            matchesTextView.setVisibility(View.GONE);
            competitionsTextView.setVisibility(View.GONE);
            badgesTextView.setVisibility(View.GONE);
        }
    }

    /** This method is used to return the Id of the layout needed by the activity
     *
     * @return Id of the layout needed in the activity
     */

    @Override
    public int getLayoutId() {
        // This layout must contain every bound id, or binding fails when the activity starts.
        return R.layout.show_friend;
    }
}
