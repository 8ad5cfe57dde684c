package buty.pixel.editor.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row of two children: the first holds the actions and sits against the right edge, the
 * second is the front, which a finger slides left to uncover the actions and right to cover them
 * again. The row is open when the front has moved the full width of the actions.
 */
public class SwipeRevealLayout extends FrameLayout {

    /**
     * Told when the row comes to rest open or closed after being the other.
     */
    public interface OnStateChangeListener {
        void onStateChanged(boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private OnStateChangeListener listener;
    private boolean opened;
    private boolean touchDown;
    private int closedLeft;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Not on the finger going down: the drag starts once it has moved sideways past
                // the slop, so the list can still scroll vertically.
                return child == front() && !touchDown;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return actions().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(closedLeft - actions().getWidth(), Math.min(left, closedLeft));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            /**
             * A fling decides; a slow release opens the row past half the actions' width.
             */
            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && child.getLeft() < closedLeft - actions().getWidth() / 2);
                dragHelper.settleCapturedViewAt(open ? closedLeft - actions().getWidth() : closedLeft, child.getTop());
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) setOpened(front().getLeft() < closedLeft);
            }
        });
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Shows the row open or closed at once, without sliding.
     */
    public void setOpen(boolean open) {
        dragHelper.abort();
        setOpened(open);
        front().offsetLeftAndRight(restingLeft() - front().getLeft());
    }

    private void setOpened(boolean open) {
        if (open == opened) return;
        opened = open;
        if (listener != null) listener.onStateChanged(open);
    }

    private View actions() {
        return getChildAt(0);
    }

    private View front() {
        return getChildAt(getChildCount() - 1);
    }

    private int restingLeft() {
        return opened ? closedLeft - actions().getWidth() : closedLeft;
    }

    /**
     * The actions are pinned to the right edge. The front rests where its state puts it, or stays
     * where the finger holds it while a drag or slide is under way. The front takes the touches
     * that land on it, so the actions it covers get none.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boolean moving = dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
        int frontLeft = front().getLeft();
        super.onLayout(changed, left, top, right, bottom);
        closedLeft = front().getLeft();
        View actions = actions();
        int end = getWidth() - getPaddingRight();
        actions.layout(end - actions.getMeasuredWidth(), actions.getTop(), end, actions.getBottom());
        front().offsetLeftAndRight((moving ? frontLeft : restingLeft()) - closedLeft);
        front().setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchDown = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }
}
