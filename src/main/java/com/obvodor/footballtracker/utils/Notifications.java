/*
 * Builds and posts the app's system notifications for matches, news, team and competition
 * invitations, badge unlocks, match alarms and free-form messages, each opening a matching screen
 * when tapped. Public entry points pick the title, body and target, then go down one of two
 * builder paths. One is the inline builder chains used by the match, news and general methods. The
 * other is createNotification, shared by the alarm and badge methods, which also adds a custom
 * layout or large icon, a running number and a delete broadcast. Every path makes sure the default
 * channel exists on Android O and later before building. Fixed notification ids group the kinds,
 * so a new post of one kind replaces the last, and notificationCount is the only state that
 * changes.
 */
package com.obvodor.footballtracker.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Badge;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.model.News;
import com.obvodor.footballtracker.ui.badges.BadgeDetailsCompatActivity;
import com.obvodor.footballtracker.ui.badges.BadgesCompatActivity;
import com.obvodor.footballtracker.ui.competitions.CompetitionActivity;
import com.obvodor.footballtracker.ui.events.EventCompatActivity;
import com.obvodor.footballtracker.ui.friends.ListFriendsToInviteFragment;
import com.obvodor.footballtracker.ui.matches.MatchCompatActivity;
import com.obvodor.footballtracker.ui.matches.NewMatchCompatActivity;
import com.obvodor.footballtracker.ui.news.NewsActivity;
import com.obvodor.footballtracker.ui.notifs.NotifCompatActivity;
import com.obvodor.footballtracker.ui.notifs.NotifsActionReceiver;
import com.obvodor.footballtracker.ui.teams.TeamCompatActivity;

import java.util.List;

public class Notifications {
    private final NotificationManager notificationManager;
    /**
     * Running number read by createNotification before it increments it on every call; it starts
     * at 1 and only cancelAll puts it back to 1.
     */
    private int notificationCount = 1;
    private final Context context;
    /**
     * Used only to ask NotifCompatActivity whether an incoming notification should offer accept
     * and reject buttons.
     */
    private final DataHelper dataHelper;

    /**
     * The same context later resolves strings, resources and activity targets, and supplies the
     * notification system service.
     */
    public Notifications(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.context = context;
        dataHelper = new DataHelper(context);
    }

    /**
     * Removes every notification this app has posted, not only those built here, and resets the
     * count so the next createNotification call shows no number again.
     */
    public void cancelAll() {
        notificationManager.cancelAll();
        clearPendingNotifications();
    }

    /**
     * Id 4 is shared by match notifications and showGeneralNotification, so this also removes a
     * general message if it was the last one posted under that id.
     */
    public void cancelMatchNotification() {
        notificationManager.cancel(4);
    }

