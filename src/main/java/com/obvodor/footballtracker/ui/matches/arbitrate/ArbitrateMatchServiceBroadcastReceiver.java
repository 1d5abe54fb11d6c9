package com.obvodor.footballtracker.ui.matches.arbitrate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts ArbitrateMatchService again when it sends its restart broadcast from onDestroy.
 */
public class ArbitrateMatchServiceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, ArbitrateMatchService.class));
    }
}
