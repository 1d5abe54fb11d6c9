/*
 * Binds friend rows from a cursor with _id, name, nickname, location and image columns; each row
 * has a circular photo and an invite button. The invited map holds friend ids, and on each bind it
 * decides whether the button reads as invited and stays disabled. A click shows the row's spinner
 * with a blank, disabled button, then builds a bundle holding the recipient id, the app name as
 * title and an invite message.
 */
package com.obvodor.footballtracker.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;

public class FacebookCursorAdapter extends DeleteableCursorAdapter {

    private LayoutInflater inflater;
    private HashMap<String, String> invited = new HashMap<>();
    private Context context;

    public FacebookCursorAdapter(Activity context) {
        super(context, null, false);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        // The id is stored on the holder before the button state is chosen, because both the
        // invited lookup and the click's recipient read it.
        holder.idFriend = Utils.getStringColumn(cursor, "_id");
        holder.nameTextView.setText(
                Utils.getStringColumn(cursor, "name"));
        holder.nicknameTextView.setText(
                Utils.getStringColumn(cursor, "nickname"));
        holder.locationTextView.setText(
                Utils.getStringColumn(cursor, "location"));
        Utils.loadImage(context, Utils.getStringColumn(cursor, "image")
                , holder.photoImageView, R.drawable.ic_account_circle, new CircleTransform(), null);
        // Both branches set text and enabled state, since a recycled row may still carry the other
        // state.
        if (invited.containsKey(holder.idFriend)) {
            holder.inviteButton.setText(R.string.invited);
            holder.inviteButton.setEnabled(false);
        } else {
            holder.inviteButton.setText(R.string.invite);
            holder.inviteButton.setEnabled(true);
        }
        setListener(holder);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.twitter_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.nicknameTextView = (TextView) vi.findViewById(R.id.nickname_text_view);
        holder.nameTextView = (TextView) vi.findViewById(R.id.name_text_view);
        holder.locationTextView = (TextView) vi.findViewById(R.id.location_text_view);
        holder.photoImageView = (ImageView) vi.findViewById(R.id.twitter_image_view);
        holder.inviteButton = (Button) vi.findViewById(R.id.invite_button);
        holder.progress = (ProgressBar) vi.findViewById(R.id.accept_friend_progress_bar);
        vi.setTag(holder);
        return vi;
    }

    public void setListener(final ViewHolder holder) {
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's activity context, kept in the constructor, for the string
                // resources read in sendInviteToFriend.
                sendInviteToFriend(FacebookCursorAdapter.this.context, holder);
            }
        });
    }

    public void sendInviteToFriend(Context context, final ViewHolder holder) {
        holder.progress.setVisibility(View.VISIBLE);
        holder.inviteButton.setText("");
        // A disabled button ignores further taps, so this row cannot start a second invite while
        // the first is shown as running.
        holder.inviteButton.setEnabled(false);
        Bundle params = new Bundle();
        // The recipient is the id that bindView stored on the holder from the _id column.
        params.putString("to", holder.getIdPlayer());
        params.putString("title", context.getString(R.string.app_name));
        params.putString("message", context.getString(R.string.invite_via_facebook));
    }

    public static class ViewHolder {

        TextView nicknameTextView;
        TextView nameTextView;
        private ImageView photoImageView;
        TextView locationTextView;
        Button inviteButton;
        private ProgressBar progress;
        private String idFriend;

        public String getIdPlayer() {
            return idFriend;
        }

    }

}
