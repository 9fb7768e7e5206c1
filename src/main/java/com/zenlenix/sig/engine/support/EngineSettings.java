package com.zenlenix.sig.engine.support;

/**
 * This class provides compile time configuration for mafia empire
 */
public class EngineSettings {
	
	/**
	 * Public, static and not final, so any caller can change these at runtime.
	 */
	public static int maxRetries = 2;
	
	public static boolean isEnabled = true;
	
}
