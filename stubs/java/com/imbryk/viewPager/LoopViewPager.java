// Stand-in for LoopViewPager (com.imbryk.viewPager, not served by any Maven registry): a small
// looping ViewPager written from the app's callers. Callers, getCurrentItem and the page listener
// use real positions (0..count-1). With 3+ pages the adapter is wrapped into count+2 pages (page 0
// mirrors the last, page count+1 the first); a scroll settling on a mirror jumps silently to its
// twin. 1 or 2 pages do not loop (the app's adapter keeps one view per position, which 2 pages
// would need twice at once). Like ViewPager, setAdapter() selects page 0 without onPageSelected,
// which only fires when the real page changes. Arrow-key paging is not translated.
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
    private int mLastReal = -1;

    private final OnPageChangeListener mInnerListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (mOuterListener != null) {
                mOuterListener.onPageScrolled(toReal(position), offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            int real = toReal(position);
            if (real != mLastReal) {
                mLastReal = real;
                if (mOuterListener != null) {
                    mOuterListener.onPageSelected(real);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE && mLoopAdapter != null && mLoopAdapter.loops()) {
                int inner = LoopViewPager.super.getCurrentItem();
                int count = mLoopAdapter.real.getCount();
                if (inner == 0 || inner == count + 1) {
                    LoopViewPager.super.setCurrentItem(inner == 0 ? count : 1, false);
                    requestLayout();
                }
            }
            if (mOuterListener != null) {
                mOuterListener.onPageScrollStateChanged(state);
            }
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
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOuterListener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toInner(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toInner(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    private int toReal(int inner) {
        return mLoopAdapter == null ? inner : mLoopAdapter.toReal(inner);
    }

    private int toInner(int real) {
        return mLoopAdapter == null ? real : mLoopAdapter.toInner(real);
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
            return real.getCount() + (loops() ? 2 : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int r = toReal(position);
            if (!mUses.containsKey(r)) {
                mItems.put(r, real.instantiateItem(container, r));
                mUses.put(r, 0);
            }
            mUses.put(r, mUses.get(r) + 1);
            return mItems.get(r);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int r = toReal(position);
            int uses = mUses.containsKey(r) ? mUses.remove(r) - 1 : 0;
            if (uses > 0) {
                mUses.put(r, uses);
            } else {
                mItems.remove(r);
                real.destroyItem(container, r, object);
            }
        }

        // Plain delegates, positions translated to real ones.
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
