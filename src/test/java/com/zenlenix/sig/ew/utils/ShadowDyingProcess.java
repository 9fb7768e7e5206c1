package com.zenlenix.sig.ew.utils;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The test host's android.os.Process, set for every test in robolectric.properties: killProcess
 * records the kill as Robolectric's does, then does not return, as on a device, where the process
 * ends there. Robolectric's own returns, which would let CustomUncaughtException go on to
 * System.exit(10) and end the test JVM; here the crashing thread ends instead.
 */
@Implements(Process.class)
public class ShadowDyingProcess extends ShadowProcess {

	/** Ends the thread that killed the process. */
	public static class Killed extends Error {
	}

	@Implementation
	protected static void killProcess(int pid) {
		ShadowProcess.killProcess(pid);
		// Killed is an Error, so catch (Exception) blocks on the way up let it pass, and the
		// thread ends where a device's process would.
		throw new Killed();
	}
}
