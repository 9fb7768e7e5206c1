/*
 * Builds the graphics a battle screen draws: it creates one AndEngine texture per image, cuts a
 * plain or tiled region from each PNG under the gfx asset folder, and keeps those regions in
 * public fields for other code to read. The constructor only stores the context, so every region
 * field stays null until loadAssets runs. loadAssets makes the textures, then the regions, then
 * hands the textures to the engine's texture manager, which it reaches by casting the stored
 * context to EWBattleField. Tiled regions split one image into a grid of frames for animation or
 * button states.
 */
package com.zenlenix.sig.ew.battle;

import android.content.Context;

import com.zenlenix.sig.empirewar.views.EWBattleField;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BattleTextures {

    public TextureRegion levelIcon;

    /**
     * Single-image regions; levelBarA, levelBarB, levelBarC and levelBarD are all cut from the
     * same texture at the same corner from the same file, so they cover the same pixels.
     */
    public TextureRegion theaterBgLand, theaterBgAir, theaterBgSea, energyBar, hudTopBar, userImage, hudBottomBg, flagBaseBg, btnPause, btnRestart, boxBg, box2Bg,
	    bgHealth, bgAttack, bgDefence, bgExpFill, bgCash, bgEnergy, bgPrgresBar, bgPanel1, bgPanel2, cross, bgGirl, bgGirlCheers, bgButton3,
	    dialogBg, pvpDivider, levelBarA, levelBarB, levelBarC, levelBarD, bgTutorial, bgLvl;

    public TextureRegion bgCoins, epIcon;
    public TextureRegion charPanel3Bg, captianRank, majorRank, colonelRank, majorGeneralRank, generalRank, bgPanel3;
    public TextureRegion timerBg;
    /**
     * Grid-cut regions; the column and row counts passed in loadAssets set how many frames each
     * has, from one frame for rankTiled up to ten for blastAnimation.
     */
    public TiledTextureRegion levelBarTiled, btnAnimatedTiled, unitRankBgTiled, flageBgTiled, laneUnitFireEffect, unitFireEffect, blastAnimation, rankTiled, fightContinueTiled;
    // Context
    Context context;
    
    /**
     * Comes from bg_energybar.png in a 16 by 16 texture, apart from energyBar and bgEnergy, which
     * use other images.
     */
    public TextureRegion bgEnergyBar;

    /**
     * Only keeps the context; it must be an EWBattleField, or loadAssets fails at its cast with a
     * ClassCastException.
     */
    public BattleTextures(Context c) {

	this.context = c;

    }

    /**
     * Each texture below is sized to hold its image at the top-left corner, and every width and
     * height is a power of two, as this AndEngine texture class expects; an image larger than its
     * texture cannot fit. Regions are cut before loading because a region only records where its
     * pixels sit, and the closing loadTextures call gives the textures to the engine's texture
     * manager so they reach the GPU. Calling this twice builds a fresh set of textures and
     * replaces every field.
     */
    public void loadAssets() {

	// 256 by 128 holds btn_animated.png, later split into two columns and one row, so each button
	// state is half the image width.
	final Texture btnAnimatedText = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture tutorialText = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture continueFightText = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture captianRankText = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture majorRankText = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture colonelRankText = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture majorGeneralText = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture generalText = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture levelText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture epText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// casgText holds bg_cash.png, and its region is stored in bgCash.
	final Texture casgText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture coinsText = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture energyText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// Only 8 pixels wide; the four levelBar regions A to D are all cut from this one texture.
	final Texture levelBarATexture = new Texture(8, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// A separate 32 by 32 texture for levelBarTiled, which reads the same bg_levelbar.png but as
	// two frames side by side.
	final Texture levelBarTiledBgTiled = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// The three theater backgrounds and the PvP divider use TextureOptions.DEFAULT instead of
	// bilinear filtering with premultiplied alpha; each theater image gets a full 1024 by 1024
	// texture.
	final Texture theaterBgLandText = new Texture(1024, 1024, TextureOptions.DEFAULT);
	final Texture theaterBgSeaText = new Texture(1024, 1024, TextureOptions.DEFAULT);
	final Texture theaterBgAirText = new Texture(1024, 1024, TextureOptions.DEFAULT);
	final Texture pvpDividerText = new Texture(512, 512, TextureOptions.DEFAULT);
	final Texture energyBarText = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture hudTopBarText = new Texture(1024, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture boxBgText = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture box2BgText = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture userImageText = new Texture(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture hudBottomBgText = new Texture(1024, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture flagBaseBgText = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture restartBtnText = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture pauseBtnText = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture flageBgText = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture laneUnitFireEffectText = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture unitFireEffectText = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture blastAnimationText = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgExpFillText = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// At 4 by 8 this is the smallest texture here, for bg_prgresbar.png.
	final Texture bgPrgresBarText = new Texture(4, 8, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture dialogBgText = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// rankTextures holds rank.png, cut as a 1 by 1 grid: a single tile covering the whole image,
	// typed as a tiled region.
	final Texture rankTextures = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgHealthText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgAttackText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgDefenceText = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// Panel and dialog backgrounds at 1024 by 512 are the largest textures after the theater
	// backgrounds.
	final Texture charPanel3BgText = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture crossText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgButton3Text = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bggirlText = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bggirlCheersText = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// unitRankBgTiledra holds unit_rank_bg.png, later cut into six frames in one row, so each
	// frame is a sixth of the image width.
	final Texture unitRankBgTiledra = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgPanel1Text = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgPanel2Text = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgPanel3text = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture bgEnergyBarText = new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture timerBgText = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	final Texture levelIconText = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

	// The base path is static state on TextureRegionFactory, so it must be set before the
	// createFromAsset calls and stays set for any later call in the process; names such as
	// images/theater_bg_land.png resolve under gfx/images/.
	TextureRegionFactory.setAssetBasePath("gfx/");

	this.levelIcon = TextureRegionFactory.createFromAsset(levelIconText, this.context, "level_icon.png", 0, 0);
	this.timerBg = TextureRegionFactory.createFromAsset(timerBgText, this.context, "timer_bg.png", 0, 0);
	// Asset names are paths relative to the base path; the trailing 0, 0 is the pixel position of
	// the image inside its texture, and the last two numbers give columns then rows.
	this.btnAnimatedTiled = TextureRegionFactory.createTiledFromAsset(btnAnimatedText, this.context, "btn_animated.png", 0, 0, 2, 1);
	this.bgTutorial = TextureRegionFactory.createFromAsset(tutorialText, this.context, "bg_tutorial.png", 0, 0);
	this.bgLvl = TextureRegionFactory.createFromAsset(levelText, this.context, "bg_lvl.png", 0, 0);
	this.bgCash = TextureRegionFactory.createFromAsset(casgText, this.context, "bg_cash.png", 0, 0);
	this.epIcon = TextureRegionFactory.createFromAsset(epText, this.context, "ep_icon.png", 0, 0);
	this.bgCoins = TextureRegionFactory.createFromAsset(coinsText, this.context, "bg_coins.png", 0, 0);
	this.bgEnergy = TextureRegionFactory.createFromAsset(energyText, this.context, "bg_energy.png", 0, 0);
	this.levelBarA = TextureRegionFactory.createFromAsset(levelBarATexture, this.context, "bg_levelbar.png", 0, 0);
	this.levelBarC = TextureRegionFactory.createFromAsset(levelBarATexture, this.context, "bg_levelbar.png", 0, 0);
	this.levelBarB = TextureRegionFactory.createFromAsset(levelBarATexture, this.context, "bg_levelbar.png", 0, 0);
	this.levelBarD = TextureRegionFactory.createFromAsset(levelBarATexture, this.context, "bg_levelbar.png", 0, 0);
	// Two columns, one row: each tile is half the width of bg_levelbar.png and its full height.
	this.levelBarTiled = TextureRegionFactory.createTiledFromAsset(levelBarTiledBgTiled, this.context, "bg_levelbar.png", 0, 0, 2, 1);
	// Land, sea and air theater backgrounds come from the images subfolder, each in its own
	// texture and region.
	this.theaterBgLand = TextureRegionFactory.createFromAsset(theaterBgLandText, this.context, "images/theater_bg_land.png", 0, 0);
	this.theaterBgSea = TextureRegionFactory.createFromAsset(theaterBgSeaText, this.context, "images/theater_bg_sea.png", 0, 0);
	this.theaterBgAir = TextureRegionFactory.createFromAsset(theaterBgAirText, this.context, "images/theater_bg_air.png", 0, 0);
	// The divider image comes from images/pvpdevider.png in a 512 by 512 texture with DEFAULT
	// options.
	this.pvpDivider = TextureRegionFactory.createFromAsset(pvpDividerText, this.context, "images/pvpdevider.png", 0, 0);
	this.energyBar = TextureRegionFactory.createFromAsset(energyBarText, this.context, "energybar.png", 0, 0);
	this.hudTopBar = TextureRegionFactory.createFromAsset(hudTopBarText, this.context, "hud_topbar.png", 0, 0);
	this.userImage = TextureRegionFactory.createFromAsset(userImageText, this.context, "user_image.png", 0, 0);
	this.hudBottomBg = TextureRegionFactory.createFromAsset(hudBottomBgText, this.context, "hud_bottomBg.png", 0, 0);
	this.flagBaseBg = TextureRegionFactory.createFromAsset(flagBaseBgText, this.context, "flag_baseBg.png", 0, 0);
	this.btnRestart = TextureRegionFactory.createFromAsset(restartBtnText, this.context, "btn-restart.png", 0, 0);
	this.btnPause = TextureRegionFactory.createFromAsset(pauseBtnText, this.context, "btn_pause.png", 0, 0);
	// Three columns, one row, so flage_bg.png yields three frames inside a 256 by 64 texture.
	this.flageBgTiled = TextureRegionFactory.createTiledFromAsset(flageBgText, this.context, "flage_bg.png", 0, 0, 3, 1);
	this.boxBg = TextureRegionFactory.createFromAsset(boxBgText, this.context, "box_bg.png", 0, 0);
	this.box2Bg = TextureRegionFactory.createFromAsset(box2BgText, this.context, "box2_bg.png", 0, 0);
	this.bgHealth = TextureRegionFactory.createFromAsset(bgHealthText, this.context, "bg_health.png", 0, 0);
	this.bgAttack = TextureRegionFactory.createFromAsset(bgAttackText, this.context, "bg_attack.png", 0, 0);
	this.bgDefence = TextureRegionFactory.createFromAsset(bgDefenceText, this.context, "bg_defence.png", 0, 0);
	this.laneUnitFireEffect = TextureRegionFactory.createTiledFromAsset(laneUnitFireEffectText, this.context, "images/lane_unit_fir_effect.png", 0, 0, 4, 1);
	this.unitFireEffect = TextureRegionFactory.createTiledFromAsset(unitFireEffectText, this.context, "images/unit_fire_effect.png", 0, 0, 2, 1);
	// Five columns and two rows give ten frames; each tile is a fifth of the image width and half
	// its height.
	this.blastAnimation = TextureRegionFactory.createTiledFromAsset(blastAnimationText, this.context, "images/blast_animation.png", 0, 0, 5, 2);
	this.bgExpFill = TextureRegionFactory.createFromAsset(bgExpFillText, this.context, "bg_exp_fill.png", 0, 0);
	this.bgPrgresBar = TextureRegionFactory.createFromAsset(bgPrgresBarText, this.context, "bg_prgresbar.png", 0, 0);

	// Dialog BG
	this.dialogBg = TextureRegionFactory.createFromAsset(dialogBgText, this.context, "dialog_bg.png", 0, 0);

	// Rank
	this.rankTiled = TextureRegionFactory.createTiledFromAsset(rankTextures, this.context, "rank.png", 0, 0, 1, 1);

	// CharacterPanel3 Bg
	this.charPanel3Bg = TextureRegionFactory.createFromAsset(charPanel3BgText, this.context, "char_panel3_bg.png", 0, 0);

	// Cross
	this.cross = TextureRegionFactory.createFromAsset(crossText, this.context, "cross.png", 0, 0);

	// Button BG3
	this.bgButton3 = TextureRegionFactory.createFromAsset(bgButton3Text, this.context, "bg_button3.png", 0, 0);

	// Girl png
	this.bgGirl = TextureRegionFactory.createFromAsset(bggirlText, this.context, "bg_girl.png", 0, 0);

	// Girl Png(cheers)
	this.bgGirlCheers = TextureRegionFactory.createFromAsset(bggirlCheersText, this.context, "bg_girl_cheers.png", 0, 0);

	// Unit Rank
	this.unitRankBgTiled = TextureRegionFactory.createTiledFromAsset(unitRankBgTiledra, this.context, "unit_rank_bg.png", 0, 0, 6, 1);

	// Panel Bg1
	this.bgPanel1 = TextureRegionFactory.createFromAsset(bgPanel1Text, this.context, "bg_panel1.png", 0, 0);

	// Panel Bg2
	this.bgPanel2 = TextureRegionFactory.createFromAsset(bgPanel2Text, this.context, "bg_panel2.png", 0, 0);
	
	// Panel Bg3
	this.bgPanel3 = TextureRegionFactory.createFromAsset(bgPanel3text, this.context, "bg_panel3.png", 0, 0);

	// fight_continue.png is split into two side-by-side frames in a 512 by 64 texture.
	this.fightContinueTiled = TextureRegionFactory.createTiledFromAsset(continueFightText, this.context, "fight_continue.png", 0, 0, 2, 1);

	// Rank insignia
	this.captianRank = TextureRegionFactory.createFromAsset(captianRankText, this.context, "captian_rank.png", 0, 0);
	// Each rank insignia gets its own 32 by 32 texture rather than sharing one, and each is placed
	// at that texture's top-left.
	this.majorRank = TextureRegionFactory.createFromAsset(majorRankText, this.context, "major_rank.png", 0, 0);

	this.colonelRank = TextureRegionFactory.createFromAsset(colonelRankText, this.context, "colonel_rank.png", 0, 0);

	this.majorGeneralRank = TextureRegionFactory.createFromAsset(majorGeneralText, this.context, "major_general_rank.png", 0, 0);

	this.generalRank = TextureRegionFactory.createFromAsset(generalText, this.context, "general_rank.png", 0, 0);
	
	//Energy Bar bg
	this.bgEnergyBar = TextureRegionFactory.createFromAsset(bgEnergyBarText, this.context, "bg_energybar.png", 0, 0);


	((EWBattleField) this.context).getEngine().getTextureManager().loadTextures(epText, levelIconText, timerBgText, btnAnimatedText, tutorialText, continueFightText, pauseBtnText, restartBtnText,
		flagBaseBgText, hudBottomBgText, userImageText, flageBgText, energyText, coinsText, casgText, hudTopBarText, energyBarText, levelText, levelBarATexture, theaterBgLandText,
		theaterBgSeaText, boxBgText, box2BgText, bgHealthText, bgAttackText, bgDefenceText, pvpDividerText, laneUnitFireEffectText, unitFireEffectText, blastAnimationText, bgExpFillText,
		bgPrgresBarText, rankTextures, theaterBgAirText, dialogBgText, charPanel3BgText, crossText, bgPanel1Text, bgPanel2Text, bgPanel3text, bgButton3Text, bggirlText, bggirlCheersText, unitRankBgTiledra,
		captianRankText, majorRankText, colonelRankText, majorGeneralText, generalText, bgEnergyBarText);

    }

}
