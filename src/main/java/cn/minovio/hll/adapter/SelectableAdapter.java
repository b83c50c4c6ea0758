/*
 * Contract for adapters that track a selection mode and the selected positions, with select,
 * toggle, clear and list retrieval.
 */
package cn.minovio.hll.adapter;

import java.util.List;

public interface SelectableAdapter<T> {

	int getMode();
	
	void setMode(int mode);
	
	boolean isSelected(int position);
	
	boolean canSelect(int position);
	
	void select(int position);
	
	void unSelect(int position);
	
	void toggle(int position);
	
	void clear();
	
	List<T> getSelectList();
	
}
