/*
 * Three animation identifiers with consecutive values, 2130968576 to 2130968578.
 */
package org.anddev.andengine;

public final class R$anim {

    public static final int cycle_7 = 2130968576;
    public static final int shake_right_left = 2130968577;
    public static final int shake_up_down = 2130968578;
}
