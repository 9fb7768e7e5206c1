// Stand-in for the AndEngine engine/renderer class IEntityModifier: a modifier applied to an entity.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	public static interface IEntityModifierListener extends IModifierListener<IEntity> {
	}
}
