/*
 * Only forwards the context to the library's SwipeMenuItem; every field and accessor comes from
 * that class.
 */
package cn.minovio.hll.widget.swipemenulistview;

import android.content.Context;

/**
 * 侧滑菜单的一个按钮（即 cc.cybevel.lib.widget.SwipeMenuItem）
 */
public class SwipeMenuItem extends cc.cybevel.lib.widget.SwipeMenuItem {

	public SwipeMenuItem(Context context) {
		super(context);
	}
}
