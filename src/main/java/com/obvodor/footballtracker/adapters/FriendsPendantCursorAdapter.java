/*
 * Lists pending and ignored friend requests from a cursor and lets the user accept, ignore or
 * reject each one from its row. Each button starts its own AsyncTask, which shows that button's
 * progress bar, disables the button, calls the api on a background thread and reads the response
 * status. On a 200 status the local dataHelper is updated and a broadcast asks for the friends
 * list to refresh, or, after the last unread request is accepted, a navigation broadcast is sent
 * instead. The holder tag carries the row's id and status, and each task copies them when it is
 * created.
 */
package com.obvodor.footballtracker.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.Friend;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import org.json.JSONObject;

public class FriendsPendantCursorAdapter extends DeleteableCursorAdapter {

    private static final String TAG = FriendsPendantCursorAdapter.class.getName();
    private LayoutInflater inflater;
    /**
     * Kept so the tasks can show toasts and send broadcasts after bindView has returned.
     */
    private Context context;

    public FriendsPendantCursorAdapter(Context context) {
        super(context, null, false);

        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.friend_pendant_item, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.nameTextView = (TextView) view.findViewById(R.id.friend_name_text_view);
        holder.nicknameTextView = (TextView) view.findViewById(R.id.friend_nickname_text_view);
        holder.photoImageView = (ImageView) view.findViewById(R.id.friend_item_image_view);
        holder.acceptFriendButton = (ImageButton) view.findViewById(R.id.accept_friend_button);
        holder.ignoreFriendButton = (ImageButton) view.findViewById(R.id.ignore_friend_button);
        holder.acceptFriendProgress = (ProgressBar) view.findViewById(R.id.accept_friend_progress_bar);
        holder.ignoreFriendProgress = (ProgressBar) view.findViewById(R.id.ignore_friend_progress_bar);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();

        String photoUrl = Utils.getStringColumn(cursor, "photoUrl");
        holder.idFriend = Utils.getLongColumn(cursor, "_id");
        holder.nameTextView.setText(Utils.getStringColumn(cursor, "name"));
        holder.nicknameTextView.setText(Utils.getStringColumn(cursor, "nickname"));
        Utils.loadImage(context, photoUrl, holder.photoImageView, R.drawable.ic_account_circle, new CircleTransform(), null);

        // The stored int is mapped to a status that picks the ignore button's icon: a pending
        // request shows the ignore icon and an ignored one the reject icon, so a second press on
        // the same button rejects the request.
        int friend = Utils.getIntColumn(cursor, "status_friend");
        Friend.FriendStatus status = Friend.FriendStatus.fromInt(friend);
        switch (status) {
            case PENDANT:
                holder.ignoreFriendButton.setImageResource(R.drawable.ic_button_ignore);
                break;
            case IGNORED:
                holder.ignoreFriendButton.setImageResource(R.drawable.ic_button_reject);
                break;
        }
        holder.friendStatus = status;

        // Both buttons are re-enabled on every bind, because a recycled view may still be disabled
        // by a task started for an earlier row.
        holder.ignoreFriendButton.setEnabled(true);
        holder.acceptFriendButton.setEnabled(true);
        setListener(holder);

    }

