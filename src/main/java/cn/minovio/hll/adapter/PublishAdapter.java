/*
 * Shows editable text rows for a publish screen and keeps the typed text in a static SparseArray
 * keyed by adapter position, not in the PublishEdit items. Each holder's TextWatcher writes into
 * that map, and onBindViewHolder reads it back, so text survives view recycling. move swaps both
 * the list items and the stored text, keeping the two aligned. Because the map is static, every
 * instance of the adapter shares it for as long as the class stays loaded.
 */
package cn.minovio.hll.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.PublishEdit;

import java.util.Collections;

public class PublishAdapter extends BaseRecyclerAdapter<PublishAdapter.ViewHolder, PublishEdit> {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    /**
     * Position to text; get returns null for a position that has never been typed into.
     */
    private static SparseArray<String> itemTextData = new SparseArray<>();

    @Override
    public int getItemViewType(int position) {
        // Returns the base class's type unchanged; createViewHolder inflates the image layout only
        // when that value equals TYPE_IMAGE, and the text layout otherwise.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, PublishEdit data) {
        // The tag is set before setText because setText fires the watcher, which falls back to
        // this tag when the holder has no adapter position yet.
        holder.editText.setTag(position);
        String text = itemTextData.get(position);
        // A null value empties the field, so a recycled row does not show another row's text.
        holder.editText.setText(text);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_publish_image, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_publish_text, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    public void addItem(PublishEdit item) {
        mDataList.add(item);
        notifyDataSetChanged();
    }

    public void move(int from, int to) {
        // Items and stored text are swapped together so each position key keeps matching its item;
        // an index outside the list makes Collections.swap throw.
        Collections.swap(mDataList, from, to);
        swapTextData(from, to);
        notifyItemMoved(from, to);
    }

    private void swapTextData(int from, int to) {
        // If a key is absent, null is stored under the other key, which reads back the same as an
        // absent entry.
        String fromText = itemTextData.get(from);
        String toText = itemTextData.get(to);
        itemTextData.put(from, toText);
        itemTextData.put(to, fromText);
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        EditText editText;

        protected ViewHolder(View mView) {
            super(mView);
            // The root view of both item layouts must itself be the EditText, or this cast fails.
            editText = (EditText) mView;
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // getAdapterPosition is negative while the holder is not tied to a row, for
                    // example during binding before layout; the tag set in onBindViewHolder is
                    // then used instead.
                    int p = getAdapterPosition();
                    if (p < 0) {
                        p = (Integer) editText.getTag();
                    }
                    itemTextData.put(p, s.toString());
                }
            });
        }
    }
}
