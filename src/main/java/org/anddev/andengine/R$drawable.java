/*
 * Holds one int identifier per image name, in the form Android's R classes use, so other code can
 * name an image by field rather than by number. The 222 fields are declared sorted by name, and
 * their values climb by one in that same order, from add at 2130837504 to you_won at 2130837725.
 * Each field is a static final int set from a literal, which makes it a compile-time constant:
 * referencing classes keep the number itself, so a changed value only reaches them once they are
 * recompiled.
 */
package org.anddev.andengine;

/**
 * Every member is static, so callers read R$drawable.name without creating an instance; the $ is
 * part of this top-level class's simple name, so Java source has to spell it R$drawable, not
 * R.drawable.
 */
public final class R$drawable {

    /**
     * add holds the lowest value here, 2130837504, and each later field is one higher, so a
     * field's value is 2130837504 plus its zero-based position; for example baar, at position 5,
     * is 2130837509.
     */
    public static final int add = 2130837504;
    public static final int addto = 2130837505;
    public static final int animal_lion = 2130837506;
    public static final int arrow_horizontal = 2130837507;
    public static final int attack_image = 2130837508;
    public static final int baar = 2130837509;
    public static final int bank_heading = 2130837510;
    public static final int bar = 2130837511;
    public static final int bg_animals = 2130837512;
    public static final int bg_animals_list = 2130837513;
    public static final int bg_animals_top_bar = 2130837514;
    public static final int bg_arrow = 2130837515;
    public static final int bg_back = 2130837516;
    public static final int bg_bank = 2130837517;
    public static final int bg_bar_container = 2130837518;
    public static final int bg_button = 2130837519;
    /**
     * bg_child1 to bg_child3 are consecutive, 2130837520 to 2130837522, so bg_child1 + (n - 1)
     * gives bg_childn for n from 1 to 3; a name inserted between them in sort order would break
     * that step.
     */
    public static final int bg_child1 = 2130837520;
    public static final int bg_child2 = 2130837521;
    public static final int bg_child3 = 2130837522;
    public static final int bg_devider = 2130837523;
    public static final int bg_dialog = 2130837524;
    public static final int bg_edit_text = 2130837525;
    public static final int bg_fight = 2130837526;
    public static final int bg_getfreecoins = 2130837527;
    public static final int bg_godfathar = 2130837528;
    public static final int bg_inapp_elem = 2130837529;
    public static final int bg_inapp_element = 2130837530;
    public static final int bg_levelbar = 2130837531;
    public static final int bg_list_item = 2130837532;
    public static final int bg_list_item_store_dialog = 2130837533;
    public static final int bg_lock_nest = 2130837534;
    public static final int bg_menu = 2130837535;
    public static final int bg_nursery = 2130837536;
    public static final int bg_okbutton = 2130837537;
    public static final int bg_panel = 2130837538;
    public static final int bg_progressbar = 2130837539;
    /**
     * Names sort as text, so bg_pvp_mission_10 (2130837541) falls between _1 (2130837540) and _2
     * (2130837542). For missions 2 to 9 the value is 2130837540 plus the mission number, but the
     * same sum for 10 gives 2130837550, which is bg_rate, so choosing a mission background by
     * arithmetic picks the wrong image.
     */
    public static final int bg_pvp_mission_1 = 2130837540;
    public static final int bg_pvp_mission_10 = 2130837541;
    public static final int bg_pvp_mission_2 = 2130837542;
    public static final int bg_pvp_mission_3 = 2130837543;
    public static final int bg_pvp_mission_4 = 2130837544;
    public static final int bg_pvp_mission_5 = 2130837545;
    public static final int bg_pvp_mission_6 = 2130837546;
    public static final int bg_pvp_mission_7 = 2130837547;
    public static final int bg_pvp_mission_8 = 2130837548;
    public static final int bg_pvp_mission_9 = 2130837549;
    public static final int bg_rate = 2130837550;
    public static final int bg_reg_contineue = 2130837551;
    public static final int bg_registration = 2130837552;
    public static final int bg_send_gift = 2130837553;
    public static final int bg_title_centre = 2130837554;
    public static final int bg_title_left = 2130837555;
    public static final int bg_title_right = 2130837556;
    public static final int bg_user_inventory = 2130837557;
    public static final int bg_xp = 2130837558;
    public static final int boost_offer = 2130837559;
    public static final int bt_refresh = 2130837560;
    public static final int btn_accept = 2130837561;
    public static final int btn_attack_member = 2130837562;
    public static final int btn_business = 2130837563;
    public static final int btn_buy = 2130837564;
    public static final int btn_cancel = 2130837565;
    public static final int btn_change_pic = 2130837566;
    public static final int btn_comment = 2130837567;
    public static final int btn_decoration = 2130837568;
    public static final int btn_delete = 2130837569;
    public static final int btn_factory = 2130837570;
    /**
     * R$id also declares a btn_fight, with value 2131296514. Both are plain ints, so passing one
     * where the other belongs still compiles; only the class qualifier tells them apart.
     */
    public static final int btn_fight = 2130837571;
    public static final int btn_gifts = 2130837572;
    public static final int btn_god_father = 2130837573;
    public static final int btn_gray = 2130837574;
    public static final int btn_green = 2130837575;
    public static final int btn_invite_member = 2130837576;
    public static final int btn_leaderboard = 2130837577;
    public static final int btn_member_detail = 2130837578;
    public static final int btn_members_selected = 2130837579;
    public static final int btn_members_unselected = 2130837580;
    public static final int btn_missions = 2130837581;
    public static final int btn_multitool = 2130837582;
    public static final int btn_neigbour = 2130837583;
    public static final int btn_neighbours = 2130837584;
    public static final int btn_other = 2130837585;
    public static final int btn_recruite_selected = 2130837586;
    public static final int btn_recruite_unselected = 2130837587;
    public static final int btn_red = 2130837588;
    public static final int btn_refresh = 2130837589;
    public static final int btn_refresh2 = 2130837590;
    public static final int btn_refresh_members = 2130837591;
    public static final int btn_remove_member = 2130837592;
    public static final int btn_reply = 2130837593;
    public static final int btn_share = 2130837594;
    public static final int btn_social = 2130837595;
    public static final int btn_store = 2130837596;
    public static final int btn_watch_list = 2130837597;
    public static final int btn_weapons = 2130837598;
    public static final int btngreen = 2130837599;
    /**
     * buy_coins (2130837600) and buycoins (2130837601) differ only by an underscore. They are
     * separate constants, so typing one for the other compiles and refers to a different resource.
     */
    public static final int buy_coins = 2130837600;
    public static final int buycoins = 2130837601;
    public static final int char_panel2_bg_brown = 2130837602;
    public static final int char_panel_bg = 2130837603;
    public static final int close_bg = 2130837604;
    public static final int coins_bg = 2130837605;
    public static final int coins_med_bg = 2130837606;
    public static final int comments = 2130837607;
    public static final int comments_header = 2130837608;
    public static final int congratulation = 2130837609;
    /**
     * cross and cross1 here are 2130837610 and 2130837611; R$id has fields with the same names but
     * values 2131296598 and 2131296507, so the qualifier decides which one a call receives.
     */
    public static final int cross = 2130837610;
    public static final int cross1 = 2130837611;
    public static final int dailygift_child2_bg = 2130837612;
    public static final int dailygift_days_bg = 2130837613;
    public static final int decoration_header = 2130837614;
    public static final int default_icon = 2130837615;
    public static final int defense_image = 2130837616;
    public static final int delete_all = 2130837617;
    public static final int dialog_bg = 2130837618;
    public static final int downarrow = 2130837619;
    public static final int egg_nest = 2130837620;
    public static final int email = 2130837621;
    public static final int empire_points_bg = 2130837622;
    public static final int empt_ynest = 2130837623;
    public static final int energy_icon = 2130837624;
    public static final int ew_u1 = 2130837625;
    public static final int ew_u2 = 2130837626;
    public static final int ew_u3 = 2130837627;
    public static final int ew_u4 = 2130837628;
    public static final int facebook_icon = 2130837629;
    public static final int fbfriends = 2130837630;
    public static final int feedback = 2130837631;
    /**
     * female1 to female3 run 2130837632 to 2130837634, and male1 to male3 run 2130837665 to
     * 2130837667. Within each set the number in the name matches its offset from the first, so
     * female1 + 2 is female3.
     */
    public static final int female1 = 2130837632;
    public static final int female2 = 2130837633;
    public static final int female3 = 2130837634;
    public static final int fightext = 2130837635;
    public static final int flag = 2130837636;
    public static final int free_coins = 2130837637;
    public static final int game_character = 2130837638;
    public static final int gf = 2130837639;
    public static final int godfather = 2130837640;
    public static final int gold_coin = 2130837641;
    public static final int icon = 2130837642;
    /**
     * img1 to img6 are consecutive, 2130837643 to 2130837648, so img1 + k is img(k+1) for k from 0
     * to 5; one step further, 2130837649, is img_attack.
     */
    public static final int img1 = 2130837643;
    public static final int img2 = 2130837644;
    public static final int img3 = 2130837645;
    public static final int img4 = 2130837646;
    public static final int img5 = 2130837647;
    public static final int img6 = 2130837648;
    public static final int img_attack = 2130837649;
    public static final int img_cash = 2130837650;
    public static final int img_coins = 2130837651;
    public static final int img_colexpand = 2130837652;
    public static final int img_defence = 2130837653;
    public static final int img_dollor = 2130837654;
    /**
     * img_left (2130837655) and img_right (2130837657) share names with R$id fields valued
     * 2131296512 and 2131296513, so an unqualified mental match between them is easy to get wrong.
     */
    public static final int img_left = 2130837655;
    public static final int img_left_arrow = 2130837656;
    public static final int img_right = 2130837657;
    public static final int img_rowexpand = 2130837658;
    public static final int img_top_colexpand = 2130837659;
    public static final int img_top_row_col_exp = 2130837660;
    public static final int img_top_rowexpand = 2130837661;
    public static final int item_bg2 = 2130837662;
    public static final int lady_panel2 = 2130837663;
    public static final int leaderboard_heading = 2130837664;
    public static final int male1 = 2130837665;
    public static final int male2 = 2130837666;
    public static final int male3 = 2130837667;
    public static final int map_expand = 2130837668;
    public static final int map_expand_header = 2130837669;
    public static final int move = 2130837670;
    public static final int name = 2130837671;
    public static final int panel_bg = 2130837672;
    public static final int panel_main = 2130837673;
    public static final int player1 = 2130837674;
    public static final int player2 = 2130837675;
    public static final int points = 2130837676;
    public static final int profile = 2130837677;
    public static final int profile_icon = 2130837678;
    public static final int profile_text = 2130837679;
    public static final int progressbaranimation = 2130837680;
    public static final int q = 2130837681;
    public static final int rate_us = 2130837682;
    public static final int row_col_exp = 2130837683;
    public static final int sell = 2130837684;
    public static final int share_reward = 2130837685;
    public static final int shout = 2130837686;
    public static final int sms = 2130837687;
    public static final int social = 2130837688;
    public static final int splash = 2130837689;
    public static final int splashme = 2130837690;
    public static final int stars = 2130837691;
    public static final int theater_air = 2130837692;
    public static final int theater_bg = 2130837693;
    public static final int theater_land = 2130837694;
    public static final int theater_sea = 2130837695;
    public static final int tick = 2130837696;
    /**
     * The txt_ fields are image identifiers like every other member here; R$string declares no
     * txt_ names, so none of these can stand in for a text identifier.
     */
    public static final int txt_armor = 2130837697;
    public static final int txt_arsenal = 2130837698;
    public static final int txt_business = 2130837699;
    public static final int txt_character = 2130837700;
    public static final int txt_factory = 2130837701;
    public static final int txt_main_menu = 2130837702;
    public static final int txt_my_weapons = 2130837703;
    public static final int txt_neighbour = 2130837704;
    public static final int txt_others = 2130837705;
    public static final int txt_rating = 2130837706;
    public static final int txt_registration = 2130837707;
    public static final int txt_sell_weapon = 2130837708;
    public static final int txt_tools = 2130837709;
    public static final int txt_transportation = 2130837710;
    public static final int txt_work_in_progress = 2130837711;
    /**
     * unit_bg1 (2130837713) and unitbg1 (2130837714) differ only by an underscore and are separate
     * constants next to each other in value.
     */
    public static final int unit_bg = 2130837712;
    public static final int unit_bg1 = 2130837713;
    public static final int unitbg1 = 2130837714;
    /**
     * Spelled-out numbers sort alphabetically, so the wait_ values do not follow counting order:
     * wait_one is 2130837718, wait_two is 2130837722 and wait_three 2130837721. A frame sequence
     * has to list the fields in the order it wants instead of stepping through values.
     */
    public static final int wait = 2130837715;
    public static final int wait_five = 2130837716;
    public static final int wait_four = 2130837717;
    public static final int wait_one = 2130837718;
    public static final int wait_seven = 2130837719;
    public static final int wait_six = 2130837720;
    public static final int wait_three = 2130837721;
    public static final int wait_two = 2130837722;
    public static final int yes = 2130837723;
    public static final int you_loss = 2130837724;
    /**
     * you_won closes the run at 2130837725, 221 above add, which matches the 222 fields declared,
     * so no value from this class lies outside 2130837504 to 2130837725.
     */
    public static final int you_won = 2130837725;
}
