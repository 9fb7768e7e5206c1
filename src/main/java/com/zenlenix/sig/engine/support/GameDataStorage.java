/*
 * Persists a SycnableUserGamePerformance in the app-private file GameData.dat. Saving seals the
 * object in a SealedObject with a password-based DES/CBC cipher built from GameConfig's salt and
 * key, then writes it with Java serialization. Loading reads the SealedObject back and unseals it
 * with a cipher built from the same salt, key and iteration count. The encrypt and decrypt steps
 * must keep those parameters identical, or saved files stop loading.
 */
package com.zenlenix.sig.engine.support;

import android.content.Context;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;
import javax.crypto.spec.PBEParameterSpec;

import org.anddev.andengine.util.Debug;

/*********************************************************
 * 
 * This class does all the encryption of file and data 
 * 
 *********************************************************/
public class GameDataStorage {

	/**
	 * Shared by save, load and reset, so all three act on the same file.
	 */
	private static final String GAME_SYNC_FILE = "GameData.dat";
	
	/**
	 * The outcome of the write is reported only through Logger; the method returns true on every
	 * path.
	 */
	public static boolean saveGame(Context context, SycnableUserGamePerformance appData)
	{
		try {
			if(writeSealedFile(context, GAME_SYNC_FILE, encryptObject(appData)))
				Logger.log("sync wrote on file Success");
			else
				Logger.log("sync wrote on file failure");
			
		} catch (Exception e) {
			
		}
		return true;
		
	}

	/**
	 * Example of a first run: with no file, readSealedFile returns null, so decryptObject fails
	 * when it unseals null. That failure, like any other failure while loading, reaches the caller
	 * as CodedException 2018.
	 */
	public static SycnableUserGamePerformance loadGame(Context activity) throws CodedException
	{
		try {
		
			SealedObject sealObj = readSealedFile(activity, GAME_SYNC_FILE);
			SycnableUserGamePerformance entObj = (SycnableUserGamePerformance) decryptObject(sealObj);
			
			return entObj;
		
		} catch (Exception e) {
			
			throw new  CodedException ("", e, 2018);
		}
		
	}
	
	
	/**
	 * Saves a fresh performance object and then deletes the file. The result is only whether the
	 * delete succeeded, and it is false when any step before it throws.
	 */
	public static boolean resetGame(Context context)
	{
		boolean isFileDeleted = false;
		
		try {
			
			// The cast requires the Context to be a SIGMainGameActivity; any other Context ends in
			// the catch and the method returns false.
			SycnableUserGamePerformance resetGamePerformance = new SycnableUserGamePerformance((SIGMainGameActivity)context);
			GameDataStorage.saveGame(context, resetGamePerformance);
			isFileDeleted = context.deleteFile(GAME_SYNC_FILE);
		
		}catch(Exception ex)
		{
			
		}
		return isFileDeleted;
	}
	
	/**
	 * The salt, the iteration count of 100 and the transformation must match decryptObject.
	 * Checked failures come back as a plain Exception that carries only the original message.
	 */
	private static SealedObject encryptObject(Object saveObject) throws Exception
	{
		 try {
			 PBEParameterSpec pbeParamSpec = new PBEParameterSpec(GameConfig.saltBytes, 100);		
			 Cipher pbeCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			 pbeCipher.init(Cipher.ENCRYPT_MODE, GameConfig.secretKey, pbeParamSpec);

			 pbeCipher.doFinal();
			 // SealedObject serializes the object and encrypts the bytes with the initialized
			 // cipher, so the object must implement Serializable or the cast fails.
			 SealedObject sObj	=	new SealedObject((Serializable) saveObject,	pbeCipher);
			 
			 return sObj;
			
		} catch (NoSuchAlgorithmException e) {
			
			throw new Exception(e.getMessage());
		} 
		 catch (Exception e) {
				
				throw new Exception(e.getMessage());
			}
	}
	
	private static boolean	writeSealedFile(Context context, String fileName, SealedObject sealedObj)
	throws Exception
	{
		FileOutputStream fos = null;
		
		try
		 {
			// MODE_PRIVATE replaces any earlier contents and keeps the file readable only by this
			// app.
			fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			ObjectOutputStream so = new ObjectOutputStream(fos);
			so.writeObject(sealedObj);
			so.flush();
			so.close();
			
		 }
		 catch(IOException e)
		 {
			 throw new Exception(e.getMessage());
		 }
		 catch(Exception e)
		 {
			 throw new Exception(e.getMessage());
		 }
		
		finally
		{
			
			try {
					fos.close();
				 
			} catch (IOException e) {
				
				Logger.logException(e);
				throw new Exception(e.getMessage());
			}
		}
		return true;
	}
	
	
	
	/**
	 * Returns null when the file is missing or cannot be read, because the outer catches absorb
	 * those exceptions. Only a failure while closing the streams is thrown to the caller.
	 */
	private static SealedObject	readSealedFile(Context context, String fileName)
	throws Exception
	{
		Object sealObj	=	null;
		FileInputStream fis 	= 	null;
		ObjectInputStream si 	= 	null;
		try
		 {
			fis = context.openFileInput(fileName);
			si = new ObjectInputStream(fis);
			
			try
			 {
				// Exceptions from readObject, including a class that cannot be found, end in the
				// outer catches and leave sealObj null.
				sealObj = si.readObject();
			 }
			 catch(NullPointerException e)
			 {
				 throw new Exception(e.getMessage()); 
			 }
			 catch(EOFException e)
			 {
				 throw new Exception(e.getMessage()); 
			 }
			 catch(FileNotFoundException e)
			 {
				 Debug.d("File ="+fileName+" doesnt exist!");
			 }
			
		 }
		 catch(FileNotFoundException e)
		 {
			// no saved data yet
		 }
		 catch(Exception e)
		 {
			// unreadable data is treated as missing
		 }
		finally
		{
			try {
				
				// Either stream may still be null if opening the file or building the reader
				// failed.
				if(si != null)
					si.close();
				if(fis != null)
					fis.close();
									
			} catch (IOException e) {
				
				throw new Exception(e.getMessage());
			}
		}
				
				
		 return (SealedObject) sealObj;
	}
	
	/**
	 * Rebuilds the cipher in decrypt mode with the same salt, count and key that encryptObject
	 * uses. getObject decrypts the bytes and deserializes them. A wrong key or corrupted bytes
	 * cause a throw, which is rethrown as a plain Exception.
	 */
	private static Object decryptObject(SealedObject sealObj) throws Exception
	{
		PBEParameterSpec pbeParamSpec = new PBEParameterSpec(GameConfig.saltBytes, 100);
		 
		 try {
			Cipher pbeCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			pbeCipher.init(Cipher.DECRYPT_MODE, GameConfig.secretKey, pbeParamSpec);

			return sealObj.getObject(pbeCipher);  
			
		} catch (NoSuchAlgorithmException e) {
			
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			
			throw new Exception(e.getMessage());
		}
		
		
	}
}
