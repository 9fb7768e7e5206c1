/*
 * Sends the same login request twice with one auth token through ServerSyncController: before the
 * device is registered the expected status code is 5, and after GameStart.register it is 4,
 * carrying the registered name and profile id.
 */
package com.zenlenix.sig.engine.hud;

import static org.junit.Assert.assertEquals;

import com.zenlenix.sig.GameStart;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login through ServerClient and ServerSyncController against the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest
{
	@Test
	public void aRegisteredDeviceLogsInWithTheUserDataTheServerKeeps() throws Exception
	{
		GameServerStandIn.start();
		GameConfig.authToken = "login-test-device";
		// One controller instance sends both requests, so only the registration in between changes
		// the answer.
		ServerSyncController controller = new ServerSyncController(null);
		assertEquals(5, controller.requestServer(new SIGServerResponse()).getStatusCode());

		GameStart.register("Tester", 3);

		SIGServerResponse login = controller.requestServer(new SIGServerResponse());
		assertEquals(4, login.getStatusCode());
		assertEquals("Tester", login.getData().getUserData().getName());
		assertEquals(3, login.getData().getUserData().getProfileId());
	}
}
