/*
 * A GridLayout that makes every child a square sized as (inner width / column count) minus twice
 * padding, and applies padding as a margin on all four sides. addView forces the computed size
 * onto each new child. While the view still has no width, onMeasure registers a one-shot global
 * layout listener. That listener recomputes the size from the real width and resizes all existing
 * children.
 */
package cc.cybevel.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import cc.cybevel.lib.R;

public class HorizontalImageGrid extends GridLayout {
    private static final String TAG = HorizontalImageGrid.class.getSimpleName();

    /**
     * -1 means not computed yet. Example: inner width 300 px, 3 columns and padding 5 give 300/3 -
     * 10 = 90 px.
     */
    private int childSize=-1;
    /**
     * Pixel margin from ruis_childPadding, applied to every side of each child. It stays 0 when
     * the attribute is absent.
     */
    private int padding = 0;

    public HorizontalImageGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HorizontalImageGrid, defStyleAttr, 0);
        padding = (int)a.getDimension(R.styleable.HorizontalImageGrid_ruis_childPadding, padding);
        a.recycle();

    }

    public HorizontalImageGrid(Context context) {
        this(context, null);
    }

    public HorizontalImageGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Does nothing without children, since there is nothing to resize. The listener removes itself
     * before doing its work, so each registration runs once; the removal method was renamed in API
     * 16.
     */
    private void initChildSize() {
        if (getChildCount() > 0) {
            ViewTreeObserver vto = getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                public void onGlobalLayout(){
                    if(Build.VERSION.SDK_INT >= 16)
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // Integer division truncates, so any leftover pixels of the width are not
                    // given to any column.
                    int cw = getWidth() - getPaddingLeft() - getPaddingRight();
                    childSize = cw / getColumnCount()-padding*2;
                    resetChildSize();
                }

            });

        }
    }

    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        // The caller's params are replaced by new GridLayout params: only width and height are
        // copied, and any margins or spans the caller set are dropped.
        GridLayout.LayoutParams p = new GridLayout.LayoutParams();
        p.setMargins(padding, padding, padding, padding);
        p.height = params.height;
        p.width = params.width;
        // The size is computed only on the first add and then reused. Later children take the
        // stored value until the layout listener replaces it.
        if (childSize == -1) {
            int cw = getWidth() - getPaddingLeft() - getPaddingRight();
            childSize = cw / getColumnCount()-padding*2;
        }

        if (childSize != -1) {
            p.width = p.height = childSize;
        }

        super.addView(child, index, p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getWidth() stays 0 until the first layout pass, so the real size is computed later by
        // the layout listener.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getWidth() <= 0) {
            initChildSize();
        }
    }

    /**
     * Applies the current childSize and margins to every child. updateViewLayout then requests a
     * new layout so the change takes effect.
     */
    private void resetChildSize() {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.setMargins(padding, padding, padding, padding);
                params.height = params.width = childSize;
                this.updateViewLayout(child, params);
            }
        }
    }
}
