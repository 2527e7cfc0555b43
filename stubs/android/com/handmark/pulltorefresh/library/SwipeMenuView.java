/*
 * Lays a SwipeMenu's items out as one horizontal row of centred text buttons, each its item's
 * width and the row's height; a click passes this view, the menu and the item's index to the
 * listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Replacement for the swipe menu library's menu view: the row of menu item buttons behind one
 * list row. A click on a button reports the row's position, the menu and the button's index.
 */
public class SwipeMenuView extends LinearLayout {

    private final SwipeMenu menu;
    private int position;
    private OnSwipeItemClickListener onSwipeItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        Context context = menu.getContext();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSwipeItemClickListener != null) {
                        onSwipeItemClickListener.onItemClick(SwipeMenuView.this, SwipeMenuView.this.menu, index);
                    }
                }
            });
            addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        onSwipeItemClickListener = listener;
    }
}
