/*
 * Loads the bundled font files once and hands out Typeface objects by font family and style
 * through a lazily created singleton. initialize keeps a weak reference to a Context, and the
 * first getInstance call builds the instance, whose constructor reads assets through that context,
 * so initialize must run before it. Only the REGULAR and BOLD styles of UOL are loaded, so
 * getTypeface returns null for ITALIC and BOLD_ITALIC.
 */
package br.com.obnelia.eleicoes.utils.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class FontManager {

    public enum Font {
        UOL
    }

    public enum FontStyle {
        REGULAR, BOLD, ITALIC, BOLD_ITALIC
    }

    private static FontManager sInstance;
    private static WeakReference<Context> sContext;

    private final Map<Font, Map<FontStyle, Typeface>> mFontCache;

    private static final String UOL_TEXT_REGULAR_PATH = "fonts/UOLtext_regular.ttf";
    private static final String UOL_TEXT_BOLD_PATH = "fonts/UOLtext_bold.ttf";

    private FontManager() {
        mFontCache = new HashMap<Font, Map<FontStyle, Typeface>>();
        final AssetManager assetManager = sContext.get().getAssets();

        final Map<FontStyle, Typeface> uolMap = new HashMap<FontStyle, Typeface>();
        uolMap.put(FontStyle.REGULAR, Typeface.createFromAsset(assetManager, UOL_TEXT_REGULAR_PATH));
        uolMap.put(FontStyle.BOLD, Typeface.createFromAsset(assetManager, UOL_TEXT_BOLD_PATH));
        mFontCache.put(Font.UOL, uolMap);
    }

    public static synchronized FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    /**
     * Only the first context is stored; later calls are ignored, even with a different context.
     */
    public static synchronized void initialize(final Context context) {
        if (sContext == null) {
            sContext = new WeakReference<Context>(context);
        }
    }

    public final Typeface getTypeface(final Font font, final FontStyle fontStyle) {
        final Map<FontStyle, Typeface> typefaceCandidates = mFontCache.get(font);
        return typefaceCandidates != null ? typefaceCandidates.get(fontStyle) : null;
    }
}
