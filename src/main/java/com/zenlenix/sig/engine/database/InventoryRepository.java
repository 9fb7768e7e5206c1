/*
 * Loads rows of the Maal table through UnitDatabaseHelper and copies them into SIGInventoryDTO or
 * InventoryItem objects, comparing each row with a DecryptingCursor built over the same result
 * first. Each public method opens its own helper, runs one private query, checks the plain columns
 * against their decrypted copies, and closes the raw cursor and the helper in a finally block. A
 * mismatch shows a corruption dialog through Dialogs and returns null, as does any exception, so
 * callers must treat null as failure rather than as no data.
 */
package com.zenlenix.sig.engine.database;

import android.content.Context;
import android.database.Cursor;

import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;

import java.util.ArrayList;

public class InventoryRepository
{
	public InventoryRepository(){}

	/**
	 * Returns every item whose factShanakht equals producerRecognition, in cursor order; a result
	 * with no rows gives an empty list.
	 */
	public ArrayList<SIGInventoryDTO> fetchInventory(Context context, int producerRecognition)
	{
		ArrayList<SIGInventoryDTO> inventoryDTOList = new ArrayList<SIGInventoryDTO>();
		Cursor inventoryDataList = null;
		UnitDatabaseHelper unitDatabaseHelper = null;

		try
		{
			unitDatabaseHelper = new UnitDatabaseHelper(context);
			unitDatabaseHelper.openDatabase();
			
			inventoryDataList = queryByFactoryRecognition(unitDatabaseHelper, producerRecognition);
			DecryptingCursor inventoryDecryptedDataList =  new DecryptingCursor(inventoryDataList);

			SIGInventoryDTO inventoryDTO = null;

			if ((inventoryDataList != null) && (inventoryDecryptedDataList != null))
			{
				// The loop runs getCount() times but calls moveToNext only on the decrypting
				// cursor, so both cursors must stay on the same row for each comparison to pair
				// one record.
				inventoryDecryptedDataList.moveToFirst();
				for (int i = 0; i < inventoryDecryptedDataList.getCount(); i++)
				{
					inventoryDTO= new SIGInventoryDTO();
					
					// Decrypted column n+13 must equal raw column n, e.g. 13 with 0 and 25 with
					// 12; ten pairs are checked here, leaving raw columns 6, 7 and 11, which the
					// DTO does not read either.
					if(inventoryDecryptedDataList.getInt(13) != inventoryDataList.getInt(0) ||//Id Decrypted
							inventoryDecryptedDataList.getInt(14) != inventoryDataList.getInt(1) ||//FactoryId Decrypted
							!inventoryDecryptedDataList.getString(15).equals(inventoryDataList.getString(2)) ||//Name Decrypted
							inventoryDecryptedDataList.getInt(17) != inventoryDataList.getInt(4) ||//BuildTime Decrypted
							inventoryDecryptedDataList.getInt(18) != inventoryDataList.getInt(5) ||//Cost Decrypted
							inventoryDecryptedDataList.getInt(21) != inventoryDataList.getInt(8) ||//Attack Decrypted
							inventoryDecryptedDataList.getInt(22) != inventoryDataList.getInt(9) ||//Defense Decrypted
							inventoryDecryptedDataList.getInt(23) != inventoryDataList.getInt(10) ||//LavelNeed Decrypted
							!inventoryDecryptedDataList.getString(25).equals(inventoryDataList.getString(12)) ||//ImageName Decrypted
							inventoryDecryptedDataList.getInt(16) != inventoryDataList.getInt(3))//Type Decrypted
					{
						Logger.log("User Database is corrupted");
						Dialogs.showErrorDialogOnUiThread(context, "Your database is corrupted, please download database again!");
						// The finally block still runs, closing the cursor and helper before null
						// reaches the caller; rows already added are dropped.
						return null;
					}

					inventoryDTO.setId(inventoryDataList.getInt(0));
					inventoryDTO.setFactoryId(inventoryDataList.getInt(1));
					inventoryDTO.setName(inventoryDataList.getString(2));
					inventoryDTO.setBuildTime(inventoryDataList.getInt(4));
					inventoryDTO.setCost(inventoryDataList.getInt(5));
					inventoryDTO.setAttack(inventoryDataList.getInt(8));
					inventoryDTO.setDefense(inventoryDataList.getInt(9));
					inventoryDTO.setRequiredLevel(inventoryDataList.getInt(10));
					inventoryDTO.setImageName(inventoryDataList.getString(12));
					inventoryDTO.setType(inventoryDataList.getInt(3));
					
					inventoryDTOList.add(inventoryDTO);
					inventoryDecryptedDataList.moveToNext();
				}
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
			// Any exception in the try block, from the query onward, is logged and reported as
			// null, the same signal used for a corrupt row.
			return null;
		}
		finally
		{
			// Each close has its own try, so a failure closing the cursor still lets the helper
			// close.
			if (inventoryDataList != null)
			{
				try
				{
					inventoryDataList.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
			if (unitDatabaseHelper != null)
			{
				try
				{
					unitDatabaseHelper.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}

		return inventoryDTOList;
	}
	
	/**
	 * Loads the first Maal row whose shanakht equals thingShanakht and checks all thirteen raw
	 * columns against their decrypted copies at the same +13 offset. If no row matches,
	 * moveToFirst leaves no current row, so the reads throw and the catch returns null.
	 */
	public InventoryItem fetchItem(Context context, int thingShanakht)
	{
		InventoryItem inventoryItem = null;
		Cursor inventoryDataList = null;
		UnitDatabaseHelper unitDatabaseHelper = null;

		try
		{
			unitDatabaseHelper = new UnitDatabaseHelper(context);
			unitDatabaseHelper.openDatabase();
			
			inventoryDataList = queryByRecognition(unitDatabaseHelper, thingShanakht);
			DecryptingCursor inventoryDecryptedDataList =  new DecryptingCursor(inventoryDataList);

			if (inventoryDataList != null)
			{
				inventoryDecryptedDataList.moveToFirst();
				inventoryItem= new InventoryItem();
				
				if(inventoryDecryptedDataList.getInt(13) != inventoryDataList.getInt(0) ||//Id Decrypted
						inventoryDecryptedDataList.getInt(14) != inventoryDataList.getInt(1) ||//FactoryId Decrypted
						!inventoryDecryptedDataList.getString(15).equals(inventoryDataList.getString(2)) ||//Name Decrypted
						inventoryDecryptedDataList.getInt(16) != inventoryDataList.getInt(3) ||//Type Decrypted
						inventoryDecryptedDataList.getInt(17) != inventoryDataList.getInt(4) ||//SlotRequired Decrypted
						inventoryDecryptedDataList.getInt(18) != inventoryDataList.getInt(5) ||//Cost Decrypted
						inventoryDecryptedDataList.getInt(19) != inventoryDataList.getInt(6) ||//SellAmount Decrypted
						inventoryDecryptedDataList.getInt(20) != inventoryDataList.getInt(7) ||//MaxCount Decrypted
						inventoryDecryptedDataList.getInt(21) != inventoryDataList.getInt(8) ||//Attack Decrypted
						inventoryDecryptedDataList.getInt(22) != inventoryDataList.getInt(9) ||//Defense Decrypted
						inventoryDecryptedDataList.getInt(23) != inventoryDataList.getInt(10) ||//LavelNeed Decrypted
						inventoryDecryptedDataList.getInt(24) != inventoryDataList.getInt(11) ||//LavelIncr Decrypted
						!inventoryDecryptedDataList.getString(25).equals(inventoryDataList.getString(12)))//ImageName Decrypted
				{
					Logger.log("User Database is corrupted");
					Dialogs.showErrorDialogOnUiThread(context, "Your database is corrupted, please download database again!");
					return null;
				}
					// Unlike fetchInventory, this also copies columns 6, 7 and 11, and raw column
					// 4 fills slotCount.
					inventoryItem.setId(inventoryDataList.getInt(0));
					inventoryItem.setFactoryId(inventoryDataList.getInt(1));
					inventoryItem.setName(inventoryDataList.getString(2));
					inventoryItem.setType(inventoryDataList.getInt(3));
					inventoryItem.setSlotCount(inventoryDataList.getInt(4));
					inventoryItem.setCost(inventoryDataList.getInt(5));
					inventoryItem.setSellAmount(inventoryDataList.getInt(6));
					inventoryItem.setMaxCount(inventoryDataList.getInt(7));
					inventoryItem.setAttack(inventoryDataList.getInt(8));
					inventoryItem.setDefense(inventoryDataList.getInt(9));
					inventoryItem.setRequiredLevel(inventoryDataList.getInt(10));
					inventoryItem.setMultiplyFactor(inventoryDataList.getInt(11));
					inventoryItem.setImageName(inventoryDataList.getString(12));
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
			return null;
		}
		finally
		{
			if (inventoryDataList != null)
			{
				try
				{
					inventoryDataList.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
			if (unitDatabaseHelper != null)
			{
				try
				{
					unitDatabaseHelper.close();
				}
				catch (Exception ex)
				{
					Logger.logException(ex);
				}
			}
		}

		return inventoryItem;
	}
	
	/**
	 * Both queries bind the id as a string argument and use select *, so every positional index in
	 * the fetch methods depends on the Maal table's column order; exceptions pass to the caller's
	 * catch.
	 */
	private Cursor queryByFactoryRecognition(UnitDatabaseHelper unitDatabaseHelper, int producerRecognition) throws Exception
	{
		return unitDatabaseHelper.rawQuery(" select * from Maal where factShanakht = ? ",
														new String[] {producerRecognition+""});
	}

	private Cursor queryByRecognition(UnitDatabaseHelper unitDatabaseHelper, int thingShanakht) throws Exception
	{
		return unitDatabaseHelper.rawQuery(" select * from Maal where shanakht = ? ",
														new String[] {thingShanakht+""});
	}
}
