/* Stand-in for the DragSortListView library (not served by any registry): a ListView whose rows
 * can be dragged to a new place. A drag starts when a row is touched on its drag handle (the view
 * whose id the layout gives in the drag_handle_id attribute, while that view is shown); the touched
 * row is dimmed while it is dragged, the list scrolls when the finger nears its top or bottom edge,
 * and on release the DropListener gets the row's old and new adapter positions (header views not
 * counted). Removing rows by gesture is not part of this stand-in, so the RemoveListener is kept
 * but not called. */
package com.mobeta.android.dslv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private int mDragHandleId;

    private int mDragFrom = INVALID_POSITION;
    private int mDragTo = INVALID_POSITION;
    private View mDragView;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("drag_handle_id".equals(attrs.getAttributeName(i))) {
                    mDragHandleId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                dragTo((int) ev.getX(), (int) ev.getY());
                endDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startDrag(int x, int y) {
        if (mDropListener == null || mDragHandleId == 0) {
            return false;
        }
        int position = pointToPosition(x, y);
        if (!isItemPosition(position)) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(mDragHandleId);
        if (handle == null) {
            return false;
        }
        for (View v = handle; v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        Rect handleRect = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        offsetDescendantRectToMyCoords(handle, handleRect);
        if (!handleRect.contains(x, y)) {
            return false;
        }
        mDragFrom = position;
        mDragTo = position;
        mDragView = row;
        mDragView.setAlpha(0.5f);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void dragTo(int x, int y) {
        int edge = getHeight() / 6;
        if (y < edge) {
            scrollListBy(-Math.max(1, (edge - y) / 4));
        } else if (y > getHeight() - edge) {
            scrollListBy(Math.max(1, (y - (getHeight() - edge)) / 4));
        }
        int clampedY = Math.max(0, Math.min(getHeight() - 1, y));
        int position = pointToPosition(x, clampedY);
        if (position == INVALID_POSITION) {
            return;
        }
        int first = getHeaderViewsCount();
        int last = getCount() - getFooterViewsCount() - 1;
        mDragTo = Math.max(first, Math.min(last, position));
    }

    private void endDrag(boolean drop) {
        int from = mDragFrom - getHeaderViewsCount();
        int to = mDragTo - getHeaderViewsCount();
        if (mDragView != null) {
            mDragView.setAlpha(1f);
        }
        mDragView = null;
        mDragFrom = INVALID_POSITION;
        mDragTo = INVALID_POSITION;
        if (drop && from != to && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    private boolean isItemPosition(int position) {
        return position != INVALID_POSITION && position >= getHeaderViewsCount()
                && position < getCount() - getFooterViewsCount();
    }
}
