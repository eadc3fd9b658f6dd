/*
 * Keeps each Typeface created from an asset path in a static map, so later requests for the same
 * path reuse it. Entries are never removed.
 */
package br.com.obnelia.tools.widgets.textview;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceCache {

    private static final Map<String, Typeface> sMap = new HashMap<String, Typeface>();

    private TypefaceCache() {
    }

    public static Typeface createFromAsset(final AssetManager assets, final String path) {
        // On a hit, the given AssetManager is not used.
        Typeface typeface = sMap.get(path);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            sMap.put(path, typeface);
        }

        return typeface;
    }
}
