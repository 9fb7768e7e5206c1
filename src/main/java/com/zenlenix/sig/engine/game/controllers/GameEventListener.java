package com.zenlenix.sig.engine.game.controllers;

/**
 * What SIGMainGameActivity.createEventListener returns; the game's listener implements it.
 */
public interface GameEventListener {
}
