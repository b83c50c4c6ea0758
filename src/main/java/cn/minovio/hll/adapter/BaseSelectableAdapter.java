/*
 * Base list adapter that tracks selected rows as a set of positions and tells an optional listener
 * the new count after every change. Mode switches between normal and selecting, and returning to
 * normal clears the selection. Every change calls notifyDataSetChanged so subclasses can draw
 * selection state from isSelected.
 */
package cn.minovio.hll.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSelectableAdapter<T> extends SimpleBaseAdapter<T> implements
		SelectableAdapter<T> {

	/**
	 * MODE_NORMAL and MODE_SELECT share the values 1 and 2 with the instance constants below.
	 * setMode compares against SELECT_MODE_NORMAL, so passing either normal constant clears the
	 * selection.
	 */
	public static final int MODE_NORMAL = 1;

	public static final int MODE_SELECT = 2;

	public final int SELECT_MODE_NORMAL = 1;

	public final int SELECT_MODE_SELECTED = 2;



	protected int mode = SELECT_MODE_NORMAL;

	/**
	 * Holds adapter positions, not items. If the data list changes, entries keep pointing at the
	 * old indices, and getSelectList returns whatever items now sit there. Adding an already
	 * selected position leaves the count unchanged.
	 */
	protected Set<Integer> set = new HashSet<Integer>();

	protected OnSelectListener onSelectListener;

	public BaseSelectableAdapter(Context context) {
		super(context);
	}

	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == SELECT_MODE_NORMAL) {
			set.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public void select(int position) {
		set.add(position);
		notifyDataSetChanged();

		if (onSelectListener != null)
			onSelectListener.onSelectChange(set.size());
	}

	@Override
	public void unSelect(int position) {
		set.remove(position);
		notifyDataSetChanged();

		if (onSelectListener != null)
			onSelectListener.onSelectChange(set.size());
	}

	@Override
	public void clear() {
		set.clear();
		notifyDataSetChanged();

		if (onSelectListener != null)
			onSelectListener.onSelectChange(set.size());
	}

	@Override
	public void toggle(int position) {
		// Goes through select or unSelect, so the listener fires exactly as it would for a direct
		// call.
		if (isSelected(position)) {
			unSelect(position);
		} else {
			select(position);
		}
	}

	@Override
	public List<T> getSelectList() {
		List<T> list = new ArrayList<T>();
		// HashSet iteration does not follow position order, so the returned items need not be in
		// list order.
		for (int integer : set) {
			list.add(getItem(integer));
		}
		return list;
	}

	@Override
	public boolean isSelected(int position) {
		return set.contains(position);
	}


	public interface OnSelectListener {

		public void onSelectChange(int total);
	}

	@Override
	public boolean canSelect(int position) {
		// Every row is selectable here. Subclasses override this to exclude rows.
		return true;
	}


	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

}
