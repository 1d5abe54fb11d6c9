/*
 * Base for cursor-backed lists whose rows can be multi-selected and deleted after a confirmation
 * dialog. selectedItems maps each selected row id to its view. deleteItems asks for confirmation
 * with the subclass's message and runs doDelete on yes; on either answer it clears the selection
 * and broadcasts that action mode has ended. Subclasses supply getDeleteMessage and doDelete,
 * whose defaults return 0 and do nothing.
 */
package com.obvodor.footballtracker.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

import com.competize.bowlschat.R;
import com.obvodor.footballtracker.FootballtrackerPreferences;
import com.obvodor.footballtracker.api.Api;
import com.obvodor.footballtracker.db.DataHelper;
import com.obvodor.footballtracker.ui.BaseCompatActivity;
import com.obvodor.footballtracker.utils.DialogManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class DeleteableCursorAdapter extends CursorAdapter {

	/**
	 * Maps row id to row view, so selection highlighting can be cleared later.
	 */
	public HashMap<Long, View> selectedItems = new HashMap<>();
	protected Api api;
	protected DataHelper dataHelper;
	protected FootballtrackerPreferences preferences;
	public BaseCompatActivity parentActivity;

	public DeleteableCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		// The context must be a BaseCompatActivity, or construction fails with a
		// ClassCastException.
		parentActivity = (BaseCompatActivity) context;
		preferences = new FootballtrackerPreferences(context);
		api = new Api(preferences);
		dataHelper = new DataHelper(context);
	}

	public void deleteItems() {
		AlertDialog.Builder builder = DialogManager.createConfirm(parentActivity, getDeleteMessage());
		builder.setPositiveButton(R.string.yes, (dialog, which) -> {
			// Deletion runs before the selection is cleared, so doDelete can still read
			// selectedItems.
			dialog.cancel();
			doDelete();
			finishActionMode();
		});

		builder.setNegativeButton(R.string.no, (dialog, which) -> {
			dialog.cancel();
			finishActionMode();
		});
		builder.create().show();
	}

	public void doDelete() {
	}

	private void finishActionMode() {
		cleanSelectedItems();
		// The false status extra tells receivers of this action that action mode is off.
		Intent intent = new Intent("com.obvodor.footballtracker.ACTION_MODE_RECEIVER");
		intent.putExtra("com.obvodor.footballtracker.STATUS_ACTION_MODE", false);
		parentActivity.sendBroadcast(intent);
	}

	public int getDeleteMessage() {
		return 0;
	}

	public void cleanSelectedItems() {
		// Each stored view is unselected before the map is emptied.
		for (Map.Entry<Long, View> entry : selectedItems.entrySet()) {
			entry.getValue().setSelected(false);
		}
		selectedItems.clear();
	}

	public long[] getArraySelected() {
		// Ids follow the HashMap's iteration order, not the order in which rows were selected.
		long[] ids = new long[selectedItems.size()];
		Iterator<Map.Entry<Long, View>> iterator = selectedItems.entrySet().iterator();
		int i = 0;
		while (iterator.hasNext()) {
			ids[i] = iterator.next().getKey();
			i++;
		}
		return ids;
	}
}
