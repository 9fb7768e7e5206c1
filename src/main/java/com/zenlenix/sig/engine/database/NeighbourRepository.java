/*
 * Stores neighbours in a local Neighbours table and pages through them newest first, ten at a
 * time, using an id cursor kept in the instance. filterMode picks the rows: 0 all, 1 status 1, 2
 * status 0; modes 0 and 1 share lowestId, mode 2 uses lowestPendingId. fetchNeighbours lowers the
 * active cursor after each full page, and saveNeighbours raises it to the highest inserted id or
 * resets it to the maximum. Each database method opens and closes its own UnitDatabaseHelper and
 * logs errors instead of throwing.
 */
package com.zenlenix.sig.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGNeighbourData;
import com.zenlenix.sig.engine.support.Logger;

import java.util.ArrayList;
import java.util.List;

public class NeighbourRepository
{
	/**
	 * Rows per page; fetchNeighbours also compares the row count with it to tell a full page from
	 * the last one.
	 */
	private final int PAGE_SIZE = 10;

	private final String tableName = "Neighbours";
	private final String userIdColumn = "userid";
	private final String idColumn = "id";
	/**
	 * fetchNeighbours reads id, userid, name, status, level and profileId at positions 0 to 5 of
	 * select *, so the table's column order must match.
	 */
	private final int FIRST_INDEX = 0;
	private final int SECOND_INDEX = 1;
	private final int THIRD_INDEX = 2;
	private final int FOURTH_INDEX = 3;
	private final int FIFTH_INDEX = 4;
	private final int SIXTH_INDEX = 5;

	/**
	 * Inclusive upper id bound of the next page; lowestId serves modes 0 and 1, lowestPendingId
	 * mode 2.
	 */
	private int lowestId = 0;
	private int lowestPendingId = 0;
	
	Context context;

	public NeighbourRepository(Context context)
	{
		// filterMode is still 0 here, so both cursors start at the maximum id over all rows; the
		// stored application context lets currentMaxId run without a context argument.
		this.context = context.getApplicationContext();
		this.lowestId = this.currentMaxId();
		this.lowestPendingId = this.lowestId;
	}

