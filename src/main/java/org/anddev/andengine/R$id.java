/*
 * Gives int identifiers to 521 named view elements, declared sorted by name with capitals first,
 * while their values follow no such order. As static final ints set from literals, they are
 * compile-time constants copied into any class that uses them. Nothing in the class ties a name to
 * a kind of element: prefixes such as btn_, tv_, iv_ or ll_ exist only in the names, and several
 * names differ only by letter case or an underscore.
 */
package org.anddev.andengine;

/**
 * Being compile-time constants, these fields can serve as switch case labels; the $ belongs to
 * this top-level class's simple name, so source refers to it as R$id.
 */
public final class R$id {

    /**
     * ButtonGangSize sorts first because of its capital B, but its value 2131296673 sits among the
     * lower-case button fields: buttonGameLevel 2131296668, buttonFightsWon 2131296669,
     * relativeLayout5 2131296670, buttonBountyKills 2131296671, relativeLayout6 2131296672,
     * buttonCancel 2131296674.
     */
    public static final int ButtonGangSize = 2131296673;
    /**
     * Numeric suffixes say nothing about value order: ImageView02 (2131296384) is lower than
     * ImageView01 (2131296386).
     */
    public static final int ImageView01 = 2131296386;
    public static final int ImageView02 = 2131296384;
    /**
     * LinearLayout01 to 05 hold 2131296330, 2131296347, 2131296350, 2131296593 and 2131296638. The
     * gaps vary, so no step between them can be computed.
     */
    public static final int LinearLayout01 = 2131296330;
    public static final int LinearLayout02 = 2131296347;
    public static final int LinearLayout03 = 2131296350;
    public static final int LinearLayout04 = 2131296593;
    public static final int LinearLayout05 = 2131296638;
    public static final int MainRelativeLayout = 2131296664;
    public static final int RelativeLayout01 = 2131296306;
    public static final int RelativeLayout02 = 2131296443;
    public static final int RelativeLayout03 = 2131296622;
    public static final int RelativeLayout04 = 2131296632;
    public static final int RelativeLayout05 = 2131296637;
    public static final int ScrollView01 = 2131296587;
    /**
     * ScrollView1 (2131296381), scrollView1 (2131296332) and ScrollView01 (2131296587) are three
     * separate constants. Java names are case-sensitive, so a slip between them compiles and names
     * a different element.
     */
    public static final int ScrollView1 = 2131296381;
    /**
     * The TextViewNN values do not rise with the number: TextView02 is 2131296307, below
     * TextView01's 2131296352, and TextView12 (2131296438) is above TextView13 (2131296437).
     */
    public static final int TextView01 = 2131296352;
    public static final int TextView02 = 2131296307;
    public static final int TextView03 = 2131296348;
    public static final int TextView04 = 2131296425;
    public static final int TextView05 = 2131296428;
    public static final int TextView06 = 2131296361;
    public static final int TextView07 = 2131296366;
    public static final int TextView08 = 2131296429;
    public static final int TextView09 = 2131296430;
    public static final int TextView12 = 2131296438;
    public static final int TextView13 = 2131296437;
    public static final int TextView14 = 2131296427;
    public static final int TextView18 = 2131296435;
    public static final int TextView19 = 2131296436;
    /**
     * addtohitlist, message, btn_shout, rl_screenshot, img_screen_image, btn_screen_upload and
     * btn_screen_cancel hold 2131296770 to 2131296776 in that order, although their names sort far
     * apart.
     */
    public static final int addtohitlist = 2131296770;
    /**
     * btnNo is declared before btnYes but holds the higher value, 2131296470 against 2131296469.
     * Together with et_name, et_password, et_email, btn_register, tview_msg and tview_status they
     * fill 2131296463 to 2131296470.
     */
    public static final int btnNo = 2131296470;
    public static final int btnYes = 2131296469;
    public static final int btn_BuyCoins = 2131296393;
    /**
     * btn_cancel (2131296296), btn_Cancel (2131296343) and buttonCancel (2131296674) are three
     * distinct constants; case alone separates the first two.
     */
    public static final int btn_Cancel = 2131296343;
    public static final int btn_ChangePic = 2131296422;
    public static final int btn_Col_Expand = 2131296397;
    public static final int btn_Comment = 2131296342;
    /**
     * tv_CashInBank, linearLayout4, et_amount, btn_Deposite, btn_Withdraw, tv_tax and tv_maxLimit
     * run consecutively from 2131296308 to 2131296314.
     */
    public static final int btn_Deposite = 2131296311;
    public static final int btn_Enter = 2131296459;
    public static final int btn_Exit = 2131296460;
    public static final int btn_FreeCoins = 2131296394;
    /**
     * btn_GetFreeCoins (2131296616), btn_Get_Free_Coins (2131296550) and btn_FreeCoins
     * (2131296394) differ only in underscores or a word, yet they are unrelated values.
     */
    public static final int btn_GetFreeCoins = 2131296616;
    public static final int btn_Get_Free_Coins = 2131296550;
    public static final int btn_InviteEmail = 2131296562;
    public static final int btn_InviteName = 2131296560;
    public static final int btn_MapExpand = 2131296419;
    /**
     * btn_Ok is 2131296576 and btn_ok is 2131296319; only case separates the names.
     */
    public static final int btn_Ok = 2131296576;
    public static final int btn_Profile = 2131296420;
    public static final int btn_RateApp = 2131296452;
    public static final int btn_Refresh = 2131296336;
    public static final int btn_RowCol_Expand = 2131296399;
    public static final int btn_Row_Expand = 2131296395;
    public static final int btn_Skip = 2131296577;
    public static final int btn_Units = 2131296564;
    public static final int btn_View = 2131296652;
    public static final int btn_Withdraw = 2131296312;
    public static final int btn_acceptMission = 2131296521;
    public static final int btn_action_back = 2131296733;
    public static final int btn_add = 2131296498;
    public static final int btn_air = 2131296595;
    public static final int btn_attack = 2131296612;
    /**
     * Several buttons have a text field one value above them, for example btn_attack_2hrs
     * 2131296633 with txt_attack_2hrs_points 2131296634, btn_defense_4hrs 2131296641 with
     * txt_defense_4hrs_points 2131296642, and btn_max_energy 2131296625 with txt_max_energy_points
     * 2131296626. Nothing in the class keeps that pairing, so each field should still be looked up
     * by name.
     */
    public static final int btn_attack_2hrs = 2131296633;
    public static final int btn_attack_4hrs = 2131296635;
    public static final int btn_autoCollect = 2131296629;
    public static final int btn_bank = 2131296407;
    public static final int btn_bankOffer = 2131296627;
    public static final int btn_boost_offer = 2131296377;
    public static final int btn_business = 2131296402;
    public static final int btn_buy = 2131296605;
    public static final int btn_buycoins = 2131296615;
    public static final int btn_buycredit = 2131296567;
    public static final int btn_buyresource = 2131296764;
    public static final int btn_cancel = 2131296296;
    public static final int btn_cash = 2131296619;
    public static final int btn_container = 2131296378;
    public static final int btn_customize = 2131296462;
    public static final int btn_decoration = 2131296406;
    public static final int btn_decorations = 2131296554;
    public static final int btn_default = 2131296475;
    public static final int btn_defense_2hrs = 2131296639;
    public static final int btn_defense_4hrs = 2131296641;
    public static final int btn_delete = 2131296732;
    public static final int btn_email = 2131296473;
    public static final int btn_energyRefill = 2131296617;
    public static final int btn_expansions = 2131296566;
    public static final int btn_factory = 2131296404;
    public static final int btn_fbfriends = 2131296471;
    public static final int btn_feedback = 2131296474;
    public static final int btn_fight = 2131296514;
    public static final int btn_fightList = 2131296380;
    public static final int btn_fight_comment = 2131296376;
    public static final int btn_gangMembers = 2131296623;
    public static final int btn_gift = 2131296392;
    public static final int btn_god_father = 2131296409;
    /**
     * btn_hit_list (2131296611), btn_hitlist (2131296379), btn_hitlistfight (2131296653) and
     * btn_hitlist_attack (2131296656) have close names but unrelated values.
     */
    public static final int btn_hit_list = 2131296611;
    public static final int btn_hitlist = 2131296379;
    public static final int btn_hitlist_attack = 2131296656;
    public static final int btn_hitlistfight = 2131296653;
    public static final int btn_housing = 2131296552;
    public static final int btn_image = 2131296492;
    /**
     * btn_land, btn_air and btn_sea take 2131296594, 2131296595 and 2131296596 in that order,
     * followed by tv_map_title 2131296597 and cross 2131296598.
     */
    public static final int btn_land = 2131296594;
    public static final int btn_leader_board = 2131296408;
    public static final int btn_max_energy = 2131296625;
    public static final int btn_member_selected = 2131296703;
    /**
     * btn_menu_female sorts first but holds 2131296329, one above btn_menu_male's 2131296328.
     */
    public static final int btn_menu_female = 2131296329;
    public static final int btn_menu_male = 2131296328;
    public static final int btn_menu_messages = 2131296725;
    public static final int btn_menu_news = 2131296726;
    public static final int btn_menu_shoutout = 2131296727;
    public static final int btn_message_delete = 2131296730;
    public static final int btn_messages_refresh = 2131296728;
    public static final int btn_military = 2131296553;
    public static final int btn_move = 2131296418;
    public static final int btn_multitool = 2131296401;
    public static final int btn_neighbour = 2131296415;
    /**
     * btn_neighbour_visit, btn_neighbour_accept and btn_neighbour_reject are 2131296699,
     * 2131296700 and 2131296701, directly after tv_neighbour_name 2131296697 and
     * tv_neighbour_level 2131296698.
     */
    public static final int btn_neighbour_accept = 2131296700;
    public static final int btn_neighbour_reject = 2131296701;
    public static final int btn_neighbour_visit = 2131296699;
    public static final int btn_neighbours_action_add = 2131296716;
    public static final int btn_neighbours_action_add_email = 2131296720;
    public static final int btn_neighbours_prev = 2131296702;
    public static final int btn_neighbours_recruit = 2131296704;
    public static final int btn_neighbours_refresh = 2131296705;
    public static final int btn_newitems = 2131296563;
    public static final int btn_offer_detail = 2131296648;
    public static final int btn_ok = 2131296319;
    public static final int btn_other = 2131296410;
    public static final int btn_passes = 2131296555;
    public static final int btn_post = 2131296456;
    public static final int btn_register = 2131296466;
    public static final int btn_resources = 2131296565;
    public static final int btn_screen_cancel = 2131296776;
    public static final int btn_screen_upload = 2131296775;
    public static final int btn_sea = 2131296596;
    public static final int btn_select = 2131296556;
    public static final int btn_sell = 2131296391;
    public static final int btn_share = 2131296417;
    public static final int btn_sharereward = 2131296295;
    /**
     * btn_shout (2131296772), btn_shout_out (2131296723) and btn_shoutout (2131296729) are three
     * different constants despite near-identical names.
     */
    public static final int btn_shout = 2131296772;
    public static final int btn_shout_out = 2131296723;
    public static final int btn_shoutout = 2131296729;
    public static final int btn_sms = 2131296472;
    public static final int btn_social = 2131296416;
    public static final int btn_units = 2131296551;
    public static final int btn_unlock = 2131296606;
    public static final int btn_view_map = 2131296375;
    public static final int btn_weapons = 2131296414;
    public static final int button1 = 2131296568;
    public static final int button2 = 2131296592;
    public static final int buttonBountyKills = 2131296671;
    public static final int buttonCancel = 2131296674;
    public static final int buttonFightsWon = 2131296669;
    public static final int buttonGameLevel = 2131296668;
    public static final int cashpoints = 2131296620;
    public static final int cbox_selected = 2131296493;
    public static final int chckdtext = 2131296751;
    public static final int chk_send_notifications = 2131296423;
    /**
     * cross here is 2131296598 and cross1 is 2131296507, whereas R$drawable's fields of the same
     * names are 2130837610 and 2130837611; both kinds are int, so the compiler cannot catch a
     * mix-up.
     */
    public static final int cross = 2131296598;
    public static final int cross1 = 2131296507;
    public static final int cross2 = 2131296581;
    public static final int cross3 = 2131296583;
    public static final int editText1 = 2131296591;
    public static final int edt_neighbours_add_name = 2131296715;
    public static final int edt_neighbours_add_name_email = 2131296719;
    public static final int edt_temp_email_text = 2131296690;
    public static final int edt_temp_username_text = 2131296691;
    /**
     * et_EMail (2131296561) and et_email (2131296465) differ only in case, as do et_Name
     * (2131296590) and et_name (2131296463).
     */
    public static final int et_EMail = 2131296561;
    public static final int et_EmpireName = 2131296559;
    public static final int et_Name = 2131296590;
    public static final int et_amount = 2131296310;
    public static final int et_comments = 2131296455;
    public static final int et_email = 2131296465;
    public static final int et_name = 2131296463;
    public static final int et_password = 2131296464;
    public static final int expLevel = 2131296368;
    public static final int fight_arrow = 2131296515;
    public static final int fight_lin_container = 2131296334;
    public static final int fixbar = 2131296666;
    public static final int hitlist_lin_container = 2131296335;
    public static final int horizontalScrollView1 = 2131296411;
    public static final int imageView1 = 2131296363;
    public static final int imageViewanimation = 2131296692;
    /**
     * imagegun, imageattack and imagedefense (2131296755, 2131296757, 2131296759) each sit one
     * below t_name, ta_value and td_value (2131296756, 2131296758, 2131296760) respectively.
     */
    public static final int imageattack = 2131296757;
    public static final int imagedefense = 2131296759;
    public static final int imagegun = 2131296755;
    public static final int img_animal_crossbreedable = 2131296270;
    public static final int img_animal_image = 2131296262;
    /**
     * The four day groups step by three: for day N, relativeLayoutdN is 2131296280 + 3N, img_dayN
     * is one more and tv_dN two more, so day 2 gives 2131296286, 2131296287 and 2131296288.
     */
    public static final int img_day1 = 2131296284;
    public static final int img_day2 = 2131296287;
    public static final int img_day3 = 2131296290;
    public static final int img_day4 = 2131296293;
    /**
     * img_left (2131296512) and img_right (2131296513) share names with R$drawable fields valued
     * 2130837655 and 2130837657.
     */
    public static final int img_left = 2131296512;
    public static final int img_leftarrow = 2131296516;
    public static final int img_mapexpand = 2131296535;
    public static final int img_neighbour_image = 2131296694;
    public static final int img_notcurrent = 2131296522;
    public static final int img_res_image = 2131296762;
    public static final int img_right = 2131296513;
    public static final int img_screen_image = 2131296774;
    public static final int img_stars = 2131296451;
    public static final int img_unit = 2131296495;
    public static final int img_unit1 = 2131296506;
    public static final int img_unit2 = 2131296579;
    public static final int img_unit3 = 2131296582;
    public static final int img_user = 2131296649;
    public static final int imgshoutout = 2131296766;
    public static final int imgv_arrow = 2131296403;
    public static final int imgv_arrow2 = 2131296405;
    public static final int imv_entity = 2131296676;
    public static final int iv_attack = 2131296663;
    public static final int iv_cashCoin_icon = 2131296603;
    public static final int iv_character = 2131296528;
    public static final int iv_defence = 2131296662;
    public static final int iv_entity = 2131296383;
    public static final int iv_fighterImage = 2131296607;
    public static final int iv_inventory = 2131296315;
    public static final int iv_me = 2131296345;
    public static final int iv_pass = 2131296557;
    /**
     * iv_pic1 to iv_pic3 are 2131296321 to 2131296323, but iv_pic3 + 1 is lin_female (2131296324),
     * so iv_pic4 to iv_pic6 resume at 2131296325; adding n - 1 to iv_pic1 only works for n up to
     * 3.
     */
    public static final int iv_pic1 = 2131296321;
    public static final int iv_pic2 = 2131296322;
    public static final int iv_pic3 = 2131296323;
    public static final int iv_pic4 = 2131296325;
    public static final int iv_pic5 = 2131296326;
    public static final int iv_pic6 = 2131296327;
    public static final int iv_profile_pic = 2131296461;
    public static final int iv_progressbar = 2131296688;
    public static final int iv_requiredElement = 2131296571;
    public static final int iv_rewardUnit = 2131296574;
    public static final int iv_splash = 2131296685;
    public static final int iv_target = 2131296353;
    public static final int iv_title = 2131296302;
    public static final int iv_title_left = 2131296301;
    public static final int iv_title_right = 2131296303;
    public static final int iv_unit = 2131296765;
    public static final int iv_userPic = 2131296654;
    public static final int iv_userProfile_pic = 2131296421;
    public static final int lin_armour = 2131296482;
    public static final int lin_arsenal = 2131296479;
    public static final int lin_container = 2131296333;
    public static final int lin_container_ofr3 = 2131296588;
    public static final int lin_female = 2131296324;
    public static final int lin_male = 2131296320;
    public static final int lin_middle = 2131296305;
    public static final int lin_others = 2131296491;
    public static final int lin_points = 2131296754;
    public static final int lin_promotional = 2131296488;
    public static final int lin_right = 2131296518;
    public static final int lin_transportation = 2131296485;
    /**
     * linearLayout1 to linearLayout9 do not rise with their number: linearLayout7 is 2131296362,
     * below linearLayout6's 2131296365.
     */
    public static final int linearLayout1 = 2131296272;
    public static final int linearLayout2 = 2131296273;
    public static final int linearLayout3 = 2131296304;
    public static final int linearLayout4 = 2131296309;
    public static final int linearLayout5 = 2131296360;
    public static final int linearLayout6 = 2131296365;
    public static final int linearLayout7 = 2131296362;
    public static final int linearLayout8 = 2131296444;
    public static final int linearLayout9 = 2131296367;
    public static final int linearLayoutlist1 = 2131296282;
    public static final int list_container = 2131296382;
    public static final int ll_1 = 2131296523;
    public static final int ll_animal = 2131296261;
    public static final int ll_animal_divider = 2131296271;
    public static final int ll_animal_info = 2131296263;
    public static final int ll_animal_price = 2131296267;
    public static final int ll_animal_top_bar = 2131296257;
    public static final int ll_animals = 2131296260;
    /**
     * The two booster timer layouts and their time texts follow one offset:
     * ll_attack_booster_timer 2131296445 plus 2 is tv_attack_booster_time 2131296447, and
     * ll_defense_booster_timer 2131296446 plus 2 is tv_defense_booster_time 2131296448.
     */
    public static final int ll_attack_booster_timer = 2131296445;
    public static final int ll_battleUnits = 2131296589;
    public static final int ll_bg_animal = 2131296258;
    public static final int ll_data = 2131296675;
    public static final int ll_defense_booster_timer = 2131296446;
    public static final int ll_hitlist = 2131296339;
    public static final int ll_inapp_coins = 2131296547;
    public static final int ll_inapp_data = 2131296546;
    public static final int ll_inapp_list_left = 2131296543;
    public static final int ll_inapp_list_right = 2131296544;
    public static final int ll_leveldata = 2131296750;
    public static final int ll_message = 2131296734;
    public static final int ll_neighbour_info = 2131296695;
    public static final int ll_neighbours_add_action = 2131296717;
    public static final int ll_neighbours_add_info = 2131296710;
    public static final int ll_neighbours_list = 2131296707;
    public static final int ll_neighnour_actions = 2131296696;
    /**
     * ll_nest10 is declared second but holds the highest nest value, 2131296748. ll_nest1 + 1 is
     * tv_nest1_time (2131296738), and ll_nursery_low (2131296743) sits between ll_nest5 and
     * ll_nest6, so nest fields cannot be reached by adding an index.
     */
    public static final int ll_nest1 = 2131296737;
    public static final int ll_nest10 = 2131296748;
    public static final int ll_nest2 = 2131296739;
    public static final int ll_nest3 = 2131296740;
    public static final int ll_nest4 = 2131296741;
    public static final int ll_nest5 = 2131296742;
    public static final int ll_nest6 = 2131296744;
    public static final int ll_nest7 = 2131296745;
    public static final int ll_nest8 = 2131296746;
    public static final int ll_nest9 = 2131296747;
    public static final int ll_news_messages = 2131296722;
    public static final int ll_nursery_low = 2131296743;
    public static final int ll_nursery_up = 2131296736;
    public static final int ll_offers_left = 2131296646;
    public static final int ll_offers_main = 2131296644;
    public static final int ll_offers_right = 2131296647;
    public static final int ll_purchase_coins = 2131296614;
    /**
     * ll_rivals, tv_rivals, ll_hitlist and tv_hitlist hold 2131296337 to 2131296340, just after
     * lin_container, fight_lin_container and hitlist_lin_container at 2131296333 to 2131296335.
     */
    public static final int ll_rivals = 2131296337;
    public static final int ll_sectedUnits = 2131296504;
    public static final int ll_tabs = 2131296724;
    public static final int ll_unlocked_buildings = 2131296532;
    public static final int ll_unlocked_units = 2131296534;
    public static final int lower_parent_layout = 2131296601;
    public static final int message = 2131296771;
    public static final int parent_layouts = 2131296599;
    public static final int rating_bar = 2131296453;
    /**
     * relativeLayout1 to 4 are 2131296276, 2131296277, 2131296279 and 2131296281, while
     * relativeLayout5 and 6 jump to 2131296670 and 2131296672.
     */
    public static final int relativeLayout1 = 2131296276;
    public static final int relativeLayout2 = 2131296277;
    public static final int relativeLayout3 = 2131296279;
    public static final int relativeLayout4 = 2131296281;
    public static final int relativeLayout5 = 2131296670;
    public static final int relativeLayout6 = 2131296672;
    public static final int relativeLayoutd1 = 2131296283;
    public static final int relativeLayoutd2 = 2131296286;
    public static final int relativeLayoutd3 = 2131296289;
    public static final int relativeLayoutd4 = 2131296292;
    public static final int rl_Add_Neighbour = 2131296708;
    public static final int rl_UnitReward = 2131296573;
    /**
     * rl_animals, ll_animal_top_bar, ll_bg_animal and sv_animals hold 2131296256 to 2131296259
     * though their names sort far apart; ll_animals, ll_animal and img_animal_image continue at
     * 2131296260 to 2131296262.
     */
    public static final int rl_animals = 2131296256;
    public static final int rl_free_coins = 2131296549;
    public static final int rl_neighbour_dialog = 2131296709;
    public static final int rl_neighbours = 2131296693;
    public static final int rl_neighbours_list = 2131296658;
    public static final int rl_neighbours_topbar = 2131296657;
    public static final int rl_nursery_animals = 2131296749;
    public static final int rl_nursery_slots = 2131296735;
    public static final int rl_progressbar_container = 2131296687;
    public static final int rl_purchase_coins = 2131296545;
    public static final int rl_screenshot = 2131296773;
    public static final int rlt_1 = 2131296344;
    public static final int rlt_2 = 2131296351;
    public static final int rlt_3 = 2131296357;
    public static final int rlt_4 = 2131296370;
    public static final int rlt_5 = 2131296374;
    public static final int rlt_bg = 2131296524;
    public static final int rlt_bottom_bar = 2131296530;
    public static final int rlt_child1 = 2131296501;
    public static final int rlt_child2 = 2131296503;
    public static final int rlt_contents = 2131296527;
    public static final int rlt_dialog = 2131296297;
    /**
     * Five header, message and list trios step by three from rlt_head_arsenal at 2131296477:
     * header, then message text, then lin_ field. The fifth header, rlt_head_others, is 2131296477
     * + 4 × 3 = 2131296489.
     */
    public static final int rlt_head_armour = 2131296480;
    public static final int rlt_head_arsenal = 2131296477;
    public static final int rlt_head_others = 2131296489;
    public static final int rlt_head_promotion = 2131296486;
    public static final int rlt_head_transportation = 2131296483;
    public static final int rlt_item = 2131296660;
    public static final int rlt_left = 2131296298;
    public static final int rlt_main = 2131296275;
    public static final int rlt_main1 = 2131296499;
    public static final int rlt_main2 = 2131296500;
    public static final int rlt_main3 = 2131296586;
    public static final int rlt_main_game = 2131296682;
    public static final int rlt_middle = 2131296299;
    public static final int rlt_right = 2131296300;
    public static final int rlt_title_bar = 2131296525;
    /**
     * rltv_selected1 is 2131296505, but img_unit1 (2131296506) and cross1 (2131296507) follow it,
     * so rltv_selected2 to 5 resume at 2131296508 to 2131296511.
     */
    public static final int rltv_selected1 = 2131296505;
    public static final int rltv_selected2 = 2131296508;
    public static final int rltv_selected3 = 2131296509;
    public static final int rltv_selected4 = 2131296510;
    public static final int rltv_selected5 = 2131296511;
    public static final int rtl_main = 2131296331;
    public static final int scrollView = 2131296665;
    public static final int scrollView1 = 2131296332;
    public static final int scrollView2 = 2131296613;
    public static final int seekbar = 2131296390;
    public static final int shout_message = 2131296768;
    public static final int shout_name = 2131296767;
    public static final int shout_time = 2131296769;
    public static final int sig_render_surface_view = 2131296683;
    public static final int sig_rlt_splash = 2131296684;
    public static final int sv_animals = 2131296259;
    public static final int sv_neighbours_list = 2131296659;
    public static final int sv_news_messages_list = 2131296721;
    public static final int sv_unlocked_buildings = 2131296531;
    public static final int sv_unlocked_units = 2131296533;
    public static final int t_name = 2131296756;
    public static final int t_points = 2131296761;
    public static final int ta_value = 2131296758;
    public static final int td_value = 2131296760;
    public static final int textView1 = 2131296278;
    public static final int textView2 = 2131296355;
    public static final int textView3 = 2131296371;
    public static final int textView4 = 2131296667;
    public static final int textViewSignIn = 2131296686;
    public static final int textViewSplash = 2131296689;
    public static final int tv_02 = 2131296458;
    public static final int tv_021 = 2131296457;
    public static final int tv_Buy = 2131296752;
    public static final int tv_CashInBank = 2131296308;
    public static final int tv_CashReceived = 2131296359;
    public static final int tv_Cash_Title = 2131296358;
    public static final int tv_Comment = 2131296341;
    public static final int tv_CurrLevel = 2131296450;
    public static final int tv_Discription = 2131296570;
    public static final int tv_FightResult = 2131296541;
    public static final int tv_GangName = 2131296712;
    public static final int tv_Hitlist_UserStats = 2131296651;
    public static final int tv_Rate = 2131296449;
    public static final int tv_TargetName = 2131296650;
    public static final int tv_Title = 2131296569;
    public static final int tv_UserExpertLevel = 2131296609;
    public static final int tv_UserName = 2131296608;
    /**
     * The tv_add fields are not evenly spaced, 2131296578, 2131296580 and 2131296584, because
     * group 2 runs img_unit2, tv_add2, cross2 while group 3 runs img_unit3, cross3, tv_add3.
     */
    public static final int tv_add1 = 2131296578;
    public static final int tv_add2 = 2131296580;
    public static final int tv_add3 = 2131296584;
    public static final int tv_animal_buy_reward = 2131296266;
    public static final int tv_animal_name = 2131296264;
    public static final int tv_animal_price = 2131296268;
    public static final int tv_animal_price_name = 2131296269;
    public static final int tv_animal_revenue = 2131296265;
    public static final int tv_armour_message = 2131296481;
    public static final int tv_arsnel_message = 2131296478;
    public static final int tv_attack = 2131296385;
    public static final int tv_attack_booster_time = 2131296447;
    public static final int tv_boost_offer = 2131296373;
    public static final int tv_bottom = 2131296558;
    public static final int tv_bountyAmount = 2131296655;
    public static final int tv_building_name = 2131296539;
    public static final int tv_building_revenue = 2131296540;
    public static final int tv_buyEPcount = 2131296753;
    public static final int tv_cash = 2131296388;
    public static final int tv_cash_qty = 2131296604;
    public static final int tv_coins = 2131296536;
    public static final int tv_commingsoon = 2131296274;
    public static final int tv_congratulation = 2131296529;
    public static final int tv_cost1 = 2131296396;
    public static final int tv_cost2 = 2131296398;
    public static final int tv_cost3 = 2131296400;
    public static final int tv_count = 2131296318;
    public static final int tv_d1 = 2131296285;
    public static final int tv_d2 = 2131296288;
    public static final int tv_d3 = 2131296291;
    public static final int tv_d4 = 2131296294;
    public static final int tv_defence = 2131296387;
    public static final int tv_defense_booster_time = 2131296448;
    public static final int tv_discount = 2131296497;
    public static final int tv_discountAmount = 2131296585;
    public static final int tv_energyGain = 2131296364;
    public static final int tv_entityname = 2131296661;
    public static final int tv_exp_gain = 2131296369;
    public static final int tv_fight_result_hint_message = 2131296372;
    public static final int tv_giftdesc = 2131296280;
    public static final int tv_heading = 2131296517;
    public static final int tv_hitlist = 2131296340;
    public static final int tv_inapp_data = 2131296548;
    public static final int tv_labelMsg = 2131296412;
    public static final int tv_lblGangName = 2131296711;
    public static final int tv_levelup_msg = 2131296526;
    public static final int tv_looserName = 2131296354;
    public static final int tv_looser_supporters = 2131296356;
    public static final int tv_mafia_size = 2131296610;
    public static final int tv_map_title = 2131296597;
    public static final int tv_maxLimit = 2131296314;
    public static final int tv_message = 2131296476;
    public static final int tv_middle = 2131296520;
    public static final int tv_missionRequirement = 2131296572;
    public static final int tv_missionText = 2131296502;
    public static final int tv_name = 2131296316;
    public static final int tv_neighbour_level = 2131296698;
    public static final int tv_neighbour_name = 2131296697;
    public static final int tv_nest1_time = 2131296738;
    public static final int tv_note = 2131296718;
    public static final int tv_offerDesc = 2131296542;
    public static final int tv_orignalcost = 2131296537;
    public static final int tv_others_message = 2131296490;
    public static final int tv_passes = 2131296538;
    public static final int tv_price = 2131296602;
    public static final int tv_promotion_message = 2131296487;
    public static final int tv_qty = 2131296389;
    public static final int tv_rating = 2131296454;
    public static final int tv_remaining_time = 2131296317;
    public static final int tv_resourcename = 2131296763;
    public static final int tv_rewardUnit = 2131296575;
    public static final int tv_rivals = 2131296338;
    public static final int tv_tax = 2131296313;
    public static final int tv_time = 2131296731;
    /**
     * tv_title (2131296413) and tv_Title (2131296569) differ only in case and name separate
     * elements.
     */
    public static final int tv_title = 2131296413;
    public static final int tv_top = 2131296519;
    public static final int tv_tranprtion_message = 2131296484;
    public static final int tv_unitcount = 2131296496;
    public static final int tv_unitname = 2131296494;
    public static final int tv_winnerName = 2131296346;
    public static final int tv_winners_supporters = 2131296349;
    public static final int tview_msg = 2131296467;
    public static final int tview_status = 2131296468;
    public static final int txt_Email = 2131296426;
    public static final int txt_ExpPoints = 2131296431;
    public static final int txt_FightLost = 2131296442;
    public static final int txt_Fight_Won = 2131296441;
    public static final int txt_Level = 2131296439;
    public static final int txt_MafiaSize = 2131296440;
    public static final int txt_TotalArmors = 2131296433;
    public static final int txt_TotalVehicles = 2131296434;
    public static final int txt_TotalWeapons = 2131296432;
    public static final int txt_attack_2hrs_points = 2131296634;
    public static final int txt_attack_4hrs_points = 2131296636;
    public static final int txt_auto_collect_points = 2131296630;
    public static final int txt_bank_offer_points = 2131296628;
    public static final int txt_category_title = 2131296645;
    public static final int txt_cpoints = 2131296621;
    public static final int txt_data = 2131296680;
    public static final int txt_defense_2hrs_points = 2131296640;
    public static final int txt_defense_4hrs_points = 2131296642;
    public static final int txt_epoints = 2131296618;
    public static final int txt_gpoints = 2131296624;
    public static final int txt_leadercoins = 2131296678;
    public static final int txt_leaderpeers = 2131296679;
    public static final int txt_mafia_size = 2131296706;
    public static final int txt_max_energy_points = 2131296626;
    public static final int txt_name = 2131296677;
    public static final int txt_neighbours_add_name = 2131296714;
    public static final int txt_neighbours_add_name_email = 2131296713;
    public static final int txt_rank = 2131296681;
    public static final int txt_strength_boosts = 2131296631;
    public static final int txt_userName = 2131296424;
    public static final int txtpromotions = 2131296643;
    /**
     * upper_parent_layout is declared last, yet its value 2131296600 lies between parent_layouts
     * (2131296599) and lower_parent_layout (2131296601).
     */
    public static final int upper_parent_layout = 2131296600;
}
