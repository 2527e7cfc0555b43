/*
 * Drag state lives in a few fields. mCellIsMobile turns on when startDragAtPosition succeeds and
 * off in dropCell, and while it is on, the grid intercepts every touch and its own onTouchEvent
 * drives the drag. The dragged item is tracked by adapter id, not by position, because each
 * reorder shifts positions. Each move rebuilds the copy's bounds from its pick-up bounds plus the
 * finger's offset from the last ACTION_DOWN, and then handleCellSwitch may reorder. layoutChildren
 * keeps the item's current cell hidden, and dispatchDraw paints the copy over the children.
 * startEditMode should therefore come during a gesture whose down event dispatchTouchEvent has
 * already recorded.
 */
package com.dorrirel.business.widget.mydraggrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView whose cells can be dragged to a new place. startEditMode(position) picks up the cell
 * at position (the screen calls it on a long press): a copy of the cell follows the finger, and
 * when it is over another cell the adapter, a {@link DynamicGridAdapterInterface} with stable ids,
 * moves the picked item there (reorderItems) and the OnDragListener hears the move. Lifting the
 * finger puts the cell down and calls the OnDropListener. Item clicks are ignored in edit mode.
 */
public class DynamicGridView extends GridView {

    /**
     * Value of mMobileItemId while no item is picked up, from construction and again after each
     * drop.
     */
    private static final long INVALID_ID = -1;

    public interface OnDropListener {
        void onActionDrop();
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    /**
     * Both listeners are optional; each call site skips a null one.
     */
    private OnDropListener mDropListener;
    private OnDragListener mDragListener;
    /**
     * Only blocks item clicks; the drag itself is gated by mCellIsMobile, so edit mode can be on
     * with nothing being dragged.
     */
    private boolean mIsEditMode = false;
    private boolean mCellIsMobile = false;
    /**
     * Kept as an id because the item's position changes with every reorderItems call during one
     * drag.
     */
    private long mMobileItemId = INVALID_ID;
    /**
     * Non-null exactly while a copy should be drawn; dispatchDraw tests it.
     */
    private BitmapDrawable mHoverCell;
    /**
     * Pick-up bounds that every move offsets from, so offsets never accumulate across move events.
     */
    private Rect mHoverCellOriginalBounds;
    private final Rect mHoverCellCurrentBounds = new Rect();
    /**
     * Down point of the current gesture, in grid coordinates; move offsets are measured from it.
     */
    private int mDownX;
    private int mDownY;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnDropListener(OnDropListener dropListener) {
        mDropListener = dropListener;
    }

    public void setOnDragListener(OnDragListener dragListener) {
        mDragListener = dragListener;
    }

    /**
     * Enters edit mode and picks up the cell at position (none with -1).
     */
    public void startEditMode(int position) {
        // Edit mode stays on even when the pick-up below fails, for example because the cell is
        // off screen.
        mIsEditMode = true;
        if (position != INVALID_POSITION) {
            startDragAtPosition(position);
        }
    }

    public void stopEditMode() {
        mIsEditMode = false;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The short-circuit means super is never called in edit mode, so the click is swallowed
        // and false is returned.
        return !mIsEditMode && super.performItemClick(view, position, id);
    }

    private DynamicGridAdapterInterface getReorderAdapter() {
        ListAdapter adapter = getAdapter();
        // Null when the adapter lacks the reorder interface; startDragAtPosition and
        // handleCellSwitch then do nothing.
        return adapter instanceof DynamicGridAdapterInterface ? (DynamicGridAdapterInterface) adapter : null;
    }

    private void startDragAtPosition(int position) {
        // Children are indexed from the first visible row, for example position 12 with first
        // visible 8 gives child 4; an off-screen position gives null and no drag.
        View selected = getChildAt(position - getFirstVisiblePosition());
        if (selected == null || getReorderAdapter() == null) {
            return;
        }
        mMobileItemId = getAdapter().getItemId(position);
        mHoverCell = hoverCopy(selected);
        // The real cell is hidden so only the floating copy shows in its place.
        selected.setVisibility(View.INVISIBLE);
        mCellIsMobile = true;
        if (getParent() != null) {
            // Keeps parents such as a scroll container from taking over the gesture while a cell
            // is moving.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mDragListener != null) {
            mDragListener.onDragStarted(position);
        }
        invalidate();
    }

