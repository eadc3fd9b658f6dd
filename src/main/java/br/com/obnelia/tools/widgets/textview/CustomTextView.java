/*
 * Adds asset fonts to the ellipsizing text view. The two-argument constructor reads a regular font
 * path, a bold font path and a bold flag from layout attributes, then applies the matching font.
 * Fonts come from TypefaceCache, so each path's Typeface is reused.
 */
package br.com.obnelia.tools.widgets.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class CustomTextView extends CustomEllipsizeTextView {

	private String mFontPath;
    private String mBoldFontPath;

	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In edit mode nothing is read, so both paths stay null and no font is applied.
		if (!isInEditMode()) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);

			mFontPath = typedArray.getString(R.styleable.CustomTextView_fontPath);
            mBoldFontPath = typedArray.getString(R.styleable.CustomTextView_boldFontPath);

            boolean isBold = typedArray.getBoolean(R.styleable.CustomTextView_bold, false);

            typedArray.recycle();

            setTypeface(isBold);
		}
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * A null path for the requested style leaves the current typeface as it is; bold never falls
     * back to the regular path.
     */
    public void setTypeface(boolean isBold) {
        if (getContext() != null) {
            if (isBold) {
                if (mBoldFontPath != null) {
                    setTypeface(TypefaceCache.createFromAsset(getContext().getAssets(), mBoldFontPath));
                }
            } else {
                if (mFontPath != null) {
                    setTypeface(TypefaceCache.createFromAsset(getContext().getAssets(), mFontPath));
                }
            }
        }
    }
}
