/*
 * Creates the HUD's OpenGL textures, cuts image regions out of PNG assets under gfx/, and hands
 * every texture to the engine's texture manager for loading. loadTextures must be called once,
 * after the engine exists, before any region field is read; until then every region field is null.
 * Each region is placed at the top-left corner (0,0) of its own texture, so each texture holds a
 * single image. The only exception is the cash texture, which backs two regions. Plain regions
 * show one image. Tiled regions split their image into columns and rows of equal frames, so a
 * sprite can switch between states.
 */
package com.zenlenix.sig.engine.hud;

import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameTextures {
	/**
	 * Two 256x256 textures that are created and loaded, but no region is placed on them here; they
	 * are public so other code can use them.
	 */
	public Texture extraTexture1, extraTexture2;
	/**
	 * Single-image regions, each filled by loadTextures from one asset.
	 */
	public TextureRegion cameraBgRegion, tutorialBgRegion, crossTutorialRegion, arrowBgRegion, moveBgRegion, sellBgRegion, fightBgRegion, messageBgRegion, neighbourMessageBgRegion, levelBgRegion, weaponsBgRegion, menuBgRegion, homeButtonRegion, sendGiftBgRegion, rateBgRegion, hitListBgRegion, watchListBgRegion, cashBgRegion, buyCoinsRegion, expBgRegion, liveMessageBgRegion, cashRegion, levelBarBgRegion, energyBgRegion, mapTileRegion, zoomInRegion, zoomOutRegion;
	/**
	 * Multi-frame regions: most have 2 columns and 1 row, crossRegion and cashTiledRegion have one
	 * frame each, and factoryStatesRegion has a 3 by 2 grid of frames.
	 */
	public TiledTextureRegion upperLeftAngleRegion, upperRightAngleRegion, lowerLeftAngleRegion, lowerRightAngleRegion, soundBgRegion, tickRegion, crossRegion, cashTiledRegion, factoryStatesRegion, animatedButtonRegion;
	/**
	 * Used as the asset context when reading the PNG files, and to reach the engine's texture
	 * manager.
	 */
	protected SIGMainGameActivity activity;

	public GameTextures(SIGMainGameActivity activity) {
		super();
		// Only stores the activity; nothing is loaded until loadTextures is called.
		this.activity = activity;
	}
	
	/**
	 * Each texture's width and height is a power of two, as this AndEngine Texture class requires.
	 * Each texture is sized to hold its one image starting at (0,0). BILINEAR_PREMULTIPLYALPHA
	 * gives smooth scaling and premultiplied alpha blending for every texture.
	 */
	public void loadTextures() throws Exception {
		final Texture cameraBgTexture          = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture tutorialBgTexture        = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture moveBgTexture            = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture sellBgTexture            = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture arrowBgTexture           = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture animatedButtonTexture    = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture upperLeftAngleTexture    = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture upperRightAngleTexture   = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture lowerLeftAngleTexture    = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture lowerRightAngleTexture   = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture messageBgTexture         = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture weaponsBgTexture         = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture levelBgTexture           = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture menuBgTexture            = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture homeButtonTexture        = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture sendGiftBgTexture        = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture rateBgTexture            = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture hitListBgTexture         = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture watchListBgTexture       = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture neighbourMessageBgTexture= new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture cashBgTexture            = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture expBgTexture             = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture levelBarBgTexture        = new Texture(8, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture energyBgTexture          = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture soundBgTexture           = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture buyCoinsTexture          = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture liveMessageBgTexture     = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture tickTexture              = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture crossTexture             = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture crossTutorialTexture     = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture cashTexture              = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture fightBgTexture           = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture factoryStatesTexture     = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// These two are assigned to fields rather than locals, because code outside this method
		// can reach them.
		extraTexture1                          = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		extraTexture2                          = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture mapTileTexture           = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture zoomInTexture            = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture zoomOutTexture           = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The base path is static state in TextureRegionFactory, so it must be set before the
		// createFromAsset calls below. Asset names such as "bg_camera.png" then resolve to
		// gfx/bg_camera.png.
		TextureRegionFactory.setAssetBasePath("gfx/");
		cameraBgRegion  = TextureRegionFactory.createFromAsset(cameraBgTexture, activity, "bg_camera.png", 0, 0);
		tutorialBgRegion  = TextureRegionFactory.createFromAsset(tutorialBgTexture, activity, "bg_tutorial.png", 0, 0);
		moveBgRegion    = TextureRegionFactory.createFromAsset(moveBgTexture, activity, "bg_move.png", 0, 0);
		sellBgRegion    = TextureRegionFactory.createFromAsset(sellBgTexture, activity, "bg_sell.png", 0, 0);
		// The last two arguments are tile columns and rows. Here 2 columns and 1 row split the
		// 256x128 texture area into two side-by-side frames, which the sprite can switch between.
		animatedButtonRegion  = TextureRegionFactory.createTiledFromAsset(animatedButtonTexture, activity, "btn_animated.png", 0, 0, 2, 1);
		arrowBgRegion    = TextureRegionFactory.createFromAsset(arrowBgTexture, activity, "bg_arrow.png", 0, 0);
		// The four corner regions each use a 64x32 texture split into 2 frames of up to 32x32.
		upperLeftAngleRegion = TextureRegionFactory.createTiledFromAsset(upperLeftAngleTexture, activity, "bg_uper_left_angle.png", 0, 0, 2, 1);
		upperRightAngleRegion= TextureRegionFactory.createTiledFromAsset(upperRightAngleTexture, activity, "bg_uper_right_angle.png", 0, 0, 2, 1);
		lowerLeftAngleRegion = TextureRegionFactory.createTiledFromAsset(lowerLeftAngleTexture, activity, "bg_lower_left_angle.png", 0, 0, 2, 1);
		lowerRightAngleRegion= TextureRegionFactory.createTiledFromAsset(lowerRightAngleTexture, activity, "bg_lower_right_angle.png", 0, 0, 2, 1);
		fightBgRegion   = TextureRegionFactory.createFromAsset(fightBgTexture, activity, "bg_fight.png", 0, 0);
		menuBgRegion    = TextureRegionFactory.createFromAsset(menuBgTexture, activity, "bg_menu.png", 0, 0);
		homeButtonRegion = TextureRegionFactory.createFromAsset(homeButtonTexture, activity, "home_button.png", 0, 0);
		sendGiftBgRegion = TextureRegionFactory.createFromAsset(sendGiftBgTexture, activity, "bg_send_gift.png", 0, 0);
		rateBgRegion    = TextureRegionFactory.createFromAsset(rateBgTexture, activity, "bg_rate.png", 0, 0);
		hitListBgRegion = TextureRegionFactory.createFromAsset(hitListBgTexture, activity, "bg_hit_list.png", 0, 0);
		watchListBgRegion = TextureRegionFactory.createFromAsset(watchListBgTexture, activity, "bg_watch_list.png", 0, 0);
		neighbourMessageBgRegion = TextureRegionFactory.createFromAsset(neighbourMessageBgTexture, activity, "bg_message_neighbour.png", 0, 0);
		levelBarBgRegion    = TextureRegionFactory.createFromAsset(levelBarBgTexture, activity, "bg_levelbar.png", 0, 0);
		expBgRegion     = TextureRegionFactory.createFromAsset(expBgTexture, activity, "bg_exp.png", 0, 0);
		energyBgRegion    = TextureRegionFactory.createFromAsset(energyBgTexture, activity, "bg_energy.png", 0, 0);
		messageBgRegion   = TextureRegionFactory.createFromAsset(messageBgTexture, activity, "bg_message.png", 0, 0);
		cashBgRegion    = TextureRegionFactory.createFromAsset(cashBgTexture, activity, "bg_cash.png", 0, 0);
		levelBgRegion    = TextureRegionFactory.createFromAsset(levelBgTexture, activity, "bg_lvl.png", 0, 0);
		buyCoinsRegion    = TextureRegionFactory.createFromAsset(buyCoinsTexture, activity, "buy_coins.png", 0, 0);
		liveMessageBgRegion  = TextureRegionFactory.createFromAsset(liveMessageBgTexture, activity, "live_msg_bg.png", 0, 0);
		// With 2 by 1 tiles, the tick image becomes two frames, each half of its width.
		tickRegion         = TextureRegionFactory.createTiledFromAsset(tickTexture, activity, "tick.png", 0, 0, 2, 1);
		// A 1 by 1 tiled region has one frame, but it can still be used wherever a
		// TiledTextureRegion is needed.
		crossRegion        = TextureRegionFactory.createTiledFromAsset(crossTexture, activity, "cross.png", 0, 0, 1, 1);
		crossTutorialRegion = TextureRegionFactory.createFromAsset(crossTutorialTexture, activity, "cross_tutorial.png", 0, 0);
		// cash.png is placed twice at (0,0) on the same cashTexture, once as a one-frame tiled
		// region and once as a plain region. Both cover the same pixels, so the second placement
		// redraws the same image over the first.
		cashTiledRegion    = TextureRegionFactory.createTiledFromAsset(cashTexture, activity, "cash.png", 0, 0, 1, 1);
		cashRegion         = TextureRegionFactory.createFromAsset(cashTexture, activity, "cash.png", 0, 0);
		// 3 columns by 2 rows gives 6 frames, numbered left to right and then top to bottom, on a
		// 512x256 texture.
		factoryStatesRegion  = TextureRegionFactory.createTiledFromAsset(factoryStatesTexture, activity, "factory_states.png", 0, 0, 3, 2);
		weaponsBgRegion    = TextureRegionFactory.createFromAsset(weaponsBgTexture, activity, "bg_wepons.png", 0, 0);
		soundBgRegion    = TextureRegionFactory.createTiledFromAsset(soundBgTexture, activity, "bg_sound.png", 0, 0, 2, 1);
		mapTileRegion    = TextureRegionFactory.createFromAsset(mapTileTexture, activity, "map_tile.png", 0, 0);
		zoomInRegion     = TextureRegionFactory.createFromAsset(zoomInTexture, activity, "bg_zoom_in.png", 0, 0);
		zoomOutRegion      = TextureRegionFactory.createFromAsset(zoomOutTexture, activity, "bg_zoom_out.png", 0, 0);
		// Creating regions only attaches asset sources to textures; the images reach the GPU when
		// the texture manager loads them. Every texture created above appears in this list (38 in
		// all). A texture left out would not be loaded, so any region on it would not show.
		activity.getEngine().getTextureManager().loadTextures(
		 cameraBgTexture,
		 upperLeftAngleTexture,
		 upperRightAngleTexture,
		 lowerLeftAngleTexture,
		 lowerRightAngleTexture,
		 messageBgTexture,
		 levelBgTexture,
		 weaponsBgTexture,
		 menuBgTexture,
		 homeButtonTexture,
		 sendGiftBgTexture,
		 rateBgTexture,
		 hitListBgTexture,
		 watchListBgTexture,
		 neighbourMessageBgTexture,
		 cashBgTexture,
		 expBgTexture,
		 levelBarBgTexture,
		 energyBgTexture,
		 soundBgTexture,
		 buyCoinsTexture,
		 extraTexture1,
		 extraTexture2,
		 liveMessageBgTexture,
		 tickTexture,
		 crossTexture,
		 cashTexture,
		 factoryStatesTexture,
		 fightBgTexture,
		 tutorialBgTexture,
		 moveBgTexture,
		 sellBgTexture,
		 arrowBgTexture,
		 animatedButtonTexture,
		 mapTileTexture,
		 zoomInTexture,
		 zoomOutTexture,
		 crossTutorialTexture
		 );
	}
	
}