    /**
     * A picture of the cell, placed where the cell is.
     */
    private BitmapDrawable hoverCopy(View view) {
        // Bitmap.createBitmap rejects a zero width or height, so a not yet measured cell still
        // yields a 1x1 bitmap.
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // The copy starts exactly over the cell, in grid coordinates, with the clamped size.
        mHoverCellOriginalBounds = new Rect(view.getLeft(), view.getTop(), view.getLeft() + w, view.getTop() + h);
        mHoverCellCurrentBounds.set(mHoverCellOriginalBounds);
        drawable.setBounds(mHoverCellCurrentBounds);
        return drawable;
    }

    private int getPositionForId(long itemId) {
        ListAdapter adapter = getAdapter();
        // Linear scan over every item on each move, returning the first match, or INVALID_POSITION
        // when the id is gone.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == itemId) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    private View getViewForId(long itemId) {
        int position = getPositionForId(itemId);
        // Null when the item exists but its cell is scrolled out of view.
        return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded here, before any child or the intercept step can consume the event, so the
        // offsets always have a start point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a cell is mobile, children stop receiving the gesture and all events come to
        // onTouchEvent below.
        return mCellIsMobile || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mCellIsMobile) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // For example, a down at (100, 200) and a move to (150, 260) give (50, 60);
                // pick-up bounds (0, 0, 120, 120) become (50, 60, 170, 180), centred at (110,
                // 120).
                int dx = (int) event.getX() - mDownX;
                int dy = (int) event.getY() - mDownY;
                mHoverCellCurrentBounds.set(mHoverCellOriginalBounds);
                mHoverCellCurrentBounds.offset(dx, dy);
                mHoverCell.setBounds(mHoverCellCurrentBounds);
                invalidate();
                // Runs after the bounds update, so the target cell is found from the copy's new
                // centre.
                handleCellSwitch();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dropping first makes the item's cell visible again before the grid sees the
                // cancel.
                dropCell();
                // Lets the grid reset its own touch state without a click.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // The obtained copy is recycled here; the caller's event is left unchanged.
                cancel.recycle();
                return true;
            // Other actions, such as extra pointers, are consumed so the grid does not scroll
            // mid-drag.
            default:
                return true;
        }
    }

    /**
     * Moves the picked item to the cell under the middle of its copy, if that is another cell.
     */
    private void handleCellSwitch() {
        DynamicGridAdapterInterface adapter = getReorderAdapter();
        // Looked up by id on every move because earlier reorders have shifted the item.
        int originalPosition = getPositionForId(mMobileItemId);
        // pointToPosition gives INVALID_POSITION when the centre is over a gap or past the last
        // cell, and nothing moves.
        int targetPosition = pointToPosition(mHoverCellCurrentBounds.centerX(), mHoverCellCurrentBounds.centerY());
        // Both the picked item's position and the target must allow reordering.
        if (adapter == null || originalPosition == INVALID_POSITION || targetPosition == INVALID_POSITION
                || targetPosition == originalPosition
                || !adapter.canReorder(originalPosition) || !adapter.canReorder(targetPosition)) {
            return;
        }
        // The listener gets the positions from before the move, for example 2 and 5 when the item
        // moves from the third cell to the sixth.
        adapter.reorderItems(originalPosition, targetPosition);
        if (mDragListener != null) {
            mDragListener.onDragPositionsChanged(originalPosition, targetPosition);
        }
    }

    private void dropCell() {
        // Found by id because the item may now sit in another cell, or off screen, in which case
        // nothing is made visible.
        View mobileView = getViewForId(mMobileItemId);
        if (mobileView != null) {
            mobileView.setVisibility(View.VISIBLE);
        }
        mCellIsMobile = false;
        mMobileItemId = INVALID_ID;
        mHoverCell = null;
        invalidate();
        // The listener runs after the state is reset, so it sees no item picked up.
        if (mDropListener != null) {
            mDropListener.onActionDrop();
        }
    }

    @Override
    protected void layoutChildren() {
        // super runs first so the children are bound to the adapter's current order before
        // visibility is set.
        super.layoutChildren();
        if (mCellIsMobile) {
            // After a move the picked item sits in another cell; that cell stays hidden under
            // the copy.
            int first = getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                // Every visible child is reset, because a recycled view may still be INVISIBLE
                // from an earlier position of the dragged item.
                long id = getAdapter().getItemId(first + i);
                getChildAt(i).setVisibility(id == mMobileItemId ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the copy sits above every cell.
        super.dispatchDraw(canvas);
        if (mHoverCell != null) {
            mHoverCell.draw(canvas);
        }
    }
}
