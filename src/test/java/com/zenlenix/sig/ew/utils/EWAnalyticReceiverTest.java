package com.zenlenix.sig.ew.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.zenlenix.sig.server.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The store's install-referrer broadcast reaches the manifest's receiver, which sends the
 * campaign's fields to cl_SaveCampaignData.aspx.
 */
@RunWith(RobolectricTestRunner.class)
public class EWAnalyticReceiverTest {

	@Test
	public void anInstallReferrerIsSavedWithItsCampaignFields() throws Exception {
		GameServerStandIn.start();
		// The referrer arrives URL-encoded; the assertions expect the fields decoded.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source%3Dmail%26utm_campaign%3Dspring"));
		// The broadcast is delivered only when the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		String reply = null;
		// The log is polled for up to 5 s (50 × 100 ms), and the last matching entry is kept.
		for (int wait = 0; wait < 50 && reply == null; wait++) {
			Thread.sleep(100);
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				if (item.msg.startsWith("SERVER RESPONSE FOR ANALYTICS")) {
					reply = item.msg;
				}
			}
		}
		assertTrue(reply, reply.contains("\"pageName\":\"cl_SaveCampaignData.aspx\""));
		assertTrue(reply, reply.contains("\"utm_source\":\"mail\"") && reply.contains("\"utm_campaign\":\"spring\""));

		// A broadcast without the referrer sends nothing, and the process lives on (the crash
		// handler would kill it 5 s after a thread died)
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
		shadowOf(Looper.getMainLooper()).idle();
		// 6 s outlasts the handler's 5 s delay, so a dead thread would have killed the process by
		// now.
		Thread.sleep(6000);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
