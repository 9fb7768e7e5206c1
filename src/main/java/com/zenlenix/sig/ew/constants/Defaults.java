/*
 * Holds one shared default, a level number that starts at 1.
 */
package com.zenlenix.sig.ew.constants;

public class Defaults {

    public static int defaultLevel = 1;
}
