/*
 * One style identifier, dialogs_animation, stored as a compile-time int constant.
 */
package org.anddev.andengine;

public final class R$style {

    public static final int dialogs_animation = 2131099648;
}
