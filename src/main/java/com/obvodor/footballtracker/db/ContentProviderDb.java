/*
 * Exposes the app's SQLite tables through Android's ContentProvider API: each CRUD method takes
 * the table name from the first path segment of the incoming Uri. It passes the remaining
 * arguments unchanged to the database returned by DataHelper.getDb(). onCreate builds that helper,
 * so every other method depends on it having run first.
 */
package com.obvodor.footballtracker.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;

public class ContentProviderDb extends ContentProvider {

	public static final Uri CONTENT_URI = Uri
			.parse("content://bowlschatProviderAuthorities");
	private DataHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DataHelper(getContext());
		return true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = getTableName(uri);
		return dbHelper.getDb().delete(table, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = getTableName(uri);
		// SQLiteDatabase.insert reports failure as -1, which becomes a null Uri; otherwise the row
		// id is appended, so a Uri ending in /matchs with id 7 yields one ending in /matchs/7.
		long id = dbHelper.getDb().insert(table, null, values);

		if (id == -1) {
			return null;
		}
		Uri insertId = ContentUris.withAppendedId(uri, id);

		return insertId;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		String table = getTableName(uri);

		return dbHelper.getDb().query(table, projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String table = getTableName(uri);
		return dbHelper.getDb().update(table, values, selection, selectionArgs);
	}

	/*
	 * The table name is the first segment of the Uri path.
	 */
	public static String getTableName(Uri uri) {
		List<String> segments = uri.getPathSegments();
		// A Uri with no path segments gives the empty string as table name.
		return segments.isEmpty() ? "" : segments.get(0);
	}
}
