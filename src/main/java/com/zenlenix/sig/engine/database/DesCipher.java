package com.zenlenix.sig.engine.database;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.support.Logger;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Handling DES Cipher in 2 modes i.e. Encrypting and Decrypting. Both ciphers
 * are initialized on construction; for decrypting use "decrypt" method.
 */
public class DesCipher {
	private final byte[] salt = GameConfig.saltBytes;
	/**
	 * Both ciphers are static, so every construction replaces the ones that all instances share.
	 * decrypt uses whichever was built last.
	 */
	private static Cipher decryptCipher = null;
	private static Cipher encryptCipher = null;
	public static SecretKey secretKey = null;
	private final String password;

	public DesCipher() throws Exception {
		password = "YOUR_DATABASE_KEY";
		// The salt and the count of 100 must match the values in deriveKey and those used when the
		// stored columns were encrypted. Otherwise decrypt fails.
		int iterationCount = 100;
		PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, iterationCount);
		secretKey = deriveKey();

		// Create the Decrypting Cipher
		decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, pbeParameterSpec);

		// create the Encrypting Cipher
		encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, pbeParameterSpec);
	}

	/**
	 * Decrypts the given data.
	 * 
	 * @param buffer
	 *            encrypted data
	 * 
	 * @return decrypted data, or null if decryption fails
	 */
	public byte[] decrypt(byte[] buffer) {
		byte[] result = null;
		try {
			// On failure the exception is only logged and null is returned. Callers must handle a
			// null result.
			result = decryptCipher.doFinal(buffer);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return result;

	}

	private SecretKey deriveKey() {
		SecretKey keyValue = null;
		int iterationCount = 100;

		PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), salt, iterationCount);
		try {
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBEWithMD5AndDES");
			keyValue = skf.generateSecret(pbeKeySpec);
		} catch (NoSuchAlgorithmException e) {
		} catch (Exception e) {
			// NoSuchAlgorithmException is swallowed without logging. Either way the method returns
			// null.
			Logger.logException(e);
		}
		return keyValue;
	}

}
