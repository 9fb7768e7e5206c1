/*
 * Round-trips a saved game through GameDataStorage: with BouncyCastle installed and a fresh secret
 * key in GameConfig, a performance record carrying user id 42 is saved, loaded back, and must keep
 * its id.
 */
package com.zenlenix.sig.engine.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SycnableUserGamePerformance;
import com.zenlenix.sig.engine.support.Crypto;
import com.zenlenix.sig.engine.support.GameDataStorage;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameDataStorageTest {

	@Test
	public void aGameSavedAfterAFailedSyncLoadsBack() throws Exception {
		// Removing BC first lets insertProviderAt put this provider at position 1 even if one was
		// already registered.
		Security.removeProvider("BC");
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		Application app = RuntimeEnvironment.getApplication();
		// The key the start sets (EWMain.onLoadComplete).
		GameConfig.secretKey = Crypto.createSecretKey();

		// Only the user id is set on the record, so it is the one field the round trip checks.
		SycnableUserGamePerformance game = new SycnableUserGamePerformance(null);
		game.setUserId(42);
		GameDataStorage.saveGame(app, game);

		assertEquals(42, GameDataStorage.loadGame(app).getUserId());
	}
}
