package br.com.obnelia.eleicoes.view.components.customtypeface;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import br.com.obnelia.eleicoes.utils.font.FontManager;
import br.com.obnelia.eleicoes.utils.font.FontManager.Font;
import br.com.obnelia.eleicoes.utils.font.FontManager.FontStyle;

public class TypefaceSpan extends MetricAffectingSpan {
    /**
     * At most 12 distinct font and style pairs stay cached; the least recently used is dropped
     * first.
     */
    private static final int CACHE_SIZE = 12;
    /** An <code>LruCache</code> for previously loaded typefaces. */
    private static LruCache<Tuple<Font, FontStyle>, Typeface> sTypefaceCache =
            new LruCache<Tuple<Font, FontStyle>, Typeface>(CACHE_SIZE);

    private Typeface mTypeface;

    /**
     * Load the {@link Typeface} and apply to a {@link Spannable}.
     */
    public TypefaceSpan(Context context,
        Font font, FontStyle fontStyle) {

        // The pair is the cache key, so it depends on Tuple's value-based equals and hashCode; a
        // fresh instance still finds an earlier entry.
        Tuple<Font, FontStyle> tuple = new Tuple<Font, FontStyle>(font, fontStyle);
        Typeface typeface = sTypefaceCache.get(tuple);
        if (typeface == null) {
            // The application context is passed so the font manager does not hold on to an
            // activity.
            FontManager.initialize(context.getApplicationContext());
            FontManager fontManager = FontManager.getInstance();
            typeface = fontManager.getTypeface(font, fontStyle);

            // Cache the loaded Typeface
            sTypefaceCache.put(tuple, typeface);
        }

        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(mTypeface);
        // Both draw and measure state set the same typeface and flag, so measured widths match
        // what is drawn.
        ds.setFlags(ds.getFlags() | TextPaint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeface);
        paint.setFlags(paint.getFlags() | TextPaint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Utility class to create a tuple between two objects. Two tuples are equals if two values are equals.
     */
    class Tuple<X, Y> {
        private final X mX;
        private final Y mY;

        /**
         * Creates a tuple with the given objects.
         */
        public Tuple(final X x, final Y y) {
            this.mX = x;
            this.mY = y;
        }

        /**
         * @return the first object within the tuple
         */
        public X getX() {
            return this.mX;
        }

        /**
         * @return the second object within the tuple
         */
        public Y getY() {
            return this.mY;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Tuple)) {
                return false;
            }
            Tuple<?, ?> other = (Tuple<?, ?>) o;
            // Null components compare equal only to null, so a missing font or style still forms a
            // usable key.
            return (mX == null ? other.mX == null : mX.equals(other.mX))
                    && (mY == null ? other.mY == null : mY.equals(other.mY));
        }

        @Override
        public int hashCode() {
            // Same mixing as equals: null counts as 0, e.g. hashes 2 and 5 give 31*2+5 = 67.
            return 31 * (mX == null ? 0 : mX.hashCode()) + (mY == null ? 0 : mY.hashCode());
        }
    }
}
