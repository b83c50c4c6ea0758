/*
 * Holds the ordered list of SwipeMenuItem entries for one swipe menu together with an int view
 * type; a SwipeMenuCreator receives a menu and fills it through addMenuItem.
 */
package cc.cybevel.lib.widget;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	private int viewType;

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}

	/**
	 * Replaces the list reference itself, so later add and remove calls act on the list passed in.
	 */
	public void setMenuItems(List<SwipeMenuItem> menuItems) {
		this.menuItems = menuItems;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		menuItems.remove(item);
	}

	public interface SwipeMenuCreator {

		void createMenu(SwipeMenu menu);
	}
}
