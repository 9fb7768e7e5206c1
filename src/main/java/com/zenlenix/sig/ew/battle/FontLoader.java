/*
 * Builds extra fonts on top of those HudFonts loads. The constructor makes one 256 by 256 texture
 * per font and hands each to the engine's texture manager; loadFonts later renders each font into
 * its texture and registers it with the engine's font manager. The constructor must therefore run
 * before loadFonts. loadFonts calls the parent's version first, then sets the asset base path that
 * the FontFactory calls resolve against.
 */
package com.zenlenix.sig.ew.battle;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zenlenix.sig.engine.hud.HudFonts;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class FontLoader extends HudFonts{

	/**
	 * Only brownFont uses this size; the other fonts use titleTextSize or their own literal sizes.
	 */
	private final int fontSize = 22;
	public Font largeFont = null;
	public Font creamFont = null;
	public Font brownFont = null;
	public Font whiteFont = null;
	public Font strokeFont = null;
	
	private Texture strokeTexture;
	private Texture largeTexture;
	private Texture creamTexture;
	private Texture brownTexture;
	private Texture whiteTexture;
	
	public FontLoader(BaseGameActivity activity) {
		super(activity);
		// Set before any font is built, so whiteFont, creamFont and posterFont all come out at
		// size 20.
		titleTextSize = 20;
		// Each font gets a texture of its own, so no two fonts share glyph space.
		strokeTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		largeTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		posterTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		creamTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		brownTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		whiteTexture = new Texture(256, 256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		activity.getEngine().getTextureManager().loadTexture(strokeTexture);
		activity.getEngine().getTextureManager().loadTexture(whiteTexture);
		activity.getEngine().getTextureManager().loadTexture(brownTexture);
		activity.getEngine().getTextureManager().loadTexture(largeTexture);
		activity.getEngine().getTextureManager().loadTexture(posterTexture);
		activity.getEngine().getTextureManager().loadTexture(creamTexture);
	}

	public void loadFonts() throws Exception {
		 super.loadFonts();
		 // The base path applies only to FontFactory.createFromAsset, so those calls name the file
		 // alone; strokeFont goes through Typeface.createFromAsset and needs the full asset path.
		 FontFactory.setAssetBasePath("font/");
		 // A stroked font at size 23 with a fill colour and an outline colour, stroke width 1.
		 strokeFont = new StrokeFont(strokeTexture, Typeface.createFromAsset(activity.getAssets(), "font/HVD_Poster.ttf"), 23, true, Color.parseColor("#fed919"),1,Color.parseColor("#7c610c"));
		 activity.getEngine().getFontManager().loadFont(strokeFont);
		 
		 whiteFont = FontFactory.createFromAsset(whiteTexture, activity, "HVD_Poster.ttf", titleTextSize, true,Color.WHITE );
		 activity.getEngine().getFontManager().loadFont(whiteFont);
		 
		 brownFont = FontFactory.createFromAsset(brownTexture, activity, "HVD_Poster.ttf", fontSize, true,Color.parseColor("#72531e") );
		 activity.getEngine().getFontManager().loadFont(brownFont);
		 
		 posterFont = new StrokeFont(posterTexture, Typeface.create(Typeface.DEFAULT,Typeface.BOLD), titleTextSize, true,Color.WHITE,1.0f,Color.BLACK);
		 activity.getEngine().getFontManager().loadFont(posterFont);
		 
		 largeFont = FontFactory.createFromAsset(largeTexture, activity, "HVD_Poster.ttf", 25, true,Color.parseColor("#dabc95") );
		 activity.getEngine().getFontManager().loadFont(largeFont);
		 
		 creamFont = FontFactory.createFromAsset(creamTexture, activity, "HVD_Poster.ttf", titleTextSize, true,Color.parseColor("#f2ead4") );
		 activity.getEngine().getFontManager().loadFont(creamFont);
		 
		 posterFont = new StrokeFont(posterTexture, Typeface.create(Typeface.DEFAULT,Typeface.BOLD), titleTextSize, true,Color.WHITE,1.0f,Color.BLACK);
		 activity.getEngine().getFontManager().loadFont(posterFont);
		 
		 // colorTexture, boldTextSize and outlineColor are not declared in this class but
		 // inherited, so this font relies on values the parent holds at this point.
		 colorFont = new Font(colorTexture,Typeface.create(Typeface.DEFAULT, Typeface.BOLD), boldTextSize, true, Color.parseColor(outlineColor));
		 activity.getEngine().getFontManager().loadFont(colorFont);
	}
}
