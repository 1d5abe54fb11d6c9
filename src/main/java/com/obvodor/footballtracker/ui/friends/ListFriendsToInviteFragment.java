/*
 * Reuses the friends grid as a multi-select picker. Tapping a friend toggles it in selectedItems
 * and broadcasts the new count. The fragment's own receiver for that broadcast opens, retitles or
 * closes a contextual action mode on the toolbar. Choosing invite there returns the selected ids
 * to the calling activity when the type argument matches, then finishes it. Closing the action
 * mode clears every highlighted row. TypeElement maps numeric element types to constants and
 * localized labels.
 */
package com.obvodor.footballtracker.ui.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.adapters.DeleteableCursorAdapter;
import com.obvodor.footballtracker.adapters.FriendsCursorAdapter;
import com.obvodor.footballtracker.api.Api;

import java.util.HashMap;
import java.util.Map;

public class ListFriendsToInviteFragment extends ListFriendsFragment {

    /**
     * Maps each selected friend id to the row view highlighted for it, so the highlight can be
     * cleared later; the same map is handed to the adapter in getAdapter.
     */
    private HashMap<Long, View> selectedItems = new HashMap<>();
    private Toolbar toolbar;
    private int typeElement;
    /**
     * Non-null only while the contextual bar is shown; onDestroyActionMode resets it so the next
     * selection starts a new mode.
     */
    private ActionMode actionMode;

    private AdapterView.OnItemClickListener friendOnItemClickListener = (parent, view, position, id) -> {
        customOnItemClick(parent, view, position, id);
    };

    /**
     * Both the on and the off state come from customOnItemClick's broadcast, so the action mode
     * follows the size of selectedItems.
     */
    private BroadcastReceiver actionModeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int sizeActionMode = intent.getIntExtra("com.obvodor.footballtracker.SIZE_ACTION_MODE", 0);

