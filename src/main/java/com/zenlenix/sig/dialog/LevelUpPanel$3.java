package com.zenlenix.sig.dialog;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

/**
 * This is the pulse sequence. When it finishes, the icons are built and the reward strip animation
 * starts.
 */
final class LevelUpPanel$3 extends SequenceEntityModifier {
    final LevelUpPanel this$0;

    LevelUpPanel$3(LevelUpPanel levelUpPanel, IEntityModifier... iEntityModifiers)
            throws IllegalArgumentException {
        super(iEntityModifiers);
        this$0 = levelUpPanel;
    }

    @Override
    protected void onModifierFinished(IEntity pItem) {

        // Equipment is added first, so it takes the first icon slots before units.
        float newX = this$0.getNodes();
        
        this$0.addItemSprites(newX);
        LevelUpPanel.access$2500(this$0, this$0.rewardsHolder);
    }
}
