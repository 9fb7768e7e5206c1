/*
 * Declares no fields, so it holds no attribute identifiers.
 */
package org.anddev.andengine;

public final class R$attr {
}
