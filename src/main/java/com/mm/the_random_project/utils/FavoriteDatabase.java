/*
 * An SQLite helper for one favorites database. It creates the table on first open and offers raw
 * execute, insert and a query that returns the rows as JSON text. Every call opens its database
 * through the helper, so callers need no setup. The query is the read path the player and the
 * tests use to check what is stored.
 */
package com.mm.the_random_project.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The favorites table: id is the song id, song_name its position in the full track list.
 */
public class FavoriteDatabase extends SQLiteOpenHelper {
	public String tableName = "favorites";

	public FavoriteDatabase(Context context) {
		// Schema version 1. onUpgrade does nothing, so changing this number without adding upgrade
		// code leaves the table as it is.
		super(context, "favorites.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both columns are typed loosely. The code stores integers in song_name even though it is
		// declared as text.
		db.execSQL("create table " + tableName + " (id integer, song_name text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void execute(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 on error.
	 */
	public long insert(ContentValues values, String table) {
		return getWritableDatabase().insert(table, null, values);
	}

	/**
	 * Returns the rows as a JSON array of objects keyed by column name, "[]" when there are none.
	 */
	public String query(String sql, String label) {
		JSONArray rows = new JSONArray();
		// try-with-resources closes the cursor even if the JSON code throws.
		try (Cursor cursor = getReadableDatabase().rawQuery(sql, null)) {
			while (cursor.moveToNext()) {
				JSONObject row = new JSONObject();
				for (int i = 0; i < cursor.getColumnCount(); i++)
					row.put(cursor.getColumnName(i), cursor.getString(i));
				rows.put(row);
			}
		} catch (JSONException e) {
			Log.e(label, e.toString());
		}
		return rows.toString();
	}
}
