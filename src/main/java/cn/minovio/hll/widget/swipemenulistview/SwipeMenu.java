package cn.minovio.hll.widget.swipemenulistview;

/**
 * 一行的侧滑菜单（即 cc.cybevel.lib.widget.SwipeMenu）：SwipeMenuCreator 往里加按钮，
 * viewType 是该行在 adapter 里的类型。
 */
public class SwipeMenu extends cc.cybevel.lib.widget.SwipeMenu {
}
