/*
 * Names 33 text entries by int identifier. The fields are sorted by name with capitals first, but
 * their values do not follow that order, though together they fill 2131034112 to 2131034144 with
 * no gaps or repeats.
 */
package org.anddev.andengine;

public final class R$string {

    public static final int BUILDING_PLACED = 2131034132;
    public static final int BUSINESS_TAP = 2131034136;
    public static final int BUY_MAP_CONFIRMATION = 2131034131;
    public static final int COLLECTION_INVENTORY = 2131034133;
    public static final int EMAIL_TO_FRIEND = 2131034138;
    public static final int EXP_TAP = 2131034135;
    public static final int Exit_Confirmation = 2131034127;
    public static final int FIGHT_WAIT = 2131034139;
    public static final int GAMEOBJECTS_DATA_INVALID = 2131034122;
    public static final int GAME_DATAFILE_CORRUPTED = 2131034116;
    public static final int GAME_DATA_INCOMPLETE = 2131034121;
    public static final int GET_HITLIST_EMPTY = 2131034124;
    public static final int GET_HITLIST_FAILED = 2131034123;
    public static final int GET_RIVALS_EMPTY = 2131034125;
    public static final int HACKING_SOFTWARE_INSTALLED = 2131034129;
    public static final int INTERNET_FAILURE = 2131034118;
    public static final int LEVEL_INCREASED_SUCCESSFULLY = 2131034130;
    public static final int NOT_ENOUGH_LEVEL = 2131034126;
    public static final int ORDER_PLACED = 2131034134;
    public static final int Regenerate_Order = 2131034128;
    public static final int SERVER_RESPONSE_INVALID = 2131034115;
    public static final int SMS_TO_FRIEND = 2131034137;
    public static final int SYNC2_FAIL = 2131034120;
    public static final int SYNC_FAILED = 2131034117;
    public static final int UNKNOWN_INNER_EXCEPTION = 2131034119;
    public static final int USER_NOT_REGISTER = 2131034114;
    public static final int app_name = 2131034113;
    /**
     * app_name2 (2131034141) is unrelated in value to app_name (2131034113) despite the shared
     * stem.
     */
    public static final int app_name2 = 2131034141;
    /**
     * hello holds the lowest value, 2131034112, even though it is declared near the end; app_name
     * follows at 2131034113 and USER_NOT_REGISTER at 2131034114.
     */
    public static final int hello = 2131034112;
    public static final int lbl_AddNeighbour = 2131034140;
    /**
     * levelup_congratulatory_msg is declared first but holds 2131034143, one above
     * levelup_title_msg's 2131034142.
     */
    public static final int levelup_congratulatory_msg = 2131034143;
    public static final int levelup_title_msg = 2131034142;
    public static final int welcome_text = 2131034144;
}
