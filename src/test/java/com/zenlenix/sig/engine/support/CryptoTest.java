/*
 * Checks the XOR applied to call parameters: with no key asset the text goes out unchanged, and
 * with a key the request's XOR differs from the input while xorWithKey undoes it.
 */
package com.zenlenix.sig.engine.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.robolectric.RuntimeEnvironment;

import com.zenlenix.sig.engine.config.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	@After
	public void resetKey() {
		GameConfig.pendingValue = "";
	}

	@Test
	public void withoutTheKeyAssetTheCallParamsGoOutAsTheyAre() {
		GameConfig.pendingValue = Crypto.readEncryptedAsset(RuntimeEnvironment.getApplication());
		assertEquals("", GameConfig.pendingValue);
		assertEquals("{\"pageName\":\"cl_login.aspx\"}", Crypto.xorWithKeyPlain("{\"pageName\":\"cl_login.aspx\"}"));
	}

	@Test
	public void theRequestXorIsUndoneByTheReplyXor() {
		// Any short key serves here; the check is only that the two calls invert each other.
		GameConfig.pendingValue = "k3y";
		String sent = Crypto.xorWithKeyPlain("{\"status\":true}");
		assertNotEquals("{\"status\":true}", sent);
		assertEquals("{\"status\":true}", Crypto.xorWithKey(sent));
	}
}
