/*
 * Binds each friend row of a cursor to a player card showing name, nickname and a round photo, and
 * opens that friend's profile when the card is tapped. A tap starts a task that fetches the
 * profile through the api in the background; on success it starts the friend screen with the
 * profile JSON passed as a string extra. The holder stored as the view's tag carries the row id,
 * so the click handler reads whichever friend the recycled view was last bound to.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.task.LoadElementAsyncTask;
import com.obvodor.footballtracker.ui.friends.ShowFriendCompatActivity;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class FriendsCursorAdapter extends DeleteableCursorAdapter {

    private LayoutInflater inflater;

    /**
     * The cursor starts as null, so rows appear only once a cursor is supplied later; the
     * selected-items map is stored by reference.
     */
    public FriendsCursorAdapter(Context context, HashMap<Long, View> selectedItems) {
        super(context, null, false);

        inflater = LayoutInflater.from(context);
        this.selectedItems = selectedItems;
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.team_player_card, parent, false);

        final ViewHolder holder = new ViewHolder();
        holder.mainContainer = view.findViewById(R.id.team_news_container);
        holder.nameTextView = (TextView) view.findViewById(R.id.name_text_view);
        holder.positionTextView = (TextView) view.findViewById(R.id.position_text_view);
        holder.photoImageView = (ImageView) view.findViewById(R.id.avatar_image_view);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        // The id lives on the holder, and the listener reads it at click time, so a recycled view
        // loads the friend it currently shows.
        holder.idFriends = Utils.getLongColumn(cursor, "_id");
        holder.nameTextView.setText(Utils.getStringColumn(cursor, "name"));
        holder.positionTextView.setText(Utils.getStringColumn(cursor, "nickname"));
        Utils.loadImage(context, Utils.getStringColumn(cursor, "photoUrl"), holder.photoImageView, R.drawable.ic_account_circle, new CircleTransform(), null);
        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadFriendAsyncTask task = new LoadFriendAsyncTask(holder.idFriends);
                task.execute(new String[]{});
            }
        });
    }

    /**
     * Keeps the fetched JSON in a field because onPostExecuteOk takes no arguments and still needs
     * it to build the intent.
     */
    private class LoadFriendAsyncTask extends LoadElementAsyncTask {

        private long idFriend;
        private JSONObject json;

        public LoadFriendAsyncTask(long idFriend) {
            super(parentActivity, R.string.loading_player, R.string.error_loading_player, true);
            this.idFriend = idFriend;
        }

        @Override
        public JSONObject searchElement(String... params) throws Exception {
            json = api.getPlayerProfile(idFriend);
            return json;
        }

        @Override
        public void onPostExecuteOk() {
            // An id of -1 skips navigation, even though the profile request was still made for it.
            if (idFriend != -1) {
                Intent intent = new Intent(parentActivity, ShowFriendCompatActivity.class);
                intent.putExtra("com.obvodor.footballtracker.FRIEND", json.toString());
                intent.putExtra("com.obvodor.footballtracker.FROM_MARKET", true);
                parentActivity.startActivity(intent);
            }
        }
    }

    public static class ViewHolder {
        View mainContainer;
        TextView nameTextView;
        TextView positionTextView;
        private ImageView photoImageView;
        private long idFriends;

        public long getIdFriends() {
            return idFriends;
        }
    }
}
