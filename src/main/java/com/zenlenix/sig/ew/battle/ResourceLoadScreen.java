/*
 * Loads the battle screen's HUD and dialog images into AndEngine textures and exposes each one as
 * a public region field. loadTextures first runs the parent loader and requests a list of named
 * regions through the activity's texture loader. It then builds one empty power-of-two Texture per
 * image, points TextureRegionFactory at the gfx/ asset folder, cuts a plain or tiled region from
 * each image at its texture's origin, and finally hands the textures to the engine's texture
 * manager in one call. Other screens read the fields only after that; for example, PlacementAction
 * takes buildingShadow for its placement shadow sprite.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.hud.GameTextures;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Texture holder for the battle screen's HUD and dialogs. It extends the regions from
 * GameTextures, and every field stays null until loadTextures has run without throwing.
 */
public class ResourceLoadScreen extends GameTextures {
	/**
	 * Plain region read from arrow.png, placed on its own 32 by 32 texture.
	 */
	public TextureRegion arrow;

	/**
	 * Region from energybar.png on a 256 by 64 texture; energyBarBg below is a separate 16 by 16
	 * image.
	 */
	public TextureRegion energyBar;
	/**
	 * Region from timer_bg.png on a 128 by 32 texture.
	 */
	public TextureRegion timerBg;
	/**
	 * Region from level_icon.png on a 64 by 64 texture.
	 */
	public TextureRegion levelIcon;
	/**
	 * Region from dialog_bg.png; its 1024 by 512 texture is among the largest this class builds.
	 */
	public TextureRegion dialogBg;
	/**
	 * panel1Bg, panel2Bg and panel3Bg are read from bg_panel1.png, bg_panel2.png and
	 * bg_panel3.png; the first two use 1024 by 512 textures and the third uses 512 by 256.
	 */
	public TextureRegion panel1Bg;
	public TextureRegion panel2Bg;
	public TextureRegion panel3Bg;
	/**
	 * Both character panels are read from char_panel2_bg.png and char_panel3_bg.png, each on its
	 * own 1024 by 512 texture.
	 */
	public TextureRegion charPanel2Bg;
	public TextureRegion charPanel3Bg;
	/**
	 * Region from bg_panel3a.png on a 512 by 128 texture.
	 */
	public TextureRegion panel3aBg;

	/**
	 * Region from bg_panel1_gradiant.png on a 1024 by 512 texture.
	 */
	public TextureRegion panel1GradientBg;
	/**
	 * The six box regions are read from box_bg.png through box6_bg.png. Their textures are 128 by
	 * 128 for the first two, 256 by 256 for the third, fourth and sixth, and 512 by 128 for the
	 * fifth.
	 */
	public TextureRegion boxBg;
	public TextureRegion box2Bg;
	public TextureRegion box3Bg;
	public TextureRegion box4Bg;
	public TextureRegion box5Bg;
	public TextureRegion box6Bg;
	/**
	 * Region read from menu_item_lock.png on a 256 by 256 texture.
	 */
	public TextureRegion lockedBannerRegion;
	/**
	 * Two-frame tiled region (2 columns, 1 row) from offer_three.png.
	 */
	public TiledTextureRegion offerThree;
	/**
	 * btnAnimated and btnLargeAnimated are each two frames side by side, read from
	 * btn_animated.png (256 by 64 texture) and btn_Large_animated.png (512 by 64 texture).
	 */
	public TiledTextureRegion btnAnimated;
	public TiledTextureRegion btnLargeAnimated;
	/**
	 * Region from bg_button3.png on a 256 by 64 texture.
	 */
	public TextureRegion button3Bg;
	/**
	 * Read from bg_defence.png through defenceBgTexture, not from an asset that matches the field
	 * name.
	 */
	public TextureRegion unitTileRowIconRegion;
	/**
	 * Region from bg_wood.png on a 32 by 32 texture.
	 */
	public TextureRegion woodIconRegion;
	/**
	 * Region from bg_opacity.png on a 512 by 128 texture.
	 */
	public TextureRegion opacityRegion;
	/**
	 * Region from bg_build.png on a 64 by 64 texture.
	 */
	public TextureRegion buildBg;
	/**
	 * Region from bg_populationcount.png on a 32 by 32 texture.
	 */
	public TextureRegion populationCountBg;
	/**
	 * Read from bg_wealth.png through wealthBgTexture.
	 */
	public TextureRegion goldIconRegion;
	
	/**
	 * Two-frame tiled region from building_shadow.png on a 512 by 128 texture. PlacementAction
	 * builds its shadow sprite from it and shows frame 0 or frame 1.
	 */
	public TiledTextureRegion buildingShadow;

	/**
	 * Two-frame tiled region read from tab_land.png; airTabRegion below comes from tab_air.png in
	 * the same way.
	 */
	public TiledTextureRegion artilleryTabRegion;
	public TiledTextureRegion airTabRegion;
	/**
	 * Plain regions from tab_messages.png and tab_news.png on 64 by 128 textures. They are
	 * separate from the newsTab and messageTab tiled regions requested through the texture loader
	 * in loadTextures.
	 */
	public TextureRegion tabMessages;
	public TextureRegion tabNews;

