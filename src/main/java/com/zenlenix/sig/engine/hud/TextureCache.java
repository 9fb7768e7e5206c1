/*
 * Loads PNG assets into AndEngine textures and keeps the resulting regions by name, in one map for
 * tiled regions and another for single regions. Each load reads only the image bounds, rounds each
 * side up to a power of two and creates a texture of that size. It then builds the region from the
 * asset, hands the texture to the engine's texture manager and stores the region. The From
 * variants choose between gfx/images/ and gfx/ and fall back to the "ep_icon" image when loading
 * fails. The loadBitmap methods decode plain bitmaps without caching.
 */
package com.zenlenix.sig.engine.hud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;

import com.zenlenix.sig.engine.support.Logger;

public class TextureCache {

    /**
     * Tiled regions by asset name. The key holds neither the folder nor the tile counts, so a
     * later request with other tile counts or from the other folder gets the region that was
     * stored first.
     */
    private ConcurrentHashMap<String, TiledTextureRegion> tiledRegions;
    /**
     * Single regions by asset name, shared by loadTextureRegion and loadTextureRegionFrom and kept
     * apart from tiled ones so the same name can appear in both maps.
     */
    private ConcurrentHashMap<String, TextureRegion> textureRegions;

    /**
     * Supplies the assets, and the engine whose texture manager receives each new texture.
     */
    private BaseGameActivity activity = null;

    public TextureCache(BaseGameActivity activity) {
        this.activity = activity;

        tiledRegions = new ConcurrentHashMap<String, TiledTextureRegion>();
        textureRegions = new ConcurrentHashMap<String, TextureRegion>();
    }

    /**
     * Returns the cached region on a hit. tiley is the row count and tilex the column count,
     * passed in that order to createTiledRegion. Errors from creation reach the caller.
     */
    public TiledTextureRegion loadTiledRegion(String name, int tiley, int tilex) throws IOException {
        TiledTextureRegion result = null;

        if (tiledRegions.containsKey(name)) {
            result = tiledRegions.get(name);
        } else {
            Logger.debug(name + " Texutre Loaded");

            result = createTiledRegion(name, tiley, tilex);
        }
        return result;
    }

