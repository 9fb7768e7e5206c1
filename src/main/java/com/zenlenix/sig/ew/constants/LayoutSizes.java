/*
 * Holds four square width and height pairs and two parallel corner offset arrays.
 */
package com.zenlenix.sig.ew.constants;

public class LayoutSizes {

    public static int width1 = 80;
    public static int height1 = 80;

    public static int width2 = 112;
    public static int height2 = 112;

    public static int width3 = 80;
    public static int height3 = 80;

    public static int width4 = 195;
    public static int height4 = 195;

    /**
     * The two arrays are read together by index: corners 0 to 3 give (29,29), (34,29), (34,34) and
     * (29,34).
     */
    public static final int[] cornerOffsetsX = new int[] {
            29, 34, 34, 29
    };

    public static final int[] cornerOffsetsY = new int[] {
            29, 29, 34, 34
    };

}
