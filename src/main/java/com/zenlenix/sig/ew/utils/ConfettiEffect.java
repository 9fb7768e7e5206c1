/*
 * Loads four confetti shapes as textures once, then builds particle systems that rain tinted,
 * spinning, pulsing shapes from a thin horizontal strip onto a given layer. The constructor loads
 * the texture regions, so every later attachConfetti call reuses them. Each attachConfetti call
 * builds fresh systems on one shared emitter and attaches five of them to the layer passed in.
 * Each particle lives 8 seconds. Over that time it grows and shrinks, flickers in alpha and shifts
 * color toward white.
 */
package com.zenlenix.sig.ew.utils;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import com.zenlenix.sig.engine.hud.ScreenScale;

public class ConfettiEffect {
	
	/**
	 * One region per confetti shape. Each is filled by loadTextureRegions and shared by every
	 * particle system that attachConfetti builds.
	 */
	private TextureRegion starRegion;
	private TextureRegion ringRegion;
	private TextureRegion squareRegion;
	private TextureRegion ovalRegion;
	
	/**
	 * Supplies the assets and the engine whose texture manager uploads the textures. It must be
	 * set before loadTextureRegions runs.
	 */
	BaseGameActivity activity;
	
	public ConfettiEffect(BaseGameActivity baseGameActivity) {
		this.activity=baseGameActivity;
		// Loading here means the regions exist before any attachConfetti call. The activity's
		// engine must already exist, since loadTextureRegions asks it for the texture manager.
		loadTextureRegions();
	}
	
	void loadTextureRegions(){
		// Each texture is a power-of-two atlas holding one image at its top-left corner: a tall 16
		// by 128 atlas for the ring and 64 by 64 for the others. Premultiplied-alpha bilinear
		// filtering smooths the shapes as they are scaled.
		Texture ringTexture = new Texture(16, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture starTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture squareTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture ovalTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// The base path is set statically on the factory, so the names below resolve as
		// gfx/confette_ring2.png and so on. It also applies to later createFromAsset calls made
		// elsewhere.
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.ringRegion=TextureRegionFactory.createFromAsset(ringTexture, activity, "confette_ring2.png", 0, 0);
		this.starRegion=TextureRegionFactory.createFromAsset(starTexture, activity, "confette_star.png", 0, 0);
		this.squareRegion=TextureRegionFactory.createFromAsset(squareTexture, activity, "confette_squar.png", 0, 0);
		this.ovalRegion=TextureRegionFactory.createFromAsset(ovalTexture, activity, "confette_oval.png", 0, 0);
		// Regions only describe areas of the atlases. The images reach the GPU once the texture
		// manager loads these four textures.
		activity.getEngine().getTextureManager().loadTextures(ringTexture, starTexture, squareTexture, ovalTexture);
	}
	
	/**
	 * Each system spawns 5 to 10 particles a second from the emitter, with at most 100 alive at
	 * once. Systems attached to pLayer emit for as long as the layer updates them.
	 */
	public void attachConfetti(Entity pLayer,Sprite iSprite){
		
		//Velocity particle initializer
		VelocityInitializer velocityInitializer = new VelocityInitializer(0,1,30,120);
		// Alpha dips from 0.7 to 0.1 over the first 2 seconds of a particle's life, then climbs
		// back to 0.7 by second 4, giving a flicker.
		AlphaModifier alphaFadeOut = new AlphaModifier(0.7f, 0.1f, 0, 2);
		AlphaModifier alphaFadeIn = new AlphaModifier(0.1f, 0.7f, 2, 4);
		// Scale grows from 0.1 to 0.4 over seconds 0 to 4 and shrinks back to 0.1 over seconds 4
		// to 8. At 2 seconds a particle is about 0.25.
		ScaleModifier scaleExpand = new ScaleModifier(0.1f, 0.4f, 0, 4);
		ScaleModifier scaleInit = new ScaleModifier(0.4f, 0.1f, 4, 8);
		// Removes each particle 8 seconds after it spawns, when the shrink ends, so shapes vanish
		// at their smallest.
		ExpireModifier expireModifier = new ExpireModifier(8);
		
		//Emitter with specified position and rectangle size.
		RectangleParticleEmitter emitter = new RectangleParticleEmitter(ScreenScale.percentOfBase(45), ScreenScale.percentOfWidth(0), 800, 10);
		
		//Defining 1st particle system (not attached)
		ParticleSystem particleSystem = new ParticleSystem(emitter,5f,10f, 100, starRegion);
		// Additive blending (source weighted by its alpha, destination kept at full) makes
		// overlapping confetti brighten rather than cover one another.
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Horizontal speed 0 to 1 and vertical speed 30 to 120 per second make pieces fall almost
		// straight down at varied rates, since y grows downward on screen.
		particleSystem.addParticleInitializer(velocityInitializer);
		// Stars start yellow (1,1,0).
		particleSystem.addParticleInitializer(new ColorInitializer(1f, 1f, 0f));
		// Each particle gets a random starting angle anywhere in a full turn.
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360f));
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(expireModifier);
		particleSystem.addParticleModifier(alphaFadeOut);
		particleSystem.addParticleModifier(alphaFadeIn);
		// From 2.5 to 5.5 seconds the color runs from green (0,1,0) to white (1,1,1), replacing
		// the starting tint once that span begins.
		particleSystem.addParticleModifier(new ColorModifier(0, 1, 1, 1, 0, 1, 2.5f, 5.5f));
		
