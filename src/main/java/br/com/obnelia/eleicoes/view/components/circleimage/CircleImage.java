/*
 * Draws a bitmap clipped to a circle that fits inside the view. setImage stores the source bitmap,
 * frees the old cropped copy and requests a redraw. onDraw then builds the cropped copy from the
 * view's current size and reuses it until the image is replaced.
 */
package br.com.obnelia.eleicoes.view.components.circleimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CircleImage extends View {
    
    private static final int CIRCLE_COLOR = 0xFF424242;
    
    private Bitmap mCroppedImage;
    private Bitmap mImage;
    
    public CircleImage(Context context) {
        super(context);
    }
    
    public CircleImage(Context context, AttributeSet attr) {
        super(context, attr);

        init(context, attr);
    }

    private Bitmap croppedBitmap(Bitmap bmp) {
        Bitmap cropped = null;
        int width = getWidth(), height = getHeight();
        // Radius is half the shorter side, so a 200x100 view gives r = 50.
        int r = ((width > height) ? (height / 2) : (width / 2));

        if (bmp != null && !bmp.isRecycled()) {
            cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);
            Paint paint = new Paint();
            
            // Takes the top-left square of the source, sized to its shorter edge, and scales it
            // into a 2r square at the view's top-left corner.
            int side = bmp.getWidth() > bmp.getHeight() ? bmp.getHeight() : bmp.getWidth();
            Rect src = new Rect(0, 0, side, side);
            Rect dst = new Rect(0, 0, r << 1, r << 1);
            
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(CIRCLE_COLOR);
            canvas.drawCircle(width / 2, height / 2, r, paint);
            // SRC_IN keeps bitmap pixels only where the circle was painted, so only the circle's
            // shape matters, not its color.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bmp, src, dst, paint);
        }

        return cropped;
    }

    private void init(Context context, AttributeSet attrs) {
    }

    public Bitmap getImage() {
        return mImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInEditMode() && mImage != null) {
            // Built here rather than in setImage so the crop uses the laid-out width and height.
            if (mCroppedImage == null) {
                mCroppedImage = croppedBitmap(mImage);
            }
            if (mCroppedImage != null) {
                canvas.drawBitmap(mCroppedImage, 0, 0, null);
            }
        }
    }

    public void setImage(Bitmap image) {
        setImage(image, true);
    }
    
    public void setImage(Bitmap image, boolean recycle) {
        if (mImage != null) {
            // With recycle false the caller keeps ownership of the old bitmap; the cropped copy
            // belongs to this view and is always recycled.
            if (recycle) {
                mImage.recycle();
            }
            mImage = null;
        }
        if (mCroppedImage != null) {
            mCroppedImage.recycle();
            mCroppedImage = null;
        }
        mImage = image;
        invalidate();
    }
}
