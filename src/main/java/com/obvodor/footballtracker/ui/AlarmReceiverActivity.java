/*
 * Shows a match alarm over the lock screen, then clears the alarm and turns it into a
 * notification. onCreate sets the window flags and layout and binds the message view. cleanAlarm
 * then reads the intent extras, saves the match with its alarm flag off through DataHelper, posts
 * the reminder notification and finishes the activity.
 */
package com.obvodor.footballtracker.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.model.Match;
import com.obvodor.footballtracker.utils.Notifications;

public class AlarmReceiverActivity extends AppCompatActivity {

    @BindView(R.id.message_text_view)
    TextView messageText;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The mask and the value are identical, so all four flags are switched on: the screen
        // wakes, the keyguard is dismissed and the window shows over it full screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.alarm);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and cleanAlarm writes to messageText.
        ButterKnife.bind(this);

        cleanAlarm();
    }

    private void cleanAlarm() {

        DataHelper dataHelper = new DataHelper(this);
        Notifications mNotif = new Notifications(this);
        //Récupérer l'alarme Lancer
        long idMatch = getIntent().getLongExtra("EXTRA_ID_MATCH", 0);
        String alarmMessage = getIntent().getStringExtra("EXTRA_ALARM_TEXT");
        messageText.setText(alarmMessage);

        // The id falls back to 0 when the intent has no EXTRA_ID_MATCH; saving the match with its
        // flag cleared stops it reporting an active alarm once it has fired.
        Match m = dataHelper.getMatchById(idMatch);
        m.setAlarm(false);
        dataHelper.updateMatch(m);
        mNotif.showAlarmNotificationMessage(m.get_id(), getString(R.string.reminder), alarmMessage);

        // The activity finishes at once; it lives only long enough to wake the screen and post the
        // notification.
        finish();
    }

}
