package com.zenlenix.sig.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlenix.sig.engine.support.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is responsible to communicate database. It fetches and put data in
 * database.
 */
public class UnitDatabaseHelper extends SQLiteOpenHelper {

	private final Context context;

	/**
	 * This is static and rewritten by every constructor. Paths are built as dbPath + dbName, so it
	 * must end with "/".
	 */
	private static String dbPath = "";

	private static String dbName = "SIG.jpg";

	private SQLiteDatabase database;

	/**
	 * This is constructor. This sets the database name/version and required
	 * path.
	 * 
	 * @param context
	 *            context of application.
	 */
	public UnitDatabaseHelper(Context context) {
		// Version 1 with empty onCreate and onUpgrade means the schema comes only from the file
		// copied from assets.
		super(context, dbName, null, 1);
		this.context = context;
		dbPath = this.context.getDatabasePath(dbName).getParent() + "/";

	}

	/**
	 * copy the database from asset folder to application specific location
	 * 
	 * @throws IOException
	 *             if fails to get copy.
	 */
	public void copyDatabaseIfMissing() throws IOException {
		boolean dbExist = databaseExists();
		if (!dbExist) {
			// Opening through SQLiteOpenHelper creates the databases directory so the
			// FileOutputStream in copyFromAssets has somewhere to write. The copy then overwrites
			// that file.
			this.getReadableDatabase();
			try {
				copyFromAssets();
				Logger.logInfo("New DataBase Copied");
			} catch (IOException e1) {
				// The IOException becomes an Error, which callers' catch (Exception) blocks do not
				// catch.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * To check whether database exists or not.
	 * 
	 * @return true if database is exist else false.
	 */
	private boolean databaseExists() {
		SQLiteDatabase checkDb = null;
		try {
			String myPath = dbPath + dbName;
			// Any SQLiteException, whether the file is missing or unreadable, counts as absent.
			// Such a file is then replaced by the asset copy.
			checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {

		}
		if (checkDb != null) {
			checkDb.close();
		}
		return (checkDb != null ? true : false);
	}

	/**
	 * update required rows in database.
	 * 
	 * @param table
	 *            table name in database.
	 * @param values
	 *            contain the updated values.
	 * @param whereClause
	 *            select condition.
	 * @param whereArgs
	 *            args for where clause.
	 * @return true if at least one row was updated.
	 * @throws Exception
	 *             if fails to update the rows.
	 */
	public boolean updateRows(String table, ContentValues values, String whereClause, String[] whereArgs)
			throws Exception {
		// database is null until openDatabase has run, so every data method requires that call
		// first.
		return database.update(table, values, whereClause, whereArgs) > 0;
	}

	/**
	 * Copies the database file from the assets folder to the application's
	 * database path.
	 */
	private void copyFromAssets() throws IOException {
		InputStream is = context.getAssets().open(dbName);
		String path = dbPath + dbName;
		OutputStream os = new FileOutputStream(path);
		byte[] buffer = new byte[1024];
		while (true) {
			// read returns -1 at end of stream, and the loop stops on any count that is not
			// positive.
			int length = is.read(buffer);
			if (length > 0)
				os.write(buffer, 0, length);
			else
				break;
		}
		os.flush();
		os.close();
		is.close();
	}

	/**
	 * open the existing database.
	 * 
	 * @throws SQLException
	 */
	public void openDatabase() throws SQLException {
		String path = dbPath + dbName;
		// OPEN_READWRITE does not create the file and throws if it is missing, so
		// copyDatabaseIfMissing must run first.
		database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public void close() {
		// This closes the handle opened directly by openDatabase, and super closes any handle
		// opened by the helper itself.
		if (database != null)
			database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Insert row in database.
	 * 
	 * @param table
	 *            table name in database.
	 * @param nullColumnHack
	 *            optional; may be null. See
	 *            SQL
	 *            "insert" command documentation.
	 * @param values
	 *            contain the insert values.
	 * @return the row ID of the newly inserted row, or -1 if an error occurred.
	 * @throws Exception
	 *             if fails to insert the row.
	 */
	public long insertRow(String table, String nullColumnHack, ContentValues values) throws Exception {
		return database.insert(table, nullColumnHack, values);
	}

	/**
	 * execute the given query in database.
	 * 
	 * @param sql
	 *            the query to get data from database.
	 * @param selectionArgs
	 *            You may include ?s in where clause in the query, which will be
	 *            replaced by the values from selectionArgs. The values will be
	 *            bound as Strings.
	 * @return a Cursor over the result set.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		// The caller owns the returned cursor and must close it.
		return database.rawQuery(sql, selectionArgs);
	}

	/**
	 * delete required rows in database.
	 * 
	 * @param table
	 *            table name is database.
	 * @param whereClause
	 *            delete condition.
	 * @param whereArgs
	 *            args for where clause.
	 * @return the number of rows affected.
	 */
	public int deleteRows(String table, String whereClause, String[] whereArgs) {
		return database.delete(table, whereClause, whereArgs);
	}
}
