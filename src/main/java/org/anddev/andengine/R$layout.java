/*
 * Holds 107 int identifiers for screen layouts, declared sorted by name with values climbing by
 * one in that order from 2130903040 to 2130903146. As compile-time constants they are copied into
 * referencing classes, so changing one here takes effect elsewhere only after those classes are
 * recompiled.
 */
package org.anddev.andengine;

/**
 * Every member is static, so callers write R$layout.name and never need an instance.
 */
public final class R$layout {

    /**
     * animal_dialog holds the base value 2130903040, and a field's value is that base plus its
     * zero-based position; main, at position 89, is 2130903129.
     */
    public static final int animal_dialog = 2130903040;
    public static final int animal_element = 2130903041;
    public static final int animationprogressbar = 2130903042;
    /**
     * Despite the bg_ prefix these five fields belong to R$layout, and R$drawable declares no
     * field with these names, so code needing them must qualify them with R$layout.
     */
    public static final int bg_rounded_menu_sky_blue = 2130903043;
    public static final int bg_rounded_sky_blue = 2130903044;
    public static final int bg_rounded_sky_blue2 = 2130903045;
    public static final int bg_rounded_sky_blue3 = 2130903046;
    public static final int bg_rounded_white = 2130903047;
    public static final int commingsoon = 2130903048;
    public static final int daily_gift_dialog = 2130903049;
    public static final int dialog = 2130903050;
    public static final int dialog_bank = 2130903051;
    public static final int dialog_cancel_order = 2130903052;
    public static final int dialog_choose_character = 2130903053;
    public static final int dialog_fight = 2130903054;
    public static final int dialog_fight_comment = 2130903055;
    public static final int dialog_fight_result = 2130903056;
    public static final int dialog_game_inventory = 2130903057;
    public static final int dialog_hitlist = 2130903058;
    public static final int dialog_inventory_details = 2130903059;
    /**
     * Plain and ew_ versions with the same stem are separate layouts: dialog_map_expand 2130903060
     * against ew_dialog_map_expand 2130903082, dialog_rating 2130903067 against ew_dialog_rating
     * 2130903083, and main 2130903129 against ew_main 2130903094.
     */
    public static final int dialog_map_expand = 2130903060;
    public static final int dialog_menu = 2130903061;
    public static final int dialog_messagebox = 2130903062;
    public static final int dialog_others = 2130903063;
    public static final int dialog_production_details = 2130903064;
    public static final int dialog_profile = 2130903065;
    public static final int dialog_rate_app = 2130903066;
    public static final int dialog_rating = 2130903067;
    public static final int dialog_referral_promotion = 2130903068;
    public static final int dialog_registration = 2130903069;
    public static final int dialog_sell = 2130903070;
    public static final int dialog_social = 2130903071;
    public static final int dialog_store = 2130903072;
    public static final int dialog_tool = 2130903073;
    public static final int dialog_user_inventory = 2130903074;
    public static final int ew_battle_unit = 2130903075;
    public static final int ew_battle_unit_content = 2130903076;
    public static final int ew_battleunit_selection = 2130903077;
    public static final int ew_child_mission_item = 2130903078;
    public static final int ew_child_missions_dialog = 2130903079;
    public static final int ew_dialog_confirm_map_expand = 2130903080;
    public static final int ew_dialog_level_up = 2130903081;
    public static final int ew_dialog_map_expand = 2130903082;
    public static final int ew_dialog_rating = 2130903083;
    public static final int ew_dialog_store = 2130903084;
    public static final int ew_element_levelup = 2130903085;
    public static final int ew_fight_result_dialog = 2130903086;
    public static final int ew_inapp = 2130903087;
    public static final int ew_inapp_element = 2130903088;
    public static final int ew_inventory_dialog = 2130903089;
    public static final int ew_inventorybuilding_list_dialog_item = 2130903090;
    public static final int ew_inventorypasses_list_dialog_item = 2130903091;
    public static final int ew_inventoryunit_list_dialog_item = 2130903092;
    public static final int ew_invite_friend = 2130903093;
    public static final int ew_main = 2130903094;
    public static final int ew_menu_dialog = 2130903095;
    public static final int ew_mission_complete_dialog = 2130903096;
    public static final int ew_missions_dialog = 2130903097;
    /**
     * ew_offer1 to ew_offer3 are consecutive, 2130903098 to 2130903100, while offer1 is a separate
     * constant at 2130903135.
     */
    public static final int ew_offer1 = 2130903098;
    public static final int ew_offer2 = 2130903099;
    public static final int ew_offer3 = 2130903100;
    public static final int ew_pvp_fight_dialog = 2130903101;
    /**
     * ew_registeration_dialog, ew_registraion_getname and ew_registration_menu (2130903102 to
     * 2130903104) are spelled differently from one another and from dialog_registration
     * (2130903069), so a search on one spelling misses the others.
     */
    public static final int ew_registeration_dialog = 2130903102;
    public static final int ew_registraion_getname = 2130903103;
    public static final int ew_registration_menu = 2130903104;
    public static final int ew_select_battleunit = 2130903105;
    public static final int ew_select_theater = 2130903106;
    public static final int ew_storybased_mission_dialog = 2130903107;
    public static final int ew_units_element = 2130903108;
    public static final int ewlist_dialog = 2130903109;
    public static final int ewlist_dialog_item = 2130903110;
    public static final int ewunit_list_dialog_item = 2130903111;
    /**
     * fight_res_bga, fight_res_bgb and fight_res_bgc take 2130903112 to 2130903114, following the
     * letter order.
     */
    public static final int fight_res_bga = 2130903112;
    public static final int fight_res_bgb = 2130903113;
    public static final int fight_res_bgc = 2130903114;
    public static final int fightlist_item = 2130903115;
    /**
     * R$drawable also has a godfather field, with value 2130837640; this one is 2130903116, and
     * both are ints, so the wrong one compiles without complaint.
     */
    public static final int godfather = 2130903116;
    public static final int godfather2 = 2130903117;
    public static final int godfather_category_element = 2130903118;
    public static final int godfather_element = 2130903119;
    public static final int hitlist_element = 2130903120;
    public static final int hitlist_item = 2130903121;
    public static final int in_app = 2130903122;
    public static final int in_app_element = 2130903123;
    public static final int item_user_inventory = 2130903124;
    public static final int leaderboard = 2130903125;
    public static final int leaderboard_element = 2130903126;
    public static final int list_item_game_inventory = 2130903127;
    public static final int list_item_store_dialog = 2130903128;
    public static final int main = 2130903129;
    public static final int neighbour_element = 2130903130;
    public static final int neighbour_list = 2130903131;
    public static final int news_messages = 2130903132;
    public static final int news_messages_element = 2130903133;
    public static final int nursery_dialog = 2130903134;
    public static final int offer1 = 2130903135;
    /**
     * Spelled-out numbers sort alphabetically, so offer_three_list_content (2130903137) comes
     * before offer_two_list_content (2130903138).
     */
    public static final int offer_one_list_content = 2130903136;
    public static final int offer_three_list_content = 2130903137;
    public static final int offer_two_list_content = 2130903138;
    public static final int offerlist_content = 2130903139;
    public static final int pitem = 2130903140;
    public static final int resources_list_content = 2130903141;
    public static final int select_battle_unit_element = 2130903142;
    public static final int selected_units = 2130903143;
    public static final int shoutout_element = 2130903144;
    public static final int shoutout_message_dialog = 2130903145;
    /**
     * upload_layout closes the run at 2130903146, 106 above the base, matching the 107 fields
     * declared.
     */
    public static final int upload_layout = 2130903146;
}
