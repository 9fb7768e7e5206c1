// Stand-in for the AndEngine engine/renderer class IModifier: a timed change applied to an item.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

	public void reset();

	public boolean isFinished();

	public boolean isRemoveWhenFinished();

	public void setRemoveWhenFinished(final boolean pRemoveWhenFinished);

	public float getDuration();

	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
