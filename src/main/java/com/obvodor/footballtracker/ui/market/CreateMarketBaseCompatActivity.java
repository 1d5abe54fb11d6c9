/*
 * Shared logic for the screens that create, edit or delete a market item, either a demand or an
 * offer. onCreate reads the item id from the intent, where -1 means a new item, and then calls the
 * subclass's initFields. Subclasses supply createMarketItem and set resIdOperation, which picks
 * the demand or offer wording. The menu's save action builds the item from the form and validates
 * it with checkFields, then runs an insert task for a new item or an update task for an existing
 * one; delete runs a delete task. Each task posts to the api, mirrors the result into the local
 * data helper, shows a toast and finishes the activity.
 */
package com.obvodor.footballtracker.ui.market;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.model.MarketItem;
import com.obvodor.footballtracker.task.RemoteUpdateMarketAsyncTask;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CreateMarketBaseCompatActivity extends BaseCompatActivity {

    /**
     * -1 means no existing item, and it stays -1 when the intent has no id extra; the menu and the
     * save path both test this value.
     */
    private long itemId = -1;
    /**
     * A string resource id that subclasses set in initFields. The tasks compare it with
     * R.string.demand, and any other value gets the offer wording.
     */
    private int resIdOperation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemId = getIntent().getLongExtra("com.obvodor.footballtracker.market_item_id", -1);
        // Called after itemId is read, so subclasses can use getItemId inside initFields to decide
        // between loading an item and seeding a blank form.
        initFields();
    }

    public abstract void initFields();

    /**
     * True only when title, message, city, country and email are all non-empty; TextUtils.isEmpty
     * counts null as empty, and the phone is never checked. Subclasses may add conditions.
     */
    public boolean checkFields(MarketItem marketItem) {
        return !(TextUtils.isEmpty(marketItem.getTitle()) ||
                TextUtils.isEmpty(marketItem.getMessage()) ||
                TextUtils.isEmpty(marketItem.getCity()) ||
                TextUtils.isEmpty(marketItem.getCountry()) ||
                TextUtils.isEmpty(marketItem.getEmail()));
    }

    public abstract MarketItem createMarketItem();

    public long getItemId() {return itemId;}

    public void setResIdOperation(int resIdOperation) {this.resIdOperation = resIdOperation;}


    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.market_new_menu, menu);
        // A new item has nothing to delete, so the delete action is hidden.
        if (itemId == -1) {
            menu.findItem(R.id.delete_market_item).setVisible(false);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save_market_item:
                // A preferences id of -1 is treated as no logged-in user, and the dialog consumes
                // the click without building or sending anything.
                if (preferences.getId() == -1) {
                    showCustomDialog(R.string.login_required_title,
                            R.string.login_required_message);
                    return true;
                }
                MarketItem marketItem = createMarketItem();
                // For example, an empty title makes checkFields false, so an alert shows and the
                // form stays open for correction.
                if (checkFields(marketItem)) {
                    if (itemId == -1) {
                        new InsertMarketItemAsyncTask(this, resIdOperation, marketItem).execute();
                    } else {
                        new UpdateMarketItemAsyncTask(this, resIdOperation, marketItem).execute();
                    }
                } else {
                    DialogManager.showAlert(this, R.string.market_fields_required);
                }
                return true;
            case R.id.delete_market_item:
                if (preferences.getId() == -1) {
                    showCustomDialog(R.string.login_required_title,
                            R.string.login_required_message);
                    return true;
                }
                new DeleteMarketAsyncTask(this, resIdOperation, itemId).execute();
                return true;
            // The default branch passes the click to the superclass but still returns true, so
            // every menu item counts as handled.
            default:
                super.onOptionsItemSelected(item);
                return true;
        }
    }

    /**
     * Posts a new item; the id returned by the server is set on the item before it is stored
     * locally, so the local row carries the server id.
     */
    private class InsertMarketItemAsyncTask extends RemoteUpdateMarketAsyncTask {

        public InsertMarketItemAsyncTask(BaseCompatActivity baseActivity, int resIdOperation,
                                         MarketItem marketItem) {
            super(baseActivity, marketItem, resIdOperation, R.string.adding);
        }

        @Override
        public JSONObject getJSONFromAction() throws JSONException, JsonProcessingException {
            return api.insertMarketItemHttpPost(getItem());
        }

        @Override
        public void onOkReceived(JSONObject result) {
            // Get the Id from jsonResult and store it in your element, then save in the database
            final MarketItem item = getItem();
            item.setId(Api.getIdFromJson(result));
            dataHelper.insertMarketItem(item);
        }

        /**
         * The toast text depends on whether the screen handles a demand or an offer, and the
         * activity closes only after a successful result.
         */
        public void onPostExecuteOk() {
            if (resIdOperation == R.string.demand) {
                Toast.makeText(CreateMarketBaseCompatActivity.this, R.string.demand_created,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CreateMarketBaseCompatActivity.this, R.string.offer_created,
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * Sends the edited item, which already carries its existing id from createMarketItem, then
     * updates the same item in the local store.
     */
    private class UpdateMarketItemAsyncTask extends RemoteUpdateMarketAsyncTask {

        public UpdateMarketItemAsyncTask(BaseCompatActivity baseActivity, int resIdOperation,
                                           MarketItem marketItem) {
            super(baseActivity, marketItem, resIdOperation, R.string.updating);
        }

        public JSONObject getJSONFromAction() throws JSONException, JsonProcessingException {
            return api.updateMarketItemHttpPost(getItem());
        }

        public void onOkReceived(JSONObject resultJson) {
            dataHelper.updateMarketItem(getItem());
        }

        public void onPostExecuteOk() {
            if (resIdOperation == R.string.demand) {
                Toast.makeText(CreateMarketBaseCompatActivity.this, R.string.demand_updated,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CreateMarketBaseCompatActivity.this, R.string.offer_updated,
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    /**
     * Needs no item body, so null is passed to the base task and the id is kept in its own field.
     */
    private class DeleteMarketAsyncTask extends RemoteUpdateMarketAsyncTask {
        private long idItem;

        public DeleteMarketAsyncTask(BaseCompatActivity baseActivity, int resIdOperation, long id) {
            super(baseActivity, null, resIdOperation, R.string.deleting);
            idItem = id;
        }

        public JSONObject getJSONFromAction() throws JSONException {
            return api.deleteMarketItemHttpPost(idItem);
        }

        public void onOkReceived(JSONObject jsonResult) {
            dataHelper.deleteMarketItem(idItem);
        }

        /**
         * An empty server reply also removes the local row, the same as a normal success reply.
         */
        public void onNoDataReceived() {
            dataHelper.deleteMarketItem(idItem);
        }

        public void onPostExecuteOk() {
            if (resIdOperation == R.string.demand) {
                Toast.makeText(CreateMarketBaseCompatActivity.this, R.string.demand_deleted,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CreateMarketBaseCompatActivity.this, R.string.offer_deleted,
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }
}
