package com.zenlenix.sig.engine.database;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.zenlenix.sig.engine.support.Logger;

/**
 * This is wrapper class for Cursor which decrypt all encrypted columns of a
 * database's table row. It overrides getInt, getFloat and getString of Cursor
 * which decrypt the encrypted value, other overridden methods just call the
 * respective method of the wrapped Cursor.
 */
public class DecryptingCursor extends CursorWrapper {
	/**
	 * Reads go through this field rather than super so the raw stored text is fetched before
	 * decoding and decrypting.
	 */
	private Cursor cursor = null;

	private DesCipher cipher = null;

	public DecryptingCursor(Cursor cursor) {
		super(cursor);
		try {
			this.cursor = cursor;
			cipher = new DesCipher();
			new DesCipher();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	@Override
	public int getInt(int i) {
		// Unlike getFloat and getString, there is no null check here. Text that is not a number
		// makes the Integer parse throw. Failed decryption makes decrypt return null, so new
		// String throws.
		String s = cursor.getString(i);
		byte buffer[] = StringDecoder.decode(s);
		buffer = cipher.decrypt(buffer);
		String decryptedStr = new String(buffer);
		return new Integer(decryptedStr);
	}

	@Override
	public float getFloat(int i) {
		String s = cursor.getString(i);
		float val = 0;
		if (s != null) {
			byte buffer[] = StringDecoder.decode(s);
			buffer = cipher.decrypt(buffer);
			String decryptedStr = new String(buffer);
			val = new Float(decryptedStr);
		}
		return val;
	}

	@Override
	public String getString(int i) {
		String s = cursor.getString(i);
		// A null column yields "0" rather than null, so callers may call equals on the result.
		String decryptedStr = "0";
		if (s != null) {
			byte buffer[] = StringDecoder.decode(s);
			buffer = cipher.decrypt(buffer);
			decryptedStr = new String(buffer);
		}
		return decryptedStr;
	}

	@Override
	public byte[] getBlob(int columnIndex) {
		return cursor.getBlob(columnIndex);
	}

	public int columnIndexOf(String colName) {
		return cursor.getColumnIndex(colName);
	}

	@Override
	public boolean moveToFirst() {
		return cursor.moveToFirst();
	}

	@Override
	public boolean isAfterLast() {
		return cursor.isAfterLast();
	}

	@Override
	public boolean moveToNext() {
		return cursor.moveToNext();
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}
}
