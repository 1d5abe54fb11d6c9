/*
 * Maps rows of the modality table to Modality objects and back, using DataHelper's selection
 * builders and getCursor for lookups. getModalityValues and fillModalityFromCursor cover the same
 * five columns, so name and num_players are neither written nor read here.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obvodor.footballtracker.model.Modality;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

public class ModalityDataHelper {

	private DataHelper dataHelper;

	ModalityDataHelper(DataHelper dataHelper) {
 		this.dataHelper = dataHelper;
	}

	public ContentValues getModalityValues(Modality modality) {
		ContentValues cv = new ContentValues();

		cv.put("_id", modality.getId());
		cv.put("id_sport", modality.getIdSport());
		cv.put("spanish", modality.getSpanish());
		cv.put("english", modality.getEnglish());
		cv.put("portuguese", modality.getPortuguese());

		return cv;
	}

	/**
	 * Returns the first row with this id, or null; the cursor is closed in finally even if mapping
	 * throws.
	 */
	Modality getModalityById(long id) {
		String sf = this.dataHelper.createSelection("_id",
				String.valueOf(id));
		Cursor c = this.dataHelper.getCursor("modality", sf, null);
		Modality modality = null;
		try {
			if (c.moveToFirst()) {
				modality = fillModalityFromCursor(c);
			}

		} finally {
			Utils.closeCursor(c);
		}
		return modality;
	}

	/**
	 * Collects every modality with this sport id in the order the unsorted query returns them, or
	 * an empty list when none match.
	 */
	ArrayList<Modality> getModalitiesByIdSport(long idSport) {
		String sf = this.dataHelper.createSelection("id_sport",
				String.valueOf(idSport));
		Cursor c = this.dataHelper.getCursor("modality", sf, null);

		ArrayList<Modality> modalities = new ArrayList<>();

		while(c.moveToNext()){
			Modality modality = fillModalityFromCursor(c);
			modalities.add(modality);

		}

		Utils.closeCursor(c);

		return modalities;
	}

	private Modality fillModalityFromCursor(Cursor c) {

		Modality modality = new Modality();

		modality.setId(Utils.getLongColumn(c, "_id"));
		modality.setIdSport(Utils.getIntColumn(c, "id_sport"));
		modality.setSpanish(Utils.getStringColumn(c, "spanish"));
		modality.setEnglish(Utils.getStringColumn(c, "english"));
		modality.setPortuguese(Utils.getStringColumn(c, "portuguese"));

		return modality;
	}

}
