package com.dorrirel.business.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewPager that builds only the pages within the offscreen page limit of the current one, and
 * that limit may be 0 (the default): a page is built when it is shown, not in advance. A plain
 * ViewPager keeps at least one page on each side ready.
 * <p>
 * The pager's own adapter is wrapped: a page outside the limit gets a placeholder without view,
 * and once it becomes the current page the placeholder is replaced by the real page.
 */
public class NoPreloadViewPager extends ViewPager {

    /**
     * Listener type the screens pass to {@link #setOnPageChangeListener}.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private int mLimit = 0;
    private LazyAdapter mLazyAdapter;

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Number of pages on each side of the current one that are built in advance; 0 or more.
     */
    @Override
    public void setOffscreenPageLimit(int limit) {
        mLimit = Math.max(0, limit);
        // ViewPager itself keeps at least one; the wrapper leaves those as placeholders.
        super.setOffscreenPageLimit(Math.max(1, limit));
    }

    @Override
    public int getOffscreenPageLimit() {
        return mLimit;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mLazyAdapter != null) {
            mLazyAdapter.release();
            mLazyAdapter = null;
        }
        if (adapter != null) {
            mLazyAdapter = new LazyAdapter(adapter);
        }
        super.setAdapter(mLazyAdapter);
    }

    /**
     * Key for a page that is not built yet.
     */
    private static class Placeholder {
        final int position;

        Placeholder(int position) {
            this.position = position;
        }
    }

    private class LazyAdapter extends PagerAdapter {
        private final PagerAdapter mDelegate;
        private boolean mRefreshPosted;
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        };
        private final Runnable mRefresh = new Runnable() {
            @Override
            public void run() {
                mRefreshPosted = false;
                if (mLazyAdapter == LazyAdapter.this) {
                    // Placeholders now within the limit answer POSITION_NONE and get rebuilt.
                    notifyDataSetChanged();
                }
            }
        };

        LazyAdapter(PagerAdapter delegate) {
            mDelegate = delegate;
            mDelegate.registerDataSetObserver(mObserver);
        }

        void release() {
            mDelegate.unregisterDataSetObserver(mObserver);
            removeCallbacks(mRefresh);
        }

        private boolean inLimit(int position) {
            return Math.abs(position - getCurrentItem()) <= mLimit;
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mDelegate.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (inLimit(position)) {
                return mDelegate.instantiateItem(container, position);
            }
            return new Placeholder(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!(object instanceof Placeholder)) {
                mDelegate.destroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (object instanceof Placeholder) {
                if (!mRefreshPosted) {
                    mRefreshPosted = true;
                    post(mRefresh);
                }
            } else {
                mDelegate.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mDelegate.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return !(object instanceof Placeholder) && mDelegate.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Placeholder) {
                int position = ((Placeholder) object).position;
                return inLimit(position) ? POSITION_NONE : position;
            }
            return mDelegate.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDelegate.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return mDelegate.getPageWidth(position);
        }

        @Override
        public Parcelable saveState() {
            return mDelegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mDelegate.restoreState(state, loader);
        }
    }
}
