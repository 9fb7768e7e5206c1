package com.zenlenix.sig.ew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The manifest's Application installs the crash handler: a thread that dies of an uncaught
 * exception shows the toast, and the process is killed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomUncaughtExceptionTest {

	@Test
	public void anUncaughtExceptionShowsTheToastAndKillsTheProcess() throws Exception {
		// The manifest's Application must be the handler class, or no crash handler is installed.
		assertTrue(RuntimeEnvironment.getApplication() instanceof CustomUncaughtException);
		Thread crashing = new Thread() {
			public void run() {
				throw new IllegalStateException("crash");
			}
		};
		crashing.start();
		// The handler waits 5 s for the toast, then kills the process (ShadowDyingProcess).
		crashing.join(10000);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// The toast must be the crash message even though the process was killed after it.
		assertEquals("Some error has occured. Please reload the game.", ShadowToast.getTextOfLatestToast());
	}
}