	/**
	 * Read from bg_pass.png on a 128 by 128 texture.
	 */
	public TextureRegion passPackRegion;

	/**
	 * Region from bg_pass_small.png on a 64 by 64 texture.
	 */
	public TextureRegion passSmallBg;

	/**
	 * Region from cash_small.png on a 64 by 64 texture.
	 */
	public TextureRegion cashSmall;
	/**
	 * Read from bg_energy_large.png on a 128 by 128 texture.
	 */
	public TextureRegion energyPackRegion;
	/**
	 * Sell and move icons come from bg_icon_sell.png and bg_icon_move.png; defaultBg comes from
	 * bg_default.png. Each has its own 64 by 64 texture.
	 */
	public TextureRegion iconSellBg;
	public TextureRegion iconMoveBg;
	public TextureRegion defaultBg;
	/**
	 * Each of the five rank regions is read from its own png onto its own 32 by 32 texture; the
	 * captain image is named captian_rank.png.
	 */
	public TextureRegion captainRank;
	public TextureRegion majorRank;
	public TextureRegion colonelRank;
	public TextureRegion majorGeneralRank;
	public TextureRegion generalRank;
	/**
	 * Read from item_bg2.png on a 256 by 128 texture; itemBg2 reads the same file into a smaller
	 * texture.
	 */
	public TextureRegion itemCardRegion;
	/**
	 * Region from user_image.png on a 64 by 128 texture.
	 */
	public TextureRegion userImage;
	/**
	 * Region from bg_NeigbourAttack.png on a 64 by 64 texture.
	 */
	public TextureRegion neighbourAttackBg;
	/**
	 * Region from yes.png on a 64 by 64 texture.
	 */
	public TextureRegion yesBg;
	/**
	 * Three-frame tiled region from flage_bg.png.
	 */
	public TiledTextureRegion flagBg;
	/**
	 * Two-frame tiled region from bg_sound.png.
	 */
	public TiledTextureRegion soundBg;
	/**
	 * Eight frames in one row from arrow_animated.png on a 512 by 32 texture.
	 */
	public TiledTextureRegion arrowAnimated;
	/**
	 * Six frames in one row from cash_animated.png on a 512 by 64 texture.
	 */
	public TiledTextureRegion cashAnimated;
	/**
	 * Region from giftitems_bg.png on a 128 by 128 texture.
	 */
	public TextureRegion giftItemsBg;
	/**
	 * Region from bg_health.png on a 64 by 64 texture.
	 */
	public TextureRegion healthIconRegion;
	/**
	 * Lock and unlock regions come from bg_lock.png and bg_unlock.png, each on a 32 by 64 texture.
	 */
	public TextureRegion lockBg;
	public TextureRegion unlockBg;
	/**
	 * Read from bg_time.png on a 32 by 32 texture.
	 */
	public TextureRegion buildTimeIconRegion;
	/**
	 * Read from bg_attack.png on a 64 by 64 texture.
	 */
	public TextureRegion damageIconRegion;
	/**
	 * itemBg comes from item_bg.png on a 1024 by 128 texture; itemBg2 comes from item_bg2.png on a
	 * 256 by 64 texture.
	 */
	public TextureRegion itemBg;
	public TextureRegion itemBg2;
	/**
	 * Read from item_bg3.png on a 512 by 128 texture.
	 */
	public TextureRegion slotRegion;
	/**
	 * Read from bg_small_cash.png through smallCashBgTexture.
	 */
	public TextureRegion coinIconRegion;
	/**
	 * Region from bg_small_EP.png on a 32 by 32 texture.
	 */
	public TextureRegion smallEpBg;
	/**
	 * Both girl regions use separate 512 by 512 textures, read from bg_girl.png and
	 * bg_girl_cheers.png.
	 */
	public TextureRegion girlBg;
	public TextureRegion girlCheersBg;
	/**
	 * The cross, share reward and accept button regions come from cross.png, share_reward.png and
	 * btn_accept.png.
	 */
	public TextureRegion cross;
	public TextureRegion shareReward;
	public TextureRegion acceptBtn;

