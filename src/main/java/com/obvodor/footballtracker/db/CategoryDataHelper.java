package com.obvodor.footballtracker.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.obvodor.footballtracker.model.AgeGroup;
import com.obvodor.footballtracker.utils.Utils;

import java.util.ArrayList;

/**
 * Reads age groups from the categories table, which is loaded from the categories raw file. A row
 * with an empty country_code applies to every country.
 */
class CategoryDataHelper {

    private DataHelper dataHelper;

    CategoryDataHelper(DataHelper dataHelper) {
        this.dataHelper = dataHelper;
    }

    AgeGroup getCategoryById(long id) {
        Cursor c = dataHelper.getDb().query("categories", null, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        AgeGroup ageGroup = null;
        try {
            if (c.moveToFirst()) {
                ageGroup = fillAgeGroupFromCursor(c);
            }
        } finally {
            Utils.closeCursor(c);
        }
        return ageGroup;
    }

    /**
     * With no country code every age group is returned; with one, that country's groups and the
     * groups of every country.
     */
    ArrayList<AgeGroup> getAgeGroupsArray(String countryCode) {
        Cursor c;
        if (TextUtils.isEmpty(countryCode)) {
            c = dataHelper.getDb().query("categories", null, null, null, null, null, "_id ASC");
        } else {
            c = dataHelper.getDb().query("categories", null, "country_code = ? OR country_code = ?",
                    new String[]{countryCode, ""}, null, null, "_id ASC");
        }

        ArrayList<AgeGroup> ageGroups = new ArrayList<>();
        while (c.moveToNext()) {
            ageGroups.add(fillAgeGroupFromCursor(c));
        }
        Utils.closeCursor(c);

        return ageGroups;
    }

    private AgeGroup fillAgeGroupFromCursor(Cursor c) {
        AgeGroup ageGroup = new AgeGroup();

        ageGroup.setId(Utils.getLongColumn(c, "_id"));
        ageGroup.setSpanish(Utils.getStringColumn(c, "spanish"));
        ageGroup.setEnglish(Utils.getStringColumn(c, "english"));
        ageGroup.setPortuguese(Utils.getStringColumn(c, "portuguese"));

        return ageGroup;
    }
}
