package com.obvodor.footballtracker.ui.friends;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.friends.add.FindFriendsEmailCompatActivity;
import com.obvodor.footballtracker.ui.friends.add.FindFriendsFacebookCompatActivity;
import com.obvodor.footballtracker.ui.friends.add.FindFriendsFootballtrackerCompatActivity;
import com.obvodor.footballtracker.ui.friends.add.FindFriendsTwitterCompatActivity;
import com.obvodor.footballtracker.utils.Utils;

/** Main class to perform the search of new friends
 *
 */

public class NewFriendCompatActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.find_friend_footballtracker)
    Button findFootballtracker; /* Button to find friends of Football Tracker */
    @BindView(R.id.find_friend_facebook)
    Button findFacebook; /* Button to find friends from Facebook */
    @BindView(R.id.find_friend_twitter)
    Button findTwitter; /* Button to find friends from Twitter */
    @BindView(R.id.find_friend_email)
    Button findEmail; /* Button to find friends from email */

    /** This method is called once the activity is created. NewFriendCompatActivity extends BaseCompatActivity
     *
     * @param savedInstanceState previously saved instance
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because initFields uses the bound buttons, which must already
        // be bound at that point.
        initFields();
    }

    /** This method is used to initialize the View and its widgets */

    public void initFields() {
        // One listener serves all four buttons, and onClick tells them apart by view id. A new
        // button needs both a listener here and a case there.
        findFootballtracker.setOnClickListener(this);
        findFacebook.setOnClickListener(this);
        findTwitter.setOnClickListener(this);
        findEmail.setOnClickListener(this);

        // setCompoundDrawables draws the icon at its existing bounds, so the drawable from
        // generateDefaultDrawable must already have non-empty bounds or nothing shows. Each icon
        // is placed on the left.
        Drawable icon = Utils.generateDefaultDrawable(this, FontIcomoonIcon.FACEBOOK);
        findFacebook.setCompoundDrawables(icon, null, null, null);

        icon = Utils.generateDefaultDrawable(this, FontIcomoonIcon.TWITTER);
        findTwitter.setCompoundDrawables(icon, null, null, null);

        icon = Utils.generateDefaultDrawable(this, FontIcomoonIcon.ENVELOPE_ALT);
        findEmail.setCompoundDrawables(icon, null, null, null);

        icon = Utils.generateDefaultDrawable(this, FontIcomoonIcon.SEARCH);
        findFootballtracker.setCompoundDrawables(icon, null, null, null);
    }

    /** This method is used to start specialized social network activities for searching for friends
     *
     * @param v view which generated a click
     */

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.find_friend_footballtracker:
                intent = new Intent(this, FindFriendsFootballtrackerCompatActivity.class);
                break;
            case R.id.find_friend_email:
                intent = new Intent(this, FindFriendsEmailCompatActivity.class);
                break;
            case R.id.find_friend_facebook:
                intent = new Intent(this, FindFriendsFacebookCompatActivity.class);
                break;
            case R.id.find_friend_twitter:
                intent = new Intent(this, FindFriendsTwitterCompatActivity.class);
                break;
            default:
                // The four registered ids are handled above. This branch runs only if some other
                // view is given this listener, and it falls back to the Football Tracker search.
                intent = new Intent(this, FindFriendsFootballtrackerCompatActivity.class);
                break;
        }
        startActivity(intent);
    }

    /** This method is used to return the Id of the layout needed by the activity
     *
     * @return Id of the layout needed in the activity
     */

    @Override
    public int getLayoutId() {
        // This layout must contain all four find_friend_* buttons, or binding fails before
        // initFields runs.
        return R.layout.friends_add;
    }
}
