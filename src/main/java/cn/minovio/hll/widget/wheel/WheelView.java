/*
 * Turns drags, flings and settling into pixel deltas that doScroll folds into currentItem plus a
 * remainder under one row, which onDraw uses to shift up to seven rows around the center. Drags
 * call doScroll straight from the gesture listener; flings and settling run through the posted
 * animation runnable, which feeds it the Scroller's progress. A finished fling leads to justify,
 * and a finished justify snaps off any leftover pixels; the justifying flag tells the two apart.
 */
package cn.minovio.hll.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 滚轮选择器：显示5项，中间一项为当前选中项；上下拖动或快速滑动选择，松手后对齐到最近的一项。
 * setCyclic(true) lets the list wrap around; the interpolator given to setInterpolator drives the
 * settling onto the nearest item.
 */
public class WheelView extends View {
    /**
     * 可见项数
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Milliseconds the Scroller takes to settle onto the nearest item in justify.
     */
    private static final int JUSTIFY_DURATION = 400;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean isCyclic = false;

    /**
     * Row height in pixels, set once in init; it sizes the view and is the unit doScroll turns
     * offset into items.
     */
    private int itemHeight;
    /**
     * How far the items are moved from their rest place, in pixels; positive is downwards,
     * towards the earlier items. Always less than one item height.
     */
    private int scrollingOffset = 0;

    private Paint itemPaint;
    private Paint centerPaint;
    private Paint linePaint;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller position already applied, so each step passes doScroll only the change since the
     * last one; reset to 0 with each new fling or settle.
     */
    private int lastScrollY;
    /**
     * True while the Scroller runs a justify rather than a fling; it decides whether hitting an
     * end stops the Scroller and what the runnable does when the Scroller finishes.
     */
    private boolean justifying = false;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float itemTextSize = sp(context, 17);
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(itemTextSize);
        itemPaint.setColor(Color.parseColor("#999999"));

        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(sp(context, 19));
        centerPaint.setColor(Color.parseColor("#333333"));

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));

        // Example: 17sp at a scale of 1 gives 17 px text and a row of (int) 40.8 = 40 px.
        itemHeight = (int) (itemTextSize * 2.4f);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    private static float sp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps the selection inside the new list; with no adapter or an empty one, Math.min gives
        // -1 and Math.max lifts it to 0.
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        scroller.forceFinished(true);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * 松手后对齐到最近一项时所用的插值器
     */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the list is ignored, unless the wheel is cyclic, where it wraps around.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: -1 with 5 items gives (-1 + 5) % 5 = 4, and 12 gives (2 + 5) % 5 =
            // 2.
            index = (index % count + count) % count;
        }
        scroller.forceFinished(true);
        removeCallbacks(animation);
        justifying = false;
        scrollingOffset = 0;
        currentItem = index;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        for (int i = 0; i < itemsCount(); i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                maxWidth = Math.max(maxWidth, (int) centerPaint.measureText(text));
            }
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        int top = getPaddingTop();
        int contentHeight = getHeight() - top - getPaddingBottom();
        float centerY = top + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        if (count > 0) {
            int save = canvas.save();
            canvas.clipRect(0, top, getWidth(), top + contentHeight);
            // half is 5 / 2 + 1 = 3, so rows -3..3 are drawn, one past each visible edge, and a
            // row sliding in is already painted.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    index = (index % count + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                String text = adapter.getItem(index);
                if (text == null) {
                    continue;
                }
                float y = centerY + i * itemHeight + scrollingOffset;
                float distance = Math.abs(y - centerY);
                // The selected paint moves to the next row once a drag passes half a row height.
                Paint paint = distance < itemHeight / 2f ? centerPaint : itemPaint;
                // Items fade out towards the top and bottom edge.
                int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (itemHeight * (half + 0.5f))));
                paint.setAlpha(alpha);
                // ascent is negative and descent positive, so subtracting their mean from y puts
                // the middle of the text's height on y.
                float baseline = y - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(text, centerX, baseline, paint);
            }
            canvas.restoreToCount(save);
        }

        // 选中框的上下两条线
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // An up that ended in a fling is reported handled, and that fling's animation justifies
        // when done; any other up or cancel settles here.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            removeCallbacks(animation);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is previous minus current position, so a finger moving 10 px down gives a
            // delta of +10 and the rows move down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            justifying = false;
            // Bounds of plus and minus Integer.MAX_VALUE leave the fling unclamped; doScroll
            // enforces the list's ends.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            post(animation);
            return true;
        }
    };

    /**
     * Moves the items by delta pixels, turning every whole item height into a change of the
     * current item. A non-cyclic wheel stops at its first and last item.
     */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero, leaving a remainder within one row: itemHeight
        // 40, currentItem 3, offset 30 plus delta 25 is 55, so one item is moved, pos becomes 2
        // and the offset 15.
        int itemsMoved = scrollingOffset / itemHeight;
        int pos = currentItem - itemsMoved;
        if (isCyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            // At an end only the rows up to that item move; the leftover offset is dropped by the
            // end check below.
            itemsMoved = currentItem;
            pos = 0;
        } else if (pos >= count) {
            itemsMoved = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= itemsMoved * itemHeight;
        currentItem = pos;
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
            // A fling that reaches an end stops there; a justify runs on so the runnable's
            // finishing path still runs.
            if (!justifying) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * 对齐到最近的一项
     */
    private void justify() {
        if (scrollingOffset == 0) {
            return;
        }
        int target;
        // With itemHeight 40: offset 25 gets target 15 and ends on the previous item, 12 gets -12
        // back to the current one, and -25 gets -15 and ends on the next.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            target = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        } else {
            target = -scrollingOffset;
        }
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, target, JUSTIFY_DURATION);
        post(animation);
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                post(this);
            } else if (justifying) {
                justifying = false;
                // An overshooting interpolator may end a pixel off; snap onto the item.
                if (scrollingOffset != 0) {
                    doScroll(-scrollingOffset);
                }
            } else {
                // A finished fling leaves the wheel between rows, so it settles onto the nearest
                // one.
                justify();
            }
        }
    };
}
