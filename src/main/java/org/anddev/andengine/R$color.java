/*
 * Three color identifiers, running 2131165184 to 2131165186 in declaration order.
 */
package org.anddev.andengine;

public final class R$color {

    public static final int color_green_text = 2131165184;
    public static final int color_white_text = 2131165185;
    public static final int color_red_text = 2131165186;
}
