/*
 * dispatchTouchEvent sorts each gesture before the list sees it. A down anywhere but on the open
 * menu only closes that menu, and a mostly horizontal drag on a row scrolls that row's menu. A
 * vertical drag at either end grows the header or the footer, and a release past 60 dp calls
 * onRefresh or onLoadMore. MenuAdapter wraps every row in a MenuRow, and openRow tracks the one
 * row left open.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * Replacement for the pull-to-refresh library's PullToRefreshSwipeMenuListView, a ListView with
 * pull-to-refresh, pull-to-load-more and swipe menus. Pulling down past the top opens the header
 * and, once released far enough, calls onRefresh of the IXListViewListener until stopRefresh();
 * pulling up past the bottom does the same with the footer, onLoadMore and stopLoadMore().
 * Swiping a row to the left shows the menu that the SwipeMenuCreator made for it; a click on a
 * menu button calls the OnMenuItemClickListener with the row's adapter position and closes the row.
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    private static final String HEADER_PULL = "下拉刷新";
    private static final String HEADER_RELEASE = "松开刷新数据";
    private static final String HEADER_REFRESHING = "正在刷新...";
    private static final String FOOTER_PULL = "上拉加载更多";
    private static final String FOOTER_RELEASE = "松开载入更多";
    private static final String FOOTER_LOADING = "正在加载...";
    /** Finger travel per pixel that the header or footer opens. */
    private static final float PULL_RATIO = 2f;

    private final int triggerDistance;
    private final int footerPadding;
    private final int touchSlop;
    private final TextView header;
    private final TextView footer;

    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private float headerPull;
    private float footerPull;
    private IXListViewListener xListViewListener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private float downX;
    private float downY;
    private float lastY;
    private boolean swiping;
    private boolean swallowing;
    private int touchRowStartScroll;
    private MenuRow touchRow;
    private MenuRow openRow;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (60 * density);
        footerPadding = (int) (10 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setText(HEADER_PULL);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header starts at height 0 and is never selectable, and setHeaderPull changes only
        // its height. The footer built below joins the list only through setPullLoadEnable(true).
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setText(FOOTER_PULL);
        footer.setPadding(0, footerPadding, 0, footerPadding);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderPull(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        if (enable && !pullLoadEnable) {
            addFooterView(footer, null, false);
        } else if (!enable && pullLoadEnable) {
            removeFooterView(footer);
        }
        pullLoadEnable = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        xListViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderPull(0);
        }
    }

    /** Ends a load-more: the footer goes back to its pull hint. */
    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText(FOOTER_PULL);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                swiping = false;
                swallowing = false;
                touchRow = rowAt(downX, downY);
                if (openRow != null
                        && !(touchRow == openRow && downX >= openRow.getWidth() - openRow.menuWidth())) {
                    // A touch anywhere but on the open menu only closes that menu.
                    openRow.close();
                    openRow = null;
                    swallowing = true;
                    return true;
                }
                touchRowStartScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe starts only on a row whose menu has width, once horizontal travel passes
                // the touch slop and beats vertical travel; the list then gets a CANCEL, so it
                // drops its press and its scroll.
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Dragging left makes dx negative: from scroll 0, a finger 40 px to the left
                    // gives scrollMenu(40), clamped between 0 and the menu width.
                    touchRow.scrollMenu(touchRowStartScroll - (int) dx);
                    return true;
                }
                float deltaY = ev.getY() - lastY;
                lastY = ev.getY();
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerPull > 0 || deltaY > 0)) {
                    // With PULL_RATIO 2, 30 px of finger travel opens the header 15 px;
                    // setSelection(0) keeps the header in view.
                    setHeaderPull(headerPull + deltaY / PULL_RATIO);
                    setSelection(0);
                } else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1
                        && (footerPull > 0 || deltaY < 0)) {
                    setFooterPull(footerPull - deltaY / PULL_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    openRow = touchRow.settle() ? touchRow : null;
                    return true;
                }
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (headerPull > 0 && !refreshing) {
                    if (released && headerPull >= triggerDistance) {
                        refreshing = true;
                        setHeaderPull(triggerDistance);
                        if (xListViewListener != null) {
                            xListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderPull(0);
                    }
                }
                if (footerPull > 0 && !loading) {
                    boolean load = released && footerPull >= triggerDistance;
                    // The footer closes at once even when loading starts, while the header stays
                    // open at triggerDistance until stopRefresh().
                    setFooterPull(0);
                    if (load) {
                        loading = true;
                        footer.setText(FOOTER_LOADING);
                        if (xListViewListener != null) {
                            xListViewListener.onLoadMore();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setHeaderPull(float pull) {
        headerPull = Math.max(0, pull);
        header.setText(refreshing ? HEADER_REFRESHING : headerPull >= triggerDistance ? HEADER_RELEASE : HEADER_PULL);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = (int) headerPull;
        header.setLayoutParams(lp);
    }

    private void setFooterPull(float pull) {
        footerPull = Math.max(0, pull);
        footer.setText(footerPull >= triggerDistance ? FOOTER_RELEASE : FOOTER_PULL);
        footer.setPadding(0, footerPadding, 0, footerPadding + (int) footerPull);
    }

    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /** A list row: the adapter's view, with its swipe menu laid out just beyond its right edge. */
    private static class MenuRow extends ViewGroup {

        private View content;
        private final SwipeMenuView menuView;

        MenuRow(View content, SwipeMenuView menuView) {
            super(content.getContext());
            this.content = content;
            this.menuView = menuView;
            addView(content);
            addView(menuView);
        }

        void setContent(View newContent) {
            if (newContent != content) {
                removeView(content);
                content = newContent;
                addView(newContent, 0);
            }
        }

        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        void scrollMenu(int x) {
            scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
        }

        /** Opens the menu if it is more than half shown, else closes it; says whether it is open. */
        boolean settle() {
            boolean open = menuWidth() > 0 && getScrollX() > menuWidth() / 2;
            scrollTo(open ? menuWidth() : 0, 0);
            return open;
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int contentHeightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            content.measure(widthMeasureSpec, contentHeightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(content.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /** Wraps the caller's adapter so that each of its rows sits in a MenuRow. */
    private class MenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                // A recycled row now shows another position, so it is closed and stops being
                // openRow before the adapter rebinds its content.
                row.close();
                if (row == openRow) {
                    openRow = null;
                }
                row.setContent(adapter.getView(position, row.content, parent));
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                SwipeMenuView menuView = new SwipeMenuView(menu);
                menuView.setOnSwipeItemClickListener(this);
                row = new MenuRow(adapter.getView(position, null, parent), menuView);
            }
            // The position is set on every bind, so a menu click reports the caller adapter's
            // position, which the header does not shift.
            row.menuView.setPosition(position);
            return row;
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            if (onMenuItemClickListener != null) {
                onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
            }
            if (openRow != null) {
                openRow.close();
                openRow = null;
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
