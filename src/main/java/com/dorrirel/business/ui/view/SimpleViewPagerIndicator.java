package com.dorrirel.business.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrirel.business.implement.Callback;

/**
 * A row of equally wide titles over a pager, with a bar under the current one. The screen moves
 * the bar with {@link #scroll(int, float)} while the pager swipes and marks the selected title with
 * {@link #generateTitleView(int)}; a tap on a title reports its index through the Callback.
 */
public class SimpleViewPagerIndicator extends LinearLayout {

    private static final int TEXT_COLOR_NORMAL = Color.parseColor("#333333");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorColor = Color.RED;
    private final int mIndicatorHeight;
    private String[] mTitles = new String[0];
    private int mTabWidth;
    private float mTranslationX;
    private int mSelected = 0;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mPaint.setColor(mIndicatorColor);
    }

    /**
     * Colour of the bar and of the selected title.
     */
    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        mPaint.setColor(indicatorColor);
        updateTitleColors();
        invalidate();
    }

    /**
     * Replaces the titles; the first one starts selected.
     */
    public void setTitles(Context context, String[] titles, final Callback callback) {
        mTitles = titles == null ? new String[0] : titles;
        removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            TextView tv = new TextView(context);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setSingleLine(true);
            tv.setText(mTitles[i]);
            tv.setLayoutParams(lp);
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.click(index);
                    }
                }
            });
            addView(tv);
        }
        mSelected = 0;
        mTabWidth = mTitles.length == 0 ? 0 : getWidth() / mTitles.length;
        mTranslationX = 0;
        updateTitleColors();
        invalidate();
    }

    /**
     * Moves the bar to position plus the fraction offset of the way to the next title.
     */
    public void scroll(int position, float offset) {
        mTranslationX = mTabWidth * (position + offset);
        invalidate();
    }

    /**
     * Marks the title at position as the selected one.
     */
    public void generateTitleView(int position) {
        mSelected = position;
        mTranslationX = mTabWidth * position;
        updateTitleColors();
        invalidate();
    }

    private void updateTitleColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mSelected ? mIndicatorColor : TEXT_COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTabWidth = mTitles.length == 0 ? 0 : w / mTitles.length;
        mTranslationX = mTabWidth * mSelected;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTitles.length == 0) {
            return;
        }
        if (mTabWidth == 0) {
            mTabWidth = getWidth() / mTitles.length;
            mTranslationX = mTabWidth * mSelected;
        }
        canvas.drawRect(mTranslationX, getHeight() - mIndicatorHeight, mTranslationX + mTabWidth,
                getHeight(), mPaint);
    }
}