            if(intent.getBooleanExtra("com.obvodor.footballtracker.STATUS_ACTION_MODE", false)) {
                // Starts the mode only once; later broadcasts only change the title.
                // startActionMode may return null, which the next check handles.
                if (actionMode == null) {
                    actionMode = toolbar.startActionMode(actionModeCallback);
                }

                if(actionMode == null) return;

                // Exactly one item uses the singular string: a count of 1 gives
                // num_element_selected, and a count of 3 gives num_elements_selected.
                if(sizeActionMode == 1)
                    actionMode.setTitle(getString(R.string.num_element_selected, String.valueOf(sizeActionMode)));
                else
                    actionMode.setTitle(getString(R.string.num_elements_selected, String.valueOf(sizeActionMode)));
            }
            else if(actionMode != null) {
                // An empty selection ends the mode, which in turn runs onDestroyActionMode.
                actionMode.finish();
            }
        }
    };

    /**
     * Stores the element id, the type and the stats flag as arguments; onCreate keeps only the
     * type in a field.
     */
    public static ListFriendsToInviteFragment newInstance(long idElement, int typeElement, boolean showFriendStats) {
        ListFriendsToInviteFragment fragment = new ListFriendsToInviteFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.obvodor.footballtracker.idElement", idElement);
        bundle.putInt("com.obvodor.footballtracker.type", typeElement);
        bundle.putBoolean("com.obvodor.footballtracker.SHOW_FRIEND_STATS", showFriendStats);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initActionbar() {
        // Makes the toolbar the activity's action bar with title and up navigation, the opposite
        // of the base class, which hides it.
        toolbar     = (Toolbar) parentActivity.findViewById(R.id.toolbar_no_actionbar);
        if(toolbar != null) {
            parentActivity.setSupportActionBar(toolbar);
            parentActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            parentActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
            parentActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Api(new FootballtrackerPreferences(getLifecycleActivity()));
        getArguments().getLong("com.obvodor.footballtracker.idElement", -1);
        // Defaults to -1 when the argument is missing, which is not equal to INVITE's position, so
        // invite would return no ids.
        typeElement       = getArguments().getInt("com.obvodor.footballtracker.type", -1);
        getArguments().getBoolean("com.obvodor.footballtracker.SHOW_FRIEND_STATS", false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Routes each grid tap to customOnItemClick for selection toggling.
        friendGrid.setOnItemClickListener(friendOnItemClickListener);
        // Hidden because this screen only picks among existing friends.
        addFriendButton.setVisibility(View.GONE);
    }

    @Override
    public DeleteableCursorAdapter getAdapter() {
        return new FriendsCursorAdapter(parentActivity, selectedItems);
    }

    @Override
    public void onPause() {
        // Removes this fragment's own receiver before the base onPause removes the UPDATE_FRIENDS
        // one.
        getLifecycleActivity().unregisterReceiver(actionModeBroadcastReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        // The base onResume registers the UPDATE_FRIENDS receiver first; this adds a second
        // receiver for the selection broadcast.
        super.onResume();
        IntentFilter actionModeFilter = new IntentFilter("com.obvodor.footballtracker.ACTION_MODE_RECEIVER");
        getLifecycleActivity().registerReceiver(actionModeBroadcastReceiver, actionModeFilter);
    }

    public void customOnItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Relies on the adapter having stored its ViewHolder as the row tag; the holder supplies
        // the friend id used as the map key.
        FriendsCursorAdapter.ViewHolder holder  = (FriendsCursorAdapter.ViewHolder) view.getTag();
        Long idFriends                          = holder.getIdFriends();
        // A first tap on a friend adds and highlights the row; a second tap on the same friend
        // removes it and clears the highlight.
        if(!selectedItems.containsKey(idFriends)) {
            selectedItems.put(idFriends, view);
            setActivatedCompatible(view, true);
        }
        else {
            selectedItems.remove(idFriends);
            setActivatedCompatible(view, false);
        }
        // The count and the non-empty flag go out as a broadcast that the receiver registered in
        // onResume turns into action mode changes. For example, selecting two friends sends size 2
        // and status true.
        Intent sendBroadcast = new Intent("com.obvodor.footballtracker.ACTION_MODE_RECEIVER");
        sendBroadcast.putExtra("com.obvodor.footballtracker.SIZE_ACTION_MODE", selectedItems.size());
        sendBroadcast.putExtra("com.obvodor.footballtracker.STATUS_ACTION_MODE", !selectedItems.isEmpty());
        getLifecycleActivity().sendBroadcast(sendBroadcast);
    }

    /**
     * Active ou desactive une vue en fonction de la version d'android
     *
     * @param view  element sur lequel le changement doit s'opérer
     * @param state le nouvel état de la vue
     */
    private void setActivatedCompatible(View view, boolean state) {
        // setActivated exists only from HONEYCOMB on, so older API levels change the row
        // background instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            int color = state ? R.color.selected_footballtracker : R.color.white;
            view.findViewById(R.id.friend_layout).setBackgroundColor(color);
        }
        else {
            view.setActivated(state);
        }
    }

    @Override
    public void cleanSelectedItems() {
        // Clears the highlight of every stored row before emptying the map; onDestroyActionMode
        // calls this.
        for(Map.Entry<Long, View> entry : selectedItems.entrySet()) {
            setActivatedCompatible(entry.getValue(), false);
        }
        selectedItems.clear();
    }

    private ActionMode.Callback actionModeCallback   =  new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.contextual_friend, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the invite item is handled; any other item returns false.
            if (item.getItemId() != R.id.invite) {
                return false;
            }
            // INVITE.ordinal() is 4, its position in the enum, so the ids are set as the result
            // only when the type argument is 4. The activity finishes either way, without a result
            // in the other cases.
            if(typeElement == TypeElement.INVITE.ordinal()) {
                Intent returnBackIntent = new Intent();
                returnBackIntent.putExtra("com.obvodor.footballtracker.INVITE_IDS", getArrayIds());
                getLifecycleActivity().setResult(Activity.RESULT_OK, returnBackIntent);
            }
            getLifecycleActivity().finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears the highlights and the map; resetting actionMode lets the next selection
            // start a new mode.
            cleanSelectedItems();
            actionMode = null;
        }
    };

    /**
     * Copies the ids in the HashMap's iteration order, which is unspecified. For example, three
     * selected friends give an array of length 3.
     */
    public long[] getArrayIds() {
        long[] returnValue = new long[selectedItems.size()];
        int i = 0;
        for(Map.Entry<Long, View> entry : selectedItems.entrySet()) {
            returnValue[i] = entry.getKey();
            i++;
        }
        return returnValue;
    }

    /**
     * Each constant carries its own numeric value, separate from its declaration order; getValue
     * and the int lookups use that value, not the ordinal.
     */
    public enum TypeElement {
        MATCH(1),
        TEAM(2),
        COMPETITION(5),
        FRIEND(4),
        INVITE(6),
        EVENT(3),
        ADMIN_TEAM(9);

        private int value;

        TypeElement(Integer value) {
            this.value = value;
        }

        /**
         * Matches names case-insensitively, so "team" gives TEAM. Anything else, including null
         * and names such as EVENT, gives FRIEND.
         */
        public static TypeElement getType(String type) {
            if(MATCH.name().equalsIgnoreCase(type)) return MATCH;
            if(TEAM.name().equalsIgnoreCase(type)) return TEAM;
            if(COMPETITION.name().equalsIgnoreCase(type)) return COMPETITION;
            return FRIEND;
        }

        /**
         * Returns an empty string for values with no label, such as FRIEND's 4 or INVITE's 6.
         * EVENT's 3 maps to the friends string, and ADMIN_TEAM shares the team label.
         */
        public static String getLocaleType(Context context, int type) {
            String returnValue      = "";
            if(type == MATCH.value)
                returnValue         = context.getString(R.string.match);
            else if(type == TEAM.value)
                returnValue         = context.getString(R.string.team);
            else if(type == COMPETITION.value)
                returnValue         = context.getString(R.string.competition);
            else if(type == EVENT.value)
                returnValue         = context.getString(R.string.friends);
            else if(type == ADMIN_TEAM.value)
                returnValue         = context.getString(R.string.team);
            return returnValue;
        }

        /**
         * Unmatched values fall back to INVITE; for example, 7 gives INVITE, and so does 4,
         * FRIEND's own value.
         */
        public static TypeElement getType(int type) {
            if(type == MATCH.value)
                return MATCH;
            else if(type == TEAM.value)
                return TEAM;
            else if(type == EVENT.value)
                return EVENT;
            else if(type == COMPETITION.value)
                return COMPETITION;
            else if(type == ADMIN_TEAM.value)
                return ADMIN_TEAM;
            return INVITE;
        }

        public Integer getValue() {
            return this.value;
        }
    }
}
