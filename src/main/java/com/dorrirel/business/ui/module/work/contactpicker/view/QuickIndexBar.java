/*
 * Draws the index labels down a narrow column in equal cells and turns touches on the column into
 * section callbacks. onDraw and onTouchEvent both split the view height by INDEX_ARRAYS.length, so
 * the letter under the finger is the index reported. touchIndex lives for one gesture: it
 * suppresses repeats while the finger stays in one cell, and lifting or cancelling resets it.
 */
package com.dorrirel.business.ui.module.work.contactpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter column beside the address book: "#" then A to Z, the sections of the contacts'
 * AlphabetIndexer. Touching or sliding over a letter reports its section index (an index into
 * INDEX_ARRAYS), once per letter reached; lifting the finger calls onActionUp.
 */
public class QuickIndexBar extends View {

    public static final String[] INDEX_ARRAYS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnIndexChangeListener {
        void onIndexChange(int section);

        void onActionUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangeListener onIndexChangeListener;
    /**
     * -1 means no letter has been reached in the current gesture, so the first down always
     * reports.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels, so the letters follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnIndexChangeListener(OnIndexChangeListener onIndexChangeListener) {
        this.onIndexChangeListener = onIndexChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() / (float) INDEX_ARRAYS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEX_ARRAYS.length; i++) {
            // Baseline that centres the glyph in cell i: ascent is negative, so subtracting half
            // of ascent plus descent moves the baseline down by half the text height. Example:
            // height 540 gives 20-pixel cells, so "A" (i = 1) is centred on y 30.
            float y = cellHeight * i + cellHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(INDEX_ARRAYS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: height 540 gives 20-pixel cells, so y 45 gives index 2, "B". The cast
                // truncates toward zero, so y from just above -20 up to 20 gives 0. y at or past
                // 540 gives 27 or more and fails the check below.
                int index = (int) (event.getY() / (getHeight() / (float) INDEX_ARRAYS.length));
                if (index >= 0 && index < INDEX_ARRAYS.length && index != touchIndex) {
                    touchIndex = index;
                    if (onIndexChangeListener != null) {
                        onIndexChangeListener.onIndexChange(index);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                if (onIndexChangeListener != null) {
                    onIndexChangeListener.onActionUp();
                }
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP keep arriving after the DOWN.
        return true;
    }
}
