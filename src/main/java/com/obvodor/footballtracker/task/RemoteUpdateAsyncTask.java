/*
 * Runs a create, update or delete request in the background behind a progress dialog and reacts to
 * the resulting status on the main thread. Subclasses supply the request through getJSONFromAction
 * and may override the hooks for 200, 204 and the confirmation answer. Status 206 opens a
 * confirmation dialog, and 401 and 403 show specific alerts. Any other status besides 200 or 204
 * shows a generic error. For 200 or 204, the default onPostExecuteOk shows a toast and finishes
 * the activity, and a broadcast with the configured action is then sent.
 */
package com.obvodor.footballtracker.task;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.competize.bowlschat.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteUpdateAsyncTask extends AsyncTask<Object, Void, Integer> {

    private static final String TAG = RemoteUpdateAsyncTask.class.getName();

    private BaseCompatActivity activity;
    private String element;
    private String action;
    private ProgressDialog dialog;
    private String broadcastAction;

    /**
     * String resource id of the question shown when the server answers 206.
     */
    private int confirmMessage;

    private JSONObject json;

    public RemoteUpdateAsyncTask(BaseCompatActivity activity, String action, String element,
                                 String broadcastAction, int confirmMessage) {
        this.activity = activity;
        this.element = element;
        this.action = action;
        this.confirmMessage = confirmMessage;
        this.broadcastAction = broadcastAction;
        this.dialog = new ProgressDialog(activity, R.style.AlertDialogStyle);
    }

    public void sendBroadcastUpdate() {
        // Sends a broadcast carrying only the action string, so receivers registered for that
        // action can refresh their data.
        Intent i = new Intent(broadcastAction);
        activity.sendBroadcast(i);
    }

    /**
     * Chooses the feedback word by comparing action with the localized updating and deleting
     * strings; any other action text reports created. The activity is finished after the toast.
     */
    public void onPostExecuteOk() {
        if (activity == null) {
            return;
        }

        int msgStr;
        if (activity.getString(R.string.updating).equals(action)) {
            msgStr = R.string.updated;
        } else if (activity.getString(R.string.deleting).equals(action)) {
            msgStr = R.string.deleted;
        } else {
            msgStr = R.string.created;
        }
        String result = activity.getString(R.string.element_operation_feedback,
                element, activity.getString(msgStr));
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();

        activity.finish();
    }

    /**
     * Called on the background thread from doInBackground, for status 204.
     */
    public void onNoDataReceived() {}

    /**
     * Called on the background thread from doInBackground, so overrides must not touch views.
     */
    public void onOkReceived(JSONObject json) {}

    public JSONObject getJSONFromAction() throws JSONException, JsonProcessingException {
        return null;
    }

    public JSONObject getJson() {
        return json;
    }

    private void onDataExist() {
        AlertDialog.Builder builder = DialogManager.createConfirm(activity, confirmMessage);
        // Sets only a positive button, so dismissing the dialog does nothing further.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> onDataExistYesAnswer());
        builder.show();
    }

    public void onDataExistYesAnswer() {}

    @Override
    protected void onPreExecute() {
        Utils.hideKeyboard(activity);

        String msg = activity.getString(R.string.doing_something, action, element);
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    protected Integer doInBackground(Object... params) {

        int status = 500;

        try {
            json = getJSONFromAction();
            // status stays 500 if getJSONFromAction or the status lookup throws, which leads to
            // the generic error alert.
            status = Api.getStatusJson(json);

            if (status == 200) {
                onOkReceived(json);
            } else if (status == 204) {
                onNoDataReceived();
            }

        } catch (Exception e) {
            String msg = "updating the " + element;

            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        // Dismisses the dialog before any branch runs, so it does not stay over an alert or
        // confirmation.
        Utils.dismissDialog(activity, dialog);

        if (status == 206) {
            onDataExist();
        } else if (status == 401) {
            DialogManager.showAlert(activity, R.string.competition_no_match);

        } else if (status == 403) {
            String msg = activity.getString(R.string.no_authorized, action, element);
            DialogManager.showAlert(activity, msg);

        } else if (status != 200 && status != 204) {
            String msg = activity.getString(R.string.error_doing_something, action, element);
            DialogManager.showAlert(activity, msg);
        } else {
            // Runs the success hook first and then broadcasts the configured action.
            onPostExecuteOk();
            sendBroadcastUpdate();
        }
    }
}
