/*
 * Shows a dialog that adds someone to a team or as a referee. The person can be an existing user
 * picked from an autocomplete search, an email invite, or a name, surname and shirt number typed
 * in by hand. Both public entry points store the caller's listener in a static field and share
 * showAddUserAlert. The picked player, search adapter and debounce handler are static too, so only
 * the most recently shown dialog's state is live. Typing schedules a delayed search, and the
 * handler then calls downloadPlayers, which fills the adapter from the API. The accept button
 * reports through the listener, using onPlayerInvited or onPlayerAdded depending on which panel is
 * visible.
 */
package com.obvodor.footballtracker.ui.player;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballTrackerApplication;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.PlayersAutocompleteAdapter;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.api.ApiClient;
import com.obvodor.footballtracker.api.ApiInterface;
import com.obvodor.footballtracker.model.AuthenticationObject;
import com.obvodor.footballtracker.model.Player;
import com.obvodor.footballtracker.model.PlayerList;
import com.obvodor.footballtracker.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscription;

public class AddPlayerHelper {
    /**
     * Set when a suggestion is picked. It is reset to null whenever the dialog opens or the text
     * changes, so an invite then falls back to the typed text.
     */
    private static Player selectedPlayer;
    private static AddPlayerListener listener;
    private static Handler handler;
    private static PlayersAutocompleteAdapter adapter;
    /**
     * These static fields are initialised once when the class loads, so every later search uses
     * the authentication object read at that moment.
     */
    private static FootballtrackerPreferences preferences = new FootballtrackerPreferences(FootballTrackerApplication.getContext());
    private static Api api = new Api(preferences);
    private static ApiInterface apiService =
            ApiClient.getClient().create(ApiInterface.class);
    private static AuthenticationObject authenticationObject = api.getAuthentication();

    private static final String TAG = AddPlayerHelper.class.getSimpleName();

    public static void showAddRefereeAlert(Context context, AddPlayerListener addPlayerListener) {
        listener = addPlayerListener;
        // A referee has no team or owner, so both are passed as 0.
        showAddUserAlert(context, 0, 0, true);
    }

    public static void showAddPlayerAlert(Context context, AddPlayerListener addPlayerListener, int teamId, int ownerId) {
        listener = addPlayerListener;
        showAddUserAlert(context, teamId, ownerId, false);
    }

    private static void showAddUserAlert(Context context, final int teamId, final int ownerId, boolean referee) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each dialog creates a fresh adapter, which replaces the static one used by
        // downloadPlayers.
        adapter = new PlayersAutocompleteAdapter(context, R.layout.player_item_search);
        selectedPlayer = null;