    private TiledTextureRegion createTiledRegion(String name, int tiley, int tilex)
    throws IOException {
        // inJustDecodeBounds makes decodeStream read only the header, which fills outWidth and
        // outHeight without decoding any pixels.
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;

        InputStream in = null;

        try {
            in = activity.getResources().getAssets().open("gfx/images/" + name + ".png");

        } catch (Exception ex) {
            Logger.logException(ex);
        }
        BitmapFactory.decodeStream(in, null, decodeOptions);

        int textureWidth = decodeOptions.outWidth;
        int textureHeight = decodeOptions.outHeight;

        // Texture sides are rounded up to a power of two. For example, a 300×120 image gets a
        // 512×128 texture, and the region sits at its top-left corner.
        if (!MathUtils.isPowerOfTwo(textureWidth)) {
            textureWidth = MathUtils.nextPowerOfTwo(decodeOptions.outWidth);
        }
        if (!MathUtils.isPowerOfTwo(textureHeight)) {
            textureHeight = MathUtils.nextPowerOfTwo(decodeOptions.outHeight);
        }

        Texture biperson = new Texture(textureWidth, textureHeight,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // The asset base path is static state in TextureRegionFactory, so it is set right before
        // each region is created.
        TextureRegionFactory.setAssetBasePath("gfx/images/");

        // createTiledFromAsset takes columns before rows, so tilex and tiley swap places relative
        // to this method's parameters.
        final TiledTextureRegion tempRegion = TextureRegionFactory
        .createTiledFromAsset(biperson, activity, name + ".png", 0, 0, tilex, tiley);

        // Hands the texture to the engine's texture manager, which loads it for drawing; creating
        // the region alone does not do this.
        activity.getEngine().getTextureManager().loadTexture(biperson);

        tiledRegions.put(name, tempRegion);

        return tempRegion;
    }

    /**
     * Follows the same steps as createTiledRegion but for a single untiled region, always from
     * gfx/images/, cached in textureRegions.
     */
    public TextureRegion loadTextureRegion(String name) throws IOException {
        TextureRegion result = null;

        if (textureRegions.containsKey(name)) {
            result = textureRegions.get(name);
        } else {
            Logger.debug(name + " Texutre Loaded");

            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            InputStream in = null;
            try {
                in = activity.getResources().getAssets().open("gfx/images/" + name + ".png");
            } catch (Exception ex) {
                Logger.logException(ex);
            }
            BitmapFactory.decodeStream(in, null, decodeOptions);

            int textureWidth = decodeOptions.outWidth;
            int textureHeight = decodeOptions.outHeight;

            if (!MathUtils.isPowerOfTwo(textureWidth)) {
                textureWidth = MathUtils.nextPowerOfTwo(decodeOptions.outWidth);
            }
            if (!MathUtils.isPowerOfTwo(textureHeight)) {
                textureHeight = MathUtils.nextPowerOfTwo(decodeOptions.outHeight);
            }

            Texture biperson = new Texture(textureWidth, textureHeight,
                    TextureOptions.BILINEAR_PREMULTIPLYALPHA);

            TextureRegionFactory.setAssetBasePath("gfx/images/");

            result = TextureRegionFactory.createFromAsset(biperson, activity, name + ".png", 0, 0);

            activity.getEngine().getTextureManager().loadTexture(biperson);

            textureRegions.put(name, result);
        }
        return result;
    }

    /**
     * Works like loadTextureRegion, but fromImage selects gfx/ instead of gfx/images/. Any
     * exception is logged and answered with the ep_icon region from gfx/images/, which is loaded
     * through this same method.
     */
    public TextureRegion loadTextureRegionFrom(String name, boolean fromImage) {
        TextureRegion result = null;

        try {
            if (textureRegions.containsKey(name)) {
                result = textureRegions.get(name);
            } else {
                Logger.debug(name + " Texutre Loaded");

                final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inJustDecodeBounds = true;
                InputStream in = null;
                try {
                    if (!fromImage) {
                        in = activity.getResources().getAssets()
                        .open("gfx/images/" + name + ".png");
                    } else {
                        in = activity.getResources().getAssets().open("gfx/" + name + ".png");
                    }
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
                BitmapFactory.decodeStream(in, null, decodeOptions);

                int textureWidth = decodeOptions.outWidth;
                int textureHeight = decodeOptions.outHeight;

                if (!MathUtils.isPowerOfTwo(textureWidth)) {
                    textureWidth = MathUtils.nextPowerOfTwo(decodeOptions.outWidth);
                }
                if (!MathUtils.isPowerOfTwo(textureHeight)) {
                    textureHeight = MathUtils.nextPowerOfTwo(decodeOptions.outHeight);
                }

                Texture biperson = new Texture(textureWidth, textureHeight,
                        TextureOptions.BILINEAR_PREMULTIPLYALPHA);
                if (!fromImage) {
                    TextureRegionFactory.setAssetBasePath("gfx/images/");
                } else {
                    TextureRegionFactory.setAssetBasePath("gfx/");
                }
                result = TextureRegionFactory.createFromAsset(biperson, activity, name + ".png",
                        0, 0);

                activity.getEngine().getTextureManager().loadTexture(biperson);

                textureRegions.put(name, result);
            }
        } catch (Exception e) {
            Logger.logException(e);
            // The fallback is cached under "ep_icon", not under name, so a later call for name
            // tries the load again.
            result = loadTextureRegionFrom("ep_icon", false);
        }
        return result;
    }

    /**
     * Tiled counterpart of loadTextureRegionFrom. Only an IOException triggers the fallback, a
     * 1×1-tile ep_icon region; other exceptions reach the caller.
     */
    public TiledTextureRegion loadTiledRegionFrom(String name, int tiley, int tilex,
            boolean fromImage) {
        TiledTextureRegion result = null;

        try {
            if (tiledRegions.containsKey(name)) {
                result = tiledRegions.get(name);
            } else {
                Logger.debug(name + " Texutre Loaded");

                result = createTiledRegionFrom(name, tiley, tilex, fromImage);
            }
        } catch (IOException e) {
            result = loadTiledRegionFrom("ep_icon", 1, 1, false);
        }
        return result;
    }

    private TiledTextureRegion createTiledRegionFrom(String name, int tiley, int tilex,
            boolean fromImage) throws IOException {
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;

        InputStream in = null;

        try {
            if (!fromImage) {
                in = activity.getResources().getAssets().open("gfx/images/" + name + ".png");
            } else {
                in = activity.getResources().getAssets().open("gfx/" + name + ".png");
            }
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        BitmapFactory.decodeStream(in, null, decodeOptions);

        int textureWidth = decodeOptions.outWidth;
        int textureHeight = decodeOptions.outHeight;

        if (!MathUtils.isPowerOfTwo(textureWidth)) {
            textureWidth = MathUtils.nextPowerOfTwo(decodeOptions.outWidth);
        }
        if (!MathUtils.isPowerOfTwo(textureHeight)) {
            textureHeight = MathUtils.nextPowerOfTwo(decodeOptions.outHeight);
        }

        Texture biperson = new Texture(textureWidth, textureHeight,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);

        // The base path chosen here matches the folder used for the bounds read above, so the
        // texture size and the region come from the same file.
        if (!fromImage) {
            TextureRegionFactory.setAssetBasePath("gfx/images/");
        } else {
            TextureRegionFactory.setAssetBasePath("gfx/");
        }
        final TiledTextureRegion tempRegion = TextureRegionFactory
        .createTiledFromAsset(biperson, activity, name + ".png", 0, 0, tilex, tiley);

        activity.getEngine().getTextureManager().loadTexture(biperson);

        tiledRegions.put(name, tempRegion);

        return tempRegion;
    }

    /**
     * Load a static texture as a bitmap. (Commonly used for backgrounds)
     *
     * @param name
     * @return
     */
    public Bitmap loadBitmap(String name) throws IOException {
        // Appends .png only when it is missing, so "bg" and "bg.png" open the same asset. The
        // bitmap is decoded in full and not cached, and a missing asset throws IOException.
        String fileName = name.endsWith(".png") ? name : name + ".png";

        return BitmapFactory.decodeStream(activity.getAssets()
                .open("gfx/images/" + fileName));
    }

    public Bitmap loadBitmapFromGfx(String name) throws IOException {
        String fileName = name.endsWith(".png") ? name : name + ".png";

        // Same as loadBitmap, but reads from gfx/ instead of gfx/images/.
        return BitmapFactory.decodeStream(activity.getAssets().open("gfx/" + fileName));
    }

}
