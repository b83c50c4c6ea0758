/* Stand-in for the HListView library's AbsHListView (not served by any registry): the list base
 * of HListView, carrying the LayoutParams type that adapters give their item views. */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public AbsHListView(Context context) {
        super(context);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size of one item view. The items are laid out in a horizontal LinearLayout, so these are
     * LinearLayout params.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
