// Stand-in for LoopViewPager (com.imbryk.viewPager, not served by any Maven registry): a small
// looping ViewPager written from the app's callers.
//
// Callers use real positions (0..count-1) everywhere: setCurrentItem, getCurrentItem and the
// OnPageChangeListener all see real positions. With 3 or more pages the adapter is wrapped into
// count+2 pages: page 0 mirrors the last real page and page count+1 mirrors the first; when a
// scroll settles on a mirror the pager jumps silently (no onPageSelected) to its real twin.
// With 1 or 2 pages there is no looping: the app's adapter caches one view per position, and with
// 2 pages both neighbours of a page would be the same view, so one side would show blank.
// As with ViewPager, setAdapter() selects page 0 without calling onPageSelected, and
// onPageSelected is only called when the real position changes.
package com.imbryk.viewPager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class LoopViewPager extends ViewPager {
    private static final int MIN_LOOP_COUNT = 3;

    private LoopAdapter mLoopAdapter;
    private OnPageChangeListener mOuterListener;
    /** True while positions passed to ViewPager are already wrapped ones. */
    private boolean mRaw;
    private int mLastReal = -1;

    private final OnPageChangeListener mInnerListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            forward(0, toReal(position), offset, offsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            int real = toReal(position);
            if (real != mLastReal) {
                mLastReal = real;
                forward(1, real, 0f, 0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE && mLoopAdapter != null && mLoopAdapter.loops()) {
                int inner = LoopViewPager.super.getCurrentItem();
                int count = mLoopAdapter.real.getCount();
                if (inner == 0 || inner == count + 1) {
                    setRaw(inner == 0 ? count : 1, Boolean.FALSE);
                    requestLayout();
                }
            }
            forward(2, state, 0f, 0);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
        super.setOnPageChangeListener(mInnerListener);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(mInnerListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        LoopAdapter old = mLoopAdapter;
        mLoopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(mLoopAdapter);
        if (old != null) {
            old.real.unregisterDataSetObserver(old.mObserver);
        }
        mLastReal = 0;
        if (mLoopAdapter != null && mLoopAdapter.loops()) {
            setRaw(1, Boolean.FALSE);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOuterListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        setRaw(mRaw || mLoopAdapter == null ? item : mLoopAdapter.toInner(item), null);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        setRaw(mRaw || mLoopAdapter == null ? item : mLoopAdapter.toInner(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    /** Keyboard paging moves by wrapped positions. */
    @Override
    public boolean arrowScroll(int direction) {
        boolean was = mRaw;
        mRaw = true;
        try {
            return super.arrowScroll(direction);
        } finally {
            mRaw = was;
        }
    }

    /** Selects a wrapped position; smooth null means ViewPager's own default. */
    private void setRaw(int inner, Boolean smooth) {
        boolean was = mRaw;
        mRaw = true;
        try {
            if (smooth == null) {
                super.setCurrentItem(inner);
            } else {
                super.setCurrentItem(inner, smooth);
            }
        } finally {
            mRaw = was;
        }
    }

    /** Calls the app's listener (0 scrolled, 1 selected, 2 state) with real positions in force. */
    private void forward(int kind, int value, float offset, int offsetPixels) {
        boolean was = mRaw;
        mRaw = false;
        try {
            if (mOuterListener == null) {
                return;
            } else if (kind == 0) {
                mOuterListener.onPageScrolled(value, offset, offsetPixels);
            } else if (kind == 1) {
                mOuterListener.onPageSelected(value);
            } else {
                mOuterListener.onPageScrollStateChanged(value);
            }
        } finally {
            mRaw = was;
        }
    }

    private int toReal(int inner) {
        return mLoopAdapter == null ? inner : mLoopAdapter.toReal(inner);
    }

    /**
     * Wraps the app's adapter. A mirror and its twin can both be alive while the pager swaps them,
     * so each real page is instantiated once, shared, and destroyed with its last wrapped page.
     */
    private static final class LoopAdapter extends PagerAdapter {
        final PagerAdapter real;
        private final Map<Integer, Object> mItems = new HashMap<Integer, Object>();
        private final Map<Integer, Integer> mUses = new HashMap<Integer, Integer>();
        final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(mObserver);
        }

        boolean loops() {
            return real.getCount() >= MIN_LOOP_COUNT;
        }

        int toReal(int inner) {
            int n = real.getCount();
            return loops() ? ((inner - 1) % n + n) % n : inner;
        }

        int toInner(int realPosition) {
            return loops() ? realPosition + 1 : realPosition;
        }

        @Override
        public int getCount() {
            return loops() ? real.getCount() + 2 : real.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int r = toReal(position);
            Integer uses = mUses.get(r);
            if (uses == null) {
                uses = 0;
                mItems.put(r, real.instantiateItem(container, r));
            }
            mUses.put(r, uses + 1);
            return mItems.get(r);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int r = toReal(position);
            Integer uses = mUses.get(r);
            if (uses != null && uses > 1) {
                mUses.put(r, uses - 1);
                return;
            }
            mUses.remove(r);
            mItems.remove(r);
            real.destroyItem(container, r, object);
        }

        // Plain delegates; positions are translated to real ones.
        @Override public void startUpdate(ViewGroup c) { real.startUpdate(c); }
        @Override public void finishUpdate(ViewGroup c) { real.finishUpdate(c); }
        @Override public boolean isViewFromObject(View v, Object o) { return real.isViewFromObject(v, o); }
        @Override public void setPrimaryItem(ViewGroup c, int position, Object o) {
            real.setPrimaryItem(c, toReal(position), o);
        }
        @Override public int getItemPosition(Object o) {
            return real.getItemPosition(o) == POSITION_NONE ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }
}
