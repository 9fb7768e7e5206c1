package com.zenlenix.sig.engine.config;

/**
 * Holds no members.
 */
public class PlaceholderConstants {

}
