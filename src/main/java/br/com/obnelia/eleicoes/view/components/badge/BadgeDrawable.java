/*
 * Renders a numeric badge followed by a bitmap as one Drawable laid out in a row. When the count
 * is positive, a left column of 32 dp holds a filled circle with the count's short text and the
 * bitmap starts right after it; otherwise the bitmap alone sits at x = 0. The intrinsic width adds
 * the column and bitmap widths, and the height takes the taller of the two, so the circle and text
 * are centred vertically on whichever is taller. Every size is converted from dp through the
 * weakly held context on each call, and the colour setters invalidate the drawable so the next
 * draw uses them.
 */
package br.com.obnelia.eleicoes.view.components.badge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import br.com.obnelia.eleicoes.utils.Utils;
import br.com.obnelia.eleicoes.utils.font.FontManager;

import java.lang.ref.WeakReference;

/**
 * Class to draw a badge with a number on a drawable image
 */
public class BadgeDrawable extends Drawable {

    /**
     * Zero or negative hides the badge and its column entirely; a positive count adds the circle
     * and shifts the bitmap right.
     */
    private final int mBadgeCount;
    private final WeakReference<Context> mContext;
    /**
     * Stays null when the resource is not a BitmapDrawable, leaving only the badge, or nothing, to
     * draw and measure.
     */
    private Bitmap mBitmap;
    /**
     * Both colours are ints left at 0, a fully transparent ARGB value, until a setter is called,
     * so badge and text draw invisibly by default.
     */
    private int mBadgeColor;
    private int mTextColor;
    /**
     * Angles in degrees of the diagonal of a text box inscribed in the circle; a small angle gives
     * a wide, flat box and 45 a square one.
     */
    private static final int TEXT_BOX_ANGLE_ONE_CHAR = 28;
    private static final int TEXT_BOX_ANGLE_TWO_CHARS = 28;
    private static final int TEXT_BOX_ANGLE_THREE_CHARS = 45;
    /**
     * Radius, circle edge and badge column width, all in dp; the 24 dp edge is twice the radius,
     * so the circle exactly fills its square.
     */
    private static final int BADGE_RADIUS = 12;
    private static final int BADGE_EDGE = 24;
    private static final int DRAWABLE_DIMENSION = 32;

    private static final double DEGREES_TO_RADIANS = Math.PI / 180;

    public BadgeDrawable(Context context, int drawable, int badgeCount) {
        // Assigned before loadImage, which reads resources through this reference.
        this.mContext = new WeakReference<Context>(context);
        this.mBadgeCount = badgeCount;
        loadImage(drawable);
        // Needed before drawing, because drawBadgeText fetches its bold typeface from the
        // FontManager instance.
        FontManager.initialize(context.getApplicationContext());
    }

    /**
     * Largest text size whose bounds still fit in the given box.
     */
    private int calculateTextSize(Paint paint, String text, int width, int height) {

        // Grows the size one unit at a time on a copy of the paint, so the caller's paint is
        // untouched, and stops at the first size whose text bounds exceed either limit; the
        // previous size is returned, which is 0 when even size 1 does not fit.
        int size = 0;

        Paint p = new Paint(paint);
        Rect bounds = new Rect();

        do {
            p.setTextSize(++size);
            p.getTextBounds(text, 0, text.length(), bounds);
        } while (bounds.right - bounds.left <= width && bounds.bottom - bounds.top <= height);

        return size - 1;
    }

    private int dpToPixel(int dp) {
        // The result is truncated toward zero; for example 12 dp at density 1.5 gives 18 px, and
        // 33 dp gives 49 px rather than 49.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.mContext.get().getResources().getDisplayMetrics());
    }