        View view = inflater.inflate(R.layout.add_player_layout, null);
        final View inviteContent = view.findViewById(R.id.invite_player_content);
        final View addContent = view.findViewById(R.id.add_player_content);
        TextView textView = (TextView) view.findViewById(R.id.invite_player_message);
        AppCompatAutoCompleteTextView autocomplete = (AppCompatAutoCompleteTextView) view.findViewById(R.id.invite_player_autocomplete);
        final EditText nameEditText = (EditText) view.findViewById(R.id.add_player_name);
        final EditText surnameEditText = (EditText) view.findViewById(R.id.add_player_surname);
        final EditText shirtnumberEditText = (EditText) view.findViewById(R.id.add_player_shirtnumber);
        final TextView addButton = (TextView) view.findViewById(R.id.add_player_accept_button);
        autocomplete.setAdapter(adapter);
        // Picking a suggestion enables accept even when the typed text is not an email.
        autocomplete.setOnItemClickListener((adapterView, view1, i, l) -> {
            selectedPlayer = adapter.getItem(i);
            addButton.setEnabled(true);
        });
        // Referees get a plain message. Only the player message carries the link that switches to
        // the manual entry panel.
        if(referee) {
            textView.setText(R.string.add_referee_message);
        } else {
            String message = context.getString(R.string.invite_player_message);
            String linkMessage = context.getString(R.string.invite_player_link);
            SpannableString spannableString = new SpannableString(message);
            // The link text must occur inside the message; otherwise indexOf gives -1 and setSpan
            // throws.
            int index = message.indexOf(linkMessage);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Tapping the link swaps to the manual entry panel and enables accept, since
                    // the name fields are not validated.
                    addContent.setVisibility(View.VISIBLE);
                    inviteContent.setVisibility(View.GONE);
                    addButton.setEnabled(true);
                }
            };
            spannableString.setSpan(clickableSpan, index, index + linkMessage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.button_main_color_bg)),
                    index, index + linkMessage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setClickable(true);
            // ClickableSpan only receives taps with LinkMovementMethod set; the transparent
            // highlight hides the tap flash.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit drops the picked suggestion, so a later accept sends the typed text
                // instead.
                selectedPlayer = null;
                // Below three characters the suggestions are cleared and the button state is left
                // as it is. For example, "ab" clears and "abc" schedules a search.
                if (charSequence.length() < 3) {
                    adapter.clearData();
                } else {
                    // Without a picked suggestion, accept is only enabled while the text passes
                    // the email check.
                    addButton.setEnabled(Utils.isValidEmail(charSequence.toString()));
                    // debounce the search while the user is typing
                    handler.removeMessages(100);
                    // Each keystroke removes the pending message 100 and reposts it 300 ms later,
                    // so typing "abcd" quickly leads to a single search, for "abcd".
                    handler.sendEmptyMessageDelayed(100, 300);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // The handler is assigned after the watcher is registered, but the watcher only fires on
        // edits made after the dialog is shown, and by then the handler exists.
        handler = new Handler(msg -> {
            if (msg.what == 100) {
                // The text is read when the message fires, not when it was scheduled, so the
                // search uses the latest input.
                if (!TextUtils.isEmpty(autocomplete.getText())) {
                    downloadPlayers(autocomplete.getText().toString());
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        });
        // Accept starts disabled until a suggestion is picked, a valid email is typed or the
        // manual panel is opened.
        addButton.setEnabled(false);
        AlertDialog addPlayerAlert;

        builder.setView(view);
        // show() returns the dialog, which the button listeners need in order to dismiss it.
        addPlayerAlert = builder.show();

        addButton.setOnClickListener(view1 -> {
            // The visible panel decides the action: the invite panel invites, the manual panel
            // adds.
            if(inviteContent.getVisibility() == View.VISIBLE) {
                if(selectedPlayer != null) {
                    listener.onPlayerInvited(selectedPlayer);
                    addPlayerAlert.dismiss();
                } else {
                    // With no suggestion picked, the typed text becomes the name of a new Player.
                    // Empty text keeps the dialog open.
                    String email = autocomplete.getText().toString();
                    if(!TextUtils.isEmpty(email)) {
                        //create invite object. User email
                        Player player = new Player();
                        player.setName(email);
                        listener.onPlayerInvited(player);
                        addPlayerAlert.dismiss();
                    }
                }
            } else {
                String shirt = shirtnumberEditText.getText().toString();
                int shirtNumber = 0;
                try {
                    // An empty or non-numeric shirt number gives 0; for example, "7a" throws
                    // NumberFormatException and leaves 0.
                    shirtNumber = TextUtils.isEmpty(shirt) ? 0 : Integer.valueOf(shirt);
                } catch (NumberFormatException ignored){}
                listener.onPlayerAdded(nameEditText.getText().toString(), surnameEditText.getText().toString(),
                        shirtNumber, teamId, ownerId);
                addPlayerAlert.dismiss();
            }
        });
        view.findViewById(R.id.add_player_cancel_button).setOnClickListener(view1 -> addPlayerAlert.dismiss());
    }

    private static void downloadPlayers(String text) {
        // A query shorter than two characters clears the suggestions instead of searching.
        if(TextUtils.isEmpty(text) || text.length() < 2) {
            adapter.clearData();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("name", text);
            // The name query goes into the parameter map that getAuthenticationMap turns into the
            // request arguments.
            Flowable<PlayerList> flowable = apiService.getPlayersByNameOrEmail(authenticationObject.getAuthenticationMap(params));
            // The request runs on a new thread and its results arrive on the main thread, because
            // the adapter updates the UI.
            flowable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FlowableSubscriber<PlayerList>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Requesting Long.MAX_VALUE asks for every item without backpressure
                            // limits.
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(PlayerList playerList) {
                            // Each result replaces the current suggestion list.
                            adapter.setData(playerList.getPlayers());
                        }

                        @Override
                        public void onError(Throwable t) {
                            // On failure the suggestions stay as they were.
                            t.getCause();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
