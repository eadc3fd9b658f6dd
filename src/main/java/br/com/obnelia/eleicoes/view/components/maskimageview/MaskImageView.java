/*
 * An image view that repaints its drawable in a single colour while keeping the drawable's alpha.
 * The colour comes from a state list, read from XML or set in code. On each drawable state change
 * the list picks the colour for the current state, and a colour-matrix filter is rebuilt from it.
 */
package br.com.obnelia.eleicoes.view.components.maskimageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import br.com.obnelia.eleicoes.R;

public class MaskImageView extends ImageView {

    /**
     * Used when no state in the list matches, which yields black.
     */
    private static final int DEFAULT_COLOR = 0;

    private ColorStateList mColorStateList = null;

    public MaskImageView(Context context) {
        super(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaskImageView);
        readAttributes(array);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array =
                context.obtainStyledAttributes(attrs, R.styleable.MaskImageView, defStyleAttr,
                        R.style.DefaultMaskImageView);
        readAttributes(array);
    }

    /**
     * Each colour row has zero weights and a constant offset, so every pixel's RGB becomes the
     * given colour. The alpha row passes alpha through. For 0xFF336699, every pixel becomes (51,
     * 102, 153) with its own alpha.
     */
    private ColorFilter getColorFilter(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        final float colorMatrix[] =
                new float[] { 0f, 0f, 0f, 0f, red,
                              0f, 0f, 0f, 0f, green,
                              0f, 0f, 0f, 0f, blue,
                              0f, 0f, 0f, 1f, 0f };
        return new ColorMatrixColorFilter(new ColorMatrix(colorMatrix));
    }

    private void readAttributes(TypedArray array) {
        mColorStateList = array.getColorStateList(R.styleable.MaskImageView_color);
        array.recycle();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        // The super constructor can trigger a state change before the list has been read, so a
        // null list is skipped.
        if (mColorStateList != null) {
            int color = mColorStateList.getColorForState(drawableState, DEFAULT_COLOR);

            setColorFilter(getColorFilter(color));
        }
    }

    /**
     * Both setters only store the list. The filter is rebuilt from it on the next drawable state
     * change.
     */
    public void setColor(int color) {
        mColorStateList = ColorStateList.valueOf(color);
    }

    public void setColor(ColorStateList colorStateList) {
        mColorStateList = colorStateList;
    }

}
