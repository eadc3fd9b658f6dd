/*
 * A scroll view that leaves mostly horizontal drags to its children and reports scroll offset
 * changes to one optional listener. Travel in each axis is summed from the touch-down, and
 * interception is decided on those totals.
 */
package br.com.obnelia.eleicoes.view.components.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    /**
     * Total absolute travel on each axis since the last touch-down, plus the last pointer
     * position.
     */
    private float mXDistance, mYDistance, mLastX, mLastY;
    private OnScrollChangedCustomScrollViewListener mScrollViewListener;


    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the totals, so earlier gestures never bias the decision.
                mXDistance = mYDistance = 0f;
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                mXDistance += Math.abs(curX - mLastX);
                mYDistance += Math.abs(curY - mLastY);
                mLastX = curX;
                mLastY = curY;
                // Mostly horizontal gestures are left to the children
                if (mXDistance > mYDistance) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mScrollViewListener != null) {
            // The listener gets the new and previous horizontal and vertical scroll offsets.
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedScrollViewListener(OnScrollChangedCustomScrollViewListener listener) {
        this.mScrollViewListener = listener;
    }

}
