/*
 * One dimension identifier, dialog_margins, kept as a compile-time int constant.
 */
package org.anddev.andengine;

public final class R$dimen {

    public static final int dialog_margins = 2131230720;
}
