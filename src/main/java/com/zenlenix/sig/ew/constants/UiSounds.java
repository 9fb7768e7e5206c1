/*
 * Holds twelve UI sound file names addressed by index; seven of the twelve indexes map to the
 * generic click sound.
 */
package com.zenlenix.sig.ew.constants;

public class UiSounds {

    public static String[] soundNames = new String[] {

            "misc_click.mp3",

            "misc_click.mp3",

            "misc_click.mp3",

            "collection.mp3",

            "buildingClick.mp3",

            "misc_click.mp3",

            "misc_click.mp3",

            "action_click.mp3",

            "misc_click.mp3",

            "action_click.mp3",

            "unit_order_placed.mp3",

            "misc_click.mp3"
    };

}
