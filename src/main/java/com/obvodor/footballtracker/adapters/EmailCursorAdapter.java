/*
 * Lists email contacts from a cursor, one row per address, each with an invite button that starts
 * a background friend request. Row state is kept in two adapter-wide collections keyed by email
 * address, not in the recycled views: addresses already invited and addresses whose request is
 * still running. bindView reads these collections to choose the button label, enabled state and
 * spinner, and the async task updates them before touching any view, so a row that scrolls away
 * and back still shows the right state.
 */
package com.obvodor.footballtracker.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;

public class EmailCursorAdapter extends DeleteableCursorAdapter {

    private static final String TAG = EmailCursorAdapter.class.getName();
    private LayoutInflater inflater;

    /**
     * Addresses whose request ended with status 200 or 206. Key and value are both the address,
     * and only the key is looked up.
     */
    private HashMap<String, String> invited = new HashMap<>();

    /** Email addresses whose invite request is still running. */
    private HashSet<String> pending = new HashSet<>();

    public EmailCursorAdapter(Activity context) {
        super(context, null, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.email_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.nameTextView = (TextView) vi.findViewById(R.id.name_text_view);
        holder.emailTextView = (TextView) vi.findViewById(R.id.email_text_view);
        holder.inviteButton = (Button) vi.findViewById(R.id.invite_button);
        holder.progressBar = (ProgressBar) vi.findViewById(R.id.email_invite_progress_bar);
        vi.setTag(holder);
        return vi;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final long idContact = Utils.getLongColumn(cursor, ContactsContract.CommonDataKinds.Email.CONTACT_ID);
        final String name = Utils.getStringColumn(cursor, ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
        final String email = Utils.getStringColumn(cursor, ContactsContract.CommonDataKinds.Email.DATA);
        holder.nameTextView.setText(name);
        holder.emailTextView.setText(email);
        holder.idFriends = idContact;
        // Invited takes priority over pending. A pending row gets a blank, disabled button, and
        // the spinner is shown below.
        if (invited.containsKey(email)) {
            holder.inviteButton.setText(R.string.invited);
            holder.inviteButton.setEnabled(false);
        } else if (pending.contains(email)) {
            holder.inviteButton.setText("");
            holder.inviteButton.setEnabled(false);
        } else {
            holder.inviteButton.setText(R.string.invite);
            holder.inviteButton.setEnabled(true);
        }
        holder.progressBar.setVisibility(pending.contains(email) ? View.VISIBLE : View.GONE);
        // A new listener is attached on every bind. It captures the holder, and the task reads the
        // address from the holder's email text at click time.
        setListener(holder);
    }

    public void setListener(final ViewHolder holder) {
        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InviteFriendAsyncTask(holder).execute();
            }
        });
    }

    /**
     * One invite request for one address, taken from the row's email text when the task is built.
     * The address stays fixed even if the holder is later rebound to another contact.
     */
    public class InviteFriendAsyncTask extends AsyncTask<Void, Void, Integer> {

        private String email;
        private int result;
        private ProgressBar progress;
        private ViewHolder holder;
        Button acceptButton;

        public InviteFriendAsyncTask(ViewHolder holder) {
            email = holder.emailTextView.getText().toString();
            this.holder = holder;
            acceptButton = holder.inviteButton;
            progress = holder.progressBar;
        }

        @Override
        protected void onPreExecute() {
            // Marking the address pending first lets bindView keep showing the spinner if the row
            // is recycled while the request runs.
            pending.add(email);
            acceptButton.setText("");
            progress.setVisibility(View.VISIBLE);
            acceptButton.setEnabled(false);
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // If the call throws, result keeps its default 0, which onPostExecute treats as
                // failure and so re-enables the button.
                result = Api.getStatusJson(api.addFriend(email));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer statusCode) {
            boolean success = statusCode == 200 || statusCode == 206;
            // The shared collections are updated before the check below, so the outcome is kept
            // even when this row no longer shows the address.
            pending.remove(email);
            if (success) {
                invited.put(email, email);
            }
            // The holder may have been rebound to another contact while the request ran. Its
            // widgets then belong to a different address and are left alone; the next bind for
            // this address draws it from the collections.
            if (!email.equals(holder.emailTextView.getText().toString())) {
                return;
            }
            progress.setVisibility(View.GONE);
            // On success the button stays disabled from onPreExecute. On failure it returns to the
            // invite label and becomes clickable again.
            if (success) {
                acceptButton.setText(R.string.invited);
            } else {
                acceptButton.setText(R.string.invite);
                acceptButton.setEnabled(true);
            }
        }
    }

    public static class ViewHolder {
        TextView nameTextView;
        TextView emailTextView;
        Button inviteButton;
        private ProgressBar progressBar;
        private long idFriends;

        public long getIdFriends() {
            return idFriends;
        }
    }
}
