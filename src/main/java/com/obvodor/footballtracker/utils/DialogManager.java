/*
 * Static helpers that build dialogs in the app's dialog style, each titled with the info string
 * and not cancelable. The show variants hide the keyboard and display the dialog at once. Their
 * accept button either only dismisses, finishes the activity, or opens the main activity in a
 * fresh task. The createConfirm overloads instead return an unshown builder with only a "no"
 * button, so the caller adds the positive action and shows it.
 */
package com.obvodor.footballtracker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.ui.tabs.MainCompatActivity;

/**
 * Clase Gestora de Dialogos
 */
public final class DialogManager {

    /**
     * Resolves the string resource and delegates. Unlike the String overload, this one accepts a
     * null activity and then shows nothing.
     */
    public static void showAlert(Activity activity, int message){
        if (activity != null && !activity.isFinishing()) {
            showAlert(activity, activity.getString(message));
        }
    }

    /**
     * Método que muestra un alert dialog con el mensage recibido por parámetro
     *
     * @param activity: Activity actual
     * @param message:  mensage a mostrar
     */
    public static void showAlert(Activity activity, String message) {
        // A finishing activity's window is being torn down, so no dialog is attached to it.
        if (activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        // With setCancelable(false), back presses and outside touches do not dismiss the dialog,
        // so the accept button is the only way to close it.
        builder.setMessage(message)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setPositiveButton(R.string.accept,
                        (dialog, id) -> dialog.cancel());

        final AlertDialog alert = builder.create();
        Utils.hideKeyboard(activity);
        alert.show();
    }

    public static void showAlertAndFinishActivity(Activity activity, String message){
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        builder.setMessage(message)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setNeutralButton(R.string.accept, (dialog, id) -> {
            // The dialog is cancelled before the activity finishes, so it is closed ahead of the
            // activity's teardown.
            dialog.cancel();
            activity.finish();
        });
        final AlertDialog alert = builder.create();
        Utils.hideKeyboard(activity);
        alert.show();
    }

    public static void showAlertAndOpenMainActivity(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        builder.setMessage(message)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setNeutralButton(R.string.accept, (dialog, id) -> {
                    dialog.cancel();
                    Intent mainIntent = new Intent(activity, MainCompatActivity.class);
                    // Combining CLEAR_TASK with NEW_TASK removes every activity in the current
                    // task. MainCompatActivity then starts as the only one, and back does not
                    // return here.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(mainIntent);
                });
        AlertDialog alert = builder.create();
        Utils.hideKeyboard(activity);
        alert.show();
    }


    /**
     * The builder is returned unshown so the caller can attach a positive button and call show.
     * Only the "no" button is set here, and it just cancels.
     */
    public static AlertDialog.Builder createConfirm(Activity activity, int message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        builder.setMessage(message)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel());
        return builder;
    }

    /**
     * Same as the resource-id overload, but it takes the message text directly.
     */
    public static AlertDialog.Builder createConfirm(Activity activity, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        builder.setMessage(message)
                .setTitle(R.string.info)
                .setCancelable(false)
                .setNegativeButton(R.string.no, (dialog, id) -> dialog.cancel());
        return builder;
    }
}
