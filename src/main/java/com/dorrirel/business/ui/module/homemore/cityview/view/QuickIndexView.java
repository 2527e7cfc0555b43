/*
 * Draws the 26 letters evenly down its height and maps touch positions to them. onDraw and
 * onTouchEvent both split the height into 26 equal cells, so a touch inside a cell reports the
 * letter drawn in it. touchIndex carries state across one gesture.
 */
package com.dorrirel.business.ui.module.homemore.cityview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter column beside the city list, A to Z from top to bottom. Touching or sliding over a
 * letter reports it to the OnIndexChangeListener, once per letter reached.
 */
public class QuickIndexView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexChangeListener {
        void onIndexChange(String words);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangeListener onIndexChangeListener;
    /**
     * The letter index last reported during the current gesture, or -1 between gestures.
     */
    private int touchIndex = -1;

    public QuickIndexView(Context context) {
        this(context, null);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnIndexChangeListener(OnIndexChangeListener onIndexChangeListener) {
        this.onIndexChangeListener = onIndexChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline centres each glyph in its cell. With a height of 520 each cell is 20 px
            // and letter C (i 2) centres at 50. Half the sum of ascent (negative) and descent is
            // then subtracted to move the baseline down to that centre.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With cells of 20 px, a touch at y 45 gives index 2, which is C. A touch below
                // the view gives 26 or more and is ignored, and the cast truncates toward zero, so
                // a y a little above the top still gives 0.
                int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
                if (index >= 0 && index < LETTERS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onIndexChangeListener != null) {
                        onIndexChangeListener.onIndexChange(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The reset lets the next gesture report its first letter even when it is the one
                // last reported.
                touchIndex = -1;
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }
}
