/*
 * Draws a list of strings as a wheel with one text centered between two lines, and lets touch turn
 * it. The state it shares is positon plus totalScrollY. The picked index is positon plus
 * totalScrollY divided by the row height (lineSpacing times textHeight), rounded, then wrapped or
 * clamped. Drags change totalScrollY directly. Flings, taps and settling each run a task on a
 * Timer, and startTimer allows only one at a time. A drag ends in smoothScroll when the finger
 * lifts. Setting the list or the current item resets totalScrollY to 0.
 */
package com.dorrirel.business.ui.view.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A picker wheel of texts. The item in the middle, between the two lines, is the picked one.
 * Dragging turns it, a fling keeps it turning ({@link LoopTimerTask}), a tap on an item turns to
 * that item ({@link MyTimerTask}); each turn ends on a whole item, and the LoopListener then hears
 * the picked index. With isLoop the list wraps round.
 * <p>
 * The timer tasks run on Timer threads and move totalScrollY; {@link MessageHandler} redraws
 * (1000), settles on a whole item (2000, see {@link #smoothScroll(LoopView)}) and reports the pick (3000).
 */
public class LoopView extends View {

    /**
     * Rows counted for the natural height; drawing covers nine, four on each side of the center.
     */
    private static final int ITEMS_VISIBLE = 7;

    /**
     * SettleTask posts its messages through this handler from the Timer thread.
     */
    final MessageHandler handler;
    /**
     * setArrayList stores the given list itself rather than a copy.
     */
    List<String> arrayList = new ArrayList<String>();
    /**
     * True by default; setNotLoop turns wrapping off.
     */
    boolean isLoop = true;
    /** Index that is picked when totalScrollY is 0. */
    int positon = 0;
    /** How far the wheel has turned, in pixels; one item is lineSpacing * textHeight. */
    int totalScrollY = 0;
    /** Line spacing: an item is lineSpacing times the text height. */
    float lineSpacing = 2.0F;
    /** Text height in pixels. */
    int textHeight;

    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private LoopListener loopListener;
    /**
     * Timer of the one running task, or null when no task runs; onTouchEvent reads null as no turn
     * in progress.
     */
    private Timer mTimer;
    /**
     * Set by a fling so that lifting the finger does not start a settle; cleared on touch down and
     * by smoothScroll.
     */
    private boolean flinging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintCenter.setColor(Color.parseColor("#313131"));
        paintLine.setColor(Color.parseColor("#C5C5C5"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        // Also derives textHeight, which measuring, drawing and every turn calculation depend on.
        setTextSize(16);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling, tap turn or settle in progress.
                cancelTimer();
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up; this raises totalScrollY and
                // brings later items to the middle.
                totalScrollY = (int) (totalScrollY + distanceY);
                if (!isLoop) {
                    // Without wrapping, the turn is held between the first and last items. With
                    // positon 2, 10 items and 60px rows, totalScrollY stays between -120 and 420.
                    int min = (int) (-positon * (lineSpacing * textHeight));
                    int max = (int) ((arrayList.size() - 1 - positon) * (lineSpacing * textHeight));
                    totalScrollY = Math.max(min, Math.min(max, totalScrollY));
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                startTimer(new TaskFactory() {
                    @Override
                    public TimerTask create(Timer timer) {
                        return new LoopTimerTask(LoopView.this, velocityY, timer);
                    }
                });
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (arrayList.isEmpty()) {
                    return true;
                }
                // Rows between the middle and the tap, rounded: a tap 1.6 rows above the center
                // gives -2, two items earlier.
                int shift = Math.round((e.getY() - getHeight() / 2f) / (lineSpacing * textHeight));
                int target = getSelectItem() + shift;
                if (!isLoop) {
                    // Only a non-wrapping wheel clamps the target; with wrapping, it is passed on
                    // as it is, possibly below 0 or past the end.
                    target = Math.max(0, Math.min(arrayList.size() - 1, target));
                }
                scrollToItem(target);
                return true;
            }
        });
    }

    private interface TaskFactory {
        TimerTask create(Timer timer);
    }

    /**
     * Cancels any running task first, so only one Timer moves totalScrollY at a time. The new task
     * runs at once and then every 10ms on that Timer's thread.
     */
    private void startTimer(TaskFactory factory) {
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(factory.create(mTimer), 0L, 10L);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void scrollToItem(final int target) {
        startTimer(new TaskFactory() {
            @Override
            public TimerTask create(Timer timer) {
                return new MyTimerTask(LoopView.this, target, timer);
            }
        });
    }

    private void setTextSize(float sp) {
        // Outer texts use this sp size converted to pixels, and the centered text is 10% larger.
        // textHeight is the centered font's ascent-to-descent span, at least the pixel size,
        // rounded up.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        paintOuter.setTextSize(px);
        paintCenter.setTextSize(px * 1.1f);
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        textHeight = (int) Math.ceil(Math.max(fm.descent - fm.ascent, px));
        requestLayout();
        invalidate();
    }

    /**
     * The wheel stops at the ends instead of wrapping round.
     */
    public void setNotLoop() {
        isLoop = false;
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    public void setArrayList(List<String> list) {
        // totalScrollY is reset to 0 without being folded into positon, so the pick falls back to
        // positon. updateDays therefore reads the pick before calling this and calls
        // setCurrentItem afterwards.
        arrayList = list == null ? new ArrayList<String>() : list;
        if (positon > arrayList.size() - 1) {
            positon = Math.max(0, arrayList.size() - 1);
        }
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Picks index at once, without turning.
     */
    public void setCurrentItem(int index) {
        // Stops any running task so it cannot move totalScrollY after the reset. On an empty list
        // positon becomes 0. The listener is not told.
        cancelTimer();
        positon = Math.max(0, Math.min(arrayList.size() - 1, index));
        totalScrollY = 0;
        invalidate();
    }

    /**
     * The picked index.
     */
    public int getCurrentItem() {
        return getSelectItem();
    }

    /**
     * Static access for other classes in this package.
     */
    static int getSelectItem(LoopView loopview) {
        return loopview.getSelectItem();
    }

    private int getSelectItem() {
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        // Example: positon 3, 60px rows and totalScrollY 100 give 100 / 60 = 1.67, which rounds to
        // 2, so the index is 5. With 4 wrapping items, 5 becomes 1; without wrapping, it is
        // clamped to 3.
        int index = positon + Math.round(totalScrollY / (lineSpacing * textHeight));
        if (isLoop) {
            // The double modulo keeps negative indexes positive: -1 with 4 items gives 3.
            index = ((index % size) + size) % size;
        } else {
            index = Math.max(0, Math.min(size - 1, index));
        }
        return index;
    }

    /**
     * A turn has ended: settle on the nearest whole item, then report it (message 3000).
     */
    static void smoothScroll(LoopView loopview) {
        loopview.smoothScroll();
    }

    private void smoothScroll() {
        flinging = false;
        float itemHeight = lineSpacing * textHeight;
        // A textHeight of 0 makes the row height 0, and then nothing settles.
        if (itemHeight == 0) {
            return;
        }
        // Nearest whole multiple of the row height: with 60px rows, 100 goes to 120 and 80 goes to
        // 60.
        final int target = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight);
        startTimer(new TaskFactory() {
            @Override
            public TimerTask create(Timer timer) {
                return new SettleTask(target, timer);
            }
        });
    }

    /**
     * Reports the picked item to the listener.
     */
    void reportSelectedItem() {
        if (loopListener != null) {
            loopListener.onItemSelect(getSelectItem());
        }
    }

    /**
     * Moves totalScrollY to target a few pixels a tick, then sends 3000.
     */
    private class SettleTask extends TimerTask {
        private final int target;
        private final Timer timer;

        SettleTask(int target, Timer timer) {
            this.target = target;
            this.timer = timer;
        }

        @Override
        public void run() {
            int rest = target - totalScrollY;
            if (rest == 0) {
                timer.cancel();
                handler.sendEmptyMessage(3000);
                return;
            }
            // Each tick moves a tenth of the distance left, truncated, but at least one pixel. A
            // distance of 25 moves 2 pixels, and the last few pixels go one at a time. At 0 the
            // Timer is cancelled and message 3000 reports the pick.
            int step = (int) (rest * 0.1F);
            if (step == 0) {
                step = rest > 0 ? 1 : -1;
            }
            totalScrollY += step;
            handler.sendEmptyMessage(1000);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // A tap has already started scrollToItem inside the detector call above, so mTimer is set
        // and no settle starts here. A fling is kept out by its flag.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging && mTimer == null) {
            // A drag without fling ends here.
            smoothScroll(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The natural height is seven rows plus padding, and only an exact spec replaces it. With
        // textHeight 48 and spacing 2 this is 672px plus padding.
        int height = (int) (lineSpacing * textHeight * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = arrayList.size();
        float itemHeight = lineSpacing * textHeight;
        if (size == 0 || itemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Whole items turned so far and the rest of a part item.
        int turned = (int) Math.floor(totalScrollY / itemHeight);
        // The floor keeps partial between 0 and one row height: totalScrollY -30 with 60px rows
        // gives turned -1 and partial 30.
        float partial = totalScrollY - turned * itemHeight;
        // Four rows on each side are one more than a seven-row view shows, so rows sliding in at
        // the edges are drawn too.
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = positon + turned + k;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Row k sits k rows from the center, moved up by the partial row. The row within half
            // a row of the center uses the darker, larger paint.
            float itemCenter = centerY + k * itemHeight - partial;
            boolean center = Math.abs(itemCenter - centerY) < itemHeight / 2;
            Paint paint = center ? paintCenter : paintOuter;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifts the baseline by the middle of ascent and descent, so the text's vertical
            // middle falls on itemCenter.
            float baseline = itemCenter - (fm.ascent + fm.descent) / 2;
            canvas.drawText(arrayList.get(index), centerX, baseline, paint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the Timer so that no task keeps changing the wheel after the view leaves its
        // window.
        cancelTimer();
    }
}
