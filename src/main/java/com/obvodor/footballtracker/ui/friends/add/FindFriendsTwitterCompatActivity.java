package com.obvodor.footballtracker.ui.friends.add;

import com.obvodor.footballtracker.ui.BaseCompatActivity;

/**
 * Screen of the Twitter button of the find-friends chooser. The tree has no Twitter friends list,
 * so it shows nothing.
 */
public class FindFriendsTwitterCompatActivity extends BaseCompatActivity {

    @Override
    public int getLayoutId() {
        return 0;
    }
}
