/*
 * Holds a fixed, index-addressed list of combat sound file names; the same file can appear at more
 * than one index.
 */
package com.zenlenix.sig.ew.constants;

public class CombatSounds {

    public static String[] soundFiles = new String[] {
            "fire.mp3",
            "unit_destroyed.mp3",
            "collection.mp3",
            "unit_order_placed.mp3",
            "collection.mp3",
            "action_click.mp3",
            "misc_click.mp3",
            "unit_hit.mp3"
    };
}
