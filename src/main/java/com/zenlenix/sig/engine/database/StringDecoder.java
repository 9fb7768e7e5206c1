package com.zenlenix.sig.engine.database;

import android.util.Base64;

/**
 * The encrypted columns of the database hold their DES ciphertext as Base64 text; decode turns
 * that text back into the raw ciphertext that DesCipher decrypts.
 */
public class StringDecoder {

	/**
	 * Android's Base64 throws IllegalArgumentException on text that is not valid Base64.
	 */
	public static byte[] decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
