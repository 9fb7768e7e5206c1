/*
 * Holds one global mutable switch, enabled, which starts as true.
 */
package com.zenlenix.sig.engine.config;

public class FeatureFlags {
	
	public static boolean enabled = true;
}
