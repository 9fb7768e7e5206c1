/*
 * Keeps a paged view of one message type in a local Messages table, and also writes, counts and
 * deletes its rows. Each public method opens its own UnitDatabaseHelper and closes it in a finally
 * block, so no connection outlives a call. Two fields are shared across calls. messageType filters
 * every select and deleteByMessageType. oldestId is the inclusive upper id bound for the next
 * page. Call setMessageType before loading, since it resets oldestId to that type's highest id.
 * Each full page from loadMessages then moves the bound lower, and saveMessages raises it to the
 * highest id it inserts.
 */
package com.zenlenix.sig.engine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.support.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao {
	
	private final String tableName = "Messages";
	private final String idColumn = "id";
	private final String timeColumn = "time";
	private final String messageTypeColumn = "messageType";
	
	/**
	 * Positions of columns in a row from select *, so they hold only while the table's column
	 * order matches them.
	 */
	private final int idIndex = 0;
	private final int senderIdIndex = 1;
	private final int receiverIdIndex = 2;
	private final int profileIdIndex = 3;
	private final int nameIndex = 4;
	private final int messageIndex = 5;
	private final int timeIndex = 6;
	private final int messageTypeIndex = 7;
	private final int newsTypeIndex = 8;
	
	/**
	 * Lowered by loadMessages, raised by saveMessages, and reset by the constructor and
	 * setMessageType.
	 */
	private int oldestId = 0;
	private int messageType;
	private final int pageSize = 10;
	private boolean hasMore = true;
	Context context;
	
	public MessageDao(Context context) {
		this.context = context;
		// messageType is still 0 here, so the bound starts at the highest id of type 0.
		oldestId = getMaxId();
	}
		
 	public int getMaxId() {
  	// Filters by the current messageType field, not by a parameter.
  	return queryMaxId(context);
	}

	public int getMessageType() {
		return messageType;
	}
	
	public void setMessageType(int messageType) {
		this.messageType = messageType;
		oldestId = getMaxId();
	}
	
	/**
	 * Returns up to pageSize rows at or below oldestId, newest time first. An empty list means no
	 * rows; null means the query or a read failed.
	 */
	public List<SIGMessagesDTO> loadMessages(Context context) {
		
		List<SIGMessagesDTO> list = new ArrayList<SIGMessagesDTO>();
		UnitDatabaseHelper udbh = null;
		Cursor cursor = null;
		try {
			udbh = new UnitDatabaseHelper(context);
			udbh.openDatabase();

			cursor = selectPage(udbh);
 			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					SIGMessagesDTO dto = new SIGMessagesDTO();
					dto.setId(cursor.getInt(idIndex));
					dto.setSenderId(cursor.getInt(senderIdIndex));
					dto.setReceiverId(cursor.getInt(receiverIdIndex));
					dto.setProfileId(cursor.getInt(profileIdIndex));
					dto.setName(cursor.getString(nameIndex));
					dto.setMessage(cursor.getString(messageIndex));
					// The stored value is an absolute time, and subtracting it from now gives back
					// an age in milliseconds. For example, a row stored as T-5000 and read at
					// T+2000 gives 7000.
					long time = (long) cursor.getDouble(timeIndex);
					time = System.currentTimeMillis() - time;
					dto.setTime(time);
					dto.setMessageType(cursor.getInt(messageTypeIndex));
					dto.setNewsType(cursor.getInt(newsTypeIndex));
					
					// On a full page, remember one below the lowest id as the bound for the next page.
					if(cursor.getCount() >= pageSize)
					{
						// Rows come sorted by time, so the lowest id can sit anywhere in the page,
						// and checking each row keeps the minimum. For example, bound 20 and ids
						// 20 down to 11 leave oldestId at 10.
						if(oldestId >= dto.getId())
						{
							oldestId = dto.getId() - 1;
						}
					}
					list.add(dto);
					cursor.moveToNext();
				}
			}
			// A page filled exactly by the last remaining rows still sets hasMore, so the next
			// load can come back empty.
			if(list.size() >= pageSize)
				hasMore = true;
			else
				hasMore = false;
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		} finally {
			// Cursor and helper are closed in separate try blocks, so a failed cursor close still
			// lets the helper close.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			if (udbh != null) {
				try {
					udbh.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		return list;
	}
	
	private Cursor selectPage(UnitDatabaseHelper udbh) throws Exception {
		try
		{
			// The cursor is "id < oldestId + 1", so the row holding oldestId is included;
			// after a full page the loop sets oldestId just below that page's lowest id, so the
			// next page starts after it. Rows are ordered by time, not id, so paging by id
			// assumes ids grow with time.
			String sqlQuery = " select * from "+tableName+" where "+idColumn+" < "+(oldestId + 1)+" and "+messageTypeColumn+" ="+messageType+" order by "+timeColumn+" desc limit "+pageSize;
			// The query is built from two ints and constants, so no bind arguments are passed.
			return udbh.rawQuery(sqlQuery, null);
		}
		catch(Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Stores each DTO as a row. A null list fails inside the loop and is only logged.
	 */
	public void saveMessages(Context context, List<SIGMessagesDTO> list) {
		UnitDatabaseHelper udbh = null;
		try {
 			ContentValues values;
			udbh = new UnitDatabaseHelper(context);
			udbh.openDatabase();
			for (int i = 0; i < list.size(); i++) {
				values = new ContentValues();
				SIGMessagesDTO dto = list.get(i);
				values.put(idColumn, dto.getId());
				values.put("senderId", dto.getSenderId());
				values.put("receiverId", dto.getReceiverId());
				values.put("profileId", dto.getProfileId());
				values.put("name", dto.getName());
				values.put("message", dto.getMessage());
				values.put(messageTypeColumn, dto.getMessageType());
				values.put("newsType", dto.getNewsType());
				dto.setTime(dto.getTime());
				// The DTO's time is an age in milliseconds, and now minus that age gives the
				// absolute time stored. For example, age 5000 at T stores T-5000.
				Date time = new Date(System.currentTimeMillis() - dto.getTime());
				values.put(timeColumn, time.getTime());
				values.put(messageTypeColumn,dto.getMessageType());
				try {
					// A negative insert result is logged and leaves oldestId alone. Any exception
					// from one row is swallowed, so later rows are still tried.
					if (udbh.insertRow(tableName, null, values) < 0)
						Logger.log("Can't Insert Values: id="+ values.get(idColumn)
								+ ", senderId="+ values.get("senderId")
								+ ", receiverId="+ values.get("receiverId")
								+ ", profileId="+ values.get("profileId")
								+ ", name="+ values.get("name")
								+ ", message="+ values.get("message"));
					else
					{
						// Track the highest stored id.
						if(dto.getId() > oldestId)
							oldestId = dto.getId();
					}
				} catch (Exception e) {}
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (udbh != null) {
				try {
					udbh.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
	}
	
	/**
	 * Opens the connection with the given context but filters by the messageType field. Any
	 * failure is logged and yields 0.
	 */
	public int queryMaxId(Context context) {
		UnitDatabaseHelper udbh = null;
		Cursor cursor = null;
		int maxId = 0;
		try {
			udbh = new UnitDatabaseHelper(context);
			udbh.openDatabase();
			cursor = queryMaxIdCursor(udbh);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					maxId = cursor.getInt(0);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			maxId = 0;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			if (udbh != null) {
				try {
					udbh.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		return  maxId;
	}
	
	private Cursor queryMaxIdCursor(UnitDatabaseHelper udbh) throws Exception {
		String sqlQuery = " select max("+idColumn+") from "+tableName+" where "+messageTypeColumn+"="+messageType;
		return udbh.rawQuery(sqlQuery, null);
	}

	/**
	 * Uses the context from the constructor. A failure gives 0, which callers cannot tell apart
	 * from a type with no rows.
	 */
	public int countMessages() {
		UnitDatabaseHelper udbh = null;
		Cursor cursor = null;
		int count = 0;
		try {
			udbh = new UnitDatabaseHelper(context);
			udbh.openDatabase();
			cursor = queryCount(udbh);
			if (cursor != null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					count = cursor.getInt(0);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.logException(e);
			count = 0;
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
			if (udbh != null) {
				try {
					udbh.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		return  count;
	}

	private Cursor queryCount(UnitDatabaseHelper udbh) throws Exception {
		String sqlQuery = " select count("+idColumn+") from "+tableName+" where "+messageTypeColumn+"="+messageType;
		return udbh.rawQuery(sqlQuery, null);
	}
	
	/**
	 * True only when at least one row of the current type was deleted; zero rows or a failure give
	 * false. oldestId is not changed.
	 */
	public boolean deleteByMessageType()
	{
		UnitDatabaseHelper udbh = null;
		try
		{
			udbh = new UnitDatabaseHelper(context);
			udbh.openDatabase();
			if (udbh.deleteRows(tableName, messageTypeColumn + "=?",new String[] { Integer.toString(messageType) }) > 0)
				return true;
			else
				Logger.log("Records Not Deleted");
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
		finally
		{
			if (udbh != null) {
				try {
					udbh.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		return false;
	}
	
	/**
	 * Deletes by id across every message type and leaves oldestId unchanged, so the next page
	 * bound can still equal the removed id.
	 */
	public boolean deleteById(Context context, int id)
	{
		UnitDatabaseHelper udbh = null;
		try {
			udbh = new UnitDatabaseHelper(context);
			udbh.openDatabase();
			if (udbh.deleteRows(tableName, idColumn + "=?",new String[] { Integer.toString(id) }) > 0)
				return true;
			else
				Logger.log("Record Is Not Deleted");
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (udbh != null) {
				try {
					udbh.close();
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		}
		return false;
	}
}