    /**
     * Listeners are replaced on each bind; they capture the same holder, but each click copies the
     * holder's current id and status into a new task.
     */
    public void setListener(final ViewHolder holder) {
        holder.acceptFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AcceptFriendAsyncTask(holder).execute();
            }
        });

        holder.ignoreFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IgnoreFriendAsyncTask(holder).execute();
            }
        });
    }

    private class AcceptFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

        private ProgressBar progress;
        private ImageButton acceptButton;
        private long idFriend;
        private int result;

        /**
         * The id is copied at click time, so a later rebind of the holder does not change which
         * friend is accepted; the progress bar and button stay the row's own views.
         */
        AcceptFriendAsyncTask(ViewHolder holder) {
            this.idFriend = holder.idFriend;
            this.progress = holder.acceptFriendProgress;
            this.acceptButton = holder.acceptFriendButton;
        }

        @Override
        protected void onPreExecute() {
            progress.setVisibility(View.VISIBLE);
            acceptButton.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // If the call throws, result keeps its default of 0, which onPostExecute treats as a
            // failure.
            try {
                JSONObject profile = api.acceptFriend(idFriend);
                result = Api.getStatusJson(profile);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {

            progress.setVisibility(View.GONE);

            if (result == 200) {
                Toast.makeText(context, R.string.friend_request_accepted_done, Toast.LENGTH_SHORT).show();
                dataHelper.acceptFriend(idFriend);
                // Accepting the last unread request sends a navigation broadcast for sub-position
                // 0 instead of a list refresh.
                if (!dataHelper.hasUnreadFriends()) {
                    goToFriendScreen(0);
                } else {
                    updateFriends();
                }
            } else {
                // On failure the button is re-enabled so the user can retry, and the local data is
                // left as it was.
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_SHORT).show();
                acceptButton.setEnabled(true);
            }

        }
    }

    public class IgnoreFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

        private ProgressBar progress;
        private ImageButton ignoreButton;
        private long idFriend;
        private Friend.FriendStatus friendStatus;
        private int result;

        /**
         * The status is read once here; it picks both the api call and the local update, so both
         * follow the same branch.
         */
        public IgnoreFriendAsyncTask(ViewHolder holder) {
            this.idFriend = holder.idFriend;
            this.progress = holder.ignoreFriendProgress;
            this.friendStatus = holder.friendStatus;
            this.ignoreButton = holder.ignoreFriendButton;
        }

        @Override
        protected void onPreExecute() {
            progress.setVisibility(View.VISIBLE);
            ignoreButton.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                JSONObject profile;
                // A pending request is ignored; any other status goes down the reject path.
                if (friendStatus == Friend.FriendStatus.PENDANT) {
                    profile = api.ignoreFriend(idFriend);
                } else { //FriendStatus.IGNORED
                    profile = api.rejectFriend(idFriend);
                }
                result = Api.getStatusJson(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progress.setVisibility(View.GONE);

            if (result == 200) {
                // After an ignore, the button switches to the reject icon and is re-enabled for
                // the second step; after a rejection it stays disabled until bindView re-enables
                // it on the next bind.
                if (friendStatus == Friend.FriendStatus.PENDANT) {
                    dataHelper.ignoreFriend(idFriend);
                    ignoreButton.setImageResource(R.drawable.ic_button_reject);
                    ignoreButton.setEnabled(true);
                } else { //FriendStatus.IGNORED
                    dataHelper.rejectFriend(idFriend);
                }
                updateFriends();
            } else {
                // Unlike the accept task, a failure here shows no toast and only re-enables the
                // button.
                ignoreButton.setEnabled(true);
            }
        }
    }

    /**
     * Sends the navigation action with the given sub-position as an extra; what the position
     * selects is up to the receiver.
     */
    private void goToFriendScreen(int position) {
        Intent intent = new Intent("com.obvodor.footballtracker.action.navigation");
        intent.putExtra("com.obvodor.footballtracker.navegation_sub_position", position);
        context.sendBroadcast(intent);
    }

    /**
     * The adapter does not swap its own cursor; it asks by broadcast for the friends list to be
     * reloaded.
     */
    private void updateFriends() {
        Intent intent = new Intent("com.obvodor.footballtracker.UPDATE_FRIENDS");
        context.sendBroadcast(intent);
    }

    public static class ViewHolder {
        TextView nameTextView;
        TextView nicknameTextView;
        private ImageButton ignoreFriendButton;
        private ImageButton acceptFriendButton;
        private ImageView photoImageView;
        private ProgressBar acceptFriendProgress;
        private ProgressBar ignoreFriendProgress;
        private long idFriend;
        private Friend.FriendStatus friendStatus;

        public long getIdFriend() {
            return idFriend;
        }
    }
}
