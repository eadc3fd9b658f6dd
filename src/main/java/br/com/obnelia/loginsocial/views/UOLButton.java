/*
 * Button that consumes touches while disabled and adjusts its label after layout. When the
 * laid-out text wraps to more than one line, it switches to the short label stored by
 * setText(String, String) if there is one, and otherwise centers the text. The overridden setText
 * keeps the last assigned text as a String in mText.
 */
package br.com.obnelia.loginsocial.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class UOLButton extends Button  {

	private Path mPath;
	private Paint mPaintFooterIndicator;

	private Drawable [] mDrawables;

	private String mShortText;
	private String mFullText;

	private String mText;

	private WeakReference<Context> mContext = null;

	public UOLButton(Context context) {
		super(context);
		buildLayout(context);
	}

	public UOLButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context);
	}

	public UOLButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context);
	}

	private void buildLayout(Context context) {

		mContext = new WeakReference<Context>(context);

		mPaintFooterIndicator = new Paint();
	}

	private void drawBackground(Canvas canvas){}

	private void drawForeground(Canvas canvas){}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Returning true while disabled marks the event as handled, so neither the button nor any
		// view behind it reacts.
		return isEnabled() ? super.dispatchTouchEvent(event) : true;
	};

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Layout layout = getLayout();

		// Runs only on layouts whose bounds changed and only once the text has a laid-out width
		// above zero.
		if (changed) {

			if (layout != null && layout.getWidth() > 0) {

				int line = getLayout().getLineCount();

				// Example: with a short label set and text wrapping to 2 lines, the text becomes
				// the short label; with no short label it is only centered.
				if (line > 1 && !TextUtils.isEmpty(mShortText)) {

					setText(mShortText);

				} else if (line > 1) {

					setGravity(Gravity.CENTER);
				}
			}
		}
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {

		super.setText(text, type);

		// A null text leaves mText holding the previous value.
		if (text != null) {

			mText = text.toString();
		}
	}

	/**
	 * Only stores both labels; the displayed text changes only at a later changed layout where the
	 * text wraps.
	 */
	public void setText(String fullText, String shortText){

		mFullText = fullText;
		mShortText = shortText;
	}
}
