/*
 * Hosts the notification list and supplies static helpers that turn stored notifications into
 * display text. onCreate clears notifications already posted, then puts a NotifFragment into the
 * window's content root. The static methods read Notification and Friend rows through the given
 * DataHelper and pick a localized string resource by element type and status. showAcceptButton
 * uses the same type and status values to decide which stored notifications can still be answered.
 */
package com.obvodor.footballtracker.ui.notifs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Friend;
import com.obvodor.footballtracker.model.Notification;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.ui.friends.ListFriendsToInviteFragment;

public class NotifCompatActivity extends BaseCompatActivity {

    /**
     * Used as the fragment's tag in the replace transaction, so the fragment can later be found by
     * this name.
     */
    private static final String TAG = NotifCompatActivity.class.getName();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opening the list removes the notifications already shown by the inherited notifications
        // object, so they do not stay visible once the user is looking at the list.
        notifications.cancelAll();

        loadFragment();

    }

    private void loadFragment() {
        NotifFragment fragment = NotifFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing into android.R.id.content makes the fragment fill the window's content root;
        // replace instead of add keeps a second call from stacking another copy.
        fragmentTransaction.replace(android.R.id.content, fragment, TAG);
        fragmentTransaction.commit();
    }

    /**
     * Returns false when no row matches the id and type. Because && binds tighter than ||, it is
     * true for a competition notification with status 0 and for a team notification with status 0
     * or 4. For example, a team row with status 4 gives true, while a competition row with status
     * 4 gives false.
     */
    public static boolean showAcceptButton(DataHelper dataHelper, long idNotif, int type) {

        Notification notification = dataHelper.getNotificationById(idNotif, type);

        return notification != null && (notification.getStatus() == 0 && notification.getType() == ListFriendsToInviteFragment.TypeElement.COMPETITION.getValue()
                || (notification.getStatus() == 0 || notification.getStatus() == 4) && notification.getType() == ListFriendsToInviteFragment.TypeElement.TEAM.getValue());
    }

    /**
     * Friend notifications are worded from the friends table. Every other type is looked up as a
     * stored notification and passed to the two-argument getMessage. In both branches the name or
     * notification text is a format argument of the chosen string.
     */
    public static String getMessage(Context context, DataHelper dataHelper, long friendId, long elementId, int type, String name, long idNotif) {

        String result;

        if (type == ListFriendsToInviteFragment.TypeElement.FRIEND.getValue()) {

            Friend friend = dataHelper.getFriendById(friendId);

            // A friend missing from the local table is treated like a pending request, so the
            // request text is shown.
            if (friend == null) {
                result = context.getString(R.string.friends_request, name);
            } else {
                if (friend.getStatus() == Friend.FriendStatus.ACCEPTED) {
                    result = context.getString(R.string.friends_accepted, name);
                } else {
                    result = context.getString(R.string.friends_request, name);
                }
            }


        } else {
            // The two-argument getMessage reads this notification without checking it, so a row
            // with this id and type must exist.
            Notification notification = dataHelper.getNotificationById(idNotif, type);
            result = getMessage(context, notification);
        }

        return result;
    }

    public static String getTitle(Context context, int type) {
        // The type is first turned into its localized name and then inserted into the title
        // format.
        return context.getString(R.string.notif_title, ListFriendsToInviteFragment.TypeElement.getLocaleType(context, type));
    }

    /**
     * Chooses the text first by type and then by status. ADMIN_TEAM ignores the status.
     * Competition and team rows map some status codes to their own strings. Any other status, and
     * any other type, falls back to notif_invitation filled with the localized type name and the
     * message.
     */
    public static String getMessage(Context context, Notification notification) {

        String result;

        if (notification.getType() == ListFriendsToInviteFragment.TypeElement.ADMIN_TEAM.getValue()) {
            result = context.getString(R.string.notif_team_admin, notification.getMessage());

        } else if (notification.getType() == ListFriendsToInviteFragment.TypeElement.COMPETITION.getValue()) {

            switch (notification.getStatus()) {

                case 2:
                    result = context.getString(R.string.notif_team_approved_competition, notification.getMessage());
                    break;

                case 3:
                    result = context.getString(R.string.notif_team_refused_competition, notification.getMessage());
                    break;

                // Status 4 uses the same approved text as status 2.
                case 4:
                    result = context.getString(R.string.notif_team_approved_competition, notification.getMessage());
                    break;

                case 0:
                    result = context.getString(R.string.notif_team_invited_competition, notification.getMessage());
                    break;

                case 14:
                    // This string takes two arguments: the extra message comes first and the
                    // message second.
                    result = context.getString(R.string.notif_competition_request_approved, notification.getExtraMessage(), notification.getMessage());
                    break;

                default:
                    result = context.getString(R.string.notif_invitation, ListFriendsToInviteFragment.TypeElement.getLocaleType(context, notification.getType()), notification.getMessage());
            }
        } else if (notification.getType() == ListFriendsToInviteFragment.TypeElement.TEAM.getValue()) {

            switch (notification.getStatus()) {

                case 0:
                    result = context.getString(R.string.notif_player_invited_team, notification.getMessage());
                    break;

                case 1:
                    result = context.getString(R.string.notif_player_refused_team, notification.getMessage());
                    break;

                case 9:
                    // Status 9, and status 4 below, put the extra message before the message in
                    // the format arguments.
                    result = context.getString(R.string.notif_player_leave_team, notification.getExtraMessage(), notification.getMessage());
                    break;

                case 8:
                    result = context.getString(R.string.notif_player_removed_from_team, notification.getMessage());
                    break;

                case 4:
                    result = context.getString(R.string.notif_player_request_team, notification.getExtraMessage(), notification.getMessage());
                    break;

                case 2:
                    result = context.getString(R.string.notif_player_approved_team, notification.getMessage());
                    break;

                case 7:
                    // Status 7 shares the approved text with status 2.
                    result = context.getString(R.string.notif_player_approved_team, notification.getMessage());
                    break;

                case 6:
                    result = context.getString(R.string.notif_player_rejected_team, notification.getMessage());
                    break;

                default:
                    result = context.getString(R.string.notif_invitation, ListFriendsToInviteFragment.TypeElement.getLocaleType(context, notification.getType()), notification.getMessage());
            }

        } else {
            result = context.getString(R.string.notif_invitation, ListFriendsToInviteFragment.TypeElement.getLocaleType(context, notification.getType()), notification.getMessage());
        }

        return result;
    }
}
