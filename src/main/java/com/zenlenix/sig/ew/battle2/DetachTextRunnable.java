/*
 * Runnable that detaches one entity from its parent; FloatingText queues it on the update thread
 * to remove a faded reward sprite.
 */
package com.zenlenix.sig.ew.battle2;

import org.anddev.andengine.entity.IEntity;

class DetachTextRunnable implements Runnable {
    
    final FloatingText owner;
    private final IEntity entity;
    
    DetachTextRunnable(FloatingText owner, IEntity pItem) {
        this.owner = owner;
            this.entity = pItem;
            
    }
    
    @Override
    public void run() {
        this.entity.detachSelf();
    }

}
