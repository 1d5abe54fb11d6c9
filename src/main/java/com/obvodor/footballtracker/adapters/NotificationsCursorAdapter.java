/*
 * Lists stored notifications from a Cursor, one notification_item row each. The adapter starts
 * with no cursor and does not requery by itself. newView builds a row and its ViewHolder. bindView
 * reads the row's columns by name, formats the time as a relative phrase, builds the message text
 * through NotifCompatActivity, and decides whether the accept and cancel buttons appear. Tapping a
 * button broadcasts the chosen action, with the notification's id and type, to
 * NotifsActionReceiver. It then tells the listener given to setListener to show a loader.
 */
package com.obvodor.footballtracker.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.ui.notifs.NotifCompatActivity;
import com.obvodor.footballtracker.ui.notifs.NotifFragment;
import com.obvodor.footballtracker.ui.notifs.NotifsActionReceiver;
import com.obvodor.footballtracker.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;

public class NotificationsCursorAdapter extends CursorAdapter {

    private DataHelper dataHelper;

    private LayoutInflater inflater;

    private NotifFragment.NotifListener notifListener;

    public NotificationsCursorAdapter(Activity context) {
        // Starts with no cursor and the auto-requery flag off, so data arrives through
        // CursorAdapter's cursor-changing methods.
        super(context, null, false);
        // This adapter's own DataHelper, used to build message text and to decide whether the
        // buttons show.
        this.dataHelper = new DataHelper(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * The listener reaches each holder only when a row is bound, so it should be set before
     * binding. Holders bound earlier keep the old value until they are bound again.
     */
    public void setListener(NotifFragment.NotifListener listener) {
        this.notifListener = listener;
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = inflater.inflate(R.layout.notification_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.itemView = view.findViewById(R.id.notification_item_layout);
        holder.messageTextView = (TextView) view.findViewById(R.id.notification_message_text_view);
        holder.dateTextView = (TextView) view.findViewById(R.id.notification_date_text_view);
        holder.photoImageView = view.findViewById(R.id.notification_item_image_view);
        holder.buttonsContainer = view.findViewById(R.id.buttons_container);
        view.setTag(holder);
        return view;
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Get the data & Pick out the individual types that we want to manipulate
        long id = Utils.getLongColumn(cursor, "_id");
        String message = Utils.getStringColumn(cursor, "message");
        int type = Utils.getIntColumn(cursor, "type");
        long idFriend = Utils.getLongColumn(cursor, "id_friend");
        long idElement = Utils.getLongColumn(cursor, "id_element");
        int read = Utils.getIntColumn(cursor, "read");
        String date = Utils.getStringColumn(cursor, "date");
        String photoUrl = Utils.getStringColumn(cursor, "photoUrl");
        // Unread rows (read is 0) get the highlighted background. Resource 0 removes the
        // background for read rows, which matters because views are recycled.
        holder.itemView.setBackgroundResource(read == 0 ? R.drawable.selectable_list_unread_footballtracker : 0);
        //time
        PrettyTime p = new PrettyTime(Locale.getDefault());
        Calendar dateCal = Utils.stringToCalendar(date);
        String time = p.format(dateCal);
        holder.dateTextView.setText(time);
        //message
        message = NotifCompatActivity.getMessage(context, dataHelper,
                idFriend, idElement, type, message, id);
        holder.messageTextView.setText(message);
        //image
        Utils.loadImage(context, photoUrl, holder.photoImageView, R.drawable.image_item, null);
        // The id and type are kept on the holder because onClick reads them later, when a button
        // is pressed.
        holder.idNotifications = id;
        holder.type = type;
        boolean showAcceptButton = NotifCompatActivity.showAcceptButton(dataHelper, id, type);
        holder.buttonsContainer.setVisibility(showAcceptButton ? View.VISIBLE : View.GONE);
        // Runs on every bind: it registers the holder itself as click listener for both buttons
        // again and refreshes the notification listener.
        holder.initListener(notifListener);
    }

    public static class ViewHolder implements View.OnClickListener {
        TextView messageTextView, dateTextView;
        private ImageView photoImageView;
        private long idNotifications;
        private View itemView, buttonsContainer;
        private int type;
        private NotifFragment.NotifListener notifListener;

        void initListener(NotifFragment.NotifListener notifListener){
            this.buttonsContainer.findViewById(R.id.accept_notif_button).setOnClickListener(this);
            this.buttonsContainer.findViewById(R.id.cancel_notif_button).setOnClickListener(this);
            this.notifListener = notifListener;
        }

        public long getIdNotifications() {
            return idNotifications;
        }

        public int getType() {
            return type;
        }

        @Override
        public void onClick(View view) {
            // Any click that is not on the accept button is sent as "reject".
            String text = view.getId() == R.id.accept_notif_button ? "accept" : "reject";
            Context context = itemView.getContext();
            // The broadcast is addressed explicitly to NotifsActionReceiver and carries the
            // action, type and id extras.
            Intent acceptIntent = new Intent(context, NotifsActionReceiver.class);
            acceptIntent.putExtra("action", text);
            acceptIntent.putExtra("type", type);
            acceptIntent.putExtra("id", idNotifications);
            context.sendBroadcast(acceptIntent);
            notifListener.showLoader(); //inform activity that processing of request started

        }
    }

}
