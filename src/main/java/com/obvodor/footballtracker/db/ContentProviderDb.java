package com.obvodor.footballtracker.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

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
		long id = dbHelper.getDb().insert(table, null, values);

		Uri insertId = Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));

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
	 * The table name is the Uri path without slashes.
	 */
	public static String getTableName(Uri uri) {
		return uri.getPath().replace("/", "");
	}
}
