/*
 * Drag moves reach scrollBy, which adds them to scrollingOffset and turns each whole row passed
 * into a change of currentItem, and onDraw paints the rows near currentItem shifted by that
 * offset. On release, a fast finger starts a Scroller fling and a slow one starts settle.
 * animationStep runs either of them one frame per post on the main thread. A spent fling hands
 * over to settle, and a finished settle calls finishScrolling. Rows are cached per index, and
 * their height is taken from row 0.
 */
package com.zendador.eui.date.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.zendador.eui.date.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the adapter's rows: it draws visibleItems rows centred on the current item, between
 * two lines. A vertical drag moves it row by row, a fling keeps it turning, and it then settles on
 * the row nearest the centre. Changing the current item, by code or by scrolling, tells the
 * changing listeners the old and new index; a drag tells the scrolling listeners when it starts
 * and when the wheel has settled.
 */
public class WheelView extends View {
    private static final int SETTLE_MS = 300;
    private static final int FRAME_MS = 16;

    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * 0 until getItemHeight measures row 0; setViewAdapter resets it.
     */
    private int itemHeight = 0;
    /** how far the rows are moved from their places, in pixels; positive shows earlier rows */
    private int scrollingOffset = 0;
    /**
     * Set by a drag's first move and cleared by finishScrolling; animationStep stops while it is
     * false.
     */
    private boolean scrolling = false;
    /**
     * Tells a finishing settle, which ends the scroll, apart from a finishing fling, which
     * settles.
     */
    private boolean settling = false;
    /**
     * Advanced only by the whole pixels passed on, so a fraction carries over to the next move.
     */
    private float lastTouchY;
    /**
     * The scroller position already applied; reset to 0 whenever the scroller starts again from 0.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable animation = this::animationStep;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final Paint linePaint = new Paint();
    private final SparseArray<View> rows = new SparseArray<>();
    /** the parent the adapter inflates each row against, which gives the row its layout params */
    private final ViewGroup rowParent;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        rowParent = new FrameLayout(context);
        // Releases slower than this, in pixels per second, settle instead of flinging.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.parseColor("#e6e6e6"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The next draw inflates and measures rows from the new adapter.
        rows.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to index; an index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        // Cleared even when the index is refused.
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Drops every changing and scrolling listener, so that a caller can register its set anew. */
    public void clearListeners() {
        changingListeners.clear();
        scrollingListeners.clear();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        // Refuses every index when there is no adapter, and refuses the same index, so listeners
        // hear only real changes.
        if (index < 0 || index >= itemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates a copy, so a listener may add or remove listeners meanwhile.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private View row(int index) {
        // A known row is passed back so the adapter only resets its text; its text size stays as
        // it was when the row was made.
        View row = rows.get(index);
        if (row == null) {
            row = viewAdapter.getItem(index, null, rowParent);
            rows.put(index, row);
        } else {
            viewAdapter.getItem(index, row, rowParent);
        }
        return row;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && itemsCount() > 0) {
            View row = row(0);
            row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
        }
        // With no items or a zero measure, the height is 40 dp, which is 80 px at density 2, and
        // measuring is retried on the next call.
        return itemHeight > 0 ? itemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 5 rows of 80 px ask for 400 px; the parent's spec may lower it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        // A 400 px view with 80 px rows puts the centre band at 160 to 240.
        float top = (getHeight() - height) / 2f;
        if (itemsCount() > 0) {
            // One extra row on each side, so a row sliding in is already drawn: 5 visible items
            // give i from -3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (index < 0 || index >= itemsCount()) {
                    continue;
                }
                View row = row(index);
                // Rows are not children of this view, so no layout pass sizes them; this measure
                // and layout do.
                row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                row.layout(0, 0, getWidth(), height);
                canvas.save();
                // A positive offset moves every row down, toward showing earlier items.
                canvas.translate(0, top + i * height + scrollingOffset);
                row.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + height, getWidth(), top + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling or settle where it is; scrolling stays set, so this
                // touch's release still ends the scroll.
                scroller.forceFinished(true);
                handler.removeCallbacks(animation);
                settling = false;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move starts a scroll, with no touch-slop check.
                if (!scrolling) {
                    startScrolling();
                }
                // lastTouchY 100 and y 103.7 give delta 3 and lastTouchY 103.
                int delta = (int) (event.getY() - lastTouchY);
                lastTouchY += delta;
                scrollBy(delta);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A touch that never moved, with no scroll running, tells no listener.
                if (!scrolling) {
                    break;
                }
                if (Math.abs(velocity) > minFlingVelocity) {
                    lastScrollY = 0;
                    // Starts at 0 with bounds out of reach; a downward release gives a positive y,
                    // toward earlier rows.
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    handler.post(animation);
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        scrolling = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * Moves the rows by delta pixels, changing the current item for each whole row passed; the
     * first and last items stop it half a row past them.
     */
    private void scrollBy(int delta) {
        int height = getItemHeight();
        int offset = scrollingOffset + delta;
        // Height 80, offset 30 and delta 70 give 100, so one whole row is passed.
        int moved = offset / height;
        int index = Math.max(0, Math.min(itemsCount() - 1, currentItem - moved));
        // With currentItem 5, index 4 leaves an offset of 20; at an end, the rows not passed stay
        // in the offset.
        offset -= (currentItem - index) * height;
        while (currentItem != index) {
            // Steps one index at a time, so listeners hear each index passed.
            changeCurrentItem(currentItem + (index > currentItem ? 1 : -1));
        }
        if ((index == 0 && offset > 0) || (index == itemsCount() - 1 && offset < 0)) {
            // At item 0, an offset of 200 with 80 px rows becomes 40.
            offset = Math.max(-height / 2, Math.min(height / 2, offset));
        }
        scrollingOffset = offset;
        invalidate();
    }

    /**
     * Scrolls to the row nearest the centre, then ends the scroll.
     */
    private void settle() {
        int height = getItemHeight();
        int distance = -scrollingOffset;
        if (scrollingOffset > height / 2 && currentItem > 0) {
            // Height 80, offset 50 and currentItem 3 give distance 30; reaching 80 makes scrollBy
            // move to item 2 with offset 0.
            distance = height - scrollingOffset;
        } else if (scrollingOffset < -height / 2 && currentItem < itemsCount() - 1) {
            distance = -height - scrollingOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        settling = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_MS);
        handler.post(animation);
    }

    private void finishScrolling() {
        settling = false;
        // Only a running scroll is reported, so repeated calls notify once.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * One frame of a fling or of settling.
     */
    private void animationStep() {
        // A frame that runs after the scroll has ended does nothing and posts no more.
        if (!scrolling || !scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        scrollBy(y - lastScrollY);
        lastScrollY = y;
        boolean atEnd = (currentItem == 0 && scrollingOffset > 0) || (currentItem == itemsCount() - 1 && scrollingOffset < 0);
        if (!settling && atEnd) {
            // A fling stops at the first or last item rather than press against the half-row cap;
            // settle then brings the row back.
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            if (settling) {
                // Set to exactly 0, so the row sits in the band whatever the last frame left.
                scrollingOffset = 0;
                finishScrolling();
                invalidate();
            } else {
                // A spent fling settles on the nearest row, and settle posts its own frames.
                settle();
            }
        } else {
            handler.postDelayed(animation, FRAME_MS);
        }
    }
}
