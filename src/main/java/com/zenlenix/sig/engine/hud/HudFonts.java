/*
 * Creates three 256x256 textures and registers them with the AndEngine texture manager at
 * construction. loadFonts then builds a poster font from an asset file and two bold
 * default-typeface fonts on those textures, and registers each with the font manager. The
 * constructor must run before loadFonts, because each font draws into a texture created there.
 */
package com.zenlenix.sig.engine.hud;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class HudFonts 
{
	public final int smallTextSize = 9;
	public final int mediumTextSize = 12;
	public final Float boldTextSize = 13.5f;
	public int titleTextSize = 22;
	public Font posterFont = null;
	public Font labelFont = null;
	public Font colorFont = null;
	protected BaseGameActivity activity;
	public String textColor = "#FFFFFF";
	public String outlineColor = "#000000";
	public Texture posterTexture, labelTexture, colorTexture;
	
	public HudFonts(BaseGameActivity activity)
	{
		this.activity = activity;
		posterTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		labelTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		colorTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.activity.getEngine().getTextureManager().loadTexture(posterTexture);
		this.activity.getEngine().getTextureManager().loadTexture(labelTexture);
		this.activity.getEngine().getTextureManager().loadTexture(colorTexture);
	}
	
	public void loadFonts() throws Exception
	{
		// Asset lookups made by the factory resolve under font/, so the .ttf name below is
		// relative to that folder.
		FontFactory.setAssetBasePath("font/");
		
		posterFont = FontFactory.createFromAsset(posterTexture, this.activity, "HVD_Poster_hud.ttf", titleTextSize, true, Color.WHITE);
	    this.activity.getEngine().getFontManager().loadFont(posterFont);
	    
	    // Bold font at 13.5, drawn in the colour parsed from outlineColor, which is black unless
	    // it is changed before this call.
	    colorFont = new Font(colorTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), boldTextSize, true, Color.parseColor(outlineColor));
	    this.activity.getEngine().getFontManager().loadFont(colorFont);
	    
	    labelFont = new Font(labelTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 18, true, Color.BLACK);
	    this.activity.getEngine().getFontManager().loadFont(labelFont);
	}
}
