/*
 * A button that applies a font loaded from an asset path given in XML. The path is read from the
 * styled attributes, and the typeface is fetched through a cache.
 */
package br.com.obnelia.eleicoes.view.components.uolbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import br.com.obnelia.eleicoes.R;
import br.com.obnelia.tools.widgets.textview.TypefaceCache;

public class UOLButton extends Button {

    private String mFontPath;

    public UOLButton(Context context) {
        // This constructor reads no attributes, so the default typeface stays.
        super(context);
    }

    public UOLButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributesArray = context.obtainStyledAttributes(attrs, R.styleable.UOLButton);

        mFontPath = styledAttributesArray.getString(R.styleable.UOLButton_font_path);

        // The path string is already copied, so recycling before applying the font is fine.
        styledAttributesArray.recycle();

        setTypeface();
    }

    public UOLButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styledAttributesArray = context.obtainStyledAttributes(attrs, R.styleable.UOLButton);

        mFontPath = styledAttributesArray.getString(R.styleable.UOLButton_font_path);

        styledAttributesArray.recycle();

        setTypeface();
    }

    /**
     * Método que modifica a tipografia do botão
     */
    private void setTypeface() {
        if (mFontPath != null) {
            // The call below takes a Typeface, so it resolves to the inherited Button setter and
            // not back to this method.
            Typeface tf = TypefaceCache.createFromAsset(getContext().getAssets(), mFontPath);
            setTypeface(tf);
        }
    }

}
