/*
 * Extends the engine's configuration with game-wide static settings: tutorial flags, intent extra
 * keys, user-facing messages and hints, grid, zoom and energy limits, state codes, server endpoint
 * URLs and a table of sprite offsets. The fields are static and most are mutable, so any code that
 * assigns one changes it for every reader. The endpoint URLs are built from the inherited
 * clientPrefix once, when the class is initialised. setSocialPromptTags writes a label into the
 * engine's RatingEvents, not into this class.
 */
package com.zenlenix.sig.ew.constants;

public class GameConfig extends
        com.zenlenix.sig.engine.config.GameConfig {

    /**
     * Both tutorial flags start false and are static, so they hold progress for the whole process
     * rather than for one screen.
     */
    public static boolean tutorialStarted = false;
    public static boolean tutorialFinished = false;

    /**
     * Extra key under which EWNotificationService reads its map of pending collection items from
     * the start intent.
     */
    public static String KEY_GAME_OBJECTS = "gameObjects";
    /**
     * Extra key for the seconds until energy is full; EWNotificationService stores -1 when it is
     * absent, which means no energy countdown.
     */
    public static String KEY_ENERGY_DIFF = "energyDiff";

    /**
     * Ends in a space so further text can be appended directly.
     */
    public static String MSG_TERRIFIC_JOB = "Terrific job! ";
    public static String MSG_ENTER_EMPIRE_NAME = "PLEASE ENTER EMPIRE NAME TO INVITE FRIEND";
    public static String MSG_ENTER_EMAIL = "PLEASE ENTER EMAIL ADDRESS TO INVITE FRIEND";

    public static String HINT_MAP = "This is the map. It points out locations where our enemies thrive. " +
            "Time to strike! Follow the red arrow";
    public static String HINT_BATTLES = "These are battles within missions. We start from the top. Click Accept to start Battle NOW";

    public static int startLevel = 1;

    public static int maxEnergy = 2000;
    public static int maxUnits = 100;
    public static float defaultScale = 1.0F;

    /**
     * A 15 by 15 grid of 70-unit tiles spans 1050 units on each side.
     */
    public static int gridCols = 15;
    public static int gridRows = 15;
    public static int tileSize = 70;

    /**
     * Zoom is bounded between half and double the default scale of 1.0.
     */
    public static float zoomMax = 2F;
    public static float zoomMin = .5F;

    public static int refreshSeconds = 10;

    /**
     * State codes are consecutive ints from 0 to 3; compare against these fields rather than
     * against literals.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    public static int STATE_WAITING = 2;
    public static int STATE_DONE = 3;

    public static int maxRetries = 18;
    public static int retreatCost = 5;
    public static int COMMAND_CENTER_ID = 38;

    /**
     * These finals are computed from clientPrefix during class initialisation, so a later change
     * to clientPrefix does not alter them.
     */
    public static final String URL_GET_TOP_UNITS = clientPrefix + "getTopUnits.aspx";
    public static final String URL_UPDATE_ENGAGED_UNITS = clientPrefix + "UpdateEngagedUnits.aspx";
    public static final String URL_FIGHT_SYNC = clientPrefix + "FightSync.aspx";

    public static final String URL_GET_MISSIONS = clientPrefix + "getMissions.aspx";
    public static final String URL_SKIP_MISSION = clientPrefix + "skipMission.aspx";
    public static final String URL_RETREAT = clientPrefix + "ReTreat.aspx";

    /**
     * Each row is an x, y pair of float offsets looked up by row index; rows are independent and
     * some repeat, such as 37, 65 and 64, 50.
     */
    public static float[][] spriteOffsets = new float[][] {
            {
                    48F, 53F
            },
            {
                    16F, 20F
            },
            {
                    88F, 28F
            },
            {
                    37F, 55F
            },
            {
                    4F, 8F
            },
            {
                    55F, 45F
            },
            {
                    76F, 46F
            },
            {
                    51F, 21F
            },
            {
                    104F, 24F
            },
            {
                    20F, 64F
            },
            {
                    19F, 19F
            },
            {
                    65F, 41F
            },
            {
                    37F, 65F
            },
            {
                    6F, 15F
            },
            {
                    39F, 64F
            },
            {
                    23F, 24F
            },
            {
                    20F, 24F
            },
            {
                    31F, 63F
            },
            {
                    24F, 25F
            },
            {
                    64F, 29F
            },
            {
                    48F, 54F
            },
            {
                    8F, 14F
            },
            {
                    49F, 56F
            },
            {
                    37F, 65F
            },
            {
                    12F, 27F
            },
            {
                    52F, 56F
            },
            {
                    35F, 35F
            },
            {
                    21F, 35F
            },
            {
                    64F, 50F
            },
            {
                    31F, 55F
            },
            {
                    9F, 20F
            },
            {
                    50F, 55F
            },
            {
                    35F, 67F
            },
            {
                    2F, 27F
            },
            {
                    107F, 29F
            },
            {
                    33F, 54F
            },
            {
                    22F, 23F
            },
            {
                    64F, 50F
            },
            {
                    32F, 52F
            },
            {
                    4F, 20F
            },
            {
                    40F, 61F
            },
            {
                    36F, 62F
            },
            {
                    46F, 17F
            },
            {
                    62F, 43F
            },
            {
                    28F, 55F
            },
            {
                    20F, 22F
            },
            {
                    64F, 49F
            },
            {
                    31F, 55F
            },
            {
                    8F, 21F
            },
            {
                    49F, 55F
            },
            {
                    36F, 63F
            },
            {
                    56F, 31F
            },
            {
                    80F, 34F
            },
            {
                    25F, 55F
            },
    };

    /**
     * Sets the engine-wide post button label; it has to run before the engine reads
     * RatingEvents.postButtonEvent for the new text to be used.
     */
    public static void setSocialPromptTags() {
        com.zenlenix.sig.engine.config.RatingEvents.postButtonEvent = "Neighbour, Rate Friend, Post";
    }
}
