/*
 * A Runnable that calls updateRemainingTime on the ProductionDetailsDialog passed to its
 * constructor each time it runs.
 */
package com.zenlenix.sig.engine.views;

class RefreshRunnable implements Runnable {
    final ProductionDetailsDialog owner;

    RefreshRunnable(ProductionDetailsDialog owner) { this.owner = owner; }

    public void run() {
    	owner.updateRemainingTime();
    }
}
