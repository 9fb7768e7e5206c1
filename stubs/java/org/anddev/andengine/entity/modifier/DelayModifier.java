// Stand-in for the AndEngine engine/renderer class DelayModifier: waits for its duration and changes nothing.
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends BaseEntityModifier {

	public DelayModifier(final float pDuration) {
		super(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pModifierListener) {
		super(pDuration, pModifierListener);
	}
}
