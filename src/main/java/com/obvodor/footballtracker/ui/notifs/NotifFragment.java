/*
 * Shows the stored notifications in a list filled by a cursor loader over DataHelper, and opens
 * the linked match, team or competition when a row is clicked. A click on an unread row first
 * marks it read in the local database, then tells the server on a background thread. While the
 * fragment is resumed, a broadcast receiver listening for the UPDATE_NOTIFS action restarts the
 * loader. The adapter can show an overlay through NotifListener, and refresh hides it again.
 * onViewCreated sets the parent activity, overlay, adapter and loader, which the receiver, the
 * click handler and the loader callbacks all rely on.
 */
package com.obvodor.footballtracker.ui.notifs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.atermenji.android.iconicdroid.icon.FontIcomoonIcon;
import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.CustomCursorLoader;
import com.obvodor.footballtracker.adapters.NotificationsCursorAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.model.Team;
import com.obvodor.footballtracker.task.LoadMatchAsyncTask;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.friends.ListFriendsToInviteFragment;
import com.obvodor.footballtracker.utils.Utils;

public class NotifFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public final static String TAG = NotifFragment.class.getName();

    /**
     * Created in onViewCreated; the loader callbacks swap their cursors into it.
     */
    private NotificationsCursorAdapter adapter;

    private DataHelper dataHelper;
    private Api api;

    /**
     * Overlay view from the layout. notifListener shows it and refresh hides it, so once shown it
     * stays visible until the next update broadcast.
     */
    private View loader;
    private BaseCompatActivity parentActivity;

    /**
     * Handed to the adapter so that a row can ask the fragment to cover the list with the overlay.
     */
    public interface NotifListener {
        void showLoader();
    }

    private NotifListener notifListener = new NotifListener() {
        @Override
        public void showLoader() {
            loader.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both helpers are built once here and then shared by the loader, the click handler and
        // openElement.
        dataHelper = new DataHelper(getActivity());
        FootballtrackerPreferences preferences = new FootballtrackerPreferences(getActivity());
        api = new Api(preferences);
    }

    public static NotifFragment newInstance() {
        return new NotifFragment();
    }

    /**
     * Chooses a destination by notification type. A match stored locally opens directly; otherwise
     * LoadMatchAsyncTask fetches it using the api and dataHelper. A team or admin-team row passes
     * the stored photo and name when the team exists locally, and otherwise only the id. A
     * competition opens by id. Any other type opens nothing.
     */
    private void openElement(Notification notification) {

        long idElement = notification.getIdElement();

        if (notification.getType() == ListFriendsToInviteFragment.TypeElement.MATCH.getValue()) {

            if (dataHelper.getMatchById(idElement) != null) {
                parentActivity.openMatch(idElement);
            } else {
                LoadMatchAsyncTask task = new LoadMatchAsyncTask(parentActivity, idElement, api, dataHelper);
                task.execute();
            }

        } else if (notification.getType() == ListFriendsToInviteFragment.TypeElement.TEAM.getValue() || notification.getType() == ListFriendsToInviteFragment.TypeElement.ADMIN_TEAM.getValue()) {

            Team team = dataHelper.getTeamById(idElement);

            if (team != null) {
                parentActivity.openTeam(idElement, team.getPhotoUrl(), team.getName());
            } else {
                parentActivity.openTeam(idElement, 0);
            }

        } else if (notification.getType() == ListFriendsToInviteFragment.TypeElement.COMPETITION.getValue()) {

            parentActivity.openCompetition(idElement);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.notifications, container, false);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // fragment is resumed.
        parentActivity.unregisterReceiver(notifyUpdateReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This action string must match the one NotifsActionReceiver broadcasts after it stores a
        // new status.
        IntentFilter notifyIntentFilter = new IntentFilter("com.obvodor.footballtracker.UPDATE_NOTIFS");
        parentActivity.registerReceiver(notifyUpdateReceiver, notifyIntentFilter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CustomCursorLoader(getActivity()) {
            @Override
            public Cursor loadInBackground() {
                // Runs on the loader's background thread, so the database query does not block the
                // UI.
                return dataHelper.getNotificationsCursor();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The adapter takes the new cursor; swapCursor hands back the old one rather than closing
        // it, and the loader manages its closing.
        this.adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader releases its cursor.
        this.adapter.swapCursor(null);
    }

    /**
     * update data
     */
    public void refresh() {
        // Hides the overlay, then reruns the query under the same id that initLoader used, so the
        // new cursor arrives through onLoadFinished.
        loader.setVisibility(View.GONE);
        getLoaderManager().restartLoader(getId(), null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        this.parentActivity = (BaseCompatActivity) getActivity();

        Toolbar toolbar = parentActivity.findViewById(R.id.toolbar_no_actionbar);

        // The toolbar is optional. When present, it becomes the action bar, showing a title and up
        // navigation.
        if (toolbar != null) {

            parentActivity.setSupportActionBar(toolbar);

            ActionBar actionBar = parentActivity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        loader = view.findViewById(R.id.overlay_view);

        this.parentActivity = (BaseCompatActivity) getActivity();
        // The loader is keyed by the fragment's id; refresh restarts it under that same id.
        getLoaderManager().initLoader(getId(), null, this);
        adapter = new NotificationsCursorAdapter(parentActivity);
        adapter.setListener(notifListener);
        // Needs parentActivity and the list view, so it runs after both exist.
        setEmptyImageView();
        setListAdapter(adapter);

        getListView().setOnItemClickListener((parent, view1, position, id) -> {
            // Each row's tag is a ViewHolder holding the notification id and type; the lookup
            // needs both.
            NotificationsCursorAdapter.ViewHolder holder = (NotificationsCursorAdapter.ViewHolder) view1.getTag();
            long idNotif = holder.getIdNotifications();
            int type = holder.getType();

            Notification notification = dataHelper.getNotificationById(idNotif, type);

            // Only unread rows are updated. The local write comes first so the next query shows
            // the row as read. The server call runs on its own thread, off the main thread; if it
            // fails, the local row still stays marked read.
            if (!notification.isRead()) {

                dataHelper.readNotification(idNotif);
                Thread thread = new Thread(() -> {
                    try {
                        api.readNotification(idNotif);
                    } catch (Exception exception) {
                        exception.getLocalizedMessage();
                    }
                });
                thread.start();

            }
            // The linked element opens whether or not the notification was already read.
            openElement(notification);
        });
    }

    private BroadcastReceiver notifyUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, so refresh can change views and restart the
            // loader directly.
            refresh();
        }
    };


    private void setEmptyImageView() {
        // The list's empty view must contain this image view for the bell icon to be drawn. The
        // icon uses the main background color and white.
        ImageView imageView = getListView().getEmptyView().findViewById(R.id.notification_tuto_image_view);

        if (imageView != null) {
            Drawable drawable = Utils.getHollowIcon(FontIcomoonIcon.BELL_ALT,
                    getResources().getColor(R.color.main_bg_color),
                    getResources().getColor(R.color.white),
                    parentActivity);
            imageView.setBackgroundDrawable(drawable);
        }
    }
}