	/**
	 * Region from ep_icon.png on a 128 by 128 texture.
	 */
	public TextureRegion epIcon;
	/**
	 * Read from coins_large_icon.png on a 128 by 128 texture.
	 */
	public TextureRegion coinPackRegion;
	/**
	 * Read from bg_mapexpend.png on a 128 by 128 texture.
	 */
	public TextureRegion expansionIconRegion;
	/**
	 * Each social and news icon below is a plain region on its own 128 by 128 texture. The
	 * neighbour regions come from bg_neighbour.png and bg_addneigbhour.png, and newsIconRegion
	 * comes from bg_news_messages.png.
	 */
	public TextureRegion neighborIconRegion;
	public TextureRegion addNeighborIconRegion;
	public TextureRegion newsIconRegion;
	public TextureRegion facebookIconRegion;
	public TextureRegion smsIconRegion;
	public TextureRegion emailIconRegion;
	public TextureRegion feedbackBg;
	/**
	 * Two-frame tiled region read from tab_sea.png.
	 */
	public TiledTextureRegion navyTabRegion;
	/**
	 * Region from cloud.png on a 512 by 256 texture.
	 */
	public TextureRegion cloud;
	/**
	 * Public 256 by 256 textures that are created and handed to the texture manager in
	 * loadTextures; that method cuts no region from them.
	 */
	public Texture primaryTexture;
	public Texture secondaryTexture;
	/**
	 * Region from bg_prgresbar_cloud.png on a 4 by 8 texture, the smallest size used here.
	 */
	public TextureRegion progressBarCloud;
	/**
	 * Region from bg_exp_fill_cloud.png on a 128 by 8 texture.
	 */
	public TextureRegion expFillCloud;
	/**
	 * A tiled region with 1 column and 1 row, so its single tile is the whole hudclosebutton.png
	 * image.
	 */
	public TiledTextureRegion hudCloseButton;
	/**
	 * Also a 1 by 1 tiled region, from rank.png on a 32 by 32 texture.
	 */
	public TiledTextureRegion rank;
	/**
	 * Region from bg_prgresbar.png on a 4 by 8 texture.
	 */
	public TextureRegion progressBarBg;
	/**
	 * Four frames in one row from bg_sparkle.png.
	 */
	public TiledTextureRegion bgSparkle;
	/**
	 * Region from bg_exp_fill.png on a 256 by 64 texture.
	 */
	public TextureRegion expFill;
	/**
	 * Inventory, scenario and pointer regions each use a 64 by 64 texture, read from
	 * bg_inventory.png, bg_scenario.png and bg_pointer.png.
	 */
	public TextureRegion inventoryBg;
	public TextureRegion scenarioBg;
	public TextureRegion pointerBg;
	/**
	 * Regions from below_menu_bar.png (512 by 64), below_population_bar.png (128 by 64),
	 * bg_population.png (128 by 64) and population_icon.png (32 by 64).
	 */
	public TextureRegion belowMenuBar;
	public TextureRegion belowPopulationBar;
	public TextureRegion populationBg;
	public TextureRegion populationIcon;
	/**
	 * friendBar and hudTopbarBg each use a 1024 by 64 texture, the widest strips in this class.
	 */
	public TextureRegion friendBar;
	public TextureRegion hudTopbarBg;
	/**
	 * Regions from bg_coins.png on a 128 by 64 texture and bg_energybar.png on a 16 by 16 texture.
	 */
	public TextureRegion coinsBg;
	public TextureRegion energyBarBg;
	/**
	 * All four tutorial regions are cut from tutor.png on one shared 64 by 128 texture.
	 */
	public TextureRegion tutorialA;
	public TextureRegion tutorialB;
	public TextureRegion tutorialC;
	public TextureRegion tutorialD;

	/**
	 * Builds nothing by itself. Regions are created only in loadTextures, so callers must invoke
	 * it before reading any field.
	 */
	public ResourceLoadScreen(SIGMainGameActivity activity) {
		super(activity);
	}
	
