/*
 * Single callback interface handed a SwipeMenu for implementations to populate.
 */
package cn.minovio.hll.widget.swipemenulistview;

public interface SwipeMenuCreator {

	/**
	 * 创建一个菜单，并添加到指定的位置
	 * @param menu
	 */
	void create(SwipeMenu menu);

}
