/*
 * Loads a friend's profile by id behind a progress dialog. When the status is 200, it opens the
 * friend screen and passes the profile JSON as a string extra under
 * "com.obvodor.footballtracker.FRIEND".
 */
package com.obvodor.footballtracker.task;

import android.content.Intent;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.friends.ShowFriendCompatActivity;

import org.json.JSONObject;

public class LoadFriendAsyncTask extends LoadElementAsyncTask {

    private long idFriend;
    /**
     * Keeps its own reference to the fetched JSON because onPostExecuteOk takes no argument. It
     * hides the base class field of the same name.
     */
    private JSONObject json;
    private BaseCompatActivity activity;
    private Api api;

    public LoadFriendAsyncTask(BaseCompatActivity activity, Api api, long idFriend) {
        super(activity, R.string.loading_friend_profile, R.string.error_loading_friend, true);
        this.idFriend = idFriend;
        this.activity = activity;
        this.api = api;
    }

    @Override
    public JSONObject searchElement(String... params) throws Exception {
        json = api.getFriendProfile(idFriend);
        return json;
    }

    @Override
    public void onPostExecuteOk() {
        Intent intent = new Intent(activity, ShowFriendCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.FRIEND", json.toString());
        activity.startActivity(intent);
    }
}
