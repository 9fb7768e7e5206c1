/*
 * Reads catalogue rows back from the game's bundled database after copying it into the app's
 * database folder, checking a building, a unit and a product list field by field. Each test starts
 * from the @Before step, which installs the BouncyCastle provider and only then copies the
 * database, so the DAOs under test read the encrypted copy with that provider in place.
 */
package com.zenlenix.sig.engine.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenlenix.sig.engine.dto.SIGInventoryDTO;
import com.zenlenix.sig.engine.entities.LevelInfo;

import java.security.Security;
import java.util.ArrayList;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	private Application app;

	@Before
	public void copyTheShippedDatabase() throws Exception {
		// A device serves the database cipher from BouncyCastle.
		Security.removeProvider("BC");
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		app = RuntimeEnvironment.getApplication();
		new UnitDatabaseHelper(app).copyDatabaseIfMissing();
	}

	@Test
	public void aBuildingReadsBackThroughItsEncryptedCopy() {
		// Key 38 is expected to be the Command Center, whose image name is the key itself as text.
		LevelInfo commandCenter = new GameObjectDao().loadObjectByKey(app, 38);
		assertEquals("Command Center", commandCenter.getName());
		assertEquals("38", commandCenter.getImageName());
		assertEquals(2, commandCenter.getRequiredTech());
		assertEquals(5, commandCenter.getRevenue());
		assertEquals(4, new GameObjectDao().loadObjectDtos(app, 2).size());
	}

	@Test
	public void aUnitReadsBackThroughItsEncryptedCopy() {
		LevelInfo gunboat = new UnitLoader().loadUnit(app, 3);
		assertEquals("Gunboat", gunboat.getName());
		assertEquals(2, gunboat.getFactoryId());
		assertEquals(4, gunboat.getStorage());
		assertEquals(6, new UnitLoader().loadUnits(app).size());
	}

	@Test
	public void aProductReadsBackThroughItsEncryptedCopy() {
		// Key 3 is expected to give two products in catalogue order, the rifle first.
		ArrayList<SIGInventoryDTO> products = new InventoryRepository().fetchInventory(app, 3);
		assertEquals(2, products.size());
		assertEquals("Rifle", products.get(0).getName());
		assertEquals(3, products.get(0).getAttack());
		assertEquals(60, products.get(0).getBuildTime());
	}
}
