/*
 * Shows a dialog card for one player with name, surname, shirt number, photo and an editable list
 * of sport stats. The stats are handed to a MatchFactEditionAdapter; confirming passes the player
 * id and the adapter's stats to the listener and closes the dialog, while cancel only closes it.
 * The method returns nothing, so edits reach the caller only through the listener.
 */
package com.obvodor.footballtracker.ui.matches;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.adapters.MatchFactEditionAdapter;
import com.obvodor.footballtracker.adapters.MatchFactsAdapter;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.ui.views.CircleTransform;
import com.obvodor.footballtracker.utils.Utils;

public class EditPlayerFactsHelper {

  public static void showPlayerCard(Context context, Player player, MatchFactsAdapter.UpdatePlayerStasListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
    MatchFactEditionAdapter matchFactsAdapter = new MatchFactEditionAdapter(player.getSportStats());

    // Inflated without a parent; the view is attached to the dialog later through setView.
    View dialoglayout = LayoutInflater.from(context).inflate(R.layout.player_edit_facts, null);
    ImageView photo = (ImageView) dialoglayout.findViewById(R.id.card_player_photo);
    TextView name = (TextView) dialoglayout.findViewById(R.id.card_player_name);
    TextView surname = (TextView) dialoglayout.findViewById(R.id.card_player_surname);
    TextView shirtNumber = (TextView) dialoglayout.findViewById(R.id.card_player_shirtnumber);
    RecyclerView factsRecyclerView = (RecyclerView) dialoglayout.findViewById(R.id.facts_recyclerview);
    // The layout must use the app's confirm and cancel ids, or the listeners below hit null.
    TextView confirm = (TextView) dialoglayout.findViewById(R.id.confirm_button);
    TextView cancel = (TextView) dialoglayout.findViewById(R.id.cancel_button);
    // The dialog is created before the listeners so both lambdas can dismiss it.
    final AlertDialog alertDialog = builder.create();
    confirm.setOnClickListener((confirmView) -> {
      listener.onPlayerUpdate(player.get_id(), matchFactsAdapter.getSportStats());
      alertDialog.dismiss();
    });
    cancel.setOnClickListener((cancelView) -> alertDialog.dismiss());
    // A one-column vertical grid lays the stat rows out as a plain list.
    GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
    factsRecyclerView.setLayoutManager(linearLayoutManager);

    factsRecyclerView.setAdapter(matchFactsAdapter);

    name.setText(player.getName());
    surname.setText(player.getLastName());
    // A shirt number of 0 shows as blank text, while 7 shows "7".
    shirtNumber.setText(player.getShirtNumber() == 0 ? "" : String.valueOf(player.getShirtNumber()));
    // With an empty or null URL nothing is loaded and the layout's own image stays.
    if (!TextUtils.isEmpty(player.getPhotoUrl())) {
      Utils.loadImage(context, player.getPhotoUrl(), photo, -1, new CircleTransform(), null);
    }
    alertDialog.setView(dialoglayout);
    // Pan mode moves the window so a focused field stays visible above the soft keyboard.
    alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    alertDialog.show();
    // Cleared after show, when the window exists; AlertDialog may set these flags if it finds no
    // text field at setup, and clearing them lets inputs in the stat rows take focus and open the
    // keyboard.
    alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }
}
