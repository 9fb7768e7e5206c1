/*
 * Loads rows of the Units table through UnitDatabaseHelper and turns each into a LevelInfo. Every
 * public method runs the same pass: open the database, run one query, wrap the raw cursor in a
 * DecryptingCursor, and for each row compare decrypted columns with their plain counterparts. Any
 * mismatch shows an error dialog and returns null. Otherwise the plain columns are copied into a
 * LevelInfo. The helper and cursor are opened per call and always closed in finally, so callers
 * hold no shared database state.
 */
package com.zenlenix.sig.engine.database;

import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

import java.util.Hashtable;

/**
 * This class is responsible to load units from database, verify them against
 * their encrypted columns and put them in form of LevelInfo objects.
 */
public class UnitLoader {

	/**
	 * load all units from database.
	 * 
	 * @param context
	 *            context of application.
	 * @return Hashtable of LevelInfo objects, or null if loading fails or the
	 *         database is corrupted.
	 */
	public Hashtable<Integer, LevelInfo> loadUnits(Context context) {
		// Declared outside the try so the finally block can close whatever was opened before a
		// failure.
		UnitDatabaseHelper helper = null;
		Cursor cursor = null;
		// Keyed by the value of column 0; Hashtable.put replaces an earlier entry with the same
		// key, so duplicate values keep only the last row.
		Hashtable<Integer, LevelInfo> units = new Hashtable<Integer, LevelInfo>();

		try {
			helper = new UnitDatabaseHelper(context);
			// Opens the file at the helper's path read-write without creating it, so the database
			// must already be in place (for example via copyDatabaseIfMissing); a missing file
			// throws and ends in the catch below.
			helper.openDatabase();
			// select * returns columns in table order, so every numeric index below depends on the
			// Units table's column layout.
			cursor = queryAllUnits(helper);
			// The wrapper delegates moveToFirst and moveToNext to the same cursor, so both views
			// always point at the same row and one move advances both.
			DecryptingCursor tempCursor = new DecryptingCursor(cursor);
			// On an empty result this returns false, getCount is 0, the loop never runs and an
			// empty table is returned.
			tempCursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor != null) {
					LevelInfo u = new LevelInfo();

					// Each decrypted column must equal its plain partner, e.g. column 23
					// decrypting to "42" with column 0 holding 42 passes, while 41 fails. Name
					// lookups return -1 if a column is absent. A value that does not decrypt or
					// parse as a number throws, so the catch returns null without the dialog.
					if (tempCursor.getInt(23) != cursor.getInt(0)
							|| !tempCursor.getString(24).equals(cursor.getString(1))
							|| tempCursor.getInt(25) != cursor.getInt(2) || tempCursor.getInt(26) != cursor.getInt(3)
							|| tempCursor.getInt(27) != cursor.getInt(4) || tempCursor.getInt(28) != cursor.getInt(5)
							|| tempCursor.getInt(29) != cursor.getInt(6) || tempCursor.getInt(32) != cursor.getInt(9)
							|| tempCursor.getInt(33) != cursor.getInt(10)
							|| !tempCursor.getString(34).equals(cursor.getString(11))
							|| tempCursor.getInt(35) != cursor.getInt(12) || tempCursor.getInt(36) != cursor.getInt(13)
							|| tempCursor.getInt(37) != cursor.getInt(14) || tempCursor.getInt(38) != cursor.getInt(15)
							|| tempCursor.getInt(39) != cursor.getInt(16) || tempCursor.getInt(40) != cursor.getInt(17)
							|| tempCursor.getInt(41) != cursor.getInt(18)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encType")) != cursor.getInt(19)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encUnlockAmount")) != cursor.getInt(20)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encProductionCost")) != cursor.getInt(21)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encRushCost")) != cursor.getInt(22)
							|| tempCursor.getInt(47) != cursor.getInt(cursor.getColumnIndex("isActive"))
							|| tempCursor.getInt(tempCursor.columnIndexOf("encdoUnlockLevel")) != cursor
									.getInt(cursor.getColumnIndex("doUnlockLevel"))) {
						// Returning here still runs the finally block, so the cursor and helper
						// are closed on this path too.
						Logger.logError("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context,
								"Your database is corrupted, please download database again!");
						return null;
					}
					// The plain columns are copied, not the decrypted ones; the check above has
					// already shown they match.
					u.setStock(cursor.getInt(0));
					u.setName(cursor.getString(1));
					u.setTileRow(cursor.getInt(2));
					u.setTileColumn(cursor.getInt(3));
					u.setMinValue(cursor.getInt(4));
					u.setUpgradeTime(cursor.getInt(5));
					u.setFactoryId(cursor.getInt(6));
					u.setDuration(cursor.getInt(9));
					u.setLevel(cursor.getInt(10));
					u.setImageName(cursor.getString(11));
					u.setDamage(cursor.getInt(12));
					u.setKind(cursor.getInt(13));
					u.setRowCount(cursor.getInt(14));
					u.setColumnCount(cursor.getInt(15));
					u.setStorage(cursor.getInt(16));
					u.setExpAmount(cursor.getInt(17));
					u.setSellPrice(cursor.getInt(18));
					u.setRequiredTech(cursor.getInt(19));
					u.setCapacity(cursor.getInt(20));
					u.setUpgradeTime(cursor.getInt(5));
					u.setPower(cursor.getInt(21));
					u.setEnergy(cursor.getInt(22));
					// These three columns are located by name rather than by index.
					u.setArmor(cursor.getInt(cursor.getColumnIndex("timeToMature")));
					u.setMaxLevel(cursor.getInt(cursor.getColumnIndex("isActive")));
					u.setTier(cursor.getInt(cursor.getColumnIndex("doUnlockLevel")));
					// Stored only after the whole row passed the check.
					units.put(u.getStock(), u);
					// Moves the wrapped cursor too, so the next iteration reads the next row in
					// both views.
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// Any exception discards the rows gathered so far; the caller sees null, the same as
			// for a failed check.
			Logger.logException(e);
			units = null;
		} finally {
			// The cursor is closed before the helper, whose close shuts the opened database and
			// then the helper itself.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e1) {
					Logger.logException(e1);
				}
			}
			if (helper != null) {
				try {
					helper.close();
				} catch (Exception e2) {
					Logger.logException(e2);
				}
			}
		}

		return units;
	}

	/**
	 * load the unit with the given id from database.
	 * 
	 * @param context
	 *            context of application.
	 * @return LevelInfo object, or null if not found, loading fails or the
	 *         database is corrupted.
	 */
	public LevelInfo loadUnit(Context context, int stock) {
		UnitDatabaseHelper helper = null;
		Cursor cursor = null;
		LevelInfo unit = null;
		try {
			helper = new UnitDatabaseHelper(context);
			helper.openDatabase();
			// The query can return zero or more rows; with none, unit stays null and null is
			// returned.
			cursor = queryUnitById(helper, stock);
			DecryptingCursor tempCursor = new DecryptingCursor(cursor);
			tempCursor.moveToFirst();
			// With several matching rows each one is checked, and the unit from the last row is
			// the one returned.
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor != null) {
					// Created before the check, but the early return below discards it on a
					// mismatch.
					unit = new LevelInfo();
					if (tempCursor.getInt(23) != cursor.getInt(0)
							|| !tempCursor.getString(24).equals(cursor.getString(1))
							|| tempCursor.getInt(25) != cursor.getInt(2) || tempCursor.getInt(26) != cursor.getInt(3)
							|| tempCursor.getInt(27) != cursor.getInt(4) || tempCursor.getInt(28) != cursor.getInt(5)
							|| tempCursor.getInt(29) != cursor.getInt(6) || tempCursor.getInt(32) != cursor.getInt(9)
							|| tempCursor.getInt(33) != cursor.getInt(10)
							|| !tempCursor.getString(34).equals(cursor.getString(11))
							|| tempCursor.getInt(35) != cursor.getInt(12) || tempCursor.getInt(36) != cursor.getInt(13)
							|| tempCursor.getInt(37) != cursor.getInt(14) || tempCursor.getInt(38) != cursor.getInt(15)
							|| tempCursor.getInt(39) != cursor.getInt(16) || tempCursor.getInt(40) != cursor.getInt(17)
							|| tempCursor.getInt(41) != cursor.getInt(18)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encType")) != cursor.getInt(19)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encUnlockAmount")) != cursor.getInt(20)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encProductionCost")) != cursor.getInt(21)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encRushCost")) != cursor.getInt(22)
							|| tempCursor.getInt(47) != cursor.getInt(cursor.getColumnIndex("isActive"))
							|| tempCursor.getInt(tempCursor.columnIndexOf("encdoUnlockLevel")) != cursor
									.getInt(cursor.getColumnIndex("doUnlockLevel"))) {
						Logger.logError("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context,
								"Your database is corrupted, please download database again!");
						// The finally block still closes the cursor and helper on this early
						// return.
						return null;
					}

					// Same column-to-setter mapping as loadUnits, but nothing is collected; the
					// single reference is overwritten per row.
					unit.setStock(cursor.getInt(0));
					unit.setName(cursor.getString(1));
					unit.setTileRow(cursor.getInt(2));
					unit.setTileColumn(cursor.getInt(3));
					unit.setMinValue(cursor.getInt(4));
					unit.setFactoryId(cursor.getInt(6));
					unit.setDuration(cursor.getInt(9));
					unit.setLevel(cursor.getInt(10));
					unit.setImageName(cursor.getString(11));
					unit.setDamage(cursor.getInt(12));
					unit.setKind(cursor.getInt(13));
					unit.setRowCount(cursor.getInt(14));
					unit.setColumnCount(cursor.getInt(15));
					unit.setStorage(cursor.getInt(16));
					unit.setExpAmount(cursor.getInt(17));
					unit.setSellPrice(cursor.getInt(18));
					unit.setRequiredTech(cursor.getInt(19));
					unit.setCapacity(cursor.getInt(20));
					unit.setUpgradeTime(cursor.getInt(5));
					unit.setPower(cursor.getInt(21));
					unit.setEnergy(cursor.getInt(22));
					unit.setArmor(cursor.getInt(cursor.getColumnIndex("timeToMature")));
					unit.setMaxLevel(cursor.getInt(cursor.getColumnIndex("isActive")));
					unit.setTier(cursor.getInt(cursor.getColumnIndex("doUnlockLevel")));
					// Advances both views, as in loadUnits.
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			// Clears any partly filled unit so a failure is only reported as null.
			unit = null;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e1) {
					Logger.logException(e1);
				}
			}
			if (helper != null) {
				try {
					helper.close();
				} catch (Exception e2) {
					Logger.logException(e2);
				}
			}
		}
		return unit;
	}

	/**
	 * load all units with the given unlock level from database.
	 * 
	 * @param context
	 *            context of application.
	 * @return Hashtable of LevelInfo objects, or null if loading fails or the
	 *         database is corrupted.
	 */
	public Hashtable<Integer, LevelInfo> loadUnitsByUnlockLevel(Context context, long id) {
		UnitDatabaseHelper helper = null;
		Cursor cursor = null;
		Hashtable<Integer, LevelInfo> units = new Hashtable<Integer, LevelInfo>();
		try {
			helper = new UnitDatabaseHelper(context);
			helper.openDatabase();
			// The long id is matched against the unlockLevel column, so any number of rows may
			// come back.
			cursor = queryUnitsByUnlockLevel(helper, id);
			DecryptingCursor tempCursor = new DecryptingCursor(cursor);
			tempCursor.moveToFirst();
			// Same verify-then-copy pass as loadUnits, with results keyed by column 0.
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor != null) {
					LevelInfo u = new LevelInfo();
					if (tempCursor.getInt(23) != cursor.getInt(0)
							|| !tempCursor.getString(24).equals(cursor.getString(1))
							|| tempCursor.getInt(25) != cursor.getInt(2) || tempCursor.getInt(26) != cursor.getInt(3)
							|| tempCursor.getInt(27) != cursor.getInt(4) || tempCursor.getInt(28) != cursor.getInt(5)
							|| tempCursor.getInt(29) != cursor.getInt(6) || tempCursor.getInt(32) != cursor.getInt(9)
							|| tempCursor.getInt(33) != cursor.getInt(10)
							|| !tempCursor.getString(34).equals(cursor.getString(11))
							|| tempCursor.getInt(35) != cursor.getInt(12) || tempCursor.getInt(36) != cursor.getInt(13)
							|| tempCursor.getInt(37) != cursor.getInt(14) || tempCursor.getInt(38) != cursor.getInt(15)
							|| tempCursor.getInt(39) != cursor.getInt(16) || tempCursor.getInt(40) != cursor.getInt(17)
							|| tempCursor.getInt(41) != cursor.getInt(18)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encType")) != cursor.getInt(19)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encUnlockAmount")) != cursor.getInt(20)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encProductionCost")) != cursor.getInt(21)
							|| tempCursor.getInt(tempCursor.columnIndexOf("encRushCost")) != cursor.getInt(22)
							|| tempCursor.getInt(47) != cursor.getInt(cursor.getColumnIndex("isActive"))
							|| tempCursor.getInt(tempCursor.columnIndexOf("encdoUnlockLevel")) != cursor
									.getInt(cursor.getColumnIndex("doUnlockLevel"))) {
						Logger.logError("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context,
								"Your database is corrupted, please download database again!");
						// finally still closes resources; rows already put in units are dropped
						// with it.
						return null;
					}

					u.setStock(cursor.getInt(0));
					u.setName(cursor.getString(1));
					u.setTileRow(cursor.getInt(2));
					u.setTileColumn(cursor.getInt(3));
					u.setMinValue(cursor.getInt(4));
					u.setFactoryId(cursor.getInt(6));
					u.setDuration(cursor.getInt(9));
					u.setLevel(cursor.getInt(10));
					u.setImageName(cursor.getString(11));
					u.setDamage(cursor.getInt(12));
					u.setKind(cursor.getInt(13));
					u.setRowCount(cursor.getInt(14));
					u.setColumnCount(cursor.getInt(15));
					u.setStorage(cursor.getInt(16));
					u.setExpAmount(cursor.getInt(17));
					u.setSellPrice(cursor.getInt(18));
					u.setRequiredTech(cursor.getInt(19));
					u.setCapacity(cursor.getInt(20));
					u.setUpgradeTime(cursor.getInt(5));
					u.setPower(cursor.getInt(21));
					u.setEnergy(cursor.getInt(22));
					u.setArmor(cursor.getInt(cursor.getColumnIndex("timeToMature")));
					u.setMaxLevel(cursor.getInt(cursor.getColumnIndex("isActive")));
					u.setTier(cursor.getInt(cursor.getColumnIndex("doUnlockLevel")));
					// A later row with the same column 0 value replaces this entry.
					units.put(u.getStock(), u);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			// A partial table is never returned; any exception turns the whole result into null.
			units = null;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e1) {
					Logger.logException(e1);
				}
			}
			if (helper != null) {
				try {
					helper.close();
				} catch (Exception e2) {
					Logger.logException(e2);
				}
			}
		}

		// Empty when no unit has the given unlock level, null on failure.
		return units;
	}

	// ********************************* Database Queries
	// ****************************************//

	/*
	 * Query all units
	 */
	private Cursor queryAllUnits(UnitDatabaseHelper helper) throws Exception {
		// The leading space is harmless; no selection arguments are bound.
		Cursor cursor = helper.rawQuery(" select * from Units", null);
		return cursor;
	}

	/*
	 * Query units by id
	 */
	private Cursor queryUnitById(UnitDatabaseHelper helper, int id) throws Exception {
		// The int is written straight into the SQL text and compared with the id column, so no
		// selection arguments are needed.
		Cursor cursor = helper.rawQuery(" select * from Units where id=" + id, null);
		return cursor;
	}

	/*
	 * Query units by unlock level
	 */
	private Cursor queryUnitsByUnlockLevel(UnitDatabaseHelper helper, long id) throws Exception {
		// The long parameter named id is compared with unlockLevel, not with the id column.
		Cursor cursor = helper.rawQuery(" select * from Units where unlockLevel=" + id, null);
		return cursor;
	}
}
