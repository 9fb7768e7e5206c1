/*
 * Reads rows of the KhailKiInfradiMaloomat table through UnitDatabaseHelper and turns them into a
 * list of SIGGameObjectDTO or into LevelInfo objects. It can load one row, all rows, or the rows
 * matching a kism or matloobaDarja value. Each public loader opens a new helper, runs one of the
 * private query methods, wraps the result in a DecryptingCursor, and checks that the wrapper's
 * columns match the plain columns they shadow before copying a row. A mismatch logs, shows an
 * error dialog and returns null, and any exception also gives null. The cursor and helper are
 * closed in finally blocks, so nothing stays open between calls.
 */
package com.zenlenix.sig.engine.database;

import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGGameObjectDTO;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Loads game objects from the local database. Every row carries encrypted
 * copies of its plain columns; the decrypted copies are compared with the
 * plain values and any mismatch is treated as a corrupted database.
 */
public class GameObjectDao {

	public GameObjectDao() {
	}

	/**
	 * Returns every row whose kism equals the argument, in the order the query sorts them, as
	 * SIGGameObjectDTOs with eleven fields filled. An empty list means no row matched. Null means
	 * an integrity mismatch or an exception, so callers must handle both cases.
	 */
	public ArrayList<SIGGameObjectDTO> loadObjectDtos(final Context context,
			int kism) {

		// Declared outside the try so the finally block can close whichever of the two was
		// actually created.
		UnitDatabaseHelper dbHelper = null;
		Cursor cursor = null;

		ArrayList<SIGGameObjectDTO> objectDTOs = new ArrayList<SIGGameObjectDTO>();
		try {
			dbHelper = new UnitDatabaseHelper(context);
			dbHelper.openDatabase();

			cursor = queryByKism(dbHelper, kism);
			// The wrapper sits over the same cursor that supplies the plain values. Its columns
			// are read at fixed indexes 35 above the plain ones.
			DecryptingCursor decryptedCursor = new DecryptingCursor(cursor);

			if (cursor != null) {
				if (decryptedCursor != null) {
					// With zero rows getCount is 0, so the loop does not run and an empty list is
					// returned.
					decryptedCursor.moveToFirst();

					for (int index = 0; index < decryptedCursor
							.getCount(); index++) {
						SIGGameObjectDTO objectDTO = new SIGGameObjectDTO();

						// Each plain column n is paired with wrapper column n + 35. For example,
						// plain column 21 is checked against wrapper column 56, and plain 10
						// against 45. Only the columns copied into the DTO below are checked, plus
						// rushCost and chalooHai, which are found by name. A null string from the
						// wrapper makes equals throw, and the catch turns that into a null result.
						if (decryptedCursor.getInt(35) != cursor.getInt(0)
								|| decryptedCursor.getInt(56) != cursor
										.getInt(21)
								|| decryptedCursor.getInt(52) != cursor
										.getInt(17)
								|| decryptedCursor.getInt(45) != cursor
										.getInt(10)
								|| !decryptedCursor.getString(36).equals(
										cursor.getString(1))
								|| !decryptedCursor.getString(37).equals(
										cursor.getString(2))
								|| decryptedCursor.getInt(39) != cursor
										.getInt(4)
								|| decryptedCursor.getInt(38) != cursor
										.getInt(3)
								|| decryptedCursor.getInt(61) != cursor
										.getInt(26)
								|| decryptedCursor.getInt(62) != cursor
										.getInt(27)
								|| decryptedCursor.getInt(40) != cursor
										.getInt(5)
								|| decryptedCursor
										.getInt(decryptedCursor
												.getColumnIndex("enRushCost")) != cursor
										.getInt(cursor
												.getColumnIndex("rushCost"))
								|| decryptedCursor
										.getInt(decryptedCursor
												.getColumnIndex("encChalooHai")) != cursor
										.getInt(cursor
												.getColumnIndex("chalooHai"))) {
							// One bad row discards the whole result: null is returned instead of a
							// partial list, and the finally block still closes the cursor and
							// helper.
							Logger.log("User Database is corrupted");
							Dialogs.showErrorDialogOnUiThread(context,
									"Your database is corrupted, please download database again!");
							return null;
						}

						// Values are taken from the plain cursor, not the wrapper, once the two
						// are known to agree.
						objectDTO.setId(cursor.getInt(0));
						objectDTO.setName(cursor.getString(1));
						objectDTO.setImageName(cursor.getString(2));
						objectDTO.setRecievedCash(cursor.getInt(21));
						objectDTO.setRecievedXP(cursor.getInt(17));
						objectDTO.setTimeDuration(cursor.getInt(10));
						objectDTO.setRequiredCash(cursor.getInt(4));
						objectDTO.setRequiredCoins(cursor.getInt(3));
						objectDTO.setRequiredLevel(cursor.getInt(5));
						objectDTO.setRows(cursor.getInt(26));
						objectDTO.setColumns(cursor.getInt(27));

						objectDTOs.add(objectDTO);

						decryptedCursor.moveToNext();
					}

				}
			}
		} catch (Exception e) {
			// Any failure is logged and reported as null, the same value a mismatch gives, so
			// callers cannot tell the two apart. This includes a column name that getColumnIndex
			// cannot find, since getInt then gets an invalid index.
			Logger.logException(e);
			return null;
		} finally {
			// The cursor and helper are closed in separate try blocks, so a failure closing one is
			// logged and the other is still closed.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}

			if (dbHelper != null) {
				try {
					dbHelper.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}

		return objectDTOs;
	}

	/**
	 * Looks up the row whose shanakht equals the argument and copies columns 0 to 28, columns 33
	 * and 34, and chalooHai into a new LevelInfo. Only the first row of the result is read.
	 * Returns null on a mismatch or exception.
	 */
	public LevelInfo loadObjectByKey(Context context, int shanakht) {
		UnitDatabaseHelper dbHelper = null;
		Cursor cursor = null;
		LevelInfo info = null;
		try {
			dbHelper = new UnitDatabaseHelper(context);
			dbHelper.openDatabase();

			cursor = queryByShanakht(dbHelper, shanakht);
			DecryptingCursor decryptedCursor = new DecryptingCursor(cursor);

			if (cursor != null) {
				decryptedCursor.moveToFirst();

				{
					info = new LevelInfo();

					// This check covers every plain column from 0 to 28 against wrapper columns 35
					// to 63, plus the two pairs found by name. Columns 33 and 34 are copied below
					// without any check.
					if (decryptedCursor.getInt(35) != cursor.getInt(0)
							|| !decryptedCursor.getString(36).equals(
									cursor.getString(1))
							|| !decryptedCursor.getString(37).equals(
									cursor.getString(2))
							|| decryptedCursor.getInt(38) != cursor.getInt(3)
							|| decryptedCursor.getInt(39) != cursor.getInt(4)
							|| decryptedCursor.getInt(40) != cursor.getInt(5)
							|| decryptedCursor.getInt(41) != cursor.getInt(6)
							|| decryptedCursor.getInt(42) != cursor.getInt(7)
							|| decryptedCursor.getInt(43) != cursor.getInt(8)
							|| decryptedCursor.getInt(44) != cursor.getInt(9)
							|| decryptedCursor.getInt(45) != cursor.getInt(10)
							|| decryptedCursor.getInt(46) != cursor.getInt(11)
							|| decryptedCursor.getInt(47) != cursor.getInt(12)
							|| decryptedCursor.getInt(48) != cursor.getInt(13)
							|| decryptedCursor.getInt(49) != cursor.getInt(14)
							|| decryptedCursor.getInt(50) != cursor.getInt(15)
							|| decryptedCursor.getInt(51) != cursor.getInt(16)
							|| decryptedCursor.getInt(52) != cursor.getInt(17)
							|| decryptedCursor.getInt(53) != cursor.getInt(18)
							|| decryptedCursor.getInt(54) != cursor.getInt(19)
							|| decryptedCursor.getInt(55) != cursor.getInt(20)
							|| decryptedCursor.getInt(56) != cursor.getInt(21)
							|| decryptedCursor.getInt(57) != cursor.getInt(22)
							|| decryptedCursor.getInt(58) != cursor.getInt(23)
							|| decryptedCursor.getInt(59) != cursor.getInt(24)
							|| decryptedCursor.getInt(60) != cursor.getInt(25)
							|| decryptedCursor.getInt(61) != cursor.getInt(26)
							|| decryptedCursor.getInt(62) != cursor.getInt(27)
							|| decryptedCursor.getInt(63) != cursor.getInt(28)
							|| decryptedCursor.getInt(decryptedCursor.getColumnIndex("enRushCost")) != cursor
									.getInt(cursor
											.getColumnIndex("rushCost"))
							|| decryptedCursor.getInt(decryptedCursor.getColumnIndex("encChalooHai")) != cursor
									.getInt(cursor
											.getColumnIndex("chalooHai"))) {
						Logger.log("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context,
								"Your database is corrupted, please download database again!");
						return null;
					}

					// Column 0 is stored as stock. The two map loaders use this same value as the
					// Hashtable key.
					info.setStock(cursor.getInt(0));
					info.setName(cursor.getString(1));
					info.setImageName(cursor.getString(2));
					info.setMinValue(cursor.getInt(3));
					info.setMaxValue(cursor.getInt(4));
					info.setBonus(cursor.getInt(5));
					info.setSpeed(cursor.getInt(6));
					info.setRange(cursor.getInt(7));
					info.setScore(cursor.getInt(8));
					info.setHealth(cursor.getInt(9));
					info.setProductionTime(cursor.getInt(10));
					info.setArmor(cursor.getInt(11));
					info.setDamage(cursor.getInt(12));
					info.setKind(cursor.getInt(13));
					info.setSpriteWidth(cursor.getInt(14));
					info.setSpriteHeight(cursor.getInt(15));
					info.setBuildTime(cursor.getInt(16));
					info.setUpgradeTime(cursor.getInt(17));
					info.setSellPrice(cursor.getInt(18));
					info.setProductionCount(cursor.getInt(19));
					info.setRewardAmount(cursor.getInt(20));
					info.setExpAmount(cursor.getInt(21));
					info.setWorkerCount(cursor.getInt(22));
					info.setRequiredTech(cursor.getInt(23));
					info.setUnlockLevel(cursor.getInt(24));
					info.setMaxCount(cursor.getInt(25));
					info.setRowCount(cursor.getInt(26));
					info.setColumnCount(cursor.getInt(27));
					info.setDefaultSlot(cursor.getInt(28));
					info.setEnergy(cursor.getInt(34));
					info.setRevenue(cursor.getInt(33));
					// maxLevel comes from the chalooHai column looked up by name, so it does not
					// depend on that column's position.
					info.setMaxLevel(cursor.getInt(cursor
							.getColumnIndex("chalooHai")));
					// The factory id is always set to 1, whatever the row contains.
					info.setFactoryId(1);

				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}

			if (dbHelper != null) {
				try {
					dbHelper.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		// Still null if the query returned a null cursor; otherwise it holds the filled object.
		return info;
	}

	/**
	 * Loads every row of the table into a Hashtable keyed by column 0, the value stored as stock.
	 * If two rows share that value, only the later one is kept, because put replaces the earlier
	 * entry. Returns null on any mismatch or exception, so one bad row loses the whole table.
	 */
	public Hashtable<Integer, LevelInfo> loadAllObjects(Context context) {
		UnitDatabaseHelper dbHelper = null;
		Cursor cursor = null;
		LevelInfo unitInfo = null;
		Hashtable<Integer, LevelInfo> unitInfos = new Hashtable<Integer, LevelInfo>();
		try {
			dbHelper = new UnitDatabaseHelper(context);
			dbHelper.openDatabase();

			cursor = queryAll(dbHelper);
			DecryptingCursor decryptedCursor = new DecryptingCursor(cursor);
			decryptedCursor.moveToFirst();

			// The loop bound comes from the plain cursor's count, so zero rows give an empty
			// table. If queryAll returned null, getCount throws and the catch returns null.
			for (int index = 0; index < cursor.getCount(); index++) {
				if (cursor != null) {
					unitInfo = new LevelInfo();
					// Same full check as loadObjectByKey: plain columns 0 to 28 against wrapper
					// columns 35 to 63, then the rushCost and chalooHai pairs found by name.
					if (decryptedCursor.getInt(35) != cursor.getInt(0)
							|| !decryptedCursor.getString(36).equals(
									cursor.getString(1))
							|| !decryptedCursor.getString(37).equals(
									cursor.getString(2))
							|| decryptedCursor.getInt(38) != cursor.getInt(3)
							|| decryptedCursor.getInt(39) != cursor.getInt(4)
							|| decryptedCursor.getInt(40) != cursor.getInt(5)
							|| decryptedCursor.getInt(41) != cursor.getInt(6)
							|| decryptedCursor.getInt(42) != cursor.getInt(7)
							|| decryptedCursor.getInt(43) != cursor.getInt(8)
							|| decryptedCursor.getInt(44) != cursor.getInt(9)
							|| decryptedCursor.getInt(45) != cursor.getInt(10)
							|| decryptedCursor.getInt(46) != cursor.getInt(11)
							|| decryptedCursor.getInt(47) != cursor.getInt(12)
							|| decryptedCursor.getInt(48) != cursor.getInt(13)
							|| decryptedCursor.getInt(49) != cursor.getInt(14)
							|| decryptedCursor.getInt(50) != cursor.getInt(15)
							|| decryptedCursor.getInt(51) != cursor.getInt(16)
							|| decryptedCursor.getInt(52) != cursor.getInt(17)
							|| decryptedCursor.getInt(53) != cursor.getInt(18)
							|| decryptedCursor.getInt(54) != cursor.getInt(19)
							|| decryptedCursor.getInt(55) != cursor.getInt(20)
							|| decryptedCursor.getInt(56) != cursor.getInt(21)
							|| decryptedCursor.getInt(57) != cursor.getInt(22)
							|| decryptedCursor.getInt(58) != cursor.getInt(23)
							|| decryptedCursor.getInt(59) != cursor.getInt(24)
							|| decryptedCursor.getInt(60) != cursor.getInt(25)
							|| decryptedCursor.getInt(61) != cursor.getInt(26)
							|| decryptedCursor.getInt(62) != cursor.getInt(27)
							|| decryptedCursor.getInt(63) != cursor.getInt(28)
							|| decryptedCursor.getInt(decryptedCursor.getColumnIndex("enRushCost")) != cursor
									.getInt(cursor
											.getColumnIndex("rushCost"))
							|| decryptedCursor.getInt(decryptedCursor.getColumnIndex("encChalooHai")) != cursor
									.getInt(cursor
											.getColumnIndex("chalooHai"))) {
						Logger.log("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context,
								"Your database is corrupted, please download database again!");
						return null;
					}

					unitInfo.setStock(cursor.getInt(0));
					unitInfo.setName(cursor.getString(1));
					unitInfo.setImageName(cursor.getString(2));
					unitInfo.setMinValue(cursor.getInt(3));
					unitInfo.setMaxValue(cursor.getInt(4));
					unitInfo.setBonus(cursor.getInt(5));
					unitInfo.setSpeed(cursor.getInt(6));
					unitInfo.setRange(cursor.getInt(7));
					unitInfo.setScore(cursor.getInt(8));
					unitInfo.setHealth(cursor.getInt(9));
					unitInfo.setProductionTime(cursor.getInt(10));
					unitInfo.setArmor(cursor.getInt(11));
					unitInfo.setDamage(cursor.getInt(12));
					unitInfo.setKind(cursor.getInt(13));
					unitInfo.setSpriteWidth(cursor.getInt(14));
					unitInfo.setSpriteHeight(cursor.getInt(15));
					unitInfo.setBuildTime(cursor.getInt(16));
					unitInfo.setUpgradeTime(cursor.getInt(17));
					unitInfo.setSellPrice(cursor.getInt(18));
					unitInfo.setProductionCount(cursor.getInt(19));
					unitInfo.setRewardAmount(cursor.getInt(20));
					unitInfo.setExpAmount(cursor.getInt(21));
					unitInfo.setWorkerCount(cursor.getInt(22));
					unitInfo.setRequiredTech(cursor.getInt(23));
					unitInfo.setUnlockLevel(cursor.getInt(24));
					unitInfo.setMaxCount(cursor.getInt(25));
					unitInfo.setRowCount(cursor.getInt(26));
					unitInfo.setColumnCount(cursor.getInt(27));
					unitInfo.setDefaultSlot(cursor.getInt(28));
					unitInfo.setEnergy(cursor.getInt(34));
					// Column 34 goes into energy and column 33 into revenue, in that order,
					// matching the other LevelInfo loaders.
					unitInfo.setRevenue(cursor.getInt(33));

					unitInfo.setFactoryId(1);
					unitInfo.setMaxLevel(cursor.getInt(cursor
							.getColumnIndex("chalooHai")));

					// Keyed by the boxed stock value: a row whose column 0 holds 7 is stored under
					// key 7.
					unitInfos.put(unitInfo.getStock(), unitInfo);
					// Moves the plain cursor to the next row for the following pass of the loop.
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			Logger.logException(e);
			return null;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}

			if (dbHelper != null) {
				try {
					dbHelper.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		return unitInfos;
	}

	/**
	 * Works like loadAllObjects but keeps only rows whose matloobaDarja equals the argument. The
	 * long is passed to the query as a decimal string.
	 */
	public Hashtable<Integer, LevelInfo> loadObjectsByLevel(Context context,
			long matloobaDarja) {
		UnitDatabaseHelper dbHelper = null;
		Cursor cursor = null;
		LevelInfo unitInfo = null;
		Hashtable<Integer, LevelInfo> unitInfos = new Hashtable<Integer, LevelInfo>();
		try {
			dbHelper = new UnitDatabaseHelper(context);
			dbHelper.openDatabase();

			cursor = queryByLevel(dbHelper, matloobaDarja);
			DecryptingCursor decryptedCursor = new DecryptingCursor(cursor);
			decryptedCursor.moveToFirst();

			// Zero matching rows give an empty table, not null. A null cursor throws here and ends
			// in the catch.
			for (int index = 0; index < cursor.getCount(); index++) {
				if (cursor != null) {
					unitInfo = new LevelInfo();
					// The same column pairing as the other LevelInfo loaders: every plain column n
					// from 0 to 28 is checked against wrapper column n + 35.
					if (decryptedCursor.getInt(35) != cursor.getInt(0)
							|| !decryptedCursor.getString(36).equals(
									cursor.getString(1))
							|| !decryptedCursor.getString(37).equals(
									cursor.getString(2))
							|| decryptedCursor.getInt(38) != cursor.getInt(3)
							|| decryptedCursor.getInt(39) != cursor.getInt(4)
							|| decryptedCursor.getInt(40) != cursor.getInt(5)
							|| decryptedCursor.getInt(41) != cursor.getInt(6)
							|| decryptedCursor.getInt(42) != cursor.getInt(7)
							|| decryptedCursor.getInt(43) != cursor.getInt(8)
							|| decryptedCursor.getInt(44) != cursor.getInt(9)
							|| decryptedCursor.getInt(45) != cursor.getInt(10)
							|| decryptedCursor.getInt(46) != cursor.getInt(11)
							|| decryptedCursor.getInt(47) != cursor.getInt(12)
							|| decryptedCursor.getInt(48) != cursor.getInt(13)
							|| decryptedCursor.getInt(49) != cursor.getInt(14)
							|| decryptedCursor.getInt(50) != cursor.getInt(15)
							|| decryptedCursor.getInt(51) != cursor.getInt(16)
							|| decryptedCursor.getInt(52) != cursor.getInt(17)
							|| decryptedCursor.getInt(53) != cursor.getInt(18)
							|| decryptedCursor.getInt(54) != cursor.getInt(19)
							|| decryptedCursor.getInt(55) != cursor.getInt(20)
							|| decryptedCursor.getInt(56) != cursor.getInt(21)
							|| decryptedCursor.getInt(57) != cursor.getInt(22)
							|| decryptedCursor.getInt(58) != cursor.getInt(23)
							|| decryptedCursor.getInt(59) != cursor.getInt(24)
							|| decryptedCursor.getInt(60) != cursor.getInt(25)
							|| decryptedCursor.getInt(61) != cursor.getInt(26)
							|| decryptedCursor.getInt(62) != cursor.getInt(27)
							|| decryptedCursor.getInt(63) != cursor.getInt(28)
							|| decryptedCursor.getInt(decryptedCursor.getColumnIndex("enRushCost")) != cursor
									.getInt(cursor
											.getColumnIndex("rushCost"))
							|| decryptedCursor.getInt(decryptedCursor.getColumnIndex("encChalooHai")) != cursor
									.getInt(cursor
											.getColumnIndex("chalooHai"))) {
						Logger.log("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context,
								"Your database is corrupted, please download database again!");
						return null;
					}

					unitInfo.setStock(cursor.getInt(0));
					unitInfo.setName(cursor.getString(1));
					unitInfo.setImageName(cursor.getString(2));
					unitInfo.setMinValue(cursor.getInt(3));
					unitInfo.setMaxValue(cursor.getInt(4));
					unitInfo.setBonus(cursor.getInt(5));
					unitInfo.setSpeed(cursor.getInt(6));
					unitInfo.setRange(cursor.getInt(7));
					unitInfo.setScore(cursor.getInt(8));
					unitInfo.setHealth(cursor.getInt(9));
					unitInfo.setProductionTime(cursor.getInt(10));
					unitInfo.setArmor(cursor.getInt(11));
					unitInfo.setDamage(cursor.getInt(12));
					unitInfo.setKind(cursor.getInt(13));
					unitInfo.setSpriteWidth(cursor.getInt(14));
					unitInfo.setSpriteHeight(cursor.getInt(15));
					unitInfo.setBuildTime(cursor.getInt(16));
					unitInfo.setUpgradeTime(cursor.getInt(17));
					unitInfo.setSellPrice(cursor.getInt(18));
					unitInfo.setProductionCount(cursor.getInt(19));
					unitInfo.setRewardAmount(cursor.getInt(20));
					unitInfo.setExpAmount(cursor.getInt(21));
					unitInfo.setWorkerCount(cursor.getInt(22));
					unitInfo.setRequiredTech(cursor.getInt(23));
					unitInfo.setUnlockLevel(cursor.getInt(24));
					unitInfo.setMaxCount(cursor.getInt(25));
					unitInfo.setRowCount(cursor.getInt(26));
					unitInfo.setColumnCount(cursor.getInt(27));
					unitInfo.setDefaultSlot(cursor.getInt(28));
					// Energy and revenue are read from columns 34 and 33 without an encrypted
					// comparison, as in loadObjectByKey and loadAllObjects.
					unitInfo.setEnergy(cursor.getInt(34));
					unitInfo.setRevenue(cursor.getInt(33));

					// Fixed at 1, as in the other LevelInfo loaders.
					unitInfo.setFactoryId(1);
					unitInfo.setMaxLevel(cursor.getInt(cursor
							.getColumnIndex("chalooHai")));

					// A later row with the same column 0 value replaces the earlier entry in the
					// table.
					unitInfos.put(unitInfo.getStock(), unitInfo);
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			// Reported the same way as a mismatch: logged, then null.
			Logger.logException(e);
			return null;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}

			if (dbHelper != null) {
				try {
					dbHelper.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}

		return unitInfos;
	}

	/**
	 * The id is bound as a string selection argument, so 3 becomes "3". Rows come back sorted by
	 * matloobaDarja, then matloobaSikkay, which fixes the order of the list loadObjectDtos builds.
	 * Declared to throw Exception so that query errors reach the caller's catch block.
	 */
	private Cursor queryByKism(UnitDatabaseHelper dbHelper, int sectionId)
			throws Exception {
		return dbHelper.rawQuery(
				" select * from KhailKiInfradiMaloomat where kism = ?  order by matloobaDarja,matloobaSikkay",
				new String[] { sectionId + "" });
	}

	/**
	 * Uses the same ordering as queryByKism, but loadObjectsByLevel stores the rows in a
	 * Hashtable, so that order is not kept.
	 */
	private Cursor queryByLevel(UnitDatabaseHelper dbHelper, long matloobaDarja)
			throws Exception {
		return dbHelper.rawQuery(
				" select * from KhailKiInfradiMaloomat where matloobaDarja = ?  order by matloobaDarja,matloobaSikkay",
				new String[] { matloobaDarja + "" });
	}

	/**
	 * Sorted by matloobaDarja. loadObjectByKey reads only the first row, so if several rows share
	 * a shanakht value, this ordering decides which one is used.
	 */
	private Cursor queryByShanakht(UnitDatabaseHelper dbHelper, int shanakht)
			throws Exception {
		return dbHelper.rawQuery(
				" select * from KhailKiInfradiMaloomat where shanakht = ?  order by matloobaDarja",
				new String[] { shanakht + "" });
	}

	/**
	 * No filter, no arguments and no ORDER BY. loadAllObjects keys the results by column 0, so the
	 * row order does not affect what it returns.
	 */
	private Cursor queryAll(UnitDatabaseHelper dbHelper) throws Exception {
		return dbHelper.rawQuery(" select * from KhailKiInfradiMaloomat", null);
	}
}
