package com.zenlenix.sig.engine.support;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import com.zenlenix.sig.engine.config.GameConfig;

/**
 * A set of static methods for encryption and decryption
 * using {@link Cipher}
 */
public class Crypto {

	/** Cipher used to encrypt and decrypt session data */
	public static Cipher cipher = null;
	

	/**
	 * Instantiate a Cipher
	 */
	public static void initCipher() {
		
		// If the algorithm or padding is unavailable, the exception is only logged and cipher
		// stays null, so later calls to cipher.init will throw.
		try {
			// Make sure an instance of the cipher is running
			if (cipher == null)
				cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		} catch (NoSuchAlgorithmException e) {
			Logger.logException(e);
		} catch (NoSuchPaddingException e) {
			Logger.logException(e);
		}

	}
	
	/**
	 * Encrypt or decrypt using XOR with a key
	 */
	public static String xorWithKey(String data) {

		// A null data throws here, before the try, so it reaches the caller; an exception inside
		// the loop returns only the characters done so far.
		StringBuilder dataSB = new StringBuilder(data);
		StringBuilder xorredDataSB = new StringBuilder(data.length());

		try {
			// XOR to scramble		
			for (int i = 0; i < data.length(); i++) {
				char c = dataSB.charAt(i);
				// Each character is XORed with every key character in turn, which equals one XOR
				// with all key characters combined. For key chars 0x61 and 0x62 the combined value
				// is 0x03, so 'A' (0x41) becomes 'B' (0x42). Applying it twice gives back the
				// input, and an empty key leaves data unchanged.
				for (int k = GameConfig.pendingValue.length() - 1; k >= 0; k--) {
					c ^= GameConfig.pendingValue.charAt(k);
				}
				xorredDataSB.append(c);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

		data = xorredDataSB.toString();
		
		return data;
	}
	
	/**
	 * Encrypt or decrypt using XOR with a key
	 */
	public static String xorWithKeyPlain(String data) {

		StringBuilder xorredDataSB = new StringBuilder(data.length());

		// XOR to scramble		
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			// The loop runs in the opposite order from xorWithKey but gives the same result, since
			// XOR order does not matter; here exceptions reach the caller.
			for (int k = 0; k < GameConfig.pendingValue.length(); k++) {
				c ^= GameConfig.pendingValue.charAt(k);
			}
			xorredDataSB.append(c);
		}

		data = xorredDataSB.toString();
		
		return data;
	}

	/**
	 * Read the encrypted data from Asset folder
	 */
	public static String readEncryptedAsset(Context context) {
		
		// Read from file
		InputStream is = null;
		ObjectInputStream ois = null;
		Object sealedObj = null;
		
		String data = "";
		// Salt and iteration count (100) must match the PBEKeySpec in createSecretKey, or
		// decryption fails.
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(GameConfig.keyBytes, 100);
		try {
			
			is = context.getAssets().open("data/ChabiData.dat");
			ois = new ObjectInputStream(is);
			
			Object readObj = null;
			
			// Keep the last object read while more data is available
			while (true) {
				readObj = ois.readObject();
                if (readObj == null)
                {
                    break;
                }
				sealedObj = readObj;
				if (ois.available() <= 0)
				{
					break;
				}
	        }
			
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			if (ois != null)
				try {
					ois.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
		}
		
		// A non-SealedObject throws ClassCastException here, outside any try; a failed read leaves
		// null, which then fails in the try below.
		SealedObject sa = (SealedObject)sealedObj;
		try {
			// If loading encrypted data, decrypt
			initCipher();
			cipher.init(Cipher.DECRYPT_MODE, GameConfig.secretKey, pbeParamSpec);
			// Any failure is logged and the empty string is returned.
			data = (String)sa.getObject(cipher);
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		
		return data;
		
	}

	
	/**
	 * Create the secret key used in encryption and decryption
	 */
	public static SecretKey createSecretKey() {
		
		SecretKey secretKey = null;
		PBEKeySpec keyspec = null;
		
		PBEParameterSpec paramSpec = new PBEParameterSpec(GameConfig.keyBytes , 100);
		PBEParameterSpec paramSpecCompat = new PBEParameterSpec(GameConfig.keyBytes, 100);
		SecretKeyFactory keyfactory;
		keyspec = new PBEKeySpec(GameConfig.gameKey.toCharArray(), GameConfig.keyBytes, 100);
		try {
			// Returns null if key creation fails; NoSuchAlgorithmException is not even logged.
			keyfactory = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			secretKey = keyfactory.generateSecret(keyspec); 
		} catch (NoSuchAlgorithmException nsaex) {} 
		catch (Exception ex) {
			Logger.logException(ex);
		}
		return secretKey;
	}	
	
	
}
