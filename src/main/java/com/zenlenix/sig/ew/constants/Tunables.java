/*
 * Holds mutable static tuning values: an enabled switch, float offsets and scales that default to
 * zero, and integer bounds, steps and spacings.
 */
package com.zenlenix.sig.ew.constants;

public class Tunables {

    public static boolean enabled = true;

    public static float minOffset = -20F;
    public static float offsetA = 0F;
    public static float offsetB = 0F;
    public static float offsetC = 0F;
    public static float offsetD = 0F;
    public static float offsetE = 0F;

    public static int noneIndex = -1;
    public static int startIndex = 1;
    public static int limit = 50;
    /**
     * The shift bounds allow 19 integer values, from -9 through 9 inclusive.
     */
    public static int minShift = -9;
    public static int maxShift = 9;
    public static int spacing = 21;
    public static int rowHeight = 56;

    public static int step = 1;
    public static int threshold = 50;

    public static float scaleA = 0F;
    public static float scaleB = 0F;
    public static float scaleC = 0F;

}