    private void drawBadge(Canvas canvas) {
        int width = this.getBadgeDimension();
        int height = this.getIntrinsicHeight();

        // The offset is (32 dp − 24 dp) / 2 = 4 dp plus the 12 dp radius, so centreX is 16 dp, the
        // middle of the badge column, and centreY works out to about half the intrinsic height.
        float centerX = this.getBadgeOffsetX() + this.getBadgeRadius();
        float centerY = this.getBadgeOffsetY() + this.getBadgeRadius();

        Rect rectangle = new Rect(this.getBadgeOffsetX(),
                this.getBadgeOffsetY(),
                width - this.getBadgeOffsetX(),
                height - this.getBadgeOffsetY());

        Paint p = new Paint();
        p.setColor(this.mBadgeColor);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, this.getBadgeRadius(), p);
        this.drawBadgeText(canvas, rectangle);
    }

    private void drawBadgeText(Canvas canvas, Rect bounds) {

        Paint p = new Paint();
        p.setColor(this.mTextColor);
        p.setTypeface(FontManager.getInstance().getTypeface(FontManager.Font.UOL,
                FontManager.FontStyle.BOLD));
        p.setAntiAlias(true);

        int boxAngle = TEXT_BOX_ANGLE_TWO_CHARS;
        String strNum = Utils.getShortNumber(this.mBadgeCount);
        // Short text of one or two characters gets the flat 28° box; three or more characters get
        // the square 45° box.
        switch (strNum.length()){
            case 1:
            case 2:
                boxAngle = TEXT_BOX_ANGLE_ONE_CHAR;
                break;
            default:
                boxAngle = TEXT_BOX_ANGLE_THREE_CHARS;
                break;

        }

        // Width and height are the legs of a right triangle whose hypotenuse is the diameter, so
        // the box's corners lie on the circle; with a 12 px radius, 28° gives round(24·cos 28°) =
        // 21 by round(24·sin 28°) = 11, and 45° gives 17 by 17.
        int textBoxWidth = (int) Math.round(2 * this.getBadgeRadius() * Math.cos(boxAngle*DEGREES_TO_RADIANS));
        int textBoxHeight = (int) Math.round(2 * this.getBadgeRadius() * Math.sin(boxAngle*DEGREES_TO_RADIANS));

        p.setTextSize(this.calculateTextSize(p, strNum, textBoxWidth, textBoxHeight));

        Rect textBounds = new Rect();
        p.getTextBounds(strNum, 0, strNum.length(), textBounds);

        int bWidth = textBounds.right - textBounds.left;
        int bHeight = textBounds.bottom - textBounds.top;

        // drawText takes a baseline, not a top edge; adding the ascent's magnitude minus the
        // descent moves the baseline down so the glyphs sit in the centred area.
        int offsetY = - (p.getFontMetricsInt().descent + p.getFontMetricsInt().ascent);

        // Centres the text on the circle: across the badge square, which occupies the left
        // getBadgeDimension() pixels of the drawable, and down the drawable's whole height.
        int x = (this.getBadgeDimension() - bWidth) / 2;
        int y = (this.getIntrinsicHeight() - bHeight) / 2 + offsetY;

        canvas.drawText(strNum, x, y, p);
    }

    private void drawImage(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);

        // The bitmap starts after the badge column only when a badge is drawn, matching the width
        // sum in getIntrinsicWidth.
        int xpos = (this.mBadgeCount > 0) ? this.getBadgeDimension() : 0;
        canvas.drawBitmap(this.mBitmap, xpos , 0, p);
    }

    private int getBadgeDimension() {

        return this.dpToPixel(DRAWABLE_DIMENSION);
    }

    private int getBadgeEdge() {

        return this.dpToPixel(BADGE_EDGE);

    }

    private int getBadgeOffsetX() {

        return (this.getBadgeDimension() - this.getBadgeEdge()) / 2;

    }

    private int getBadgeOffsetY() {

        return (this.getIntrinsicHeight() - this.getBadgeEdge()) / 2;
    }

    private int getBadgeRadius() {

        return this.dpToPixel(BADGE_RADIUS);
    }

    private void loadImage(int drawableId) {
        Drawable img = this.mContext.get().getResources().getDrawable(drawableId);

        // Only a BitmapDrawable's pixels are kept; any other drawable type leaves mBitmap null.
        if (img != null && img instanceof BitmapDrawable) {
            this.mBitmap = ((BitmapDrawable) img).getBitmap();
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Badge and bitmap occupy separate horizontal ranges, so drawing the badge first hides
        // neither.
        if (mBadgeCount > 0) {
            this.drawBadge(canvas);
        }

        if (this.mBitmap != null) {
            this.drawImage(canvas);
        }
    }

    public int getBadgeColor() {
        return this.mBadgeColor;
    }

    public int getBadgeCount() {
        return this.mBadgeCount;
    }

    @Override
    public int getIntrinsicHeight() {

        int retVal = 0;

        // The height is the larger of the badge column and the bitmap, and 0 when neither is
        // present.
        if (this.mBadgeCount > 0) {
            retVal = this.getBadgeDimension();
        }

        if (this.mBitmap != null && this.mBitmap.getHeight() > retVal) {
            retVal = this.mBitmap.getHeight();
        }

        return retVal;
    }

    @Override
    public int getIntrinsicWidth() {

        int retVal = 0;

        // The widths add because badge and bitmap sit side by side; for example a 48 px bitmap
        // with a badge at density 1 gives 32 + 48 = 80.
        if (this.mBadgeCount > 0) {
            retVal += this.getBadgeDimension();
        }

        if (mBitmap != null) {
            retVal += this.mBitmap.getWidth();
        }

        return retVal;
    }

    @Override
    public int getOpacity() {

        return PixelFormat.UNKNOWN;
    }

    public int getTextColor() {

        return this.mTextColor;
    }

    @Override
    public void setAlpha(int alpha) {
        // Ignore
    }

    public void setBadgeColor(int color) {

        this.mBadgeColor = color;
        // Requests a redraw so the new colour appears without the caller invalidating the view.
        this.invalidateSelf();
    }

    public void setBadgeColorResource(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through the context's
        // resources.
        this.mBadgeColor = this.mContext.get().getResources().getColor(color);
        this.invalidateSelf();
    }
    @Override
    public void setColorFilter(ColorFilter cf) {
        // Ignore
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        this.invalidateSelf();
    }

    public void setTextColorResource(int color) {
        this.mTextColor = this.mContext.get().getResources().getColor(color);
        this.invalidateSelf();
    }
}
