/*
 * Builds and shows a dialog with a player's card. It inflates the card layout, fills in the name,
 * surname, birth date, shirt number and personal id, and shows the banned label when asked. A
 * non-empty photo URL is loaded through Utils.loadImage with a CircleTransform. A new dialog is
 * built and shown on each call.
 */
package com.obvodor.footballtracker.ui.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.player.AddPlayerListener;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

public class ShowPlayerCardHelper {

    public static void showPlayerCard(Context context, AddPlayerListener listener, Player player, boolean isBanned) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        // Inflated with a null parent, since the dialog supplies the container when setView is
        // applied.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.show_player_card_layout, null);

        ImageView imageView = (ImageView) dialogView.findViewById(R.id.card_player_photo);
        TextView name = dialogView.findViewById(R.id.card_player_name);
        TextView lastname = dialogView.findViewById(R.id.card_player_surname);
        TextView idplayer = dialogView.findViewById(R.id.card_player_shirtnumber);
        TextView birth = dialogView.findViewById(R.id.card_player_birthday);
        TextView doc = dialogView.findViewById(R.id.card_player_doc);
        TextView banned = dialogView.findViewById(R.id.card_player_banned);

        // The personal-id row is hidden when the player has no id, so the layout shows no empty
        // field.
        doc.setVisibility(TextUtils.isEmpty(player.getPersonalId()) ? View.GONE : View.VISIBLE);
        banned.setVisibility(isBanned ? View.VISIBLE : View.GONE);

        name.setText(player.getName());
        lastname.setText(player.getLastName());
        birth.setText(player.getBirth());
        // A shirt number of 0 shows as blank; 7 shows as "7".
        idplayer.setText(player.getShirtNumber() == 0 ? "" : String.valueOf(player.getShirtNumber()));
        doc.setText(player.getPersonalId());

        // Without a photo URL the image view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(player.getPhotoUrl())){
            Utils.loadImage(context, player.getPhotoUrl(), imageView, -1, new CircleTransform(), null);
        }

        dialogBuilder.setView(dialogView);
        // builder.show() creates the dialog and displays it in one call.
        dialogBuilder.show();
    }

}
