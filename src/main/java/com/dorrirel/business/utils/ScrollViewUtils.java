/*
 * Sizes a ListView or GridView to the full height of its content, so it can sit inside a scrolling
 * parent without scrolling on its own. Both methods build every item through the adapter and
 * measure it with a width from widthSpec and an unlimited height. They then add the divider or row
 * spacing and the padding, and write the total into the view's layout params. Call them after the
 * adapter is set, and again when its data change.
 */
package com.dorrirel.business.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 嵌在 ScrollView 里的列表按全部内容设定高度
 */
public class ScrollViewUtils {

    /**
     * 列表高度 = 各项高度之和 + 分隔线
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = widthSpec(listView.getWidth());
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each item; these views
            // are only measured and are never attached.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items: 3 items of 40px with 1px dividers and 8px padding at
        // top and bottom give 120 + 2 + 16 = 138. The view must already have layout params.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * 网格高度 = 每行最高一项之和 + 行间距
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A column count below 1 is treated as one column, so the row count and cell width
        // divisions stay valid.
        int columns = Math.max(gridView.getNumColumns(), 1);
        int count = adapter.getCount();
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
        int rows = (count + columns - 1) / columns;
        // Each cell is measured against an even share of the grid width; horizontal spacing is not
        // subtracted.
        int widthSpec = widthSpec(gridView.getWidth() / columns);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int row = 0; row < rows; row++) {
            int rowHeight = 0;
            // The last row may be short: with 7 items in 3 columns, row 2 covers only index 6.
            for (int i = row * columns; i < Math.min(count, (row + 1) * columns); i++) {
                View item = adapter.getView(i, null, gridView);
                item.measure(widthSpec, heightSpec);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    /**
     * 列表已布局时按其宽度量子项，尚未布局（宽为 0）时不限宽度
     */
    private static int widthSpec(int width) {
        if (width <= 0) {
            return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        // AT_MOST lets an item be narrower than the list but wraps its content at the list's
        // width.
        return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
    }
}
