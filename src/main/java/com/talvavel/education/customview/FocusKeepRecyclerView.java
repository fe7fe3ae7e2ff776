/*
 * Extends RecyclerView for key (D-pad) navigation: it remembers the adapter position of the last
 * focused item, sends focus back to that item when focus re-enters the list, and can stop focus
 * from leaving along either axis. requestChildFocus records the position, addFocusables reads it,
 * and focusSearch applies the exit flags and reports exits to a FocusLostListener.
 * getChildDrawingOrder draws the focused child last. A private Scroller drives horizontal
 * scrolling frame by frame through computeScroll. The helpers checkAutoAdjust, smoothToCenter and
 * smoothScrollBy start that Scroller, and they assume a LinearLayoutManager.
 */
package com.talvavel.education.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FocusKeepRecyclerView extends RecyclerView {

    private static final String TAG = FocusKeepRecyclerView.class.getSimpleName();

    private FocusLostListener mFocusLostListener;

    private FocusGainListener mFocusGainListener;

    private boolean mCanFocusOutVertical = true;
    private boolean mCanFocusOutHorizontal = true;
    /**
     * Adapter position of the item that last held focus; addFocusables offers it when focus comes
     * back. It starts at 0, so the first entry goes to item 0.
     */
    private int mCurrentFocusPosition = 0;

    private Scroller mScroller;
    /**
     * Scroller x from the previous frame; computeScroll scrolls by the change from it, so each
     * scroll start must seed it with the start x.
     */
    private int mLastx;
    private int mTargetPos;
    /**
     * Scroll speed used by autoAdjustScroll: duration equals distance divided by this value, so 30
     * px per millisecond.
     */
    private float mPxPerMillsec = 30;

    public FocusKeepRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FocusKeepRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FocusKeepRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets focus go to the item views first; the list itself takes focus only if no descendant
        // wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Needed so that the framework calls the getChildDrawingOrder override below.
        setChildrenDrawingOrderEnabled(true);
        setItemAnimator(null);
        setFocusable(true);
        // Every constructor ends here, so each view has its Scroller.
        init(context);
    }

    public void setmCurrentFocusPosition(int mCurrentFocusPosition) {
        this.mCurrentFocusPosition = mCurrentFocusPosition;
    }

    public boolean isCanFocusOutVertical() {
        return mCanFocusOutVertical;
    }

    public void setCanFocusOutVertical(boolean canFocusOutVertical) {
        this.mCanFocusOutVertical = canFocusOutVertical;
    }

    public boolean isCanFocusOutHorizontal() {
        return mCanFocusOutHorizontal;
    }

    public void setCanFocusOutHorizontal(boolean mCanFocusOutHorizontal) {
        this.mCanFocusOutHorizontal = mCanFocusOutHorizontal;
    }

    @Override
    public View focusSearch(View focused, int direction) {

        // Runs the normal search first, then decides whether to keep the result or hold focus
        // where it is.
        View nextFocus = super.focusSearch(focused, direction);
        if (focused == null) {
            return nextFocus;
        }
        if (nextFocus != null) {
            View nextFocusItem = findContainingItemView(nextFocus);
            // the next focus lies outside this list
            if (nextFocusItem == null) {
                // Returning the focused view keeps focus in the list when leaving along this axis
                // is disabled.
                if (!mCanFocusOutVertical && (direction == FOCUS_DOWN || direction == FOCUS_UP)) {

                    return focused;
                }
                if (!mCanFocusOutHorizontal && (direction == FOCUS_LEFT || direction == FOCUS_RIGHT)) {

                    return focused;
                }
                // The listener is told only when focus really leaves, after both axis checks have
                // let it pass.
                if (mFocusLostListener != null) {
                    mFocusLostListener.onFocusLost(focused, direction);
                }
                return nextFocus;
            }
        }
        return nextFocus;
    }

    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }


    /**
     * Callback interface that you should implement to be notified of when
     * focus lost.
     */
    public interface FocusLostListener {
        /**
         * 焦点移出列表时，触发此回调
         *
         * @param focused
         * @param direction
         */
        public void onFocusLost(View focused, int direction);
    }

    public interface FocusGainListener {
        public void onFocusGain(View itemView, View gainFocusView);
    }

    /**
     * Set a listener that will be called to be notified of the different focus
     * position in this view.
     */
    public void setFocusLostListener(FocusLostListener lsn) {
        mFocusLostListener = lsn;

    }

    public void setGainFocusListener(FocusGainListener lsn) {
        mFocusGainListener = lsn;

    }

    @Override
    public void requestChildFocus(View child, View focused) {

        Log.i(TAG, "nextchild= " + child + ",focused = " + focused);
        // hasFocus is checked before super runs, so the gain listener fires only when focus enters
        // the list from outside, not when it moves between items.
        if (!hasFocus() && mFocusGainListener != null) {
            mFocusGainListener.onFocusGain(child, focused);
        }

        super.requestChildFocus(child, focused);
        // Read after super so the stored position belongs to the child that now holds focus; a
        // NO_POSITION result makes addFocusables use the default search.
        mCurrentFocusPosition = getChildViewHolder(child).getAdapterPosition();
        Log.i(TAG, "focusPos = " + mCurrentFocusPosition);

    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // While the list already has focus, or no position is stored, every focusable descendant
        // is offered as usual.
        if (hasFocus() || mCurrentFocusPosition < 0) {
            super.addFocusables(views, direction, focusableMode);
            return;
        }
        // Offering only the remembered item makes the framework send entering focus back to it. If
        // that item is not laid out or not focusable, the normal search is used instead.
        View focusFind = getLayoutManager().findViewByPosition(mCurrentFocusPosition);
        if (focusFind == null) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            if (focusFind.isFocusable()) {

                views.add(focusFind);
            } else {
                super.addFocusables(views, direction, focusableMode);
            }

        }

    }
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        Log.i(TAG, "focusedChild =" + focused);
        if (focused == null) {
            return super.getChildDrawingOrder(childCount, i);
        }
        // the focused child is drawn last so it stays on top
        int index = indexOfChild(focused);
        Log.i(TAG," index = " + index + ",i=" + i + ",count=" + childCount);
        // Sends the focused child to the last draw slot and shifts the later ones down one place.
        // With 4 children and focus at index 1, draw slots 0..3 map to 0, 2, 3, 1.
        if (i == childCount - 1) {//last
            return index;
        }
        if (i < index) {
            return i;
        } else {
            return i + 1;
        }
    }

    private void init(Context context){
        mScroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; while the Scroller is still running it scrolls by the step since
        // the last frame and posts another invalidate, so the animation continues until
        // computeScrollOffset returns false.
        super.computeScroll();

        if (mScroller != null && mScroller.computeScrollOffset()) {
            Log.d(TAG, "getCurrX = " + mScroller.getCurrX());
            // The step is previous x minus current x. For a Scroller going from -30 to 0, the
            // frames add up to a scroll of -30, so the content moves 30 px toward the start.
            scrollBy(mLastx - mScroller.getCurrX(), 0);
            mLastx = mScroller.getCurrX();
            postInvalidate();
        }
    }

    /**
     * Works from the Scroller's final position. A zero target leaves that axis still, so the list
     * cannot be aimed at exactly 0 with this method.
     */
    public void smoothScrollTo(int fx, int fy, int duration) {
        int dx = 0, dy = 0;
        if (fx != 0) {
            dx = fx - mScroller.getFinalX();
        }
        if (fy != 0) {
            dy = fy - mScroller.getFinalY();
        }
        Log.i(TAG, "fx:" + fx + "  getfinalx:" + mScroller.getFinalX() + "  dx:" + dx);
        smoothScrollBy(dx, dy, duration);
    }

    public void smoothScrollBy(int dx, int dy, int time) {
        if (time > 0) {
            // Starting from the old final position makes calls chain: each new scroll begins where
            // the last one was due to end. Without a time, the Scroller default duration is used.
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy, time);
        } else {
            mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        }
        // The redraw calls computeScroll, which plays the scroll frame by frame.
        invalidate();
    }

    public void checkAutoAdjust(int position) {
        int count = getChildCount();
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

        Log.d(TAG, "childcount:" + count + "  position:" + position + "  firstvisiableposition:" + firstPosition + "  lastvisiableposition:" + lastPosition);

        // A focus position on the first or second visible item pulls content in from the left. The
        // last or second-to-last visible item pulls it in from the right.
        if (position == firstPosition + 1 || position == firstPosition) {
            leftScrollBy(position, firstPosition);
        } else if (position == lastPosition - 1 || position == lastPosition) {
            rightScrollBy(position, lastPosition);
        }

    }
    private void leftScrollBy(int position, int firstPosition) {
        View leftChild = getChildAt(0);
        if (leftChild != null) {
            int left = leftChild.getLeft();
            Log.d(TAG, "leftChild left:" + left);
            int dx = 0;
            // The end value is 0 (the first child's left edge lines up with the list's left edge)
            // for the second item, or one child width for the first item. That reveals one more
            // item; for example left -40 and width 200 give a scroll of 240 px toward the start.
            if (position == firstPosition) {
                dx = leftChild.getWidth();
            }
            Log.d(TAG, "startleft:" + left + " endleft" + dx);
            autoAdjustScroll(left, dx);
        }
    }
    private void rightScrollBy(int position, int lastPosition) {
        View rightChild = getChildAt(getChildCount() - 1);

        if (rightChild != null) {
            int tempRight = rightChild.getRight();
            // How far the last child sticks out past the right edge. The end value is 0, or minus
            // one child width when the last visible item has focus.
            int right = tempRight - getWidth();
            Log.d(TAG, "rightChild right:" + tempRight + " dx:" + right);
            int dx = 0;
            if (position == lastPosition) {
                dx = -1 * rightChild.getWidth();
            }
            Log.d(TAG, "startright:" + right + " endright:" + (dx));
            autoAdjustScroll(right, dx);
        }
    }

    private void autoAdjustScroll(int left, int dx) {
        int duration = 0;
        if (mPxPerMillsec != 0) {
            // Example: left -90 and end 0 give a distance of 90, so the duration is 90 / 30 = 3
            // ms. A result of 0 falls back to the Scroller default.
            duration = (int) ((Math.abs(dx - left)) / mPxPerMillsec);
        }
        Log.d(TAG, "duration:" + duration);
        mLastx = left;
        if (duration > 0) {
            mScroller.startScroll(left, 0, dx - left, 0, duration);
        } else {
            mScroller.startScroll(left, 0, dx - left, 0);
        }
        postInvalidate();
    }

    public void smoothToCenter(int position){
        Log.i(TAG, "smoothToCenter:" + position);
        int width = getWidth();
        int childCount = getChildCount();
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        int mItemCount = ((LinearLayoutManager) getLayoutManager()).getItemCount();
        Log.i(TAG, "smoothToCenter---count:" + mItemCount);
        // Clamps the request to 0..itemCount-1. The child index is the target minus the first
        // visible position, because children are in adapter order from the first visible item.
        mTargetPos = Math.max(0, Math.min(mItemCount - 1, position));
        Log.i(TAG, "firstposition:" + firstPosition + "   lastposition:" + lastPosition + "   position:" + position + "   mTargetPos:" + mTargetPos);
        View targetView = getChildAt(mTargetPos - firstPosition);
        View firstVisibleView = getChildAt(0);
        View lastVisibleView = getChildAt(childCount - 1);
        Log.i(TAG, "first-->left:" + firstVisibleView.getLeft() + "   right:" + firstVisibleView.getRight());
        Log.i(TAG, "last-->left:" + lastVisibleView.getLeft() + "   right:" + lastVisibleView.getRight());
        int targetLeft = targetView.getLeft();
        int targetRight = targetView.getRight();
        Log.i(TAG, "target-->left:" + targetView.getLeft() + "   right:" + targetView.getRight());
        int itemWidth = targetView.getWidth();

        // Bounds of the centred slot: with a width of 1000 and items 200 wide, the slot runs from
        // 400 to 600.
        int centerViewLeft = width / 2 - itemWidth / 2;
        int centerViewRight = width / 2 + itemWidth / 2;

        Log.i(TAG, "rv width:" + width + "   item width:" + itemWidth + "   centerleft:" + centerViewLeft + "   centerRight:" + centerViewRight);

        // With the target's left edge at 700, the Scroller goes from 700 to 400 over 600 ms and
        // the content shifts 300 px toward the start. If the target already sits within the slot,
        // nothing moves.
        if (targetLeft > centerViewLeft) {
            mLastx = targetLeft;//设置mLastx

            mScroller.startScroll(targetLeft, 0, centerViewLeft - targetLeft, 0, 600);

            postInvalidate();
        } else if (targetRight < centerViewRight) {
            mLastx = targetRight;
            mScroller.startScroll(targetRight, 0, centerViewRight - targetRight, 0, 600);

            postInvalidate();
        }
    }


}
