/*
 * Reads and writes DataSource beans in the SQLite table type; update, delete and exists match rows
 * by the fileName column. Each static method takes an already open SQLiteDatabase, runs one
 * statement, and closes that database in its finally block, so a caller needs a freshly opened
 * handle for every call. Failures are caught and printed, and show up only as an empty or partial
 * list or a false result. The isFromService column splits rows into two groups: queryUserAdded
 * returns the rows where it is 1, and deleteFromService removes the rows where it is 0.
 */
package com.veldatia.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.veldatia.bean.DataSource;

import java.util.ArrayList;
import java.util.List;

public final class TypeDao {

	public static List<DataSource> queryAll(SQLiteDatabase db) {
		List<DataSource> list = new ArrayList<DataSource>();
		Cursor cursor = null;
		try {
			// Sorting isFromService ascending puts rows with 0 ahead of rows with 1; the order
			// inside each group is left to SQLite.
			cursor = db.query("type", null, null, null, null, null, "isFromService asc");
			// An empty result skips the do-while; without this guard the getters would read a row
			// that doesn't exist and throw.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DataSource dataSource = new DataSource();

					// Columns map to bean fields crosswise: tid holds the name, name the title,
					// encode the charset, method the backup URL, isFromService the customFlag.
					dataSource.setId(cursor.getInt(cursor.getColumnIndex("id")));
					dataSource.setName(cursor.getString(cursor.getColumnIndex("tid")));
					dataSource.setTitle(cursor.getString(cursor.getColumnIndex("name")));
					dataSource.setCharset(cursor.getString(cursor.getColumnIndex("encode")));
					dataSource.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					dataSource.setBackupUrl(cursor.getString(cursor.getColumnIndex("method")));
					dataSource.setType(cursor.getString(cursor.getColumnIndex("type")));
					dataSource.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
					dataSource.setCustomFlag(cursor.getInt(cursor.getColumnIndex("isFromService")));
					dataSource.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					dataSource.setLastUpdate(cursor.getLong(cursor.getColumnIndex("modifyTime")));

					list.add(dataSource);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// A missing column gives index -1 and its getter throws; the rows already added stay
			// in the list, so the result can be partial.
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			// Closing the caller's database here means the same handle can't be passed to a second
			// call.
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return list;
	}

	public static boolean insert(SQLiteDatabase db, DataSource dataSource) {
		if (db == null || dataSource == null) {
			return false;
		}

		// SQLiteDatabase.insert returns -1 on failure, so starting at -1 makes a thrown exception
		// read as failure too; a new row id of, say, 7 passes the id >= 0 test.
		long id = -1;
		try {
			ContentValues cv = new ContentValues();
			cv.put("tid", dataSource.getName());
			cv.put("name", dataSource.getTitle());
			cv.put("encode", dataSource.getCharset());
			cv.put("url", dataSource.getUrl());
			cv.put("method", dataSource.getBackupUrl());
			cv.put("type", dataSource.getType());
			cv.put("fileName", dataSource.getFileName());
			cv.put("password", dataSource.getPassword());
			cv.put("modifyTime", Long.valueOf(dataSource.getLastUpdate()));
			cv.put("isFromService", Integer.valueOf(dataSource.getCustomFlag()));

			id = db.insert("type", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		if (id >= 0) {
			return true;
		}
		return false;
	}

	public static List<DataSource> queryUserAdded(SQLiteDatabase db) {
		List<DataSource> list = new ArrayList<DataSource>();
		Cursor cursor = null;

		try {
			// Selects only rows whose isFromService is 1, with no ORDER BY; the row mapping below
			// is the same as in queryAll.
			cursor = db.query("type", null, "isFromService=?", new String[] { String.valueOf(1) }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DataSource dataSource = new DataSource();

					dataSource.setId(cursor.getInt(cursor.getColumnIndex("id")));
					dataSource.setName(cursor.getString(cursor.getColumnIndex("tid")));
					dataSource.setTitle(cursor.getString(cursor.getColumnIndex("name")));
					dataSource.setCharset(cursor.getString(cursor.getColumnIndex("encode")));
					dataSource.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					dataSource.setBackupUrl(cursor.getString(cursor.getColumnIndex("method")));
					dataSource.setType(cursor.getString(cursor.getColumnIndex("type")));
					dataSource.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
					dataSource.setCustomFlag(cursor.getInt(cursor.getColumnIndex("isFromService")));
					dataSource.setPassword(cursor.getString(cursor.getColumnIndex("password")));
					dataSource.setLastUpdate(cursor.getLong(cursor.getColumnIndex("modifyTime")));

					list.add(dataSource);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return list;
	}

	public static boolean update(SQLiteDatabase db, DataSource dataSource) {
		// Stays 0 if the update throws, so both an exception and a fileName matching no row give
		// false.
		int rows = 0;

		try {
			ContentValues cv = new ContentValues();
			cv.put("tid", dataSource.getName());
			cv.put("name", dataSource.getTitle());
			cv.put("encode", dataSource.getCharset());
			cv.put("url", dataSource.getUrl());
			cv.put("method", dataSource.getBackupUrl());
			cv.put("type", dataSource.getType());
			cv.put("fileName", dataSource.getFileName());
			cv.put("password", dataSource.getPassword());
			cv.put("modifyTime", Long.valueOf(dataSource.getLastUpdate()));
			cv.put("isFromService", Integer.valueOf(dataSource.getCustomFlag()));

			// fileName is both the match key and a written column, so it is rewritten with its own
			// value; every row sharing that fileName gets the same values.
			rows = db.update("type", cv, "fileName=?", new String[] { dataSource.getFileName() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		if (rows > 0) {
			return true;
		}
		return false;
	}

	public static boolean deleteFromService(SQLiteDatabase db) {
		if (db == null) {
			return false;
		}

		try {
			// Removes every row with isFromService 0; closing here before returning leaves the
			// finally check to find the database already closed.
			int row = db.delete("type", "isFromService=?", new String[] { String.valueOf(0) });
			if (db != null && db.isOpen()) {
				db.close();
			}
			if (row > 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		// Reached only when the delete throws.
		return false;
	}

	public static boolean delete(SQLiteDatabase db, DataSource dataSource) {
		try {
			// A null dataSource throws here and is caught, ending in false like a fileName that
			// matches nothing.
			int rows = db.delete("type", "fileName=?", new String[] { dataSource.getFileName() });
			if (rows > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return false;
	}

	public static boolean exists(SQLiteDatabase db, DataSource dataSource) {
		Cursor cursor = null;
		try {
			cursor = db.query("type", null, "fileName=?", new String[] { dataSource.getFileName() }, null, null, null);
			// Any matching row counts; only the cursor's count is used, never its rows.
			if (cursor != null && cursor.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
		return false;
	}
}
