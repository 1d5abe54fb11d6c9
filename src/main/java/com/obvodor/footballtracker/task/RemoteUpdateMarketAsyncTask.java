/*
 * Attaches a market item to the remote update task. It turns the action and element resource ids
 * into labels and uses the competitions update broadcast on success. A 206 answer asks with the
 * existing-competition message.
 */
package com.obvodor.footballtracker.task;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.ui.BaseCompatActivity;

public class RemoteUpdateMarketAsyncTask extends RemoteUpdateAsyncTask {

    private MarketItem item;

    public RemoteUpdateMarketAsyncTask(BaseCompatActivity activity, MarketItem item, int element, int action) {
        super(activity, activity.getString(action), activity.getString(element),
                "com.obvodor.footballtracker.UPDATE_COMPETITIONS", R.string.exist_competition);
        this.item = item;
    }

    public MarketItem getItem() {
        return item;
    }
}