	/**
	 * Steps run in a fixed order: parent load, named loads, empty textures, asset path, region
	 * cuts, then one texture-manager load. An exception at any step jumps to the catch, so fields
	 * after that point stay null and the final load call does not run.
	 */
	@Override
	public void loadTextures() {
		try {
			// The parent load runs first, so parent fields such as factoryStatesRegion exist before
			// this method assigns or reuses them.
			super.loadTextures();
			
			// Results of these named requests to the activity's texture loader are not kept in
			// this class's fields; the boolean argument is passed as true for every request.
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel5", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_pane_transparent", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_text_box", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel1_pvp_map", true);
			activity.getTextureLoader().loadTextureRegionFrom("map_lock-state", true);
			activity.getTextureLoader().loadTextureRegionFrom("map_unlock-state", true);
			activity.getTextureLoader().loadTextureRegionFrom("box_7_levelUp", true);
			activity.getTextureLoader().loadTextureRegionFrom("char_panel2_bg_brown_levelup", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel1_inapp", true);
			activity.getTextureLoader().loadTextureRegionFrom("item_bg_inapp", true);
			activity.getTextureLoader().loadTextureRegionFrom("ep_inapp", true);
			
			activity.getTextureLoader().loadTextureRegionFrom("user_dude", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel1_userprofile", true);
			activity.getTextureLoader().loadTextureRegionFrom("badge", true);
			activity.getTextureLoader().loadTextureRegionFrom("item_bg", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel5", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel3_brown_new", true);
			activity.getTextureLoader().loadTextureRegionFrom("box7_bg_new", true);
			activity.getTextureLoader().loadTextureRegionFrom("next-button", true);
			activity.getTextureLoader().loadTextureRegionFrom("menu_left", true);
			activity.getTextureLoader().loadTiledRegionFrom("newsTab", 1, 2, true);
			activity.getTextureLoader().loadTiledRegionFrom("messageTab", 1, 2, true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_button5", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_reward", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_button3", true);
			activity.getTextureLoader().loadTextureRegionFrom("char_panel2_bg_brown", true);
			activity.getTextureLoader().loadTextureRegionFrom("cash", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_panel6", true);
			activity.getTextureLoader().loadTextureRegionFrom("item_bar_small", true);
			activity.getTextureLoader().loadTextureRegionFrom("bg_neighbor_hud_top_bar", true);
			
			// Every Texture here has power-of-two sides, which AndEngine's Texture requires.
			// BILINEAR_PREMULTIPLYALPHA smooths scaled drawing and treats colours as premultiplied
			// by alpha.
			primaryTexture = new Texture(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			secondaryTexture = new Texture(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Each texture below backs exactly one image placed at its origin, except
			// tutorialTexture, so its size must be at least that image's width and height.
			Texture hudCloseButtonTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture buildingShadowTexture = new Texture(512, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture cloudTexture = new Texture(512, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// The two 4 by 8 textures back progressBarCloud and progressBarBg.
			Texture progressBarCloudTexture = new Texture(4, 8,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture progressBarTexture = new Texture(4, 8,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture bgSparkleTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture expFillTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture expFillCloudTexture = new Texture(128, 8,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture itemBgLargeTexture = new Texture(256, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture flagBgTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture inventoryBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture scenarioBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture pointerBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture belowMenuBarTexture = new Texture(512, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture belowPopulationBarTexture = new Texture(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture populationBgTexture = new Texture(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture populationIconTexture = new Texture(32, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// friendBarTexture and hudTopbarBgTexture are 1024 pixels wide, so images up to that
			// width fit.
			Texture friendBarTexture = new Texture(1024, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture hudTopbarBgTexture = new Texture(1024, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture coinsBgTexture = new Texture(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture energyBarBgTexture = new Texture(16, 16,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// Shared by tutorialA through tutorialD.
			Texture tutorialTexture = new Texture(64, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture arrowTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture arrowAnimatedTexture = new Texture(512, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture soundBgTexture = new Texture(128, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture energyBarTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture timerBgTexture = new Texture(128, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture levelIconTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture dialogBgTexture = new Texture(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture panel1BgTexture = new Texture(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture panel2BgTexture = new Texture(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture panel3BgTexture = new Texture(512, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture charPanel2BgTexture = new Texture(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture charPanel3BgTexture = new Texture(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture panel3aBgTexture = new Texture(512, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture panel1GradientBgTexture = new Texture(1024, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture boxBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture box2BgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture box3BgTexture = new Texture(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture box4BgTexture = new Texture(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture box5BgTexture = new Texture(512, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture box6BgTexture = new Texture(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture menuItemLockTexture = new Texture(256, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture offerThreeTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture btnAnimatedTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture btnLargeAnimatedTexture = new Texture(512, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture button3BgTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture smallCashBgTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture smallEpBgTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture girlBgTexture = new Texture(512, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture girlCheersBgTexture = new Texture(512, 512,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// Backs goldIconRegion, and the three textures after it back healthIconRegion and
			// damageIconRegion.
			Texture wealthBgTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture healthBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture attackBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture lockBgTexture = new Texture(32, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture unlockBgTexture = new Texture(32, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture timeBgTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture woodIconTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture opacityTexture = new Texture(512, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture buildBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture populationCountBgTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			// Backs unitTileRowIconRegion through bg_defence.png.
			Texture defenceBgTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture itemBgTexture = new Texture(1024, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture itemBg2Texture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Backs slotRegion through item_bg3.png.
			Texture itemBg3Texture = new Texture(512, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture crossTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture shareRewardTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture acceptBtnTexture = new Texture(128, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Passed to the texture manager below, but this method cuts no region from it.
			Texture acceptLargeBtnTexture = new Texture(256, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture epIconTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture coinsLargeIconTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture passBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture passSmallBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture cashSmallTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture energyLargeBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture mapExpendBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture neighbourBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture addNeighbourBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture newsMessagesBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture facebookBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture smsBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture emailBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture feedbackBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// tabSeaTexture backs navyTabRegion, tabLandTexture backs artilleryTabRegion and
			// tabAirTexture backs airTabRegion.
			Texture tabSeaTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture tabLandTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture tabAirTexture = new Texture(256, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture tabNewsTexture = new Texture(64, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture tabMessagesTexture = new Texture(64, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture iconSellBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture defaultBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture iconMoveBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Backs userImage, read from user_image.png.
			Texture userImageTexture = new Texture(64, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture cashAnimatedTexture = new Texture(512, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			Texture rankTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// factory_states.png is cut into 4 columns and 3 rows, giving 12 states. Its region is
			// stored in the parent's factoryStatesRegion field.
			Texture factoryStatesTexture = new Texture(512, 256,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture neighbourAttackBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture yesBgTexture = new Texture(64, 64,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			Texture giftItemsBgTexture = new Texture(128, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture captainRankTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture majorRankTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture colonelRankTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture majorGeneralRankTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			Texture generalRankTexture = new Texture(32, 32,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			// The base path is static in TextureRegionFactory, so it applies to every later
			// createFromAsset call, here or elsewhere. For example, "cloud.png" below is read from
			// gfx/cloud.png in the assets. It must be set before the first create call.
			TextureRegionFactory.setAssetBasePath("gfx/");

			// The last two arguments are columns and rows, and each tile is the image size divided
			// by them. For example, a 256-pixel-wide shadow image cut into 2 columns gives two
			// 128-pixel frames, indexed 0 and 1.
			buildingShadow = TextureRegionFactory.createTiledFromAsset(
					buildingShadowTexture, activity, "building_shadow.png", 0,
					0, 2, 1);
			// Plain regions use the whole image placed at 0,0 of the given texture.
			cloud = TextureRegionFactory.createFromAsset(cloudTexture,
					activity, "cloud.png", 0, 0);
			// factoryStatesRegion is declared in GameTextures
			factoryStatesRegion = TextureRegionFactory.createTiledFromAsset(
					factoryStatesTexture, activity, "factory_states.png", 0, 0,
					4, 3);
			// Cut into 6 columns and 1 row, giving frames 0 to 5.
			cashAnimated = TextureRegionFactory.createTiledFromAsset(
					cashAnimatedTexture, activity, "cash_animated.png", 0, 0,
					6, 1);
			progressBarBg = TextureRegionFactory.createFromAsset(
					progressBarTexture, activity, "bg_prgresbar.png", 0, 0);
			progressBarCloud = TextureRegionFactory.createFromAsset(
					progressBarCloudTexture, activity,
					"bg_prgresbar_cloud.png", 0, 0);
			// Cut into 4 columns, giving frames 0 to 3.
			bgSparkle = TextureRegionFactory.createTiledFromAsset(
					bgSparkleTexture, activity, "bg_sparkle.png", 0, 0, 4, 1);
			expFill = TextureRegionFactory.createFromAsset(expFillTexture,
					activity, "bg_exp_fill.png", 0, 0);
			expFillCloud = TextureRegionFactory.createFromAsset(
					expFillCloudTexture, activity, "bg_exp_fill_cloud.png", 0,
					0);

			itemCardRegion = TextureRegionFactory.createFromAsset(
					itemBgLargeTexture, activity, "item_bg2.png", 0, 0);
			dialogBg = TextureRegionFactory.createFromAsset(dialogBgTexture,
					activity, "dialog_bg.png", 0, 0);
			cross = TextureRegionFactory.createFromAsset(crossTexture,
					activity, "cross.png", 0, 0);
			// Cut into 3 columns, giving frames 0 to 2.
			flagBg = TextureRegionFactory.createTiledFromAsset(flagBgTexture,
					activity, "flage_bg.png", 0, 0, 3, 1);
			// Cut into 8 columns; for example, a 512-pixel-wide image gives 64-pixel frames.
			arrowAnimated = TextureRegionFactory.createTiledFromAsset(
					arrowAnimatedTexture, activity, "arrow_animated.png", 0, 0,
					8, 1);
			soundBg = TextureRegionFactory.createTiledFromAsset(
					soundBgTexture, activity, "bg_sound.png", 0, 0, 2, 1);
			inventoryBg = TextureRegionFactory.createFromAsset(
					inventoryBgTexture, activity, "bg_inventory.png", 0, 0);
			scenarioBg = TextureRegionFactory.createFromAsset(
					scenarioBgTexture, activity, "bg_scenario.png", 0, 0);
			pointerBg = TextureRegionFactory.createFromAsset(pointerBgTexture,
					activity, "bg_pointer.png", 0, 0);
			belowMenuBar = TextureRegionFactory.createFromAsset(
					belowMenuBarTexture, activity, "below_menu_bar.png", 0, 0);
			belowPopulationBar = TextureRegionFactory.createFromAsset(
					belowPopulationBarTexture, activity,
					"below_population_bar.png", 0, 0);
			populationBg = TextureRegionFactory.createFromAsset(
					populationBgTexture, activity, "bg_population.png", 0, 0);
			populationIcon = TextureRegionFactory.createFromAsset(
					populationIconTexture, activity, "population_icon.png", 0,
					0);

			hudTopbarBg = TextureRegionFactory.createFromAsset(
					hudTopbarBgTexture, activity, "hud_topbar_bg.png", 0, 0);
			friendBar = TextureRegionFactory.createFromAsset(friendBarTexture,
					activity, "friend_bar.png", 0, 0);

			coinsBg = TextureRegionFactory.createFromAsset(coinsBgTexture,
					activity, "bg_coins.png", 0, 0);
			energyBarBg = TextureRegionFactory.createFromAsset(
					energyBarBgTexture, activity, "bg_energybar.png", 0, 0);
			timerBg = TextureRegionFactory.createFromAsset(timerBgTexture,
					activity, "timer_bg.png", 0, 0);
			levelIcon = TextureRegionFactory.createFromAsset(levelIconTexture,
					activity, "level_icon.png", 0, 0);

			// Four regions share one tutorial texture
			tutorialA = TextureRegionFactory.createFromAsset(tutorialTexture,
					activity, "tutor.png", 0, 0);
			// B, C and D each place tutor.png again at 0,0 of the same texture, so all four
			// regions cover the same pixels.
			tutorialB = TextureRegionFactory.createFromAsset(tutorialTexture,
					activity, "tutor.png", 0, 0);
			tutorialC = TextureRegionFactory.createFromAsset(tutorialTexture,
					activity, "tutor.png", 0, 0);
			tutorialD = TextureRegionFactory.createFromAsset(tutorialTexture,
					activity, "tutor.png", 0, 0);

			arrow = TextureRegionFactory.createFromAsset(arrowTexture,
					activity, "arrow.png", 0, 0);

			energyBar = TextureRegionFactory.createFromAsset(energyBarTexture,
					activity, "energybar.png", 0, 0);

			panel1Bg = TextureRegionFactory.createFromAsset(panel1BgTexture,
					activity, "bg_panel1.png", 0, 0);
			panel2Bg = TextureRegionFactory.createFromAsset(panel2BgTexture,
					activity, "bg_panel2.png", 0, 0);
			panel3Bg = TextureRegionFactory.createFromAsset(panel3BgTexture,
					activity, "bg_panel3.png", 0, 0);

			panel1GradientBg = TextureRegionFactory.createFromAsset(
					panel1GradientBgTexture, activity,
					"bg_panel1_gradiant.png", 0, 0);
			charPanel2Bg = TextureRegionFactory
					.createFromAsset(charPanel2BgTexture, activity,
							"char_panel2_bg.png", 0, 0);
			charPanel3Bg = TextureRegionFactory
					.createFromAsset(charPanel3BgTexture, activity,
							"char_panel3_bg.png", 0, 0);
			panel3aBg = TextureRegionFactory.createFromAsset(
					panel3aBgTexture, activity, "bg_panel3a.png", 0, 0);
			boxBg = TextureRegionFactory.createFromAsset(boxBgTexture,
					activity, "box_bg.png", 0, 0);
			box2Bg = TextureRegionFactory.createFromAsset(box2BgTexture,
					activity, "box2_bg.png", 0, 0);
			box3Bg = TextureRegionFactory.createFromAsset(box3BgTexture,
					activity, "box3_bg.png", 0, 0);
			box4Bg = TextureRegionFactory.createFromAsset(box4BgTexture,
					activity, "box4_bg.png", 0, 0);
			box5Bg = TextureRegionFactory.createFromAsset(box5BgTexture,
					activity, "box5_bg.png", 0, 0);
			box6Bg = TextureRegionFactory.createFromAsset(box6BgTexture,
					activity, "box6_bg.png", 0, 0);

			lockedBannerRegion = TextureRegionFactory.createFromAsset(
					menuItemLockTexture, activity, "menu_item_lock.png", 0, 0);
			offerThree = TextureRegionFactory.createTiledFromAsset(
					offerThreeTexture, activity, "offer_three.png", 0, 0, 2, 1);
			btnAnimated = TextureRegionFactory.createTiledFromAsset(
					btnAnimatedTexture, activity, "btn_animated.png", 0, 0, 2,
					1);
			btnLargeAnimated = TextureRegionFactory.createTiledFromAsset(
					btnLargeAnimatedTexture, activity,
					"btn_Large_animated.png", 0, 0, 2, 1);
			button3Bg = TextureRegionFactory.createFromAsset(
					button3BgTexture, activity, "bg_button3.png", 0, 0);
			// The field named for coins is filled from bg_small_cash.png.
			coinIconRegion = TextureRegionFactory.createFromAsset(
					smallCashBgTexture, activity, "bg_small_cash.png", 0, 0);
			smallEpBg = TextureRegionFactory.createFromAsset(smallEpBgTexture,
					activity, "bg_small_EP.png", 0, 0);
			girlBg = TextureRegionFactory.createFromAsset(girlBgTexture,
					activity, "bg_girl.png", 0, 0);
			girlCheersBg = TextureRegionFactory.createFromAsset(
					girlCheersBgTexture, activity, "bg_girl_cheers.png", 0, 0);
			// The gold icon reads bg_wealth.png, and the lines after it fill health, damage and
			// unitTileRow icons from bg_health.png, bg_attack.png and bg_defence.png.
			this.goldIconRegion = TextureRegionFactory.createFromAsset(wealthBgTexture,
					activity, "bg_wealth.png", 0, 0);
			this.healthIconRegion = TextureRegionFactory.createFromAsset(
					healthBgTexture, activity, "bg_health.png", 0, 0);
			this.damageIconRegion = TextureRegionFactory.createFromAsset(
					attackBgTexture, activity, "bg_attack.png", 0, 0);
			this.unitTileRowIconRegion = TextureRegionFactory.createFromAsset(
					defenceBgTexture, activity, "bg_defence.png", 0, 0);
			this.lockBg = TextureRegionFactory.createFromAsset(
					lockBgTexture, activity, "bg_lock.png", 0, 0);
			this.unlockBg = TextureRegionFactory.createFromAsset(
					unlockBgTexture, activity, "bg_unlock.png", 0, 0);
			this.buildTimeIconRegion = TextureRegionFactory.createFromAsset(
					timeBgTexture, activity, "bg_time.png", 0, 0);
			this.woodIconRegion = TextureRegionFactory.createFromAsset(
					woodIconTexture, activity, "bg_wood.png", 0, 0);
			this.opacityRegion = TextureRegionFactory.createFromAsset(
					opacityTexture, activity, "bg_opacity.png", 0, 0);
			this.buildBg = TextureRegionFactory.createFromAsset(
					buildBgTexture, activity, "bg_build.png", 0, 0);
			this.populationCountBg = TextureRegionFactory.createFromAsset(
					populationCountBgTexture, activity, "bg_populationcount.png", 0, 0);
			itemBg = TextureRegionFactory.createFromAsset(itemBgTexture,
					activity, "item_bg.png", 0, 0);
			// itemBg2 reads item_bg2.png, the same file as itemCardRegion. It is loaded into a
			// smaller 256 by 64 texture, so the image must fit within that size too.
			itemBg2 = TextureRegionFactory.createFromAsset(itemBg2Texture,
					activity, "item_bg2.png", 0, 0);
			// slotRegion is filled from item_bg3.png.
			slotRegion = TextureRegionFactory.createFromAsset(itemBg3Texture,
					activity, "item_bg3.png", 0, 0);
			shareReward = TextureRegionFactory.createFromAsset(
					shareRewardTexture, activity, "share_reward.png", 0, 0);
			acceptBtn = TextureRegionFactory.createFromAsset(acceptBtnTexture,
					activity, "btn_accept.png", 0, 0);
			epIcon = TextureRegionFactory.createFromAsset(epIconTexture,
					activity, "ep_icon.png", 0, 0);
			coinPackRegion = TextureRegionFactory.createFromAsset(
					coinsLargeIconTexture, activity, "coins_large_icon.png", 0,
					0);
			passPackRegion = TextureRegionFactory.createFromAsset(passBgTexture,
					activity, "bg_pass.png", 0, 0);
			passSmallBg = TextureRegionFactory.createFromAsset(
					passSmallBgTexture, activity, "bg_pass_small.png", 0, 0);
			cashSmall = TextureRegionFactory.createFromAsset(cashSmallTexture,
					activity, "cash_small.png", 0, 0);
			energyPackRegion = TextureRegionFactory.createFromAsset(
					energyLargeBgTexture, activity, "bg_energy_large.png", 0, 0);
			userImage = TextureRegionFactory.createFromAsset(userImageTexture,
					activity, "user_image.png", 0, 0);
			expansionIconRegion = TextureRegionFactory.createFromAsset(
					mapExpendBgTexture, activity, "bg_mapexpend.png", 0, 0);
			
			neighborIconRegion = TextureRegionFactory.createFromAsset(neighbourBgTexture,
					activity, "bg_neighbour.png", 0, 0);

			addNeighborIconRegion = TextureRegionFactory.createFromAsset(
					addNeighbourBgTexture, activity, "bg_addneigbhour.png", 0, 0);
			newsIconRegion = TextureRegionFactory.createFromAsset(
					newsMessagesBgTexture, activity, "bg_news_messages.png", 0,
					0);
			facebookIconRegion = TextureRegionFactory.createFromAsset(
					facebookBgTexture, activity, "bg_facebook.png", 0, 0);
			smsIconRegion = TextureRegionFactory.createFromAsset(smsBgTexture,
					activity, "bg_sms.png", 0, 0);
			emailIconRegion = TextureRegionFactory.createFromAsset(emailBgTexture,
					activity, "bg_email.png", 0, 0);
			feedbackBg = TextureRegionFactory.createFromAsset(
					feedbackBgTexture, activity, "bg_feedback.png", 0, 0);
			// Each tab image is cut into 2 columns and 1 row, giving two frames per tab.
			navyTabRegion = TextureRegionFactory.createTiledFromAsset(tabSeaTexture,
					activity, "tab_sea.png", 0, 0, 2, 1);
			airTabRegion = TextureRegionFactory.createTiledFromAsset(tabAirTexture,
					activity, "tab_air.png", 0, 0, 2, 1);
			artilleryTabRegion = TextureRegionFactory.createTiledFromAsset(tabLandTexture,
					activity, "tab_land.png", 0, 0, 2, 1);
			tabNews = TextureRegionFactory.createFromAsset(tabNewsTexture,
					activity, "tab_news.png", 0, 0);
			tabMessages = TextureRegionFactory.createFromAsset(
					tabMessagesTexture, activity, "tab_messages.png", 0, 0);

			iconSellBg = TextureRegionFactory.createFromAsset(
					iconSellBgTexture, activity, "bg_icon_sell.png", 0, 0);
			iconMoveBg = TextureRegionFactory.createFromAsset(
					iconMoveBgTexture, activity, "bg_icon_move.png", 0, 0);

			defaultBg = TextureRegionFactory.createFromAsset(defaultBgTexture,
					activity, "bg_default.png", 0, 0);

			// A 1 by 1 grid, so the region's single frame is the whole rank.png image.
			rank = TextureRegionFactory.createTiledFromAsset(rankTexture,
					activity, "rank.png", 0, 0, 1, 1);

			neighbourAttackBg = TextureRegionFactory.createFromAsset(
					neighbourAttackBgTexture, activity,
					"bg_NeigbourAttack.png", 0, 0);
			yesBg = TextureRegionFactory.createFromAsset(yesBgTexture,
					activity, "yes.png", 0, 0);

			giftItemsBg = TextureRegionFactory.createFromAsset(
					giftItemsBgTexture, activity, "giftitems_bg.png", 0, 0);
			captainRank = TextureRegionFactory.createFromAsset(
					captainRankTexture, activity, "captian_rank.png", 0, 0);
			majorRank = TextureRegionFactory.createFromAsset(majorRankTexture,
					activity, "major_rank.png", 0, 0);
			colonelRank = TextureRegionFactory.createFromAsset(
					colonelRankTexture, activity, "colonel_rank.png", 0, 0);
			majorGeneralRank = TextureRegionFactory.createFromAsset(
					majorGeneralRankTexture, activity,
					"major_general_rank.png", 0, 0);
			generalRank = TextureRegionFactory
					.createFromAsset(generalRankTexture, activity,
							"general_rank.png", 0, 0);

			// Also a 1 by 1 grid over the whole hudclosebutton.png image.
			hudCloseButton = TextureRegionFactory.createTiledFromAsset(
					hudCloseButtonTexture, activity, "hudclosebutton.png", 0,
					0, 1, 1);

			// This single call hands the listed textures to the engine's texture manager. A region
			// cut from a texture can be drawn only once that texture has been loaded this way. As
			// the last statement in the try, it is skipped entirely if any earlier step throws.
			this.activity.getEngine().getTextureManager().loadTextures(
					passSmallBgTexture, cashSmallTexture, offerThreeTexture,
					menuItemLockTexture, btnAnimatedTexture, buildingShadowTexture,
					progressBarCloudTexture, expFillCloudTexture, cloudTexture,
					rankTexture, factoryStatesTexture, cashAnimatedTexture,
					neighbourBgTexture, tabSeaTexture, iconSellBgTexture,
					iconMoveBgTexture, defaultBgTexture, energyLargeBgTexture,
					tabNewsTexture, passBgTexture, tabMessagesTexture, tabLandTexture,
					tabAirTexture, addNeighbourBgTexture, newsMessagesBgTexture,
					facebookBgTexture, emailBgTexture, feedbackBgTexture,
					smsBgTexture, primaryTexture, secondaryTexture, progressBarTexture,
					expFillTexture, bgSparkleTexture, itemBgLargeTexture,
					userImageTexture, flagBgTexture, inventoryBgTexture,
					scenarioBgTexture, pointerBgTexture, belowMenuBarTexture,
					belowPopulationBarTexture, populationBgTexture,
					populationIconTexture, hudTopbarBgTexture, coinsBgTexture,
					energyBarBgTexture, levelIconTexture, timerBgTexture,
					epIconTexture, dialogBgTexture, panel1BgTexture, panel2BgTexture,
					panel3BgTexture, charPanel2BgTexture, itemBg2Texture, charPanel3BgTexture,
					boxBgTexture, box2BgTexture, box3BgTexture, box4BgTexture,
					box5BgTexture, box6BgTexture, itemBgTexture,
					crossTexture, shareRewardTexture, acceptBtnTexture, itemBg3Texture,
					acceptLargeBtnTexture, coinsLargeIconTexture, tutorialTexture,
					arrowTexture, arrowAnimatedTexture, soundBgTexture, energyBarTexture,
					button3BgTexture, wealthBgTexture, healthBgTexture, attackBgTexture,
					defenceBgTexture, lockBgTexture, timeBgTexture,
					populationCountBgTexture, panel1GradientBgTexture,
					mapExpendBgTexture, smallCashBgTexture, smallEpBgTexture,
					girlBgTexture, girlCheersBgTexture, neighbourAttackBgTexture,
					yesBgTexture, unlockBgTexture, panel3aBgTexture,
					giftItemsBgTexture, captainRankTexture, majorRankTexture,
					colonelRankTexture, majorGeneralRankTexture, generalRankTexture,
					btnLargeAnimatedTexture, hudCloseButtonTexture, woodIconTexture,
					opacityTexture, buildBgTexture);
		} catch (Exception e) {
			// The exception is only logged and the method returns normally, so callers cannot tell
			// from the call that loading stopped partway.
			Logger.logException(e);
		}
	}
}
