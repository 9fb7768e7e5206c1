package com.zenlenix.sig.dialog;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

/**
 * Runs when the reward strip finishes dropping, and then slides in the unlock icons.
 */
final class LevelUpPanel$1 extends SequenceEntityModifier {
    final LevelUpPanel this$0;

    LevelUpPanel$1(LevelUpPanel levelUpPanel, IEntityModifier... iEntityModifiers)
            throws IllegalArgumentException {
        super(iEntityModifiers);
        this$0 = levelUpPanel;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {
        // newItemsHolder must have been created by getNodes before this point.
        LevelUpPanel.access$2400(this$0, this$0.newItemsHolder);
    }
}