		//Defining 2nd particle system
		particleSystem = new ParticleSystem(emitter, 5f, 10f, 100, starRegion);
		// Every system uses the same emitter, an 800 by 10 strip, so all shapes spawn from one
		// band.
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(velocityInitializer);
		// Green stars, with the same green-to-white span as the first system.
		particleSystem.addParticleInitializer(new ColorInitializer(0f, 1f, 0f));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360f));
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(expireModifier);
		particleSystem.addParticleModifier(alphaFadeOut);
		particleSystem.addParticleModifier(alphaFadeIn);
		particleSystem.addParticleModifier(new ColorModifier(0, 1, 1, 1, 0, 1, 2.5f, 5.5f));
		pLayer.attachChild(particleSystem);
		
		//Defining 3rd particle system
		particleSystem = new ParticleSystem(emitter, 5f, 10f, 100, ringRegion);
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(velocityInitializer);
		particleSystem.addParticleInitializer(new ColorInitializer(0.0f, 1.0f, 0.0f));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360f));
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(expireModifier);
		particleSystem.addParticleModifier(alphaFadeOut);
		particleSystem.addParticleModifier(alphaFadeIn);
		// For rings the span runs from blue (0,0,1) to white.
		particleSystem.addParticleModifier(new ColorModifier(0, 1, 0, 1, 1, 1, 2.5f, 5.5f));
		pLayer.attachChild(particleSystem);
		
		//Defining 4th particle system
		particleSystem = new ParticleSystem(emitter, 5f, 10f, 100, squareRegion);
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(velocityInitializer);
		particleSystem.addParticleInitializer(new ColorInitializer(1f, 0f, 0f));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360f));
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleInit);
		// Red squares: the span runs from red (1,0,0) to white, with red held at 1 while green and
		// blue rise.
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 1, 2.5f, 5.5f));
		particleSystem.addParticleModifier(expireModifier);
		particleSystem.addParticleModifier(alphaFadeOut);
		particleSystem.addParticleModifier(alphaFadeIn);
		pLayer.attachChild(particleSystem);
		
		//Defining 5th particle system
		particleSystem = new ParticleSystem(emitter, 5f, 10f, 100, ringRegion);
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(velocityInitializer);
		particleSystem.addParticleInitializer(new ColorInitializer(1f, 0, 0));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360f));
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleInit);
		// Red rings, using the same red-to-white span as the squares.
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 0, 1, 0, 1, 2.5f, 5.5f));
		particleSystem.addParticleModifier(expireModifier);
		particleSystem.addParticleModifier(alphaFadeOut);
		particleSystem.addParticleModifier(alphaFadeIn);
		pLayer.attachChild(particleSystem);
		
		//Defining 6th particle system
		particleSystem = new ParticleSystem(emitter, 5f, 10f, 100, ovalRegion);
		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		particleSystem.addParticleInitializer(velocityInitializer);
		// Green ovals, with the green-to-white span.
		particleSystem.addParticleInitializer(new ColorInitializer(0f, 1f, 0f));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360f));
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleExpand);
		particleSystem.addParticleModifier(scaleInit);
		particleSystem.addParticleModifier(expireModifier);
		particleSystem.addParticleModifier(alphaFadeOut);
		particleSystem.addParticleModifier(alphaFadeIn);
		particleSystem.addParticleModifier(new ColorModifier(0, 1, 1, 1, 0, 1, 2.5f, 5.5f));
		pLayer.attachChild(particleSystem);
	}
}
