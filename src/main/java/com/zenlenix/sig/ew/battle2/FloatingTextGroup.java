/*
 * Parallel modifier that runs a reward label's move and fade together. When both finish, it hides
 * the label and queues the label's detach on the update thread. It reaches the activity through
 * its FloatingText owner and that owner's RewardSprite.
 */
package com.zenlenix.sig.ew.battle2;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;

class FloatingTextGroup extends ParallelEntityModifier {

    final FloatingText	owner;

    FloatingTextGroup(FloatingText owner, IEntityModifier... pEntityModifiers) throws IllegalArgumentException {
        super(pEntityModifiers);

        this.owner = owner;
    }

    @Override
    protected void onModifierFinished(final IEntity pItem)
    {
        super.onModifierFinished(pItem);

        final IEntity entity = pItem;
        entity.setVisible(false);

        // The two-step owner chain is the only route to the activity, so a FloatingTextGroup must
        // be built with a FloatingText whose RewardSprite is set.
        this.owner.owner.activity.runOnUpdateThread(new DetachEntityRunnable(this, entity));
    }

   

}
