/*
 * A Runnable that ProfileDialog posts on its handler; each run calls refreshTimers, which posts it
 * again.
 */
package com.zenlenix.sig.engine.views;

class ProfileRefreshTask implements Runnable {
    final ProfileDialog owner;

    ProfileRefreshTask(ProfileDialog owner) { this.owner = owner; }

    public void run() {
    	
    	owner.refreshTimers();
    	
    }
}
