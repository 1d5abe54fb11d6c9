/*
 * Base task that fetches one JSON element off the main thread and hands it to subclass hooks on
 * the main thread. onPreExecute shows a progress dialog when withProgress is set. doInBackground
 * calls searchElement and derives a status from the result. onPostExecute calls loadElement and
 * then onPostExecuteOk, but only for status 200. Any other status, or an exception from
 * loadElement, dismisses the dialog and shows the error alert instead.
 */
package com.obvodor.footballtracker.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.utils.DialogManager;
import com.obvodor.footballtracker.utils.Utils;

import org.json.JSONObject;

public class LoadElementAsyncTask extends AsyncTask<String, Void, Integer> {

    private static final String TAG = LoadElementAsyncTask.class.getName();

    private Activity activity;
    private int resIdError;
    private int resIdLoading;
    private ProgressDialog dialog;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask makes the value written in
     * doInBackground visible there.
     */
    protected JSONObject json;
    private boolean withProgress;

    public LoadElementAsyncTask(Activity activity, int resIdLoading, int resIdError, boolean withProgress) {
        this.activity = activity;
        this.resIdLoading = resIdLoading;
        this.resIdError = resIdError;
        this.withProgress = withProgress;
    }

    public boolean isWithProgres() {
        return withProgress;
    }

    @Override
    protected void onPreExecute() {
        if (withProgress) {
            dialog = new ProgressDialog(activity, R.style.AlertDialogStyle);
            dialog.setMessage(activity.getString(resIdLoading));
            dialog.show();
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Stays 500 if searchElement or the status lookup throws, which sends onPostExecute to the
        // error alert.
        int statusCode = 500;
        try {

            // Called with no arguments, so subclasses must take their inputs from their own fields
            // rather than from params.
            json = searchElement();
            statusCode = Api.getStatusJson(json);

        } catch (Exception e) {
            String msg = "Error getting the element " + e.getMessage();
        }
        return statusCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 200) {
            try {
                // Runs on the main thread. If it throws, onPostExecuteOk is skipped and the error
                // alert is shown instead.
                loadElement(json);
                if (withProgress) {
                    Utils.dismissDialog(activity, dialog);
                }
                onPostExecuteOk();
            } catch (Exception e) {
                String msg = "Error getting the element " + e.getMessage();

                showError();
            }
        } else {
            showError();
        }
    }

    private void showError() {
        if (withProgress) {
            Utils.dismissDialog(activity, dialog);
        }
        DialogManager.showAlert(activity, resIdError);
    }

    public void onPostExecuteOk() {
    }

    public JSONObject searchElement(String... params) throws Exception {
        // Returns null by default; subclasses override this to perform the blocking request.
        return null;
    }

    public void loadElement(JSONObject json) throws Exception {}

    public void clearElement() {}
}