	/**
	 * Returns the next page for the current filterMode in descending id order, or null on any
	 * exception; it opens the database with the context argument, not the stored one.
	 */
	public ArrayList<SIGNeighbourData> fetchNeighbours(Context context)
	{
		ArrayList<SIGNeighbourData> neighbourDataList = new ArrayList<SIGNeighbourData>();
		Cursor friendDatalist = null;
		UnitDatabaseHelper databaseHelper = null;

		try
		{
			databaseHelper = new UnitDatabaseHelper(context);
			databaseHelper.openDatabase();
			
			friendDatalist = queryPage(databaseHelper);

			SIGNeighbourData friendData = null;

			if (friendDatalist != null)
			{
				friendDatalist.moveToFirst();
				for (int i = 0; i < friendDatalist.getCount(); i++)
				{
					friendData = new SIGNeighbourData();

					friendData.setId(friendDatalist.getInt(FIRST_INDEX));
					friendData.setUserId(friendDatalist.getInt(SECOND_INDEX));
					friendData.setName(friendDatalist.getString(THIRD_INDEX));
					friendData.setStatus(friendDatalist.getInt(FOURTH_INDEX));
					friendData.setLevel(friendDatalist.getInt(FIFTH_INDEX));
					friendData.setProfileId(friendDatalist.getInt(SIXTH_INDEX));
					
					// Only a full page moves the cursor: with lowestId 50 and ids 50 to 41
					// returned, it ends at 40, so the next page starts there. A shorter page
					// leaves it unchanged, so calling again returns the same rows.
					if (friendDatalist.getCount() >= PAGE_SIZE)
					{
						// Lowers the cursor to just below the smallest id seen, so the next page
						// starts after that row even though the query uses <=.
						if(lowestId >= friendData.getId() && filterMode != 2)
							lowestId = friendData.getId() - 1;
						if(lowestPendingId >= friendData.getId() && filterMode == 2)
							lowestPendingId = friendData.getId() - 1;
					}

					neighbourDataList.add(friendData);
					friendDatalist.moveToNext();
				}
			}

		}
		catch (Exception e)
		{
			Logger.logException(e);
			return null;
		}
		finally
		{
			if (friendDatalist != null)
			{
				try
				{
					friendDatalist.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
			if (databaseHelper != null)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}
		return neighbourDataList;
	}
	
	/**
	 * Counts every row whatever filterMode is; a failure leaves the result at 0.
	 */
	public int countNeighbours(Context context)
	{
		Cursor neighbourDataList = null;
		UnitDatabaseHelper databaseHelper = null;
		int result = 0;

		try
		{
			databaseHelper = new UnitDatabaseHelper(context);
			databaseHelper.openDatabase();
			
			neighbourDataList = queryAll(databaseHelper);

			if (neighbourDataList != null)
			{
				result = neighbourDataList.getCount();
			}

		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
		finally
		{
			if (neighbourDataList != null)
			{
				try
				{
					neighbourDataList.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
			if (databaseHelper != null)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns max(id) over the rows the current filterMode selects, keeping the last row read, or
	 * 0 on any exception.
	 */
	public int findMaxId(Context context)
	{
		UnitDatabaseHelper databaseHelper = null;
		Cursor maxIDQuery = null;
		int result = 0;

		try
		{
			databaseHelper = new UnitDatabaseHelper(context);
			databaseHelper.openDatabase();
			
			maxIDQuery = queryMaxId(databaseHelper);
			
			if (maxIDQuery != null)
			{
				maxIDQuery.moveToFirst();
				for (int i = 0; i < maxIDQuery.getCount(); i++)
				{
					result = maxIDQuery.getInt(FIRST_INDEX);
					maxIDQuery.moveToNext();
				}
			}
		}
		catch (Exception ex)
		{
			Logger.logException(ex);
			return 0;
		}
		finally
		{
			if (maxIDQuery != null)
			{
				try
				{
					maxIDQuery.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
			if (databaseHelper != null)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}
		
		return result;
	}

	public int currentMaxId()
	{
		return findMaxId(context);
	}

	/**
	 * Inserts each neighbour and raises the active cursor to the highest id stored, e.g. lowestId
	 * 40 becomes 55 after saving id 55, so the next fetch starts from the newest rows. An
	 * exception on one row is swallowed so the remaining rows are still tried.
	 */
	public void saveNeighbours(Context context, List<SIGNeighbourData> NeighbourDataList)
	{
		UnitDatabaseHelper databaseHelper = null;
		SIGNeighbourData neighbourData = null;

		try
		{
			databaseHelper = new UnitDatabaseHelper(context);			
			databaseHelper.openDatabase();
			
			ContentValues values = null;
			
			for (int i = 0; i < NeighbourDataList.size(); i++)
			{	
				values = new ContentValues();				
				neighbourData = NeighbourDataList.get(i);
				
				values.put(idColumn, neighbourData.getId());
				values.put(userIdColumn, neighbourData.getUserId());
				values.put("name", neighbourData.getName());
				values.put("status", neighbourData.getStatus());
				values.put("lavel", neighbourData.getLevel());
				values.put("profileId", neighbourData.getProfileId());
					
				try
				{
					long insertResult = databaseHelper.insertRow(tableName, null, values);
					
					// A negative result is logged and the row skipped without moving the cursor.
					if(insertResult < 0)
					{
						Logger.log("Can't Insert Values In Neighbours: "+ 
								neighbourData.getId()+ ", "+ 
								neighbourData.getUserId()+ ", "+ 
								neighbourData.getName()+ ", "+ 
								neighbourData.getStatus()+ ", "+
								neighbourData.getLevel());
						continue;
					}
					
					// Which cursor rises depends on filterMode at save time, so set the mode
					// before saving.
					if(this.filterMode != 2 && neighbourData.getId() > this.lowestId)
					{
						this.lowestId = neighbourData.getId();
					}
					if(this.filterMode == 2 && neighbourData.getId() > this.lowestPendingId)
					{
						this.lowestPendingId = neighbourData.getId();
					}
				}
				catch (Exception ex)
				{
				}
			}
			// An empty list resets the active cursor to the current maximum for the mode,
			// restarting paging from the newest matching row.
			if(NeighbourDataList.size() == 0)
			{
				if(this.filterMode != 2)
				{
					this.lowestId = currentMaxId();
				}
				else
				{
					this.lowestPendingId = currentMaxId();
				}
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
		finally
		{
			if (databaseHelper != null)
			{
				try
				{
					databaseHelper.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}
	}

	/**
	 * Deletes every row with a matching userid; true only when at least one row was removed, false
	 * when none matched or an exception occurred.
	 */
	public boolean deleteNeighbour(Context context, int deleteingUserId)
	{
		UnitDatabaseHelper db = null;
		int noOfEffectedRows = 0;

		try
		{
			db = new UnitDatabaseHelper(context);
			db.openDatabase();
			
			noOfEffectedRows = db.deleteRows(tableName, userIdColumn + "=?",
					new String[] { Integer.toString(deleteingUserId) });

			if (noOfEffectedRows > 0)
			{
				return true;
			}
			else
			{
				Logger.log("Record Is Not Deleted");
				return false;
			}
		}
		catch (Exception ex)
		{
			Logger.logException(ex);

			return false;
		}
		finally
		{
			if (db != null)
			{
				try
				{
					db.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}
	}

	/**
	 * Rewrites id, userId, name, status and level of rows whose userid matches; profileId is not
	 * in the values, so its stored value stays. Returns the helper's result, or false on an
	 * exception.
	 */
	public boolean updateNeighbour(Context context, SIGNeighbourData updatingFriendData)
	{
		UnitDatabaseHelper db = null;
		boolean result = false;

		try
		{
			db = new UnitDatabaseHelper(context);
			db.openDatabase();

			ContentValues values = new ContentValues();

			values.put("id", updatingFriendData.getId());
			values.put("userId", updatingFriendData.getUserId());
			values.put("name", updatingFriendData.getName());
			values.put("status", updatingFriendData.getStatus());
			values.put("lavel", updatingFriendData.getLevel());

			result = db.updateRows(tableName, values, userIdColumn + "=?",
					new String[] { Integer.toString(updatingFriendData.getUserId()) });

			if (result)
			{
				return true;
			}
			else
			{
				Logger.log("Record Is Not Updated");
				return false;
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return false;
		}
		finally
		{
			if (db != null)
			{
				try
				{
					db.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}
	}
	
	/**
	 * Read on every query; queryPage treats any value other than 0 or 1 like 2, while queryMaxId
	 * treats it like 0.
	 */
	public 	int filterMode = 0;
	/**
	 * The cursor value is concatenated into the where clause; rows come id descending, at most
	 * PAGE_SIZE of them, starting at the bound.
	 */
	private Cursor queryPage(UnitDatabaseHelper databaseHelper) throws Exception
	{
		if(this.filterMode == 1)
			return databaseHelper.rawQuery(" select * from "+ tableName+ 
				" where status = 1"+
				" and "+ idColumn + " <= " + this.lowestId+
				" order by "+ idColumn + " desc limit "+ PAGE_SIZE, null);
		else if(this.filterMode == 0)
			return databaseHelper.rawQuery(" select * from "+ tableName+ 
				" where "+ idColumn + " <= " + this.lowestId+
				" order by "+ idColumn + " desc limit "+ PAGE_SIZE, null);
		else return databaseHelper.rawQuery(" select * from "+ tableName+ 
				" where status = 0"+
				" and "+ idColumn + " <= " + this.lowestPendingId+
				" order by "+ idColumn + " desc limit "+ PAGE_SIZE, null);
	}
	
	/**
	 * Applies the same status filters as queryPage, so a reset cursor points at the newest row
	 * that mode can return.
	 */
	private Cursor queryMaxId(UnitDatabaseHelper databaseHelper) throws Exception
	{
		if(this.filterMode == 1)
			return databaseHelper.rawQuery(" select max(" + idColumn + ") from " + tableName+ " where status = 1", null);
		else if(this.filterMode == 2)
			return databaseHelper.rawQuery(" select max(" + idColumn + ") from " + tableName+ " where status = 0", null);
		else return databaseHelper.rawQuery(" select max(" + idColumn + ") from " + tableName, null);
	}
	
	/**
	 * Selects the whole table regardless of filterMode; countNeighbours uses it.
	 */
	private Cursor queryAll(UnitDatabaseHelper databaseHelper) throws Exception
	{
		return databaseHelper.rawQuery(" select *  from "+ tableName, null);
	}
	
	private boolean enabled = true;
}
