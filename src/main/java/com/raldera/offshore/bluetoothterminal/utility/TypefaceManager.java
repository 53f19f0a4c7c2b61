/*
 * Loads a font from the app's assets and caches it so repeated lookups reuse one Typeface. The
 * asset path comes from a string resource read in the constructor. getTypeface creates the font on
 * the first cache miss and stores it.
 */
package com.raldera.offshore.bluetoothterminal.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;

import com.raldera.offshore.bluetoothterminal.R;

/**
 * Helper manager to fetch Typefaces
 */
public class TypefaceManager {

    private final AssetManager mAssetManager;
    private final LruCache<String, Typeface> mCache;
    /**
     * Static, so every new manager overwrites the one path shared by all instances.
     */
    private static String SanFranciscoDisplayRegular = "";
    Context context;


    public TypefaceManager(AssetManager assetManager, Context context) {
        mAssetManager = assetManager;
        this.context = context;
        // Room for one entry, enough for the single font path used here.
        mCache = new LruCache<String, Typeface>(1);

        // font asset path from string resources
        SanFranciscoDisplayRegular = context.getResources().getString(R.string.font_path);
    }

    public Typeface getSanFranciscoDisplayRegular() {
        return getTypeface(SanFranciscoDisplayRegular);
    }

    private Typeface getTypeface(String fontname) {

        Typeface tempTypeface = mCache.get(fontname);
        if (tempTypeface == null) {

            tempTypeface = Typeface.createFromAsset(mAssetManager, fontname);
            mCache.put(fontname, tempTypeface);
        }
        return tempTypeface;
    }

}