    /**
     * Tapping opens the given url through an ACTION_VIEW intent; an empty or null url leaves the
     * intent without data.
     */
    public void showGeneralNotification(String title, String msge, String url) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);

        // A channel is required on Android O and later; creating one whose id already exists does
        // not reset the importance the user may have changed, so repeating this on every post does
        // no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = getOpenGeneral(url);
        // With FLAG_ONE_SHOT alone an existing pending intent with an equal Intent is reused as it
        // is; the url is the intent's data, so two different urls give two separate pending
        // intents even under the same request code 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilderInscription = new NotificationCompat.Builder(context, channelId)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(2131231435)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLights(Color.YELLOW, 300, 1000)
                .setSound(sound)
                .setContentTitle(title)
                .setContentText(msge)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msge));
        // Posted under id 4, the same slot as match notifications, so each replaces the other.
        notificationManager.notify(4, mBuilderInscription.build());
    }

    /**
     * type chooses the screen opened on tap through getNotification, where idObject is the team or
     * competition id; type together with idNotif decides whether accept and reject actions are
     * added.
     */
    public void showNotification(String title, String msge, int type, long idObject, long idNotif) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent = getNotification(type, idObject);
        // FLAG_UPDATE_CURRENT lets a repeat post to the same screen refresh the extras of the
        // pending intent kept from an earlier post under request code 1.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilderInscription = new NotificationCompat.Builder(context, channelId)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(2131231435)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLights(Color.YELLOW, 300, 1000)
                .setSound(sound)
                .setContentTitle(title)
                .setContentText(msge)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msge));
        // Accept and reject buttons are added only when NotifCompatActivity.showAcceptButton
        // approves this notification id and type.
        if (NotifCompatActivity.showAcceptButton(dataHelper, idNotif, type)) {
            Intent acceptNotif = getAcceptNotif(context, type, idNotif);
            // Both action intents target NotifsActionReceiver and differ only in extras, which are
            // ignored when pending intents are matched. The separate request codes 3 and 4 are
            // therefore what keep the two buttons from sharing one pending intent, and
            // FLAG_CANCEL_CURRENT drops any earlier one with stale extras.
            PendingIntent acceptPendingIntent = PendingIntent.getBroadcast(context, 3, acceptNotif, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilderInscription.addAction(R.drawable.ic_button_accept, context.getString(R.string.accept), acceptPendingIntent);

            Intent refuseNotif = getRejectNotif(context, type, idNotif);
            PendingIntent refusePendingIntent = PendingIntent.getBroadcast(context, 4, refuseNotif, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilderInscription.addAction(R.drawable.ic_button_reject, context.getString(R.string.cancel), refusePendingIntent);
        }
        // Id 7 is used only here, so a new invitation replaces the previous one.
        notificationManager.notify(7, mBuilderInscription.build());
    }

    /**
     * Broadcast payload for NotifsActionReceiver: the action "accept", the element type and the
     * notification id, under the keys "action", "type" and "id".
     */
    private Intent getAcceptNotif(Context context, int type, long idNotif) {
        Intent intent = new Intent(context, NotifsActionReceiver.class);
        intent.putExtra("action", "accept");
        intent.putExtra("type", type);
        intent.putExtra("id", idNotif);
        return intent;
    }

    /**
     * Same keys and values as getAcceptNotif, except that the action is "reject".
     */
    private Intent getRejectNotif(Context context, int type, long idNotif) {
        Intent intent = new Intent(context, NotifsActionReceiver.class);
        intent.putExtra("action", "reject");
        intent.putExtra("type", type);
        intent.putExtra("id", idNotif);
        return intent;
    }

    /**
     * TEAM and ADMIN_TEAM open the team screen, COMPETITION opens the competition screen, and any
     * other value falls back to an ACTION_VIEW intent with no data.
     */
    private Intent getNotification(int type, long idObject) {
        if (type == ListFriendsToInviteFragment.TypeElement.TEAM.getValue() || type == ListFriendsToInviteFragment.TypeElement.ADMIN_TEAM.getValue()) {
            return getOpenTeamIntent(context, idObject);
        } else if (type == ListFriendsToInviteFragment.TypeElement.COMPETITION.getValue()) {
            return getOpenCompetitionIntent(context, idObject);
        } else {
            return getOpenGeneral("");
        }
    }

    /**
     * A played match gets the result text, plus an MVP vote button while voting is open; any other
     * match gets the created-match text with its date.
     */
    public void showMatchNotification(Match match) {
        if (match.isPlayed()) {
            showMatchPlayedNotification(match);
        } else {
            showFutureMatchNotification(match);
        }
    }

    /**
     * Only the exact type "video" picks the video strings. Any other value, null included, picks
     * the report strings, because equals is called on the literal and so cannot throw on null.
     */
    public void showMatchUpdateNotification(Match match, String type) {
        String title;
        String body;
        if ("video".equals(type)) {
            title = context.getString(R.string.notification_match_new_video_title);
            body = context.getString(R.string.notification_match_new_video_body, match.getDescription());
        } else {
            title = context.getString(R.string.notification_match_new_report_title);
            body = context.getString(R.string.notification_match_new_report_body, match.getDescription());
        }
        showMatchNotification(match, title, body, false);
    }

    /**
     * The view date and then the description are the two format arguments of the created-match
     * string.
     */
    private void showFutureMatchNotification(Match match) {
        String title = context.getString(R.string.notification_match_created_title);
        String body = context.getString(R.string.notification_match_created_content, match.getMatchViewDate(), match.getDescription());
        showMatchNotification(match, title, body, false);
    }

    /**
     * When MVP voting is open, the body uses the MVP string and showMatchNotification adds a vote
     * button; otherwise the plain result string is used and no button is added.
     */
    private void showMatchPlayedNotification(Match match) {
        String title = context.getString(R.string.notification_match_new_title);
        String body = match.isMvpVotingOpen() ? context.getString(R.string.notification_match_new_content_mvp, match.getDescription()) :
                context.getString(R.string.notification_match_new_content, match.getDescription());
        showMatchNotification(match, title, body, match.isMvpVotingOpen());
    }

    /**
     * Type "permission" opens the event named by news.getIdEvent, under the fixed draft-received
     * title. Any other type, null included, opens the news item itself with its headline as the
     * title.
     */
    public void showNewsNotification(News news, String type) {
        String title;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Intent intent;
        if ("permission".equals(type)) {
            intent = getOpenEventIntent(context, news.getIdEvent());
            title = context.getString(R.string.news_draft_received);
        } else {
            intent = getOpenNewsIntent(context, news);
            title = news.getHeadline();
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The news content is treated as HTML and parsed twice, once for the collapsed text and
        // once for the expanded style.
        NotificationCompat.Builder mBuilderInscription = new NotificationCompat.Builder(context, channelId)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(2131231435)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLights(Color.YELLOW, 300, 1000)
                .setSound(sound)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(news.getContent()))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(news.getContent())));
        // Id 5 is shared with showEventNewsNotification, so the two kinds replace each other.
        notificationManager.notify(5, mBuilderInscription.build());
    }

    /**
     * Common builder for every match notification; a tap opens the match screen with both the
     * match id and the parcelled match.
     */
    private void showMatchNotification(Match match, String title, String body, boolean showMvp) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("com.obvodor.footballtracker.MATCH", match);
        Intent intent = getOpenMatchIntent(context, match);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilderInscription = new NotificationCompat.Builder(context, channelId)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(2131231435)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLights(Color.YELLOW, 300, 1000)
                .setSound(sound)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        // The MVP action uses request code 2. Its target activity is the same as the content
        // intent's at code 1 and the two differ only in extras, so the separate code keeps them
        // apart.
        if (showMvp) {
            Intent mvpIntent = getMvpIntent(context, match);
            PendingIntent mvpPendingIntent = PendingIntent.getActivity(context, 2, mvpIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            mBuilderInscription.addAction(R.drawable.ic_mvp_grey, context.getString(R.string.mvp_vote), mvpPendingIntent);
        }
        // Id 4: each match notification replaces the previous one, and cancelMatchNotification
        // removes it.
        notificationManager.notify(4, mBuilderInscription.build());
    }

    /**
     * Same extras as getOpenMatchIntent, plus OPEN_MVP_VOTING set to true.
     */
    private Intent getMvpIntent(Context context, Match match) {
        Intent notificationIntent = new Intent(context, MatchCompatActivity.class);
        notificationIntent.putExtra("com.obvodor.footballtracker.ID_MATCH", match.get_id());
        notificationIntent.putExtra("com.obvodor.footballtracker.MATCH", match);
        notificationIntent.putExtra("com.obvodor.footballtracker.OPEN_MVP_VOTING", true);
        // If the target activity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes everything
        // above it instead of stacking a second copy on top; every open helper below sets the same
        // flag.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    /**
     * Passes the whole News object as the NEWS extra rather than an id.
     */
    private Intent getOpenNewsIntent(Context context, News news) {
        Intent notificationIntent = new Intent(context, NewsActivity.class);
        notificationIntent.putExtra("com.obvodor.footballtracker.NEWS", news);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    /**
     * Without a url the intent carries only ACTION_VIEW, with no data and no target component.
     */
    private Intent getOpenGeneral(String url) {
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(url)) {
            notificationIntent.setData(Uri.parse(url));
        }
        return notificationIntent;
    }

    private Intent getOpenTeamIntent(Context context, long idTeam) {
        Intent notificationIntent = new Intent(context, TeamCompatActivity.class);
        notificationIntent.putExtra("com.obvodor.footballtracker.ID_TEAM", idTeam);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    private Intent getOpenCompetitionIntent(Context context, long idCompetition) {
        Intent notificationIntent = new Intent(context, CompetitionActivity.class);
        notificationIntent.putExtra("com.obvodor.footballtracker.ID_COMPETITION", idCompetition);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    /**
     * The event id goes under EXTRA_ID_EVENT, a key formed differently from the ID_TEAM and
     * ID_COMPETITION keys of the two helpers above.
     */
    private Intent getOpenEventIntent(Context context, long idEvent) {
        Intent notificationIntent = new Intent(context, EventCompatActivity.class);
        notificationIntent.putExtra("com.obvodor.footballtracker.EXTRA_ID_EVENT", idEvent);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    /**
     * Carries both the id and the full Match, unlike createIntentForAlarmNotification, which sends
     * the id alone.
     */
    private Intent getOpenMatchIntent(Context context, Match match) {
        Intent notificationIntent = new Intent(context, MatchCompatActivity.class);
        notificationIntent.putExtra("com.obvodor.footballtracker.ID_MATCH", match.get_id());
        notificationIntent.putExtra("com.obvodor.footballtracker.MATCH", match);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return notificationIntent;
    }

    /**
     * Puts the count back to 1, which createNotification shows as no number.
     */
    private void clearPendingNotifications() {
        notificationCount = 1;
    }

    /**
     * Does nothing unless unlock is true and lastBadge is non-null, even when badges names
     * several; badges must be non-null once that holds. More than one name gives a summary, so a
     * list of 0 or 1 names falls to the single-badge path built from lastBadge.
     */
    public void notifyIfNeeded(boolean unlock, List<String> badges, Badge lastBadge) {
        if (unlock && lastBadge != null) {
            if (badges.size() > 1) {
                notifyListBadgesUnlock(badges);
            } else {
                notifyBadgeUnlock(lastBadge);
            }
        }
    }

    /**
     * The title carries the count and the body the names joined by
     * Utils.listToComaSeparatedString; for example, names A, B and C give a count of "3". Id 0
     * makes the later steps use the generic icon and open the full badge list.
     */
    private void notifyListBadgesUnlock(List<String> badges) {
        String title = context.getString(R.string.n_badges_unlock, String.valueOf(badges.size()));
        String body = context.getString(R.string.more_than_one_badge, Utils.listToComaSeparatedString(badges));
        showBadgeNotificationMessage(0, title, body);
    }

    /**
     * The badge's own id picks both its logo and the details screen opened on tap.
     */
    private void notifyBadgeUnlock(Badge badge) {
        showBadgeNotificationMessage(badge.getId(), badge.getName(), badge.getDescription());
    }

    /**
     * Built through createNotification with type 0, so it gets the alarm layout; a tap opens the
     * match by id only.
     */
    public void showAlarmNotificationMessage(long idMatch, String title, String message) {
        NotificationCompat.Builder builder = createNotification(idMatch, title, message, 0);

        Intent intent = createIntentForAlarmNotification(idMatch);
        // Request code 0 differs from the code 1 used by the match content intents, which target
        // the same activity, so alarm and match taps keep their own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        // Id 1 is used only by alarms; a new alarm replaces the previous one.
        notificationManager.notify(1, builder.build());
    }

    /**
     * Type 1 sets the badge large icon, and posting under id 0 makes every badge notification
     * replace the previous one.
     */
    private void showBadgeNotificationMessage(long idBadge, String title, String message) {
        NotificationCompat.Builder builder = createNotification(idBadge, title, message, 1);

        Intent intent = createIntentForBadgeNotification(idBadge);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        notificationManager.notify(0, builder.build());
    }

    private Intent createIntentForAlarmNotification(long idMatch) {
        Intent intent = new Intent(context, MatchCompatActivity.class);
        intent.putExtra("com.obvodor.footballtracker.ID_MATCH", idMatch);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Id 0 stands for the multi-badge summary and opens the list of all badges; any other id opens
     * its details under the ID_BADGE key.
     */
    private Intent createIntentForBadgeNotification(long idBadge) {
        Intent intent;
        if (idBadge == 0) {
            intent = new Intent(context, BadgesCompatActivity.class);
        } else {
            intent = new Intent(context, BadgeDetailsCompatActivity.class);
            intent.putExtra("ID_BADGE", idBadge);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Shared builder for alarm and badge notifications. Type 0 applies the alarm layout, 1 the
     * badge logo, 2 and 3 the friend layout, and any other value no extra view. Every call also
     * advances the count and attaches the delete broadcast.
     */
    private NotificationCompat.Builder createNotification(long idObject, String title, String message, int type) {
        String channelId = context.getString(R.string.default_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(2131231435);
        builder.setContentTitle(title);
        builder.setContentText(message);
        // Green light, unlike the yellow used by the inline builders.
        builder.setLights(Color.GREEN, 300, 1000);
        // The count is read before it is incremented. The first call after construction or
        // cancelAll shows 0 (no number), and later calls show 2, 3 and so on, so 1 is never shown.
        builder.setNumber(notificationCount == 1 ? 0 : notificationCount);
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        switch (type) {
            case 0:
                setAlarmContentView(builder, title, message);
                break;
            case 1:
                setBadgeContentView(builder, idObject);
                break;
            case 2:
                setFriendContentView(builder, title, message);
                break;
            case 3:
                setFriendContentView(builder, title, message);
                break;
            default:
                break;
        }
        // Incremented for every type, including values the switch ignores.
        notificationCount++;
        // Dismissing the notification sends the CLEAN_NOTIFICATIONS broadcast.
        setDeleteIntent(builder);
        return builder;
    }

    /**
     * Badge ids index the badges_logo array directly, so the array's order must follow the ids; id
     * 0 is never looked up and takes the unknown-badge icon instead. The TypedArray is recycled
     * straight after the read, as the framework requires.
     */
    private void setBadgeContentView(NotificationCompat.Builder builder, long idBadge) {
        int idBadgeLogo;
        if (idBadge != 0) {
            TypedArray badgesDrawable = context.getResources().obtainTypedArray(R.array.badges_logo);
            idBadgeLogo = badgesDrawable.getResourceId((int) idBadge, -1);
            badgesDrawable.recycle();
        } else {
            idBadgeLogo = R.drawable.ic_badge_unknown;
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), idBadgeLogo));
    }

    /**
     * Uses the shared notification layout, with the same small-icon resource as its picture in
     * place of the alarm image.
     */
    private void setFriendContentView(NotificationCompat.Builder builder, String title, String message) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        contentView.setImageViewResource(R.id.image, 2131231435);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.text, message);
        builder.setContent(contentView);
    }

    /**
     * Same layout as setFriendContentView, but with the alarm_on drawable as the picture.
     */
    private void setAlarmContentView(NotificationCompat.Builder builder, String title, String message) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        contentView.setImageViewResource(R.id.image, R.drawable.alarm_on);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.text, message);
        builder.setContent(contentView);
    }

    /**
     * Each call passes an equal intent under request code 0 with FLAG_ONE_SHOT, so notifications
     * built here share one pending broadcast until it has been sent.
     */
    private void setDeleteIntent(NotificationCompat.Builder builder) {
        Intent mIntent1 = new Intent("com.obvodor.footballtracker.CLEAN_NOTIFICATIONS");
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, mIntent1, PendingIntent.FLAG_ONE_SHOT);
        builder.setDeleteIntent(deleteIntent);
    }

    /**
     * Opens the news item with its headline as the title, as showNewsNotification does for
     * non-permission types; posted under id 5, so it replaces any news notification already shown.
     */
    public void showEventNewsNotification(News news, long idEvent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.default_notification_channel_id);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("com.obvodor.footballtracker.NEWS", news);
        Intent intent = getOpenNewsIntent(context, news);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilderInscription = new NotificationCompat.Builder(context, channelId)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(2131231435)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLights(Color.YELLOW, 300, 1000)
                .setSound(sound)
                .setContentTitle(news.getHeadline())
                .setContentText(Html.fromHtml(news.getContent()))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(news.getContent())));
        notificationManager.notify(5, mBuilderInscription.build());
    }

}
