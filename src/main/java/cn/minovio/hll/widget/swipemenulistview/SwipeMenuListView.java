/*
 * Wraps the caller's adapter so that every row becomes a SwipeMenuLayout, with the row view in
 * front and its menu buttons off to the right. dispatchTouchEvent slides these rows. A gesture
 * starts undecided and becomes a vertical scroll or a horizontal swipe once it passes the touch
 * slop; it is swallowed when it only closes an open row. During a swipe the row's scroll offset
 * follows the finger, and on release settle() animates the row open or shut through a Scroller.
 * openView tracks the single row left open.
 */
package cn.minovio.hll.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可左滑出菜单的ListView：每行左滑露出 SwipeMenuCreator 建的按钮，点按钮回调
 * OnMenuItemClickListener(行位置, 菜单, 按钮序号)。
 * Only one row is open at a time: a touch anywhere else first closes the open row. A swipe
 * past half of the menu's width leaves the menu open, a shorter one closes it again.
 */
public class SwipeMenuListView extends ListView {
    /**
     * These are the values of touchState, which lasts from one ACTION_DOWN to the next: undecided,
     * horizontal swipe, vertical scroll, or swallowed.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_X = 1;
    private static final int TOUCH_Y = 2;
    /**
     * The gesture only closed an open menu; the list does not see it.
     */
    private static final int TOUCH_SWALLOWED = 3;
    private static final int ANIMATION_DURATION = 250;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * The distance in pixels a finger must move before a gesture counts as a swipe or a scroll.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    /**
     * touchView is the row under the current gesture, or null over empty space or a child that is
     * not a row. openView is the row that last settled open.
     */
    private SwipeMenuLayout touchView;
    private SwipeMenuLayout openView;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row the list sees comes from the wrapper; a null adapter is passed straight
        // through so the list can be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                // Over empty space pointToPosition returns -1, which gives a negative child index;
                // getChildAt then returns null, so touched stays null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                SwipeMenuLayout touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // A touch anywhere except the visible menu of the open row only closes that row.
                // Returning true means the list never sees this DOWN, so no click, press or scroll
                // follows.
                if (openView != null && openView.isOpen()
                        && (touched != openView || !openView.isOnMenu(downX))) {
                    openView.smoothClose();
                    openView = null;
                    touchState = TOUCH_SWALLOWED;
                    return true;
                }
                touchView = touched;
                if (touchView != null) {
                    // Stops any running animation and remembers the current offset, so dragging a
                    // half-open row continues from where it is.
                    touchView.onSwipeStart();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchState == TOUCH_SWALLOWED) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (touchState == TOUCH_NONE) {
                    // Vertical movement is checked first, so a move that passes the slop on both
                    // axes in one event becomes a scroll.
                    if (Math.abs(dy) > touchSlop) {
                        touchState = TOUCH_Y;
                    } else if (touchView != null && Math.abs(dx) > touchSlop) {
                        touchState = TOUCH_X;
                        // The list and the row stop what they began (pressed state, click).
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) {
                            // Stops an enclosing scrolling parent from intercepting the rest of
                            // the swipe.
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                if (touchState == TOUCH_X) {
                    // Dragging left gives a negative dx and therefore a positive scroll. From
                    // offset 0 with a 160-pixel menu, dx = -90 scrolls the row to 90, and dx =
                    // -200 is clamped to 160. The list receives no MOVE events while a row is
                    // being swiped.
                    touchView.swipeTo(-dx);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWALLOWED) {
                    touchState = TOUCH_NONE;
                    return true;
                }
                if (touchState == TOUCH_X) {
                    touchState = TOUCH_NONE;
                    // A row that ends open becomes openView; a row that closes clears it, even if
                    // it was the row previously open.
                    openView = touchView.settle() ? touchView : null;
                    return true;
                }
                break;
        }
        // Undecided and vertical gestures, and the DOWN of every gesture that is not swallowed,
        // reach the list normally.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position 行在adapter里的位置
         * @param index    按钮序号（添加的顺序，从0开始）
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * A row: the adapter's own view, with the menu buttons lying to its right, outside the row;
     * scrolling the row to the left brings them in.
     */
    private class SwipeMenuLayout extends ViewGroup {
        private View contentView;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private final Scroller scroller;
        /**
         * getView rewrites position on every call, so a recycled layout reports the adapter
         * position it currently shows.
         */
        private int position;
        /**
         * The scroll offset at the start of the current gesture; swipeTo measures the drag from
         * it.
         */
        private int startOffset;

        SwipeMenuLayout(View contentView, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.contentView = contentView;
            this.menu = menu;
            scroller = new Scroller(getContext());
            addView(contentView);
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<cc.cybevel.lib.widget.SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(createItemView(items.get(i), i));
            }
            addView(menuView);
        }

        private View createItemView(cc.cybevel.lib.widget.SwipeMenuItem item, final int index) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(item.getTitle());
            // A size of zero or less keeps the TextView's default text size.
            if (item.getTitleSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            title.setTextColor(item.getTitleColor());
            title.setBackground(item.getBackground());
            // Each button takes the item's width; its height follows the menu, whose height
            // onMeasure sets to the content's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.getWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = item.getMarginTop();
            title.setLayoutParams(params);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before the row closes. openView is cleared only when it
                    // points at this row, so another row's open state is untouched.
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    smoothClose();
                    if (openView == SwipeMenuLayout.this) {
                        openView = null;
                    }
                }
            });
            return title;
        }

        void setContentView(View content) {
            // The new content goes back at index 0, ahead of the menu. The field is updated
            // because onMeasure and onLayout size the content through it.
            removeView(contentView);
            contentView = content;
            addView(content, 0);
        }

        boolean isOpen() {
            // True as soon as any part of the menu shows, including a partly open row or one still
            // animating shut.
            return getScrollX() > 0;
        }

        /**
         * Whether x (in list coordinates) falls on the part of the menu now showing.
         */
        boolean isOnMenu(float x) {
            // The visible menu starts at the row's right edge minus the scroll: a 720-pixel row at
            // left 0, scrolled by 160, shows its menu from x 560 onward.
            return x >= getLeft() + getWidth() - getScrollX();
        }

        void onSwipeStart() {
            scroller.forceFinished(true);
            startOffset = getScrollX();
        }

        void swipeTo(float distance) {
            int x = (int) (startOffset + distance);
            // The offset is clamped to [0, menu width]. If the creator added no buttons, the menu
            // width is 0 and the row can never open.
            scrollTo(Math.max(0, Math.min(x, menuView.getWidth())), 0);
        }

        /**
         * Opens or closes the menu, whichever is nearer; true when it ends open.
         */
        boolean settle() {
            // Half the menu width is the threshold: with a 160-pixel menu, an offset of 81
            // animates to 160 and returns true, while 80 closes the row.
            if (getScrollX() > menuView.getWidth() / 2) {
                scroller.startScroll(getScrollX(), 0, menuView.getWidth() - getScrollX(), 0, ANIMATION_DURATION);
                invalidate();
                return true;
            }
            smoothClose();
            return false;
        }

        void smoothClose() {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, ANIMATION_DURATION);
            invalidate();
        }

        void closeNow() {
            scroller.forceFinished(true);
            scrollTo(0, 0);
        }

        @Override
        public void computeScroll() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row's content is always as wide as the row itself, or the menu would show.
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            contentView.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0,
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
            int height = contentView.getMeasuredHeight();
            // An UNSPECIFIED width lets the menu be as wide as the sum of its buttons; its height
            // is forced to match the content's.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(contentView.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            contentView.layout(0, 0, width, height);
            // The menu lies just past the right edge, so only a positive scrollX brings it into
            // view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    /**
     * Wraps every row of the given adapter in a SwipeMenuLayout; rows of the same view type
     * share the same kind of menu, so recycled rows keep theirs.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // A recycled row is closed at once so it does not show an earlier row's open menu. Its
            // old content is offered to the wrapped adapter for reuse.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                layout.closeNow();
                View content = adapter.getView(position, layout.contentView, parent);
                if (content != layout.contentView) {
                    layout.setContentView(content);
                }
            } else {
                View content = adapter.getView(position, null, parent);
                // A new row gets a menu tagged with the row's view type, which the creator can use
                // to add different buttons. Without a creator the menu stays empty.
                SwipeMenu menu = new SwipeMenu();
                menu.setViewType(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(content, menu);
            }
            layout.position = position;
            return layout;
        }

        @Override
        public int getCount() {
            // Every remaining method delegates unchanged, so the list sees the wrapped adapter's
            // counts, ids and types. Observers register directly on the wrapped adapter, so its
            // notifyDataSetChanged reaches the list.
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
