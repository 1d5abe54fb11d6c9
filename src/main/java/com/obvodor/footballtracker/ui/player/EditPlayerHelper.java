/*
 * Shows a dialog prefilled with a player's name, surname and shirt number. When accepted, it
 * reports the edited values through the given listener. The player object itself is not changed;
 * the listener receives the raw strings and a parsed shirt number, and cancel only dismisses.
 */
package com.obvodor.footballtracker.ui.player;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;

public class EditPlayerHelper {

    public static void showEditAlert(Context context, Player player, OtherPlayerFragment.EditPlayerTeamListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.edit_player_layout, null);
        final EditText nameEditText = (EditText) view.findViewById(R.id.edit_player_name);
        final EditText surnameEditText = (EditText) view.findViewById(R.id.edit_player_surname);
        final EditText shirtnumberEditText = (EditText) view.findViewById(R.id.edit_player_shirtnumber);
        final TextView addButton = (TextView) view.findViewById(R.id.edit_player_accept_button);
        AlertDialog editPlayerAlert;

        nameEditText.setText(player.getName());
        surnameEditText.setText(player.getLastName());
        // A shirt number of 0 or less leaves the field empty. An empty field is read back as 0, so
        // "no number" round-trips as 0.
        if(player.getShirtNumber() > 0) {
            shirtnumberEditText.setText(String.valueOf(player.getShirtNumber()));
        }
        builder.setView(view);
        // The dialog is shown before the buttons are wired, because both click lambdas need its
        // reference to dismiss it.
        editPlayerAlert = builder.show();

        addButton.setOnClickListener(view1 -> {
            String shirt = shirtnumberEditText.getText().toString();
            int shirtNumber = 0;
            try {
                // Non-numeric input such as "x" falls back to 0 instead of failing.
                shirtNumber = TextUtils.isEmpty(shirt) ? 0 : Integer.valueOf(shirt);
            } catch (NumberFormatException ignored){}
            listener.onPlayerEdited(nameEditText.getText().toString(), surnameEditText.getText().toString(),
                    shirtNumber);
            // The dialog closes only after the listener has received the values.
            editPlayerAlert.dismiss();
        });
        view.findViewById(R.id.edit_player_cancel_button).setOnClickListener(view1 -> editPlayerAlert.dismiss());
    }
}
