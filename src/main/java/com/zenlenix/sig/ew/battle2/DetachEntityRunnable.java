/*
 * Runnable that detaches one entity from its parent; FloatingTextGroup queues it on the update
 * thread once a rising label finishes.
 */
package com.zenlenix.sig.ew.battle2;

import org.anddev.andengine.entity.IEntity;

class DetachEntityRunnable implements Runnable {
    
    final FloatingTextGroup owner;
    private final IEntity entity;
    
    DetachEntityRunnable(FloatingTextGroup owner, IEntity entity) {
        this.owner= owner;
        this.entity = entity;
    }
    
    @Override
    public void run() {
        this.entity.detachSelf();
    }

}
