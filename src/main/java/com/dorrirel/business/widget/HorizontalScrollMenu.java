/*
 * Stacks a HorizontalScrollView holding a row of TextViews above a ViewPager. The ViewPager's
 * inner PagerAdapter serves pages from mContentViews. notifyDataSetChanged must be called before
 * anything shows, since it builds the items and fills the page list. A tap sets mManual and then
 * changes the page. onPageSelected colours and scrolls the items, reports to the adapter and
 * clears the flag, so mManual is the state that the click listeners and the page listener share.
 */
package com.dorrirel.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of menu items over pages that swipe left and right, both from a
 * {@link BaseMenuAdapter}: item i belongs to content view i. Tapping an item or swiping shows its
 * page and marks the item; the adapter hears each change through onPageChanged, with isManual
 * true for a tap and false for a swipe. The adapter's notifyDataSetChanged rebuilds both rows.
 */
public class HorizontalScrollMenu extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#E53935");

    private final HorizontalScrollView mScrollView;
    private final LinearLayout mMenuLayout;
    private final ViewPager mViewPager;
    /**
     * Page i is content view i; notifyDataSetChanged replaces the whole list.
     */
    private final List<View> mContentViews = new ArrayList<View>();
    private BaseMenuAdapter mAdapter;
    /**
     * Set by a tap just before setCurrentItem and cleared in onPageSelected, so only the page
     * change from that tap reports true.
     */
    private boolean mManual;

    public HorizontalScrollMenu(Context context) {
        this(context, null);
    }

    public HorizontalScrollMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(HORIZONTAL);
        mScrollView.addView(mMenuLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The menu row has a fixed height of 44dp, and the pager's zero height with weight 1 gives
        // it the rest.
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mContentViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mContentViews.get(position);
                // A view can have only one parent, so it is detached from any earlier container
                // before it is added.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so replaced views appear.
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markItem(position);
                if (mAdapter != null) {
                    mAdapter.onPageChanged(position, mManual);
                }
                // Cleared after every selection, so later swipes report false.
                mManual = false;
            }
        });
    }

    private int dp(int value) {
        // The int cast truncates: 44dp at density 2.75 is 121px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Rebuilds the menu row and the pages from adapter.
     */
    public void notifyDataSetChanged(BaseMenuAdapter adapter) {
        // The adapter is kept for onPageSelected, replacing any earlier one.
        mAdapter = adapter;
        mMenuLayout.removeAllViews();
        List<String> items = adapter.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(dp(14), 0, dp(14), 0);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the item that is already shown does nothing and sends no callback.
                    if (mViewPager.getCurrentItem() != position) {
                        mManual = true;
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            });
            mMenuLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mContentViews.clear();
        mContentViews.addAll(adapter.getContentViews());
        mViewPager.getAdapter().notifyDataSetChanged();
        // The pager keeps its current index across rebuilds, and the marked item follows that
        // index; this call alone sends no onPageChanged.
        markItem(mViewPager.getCurrentItem());
    }

    private void markItem(int position) {
        for (int i = 0; i < mMenuLayout.getChildCount(); i++) {
            ((TextView) mMenuLayout.getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // Guards against a position with no item, for example an empty menu.
        if (position >= 0 && position < mMenuLayout.getChildCount()) {
            View item = mMenuLayout.getChildAt(position);
            // Centres the item: left 300, width 100 and a 400-wide scroll view give 300 - 150 =
            // 150; Math.max keeps items near the start from asking for a negative scroll.
            mScrollView.smoothScrollTo(Math.max(0, item.getLeft() - (mScrollView.getWidth() - item.getWidth()) / 2), 0);
        }
    }
}
