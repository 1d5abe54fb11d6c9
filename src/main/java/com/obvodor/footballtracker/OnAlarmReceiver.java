/*
 * Handles the reminder broadcast scheduled by createAlarm: it loads the match by id, clears its
 * alarm flag, saves it and shows a notification using the prebuilt text.
 */
package com.obvodor.footballtracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.utils.Notifications;

public class OnAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        long idMatch = intent.getLongExtra("EXTRA_ID_MATCH", 0);
        String text = intent.getStringExtra("EXTRA_ALARM_TEXT");
        DataHelper dataHelper = new DataHelper(context);
        Notifications notifications = new Notifications(context);
        Match match = dataHelper.getMatchById(idMatch);
        // Clearing the flag and saving it means a later restoreAlarms will not schedule this
        // reminder again.
        match.setAlarm(false);
        dataHelper.updateMatch(match);
        notifications.showAlarmNotificationMessage(match.get_id(), context.getString(R.string.reminder), text);
	}

}
