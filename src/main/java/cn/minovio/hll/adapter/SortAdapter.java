/*
 * Binds SortModel entries grouped by the first letter of sortLetters, and builds one child row per
 * user inside each entry. A section is the char code of that upper-cased first letter.
 * getSectionForPosition maps a row to its code, and getPositionForSection scans for the first row
 * with that code. onBindViewHolder compares the two results, so the letter header appears only on
 * the first row of each letter. Both methods read the first char, so every entry's sortLetters
 * must be non-empty.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.SortModel;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.thirdparty.glide.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SortAdapter extends BaseRecyclerAdapter<SortAdapter.ViewHolder,SortModel> implements SectionIndexer{
    /**
     * Used to inflate child rows and as the Glide context.
     */
    public Context mContext;


    public SortAdapter(Context context) {
        mContext = context;

    }

    @Override public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_search_sort_item,parent,false);

        return new ViewHolder(view);
    }

    /**
     * Holds the entry title, the letter header and the container that receives child rows.
     */
    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder{
          //显示类别名称
        TextView className ;
        //显示类别首字母
        TextView tvLetter;
        private LinearLayout addLayout;
        protected ViewHolder(View mView) {
            super(mView);
            className = (TextView)findView(R.id.title);
            tvLetter = (TextView)findView(R.id.catalog);
            addLayout = (LinearLayout)findView(R.id.add_layout);
        }

    }
    @Override
    public void onBindViewHolder(ViewHolder vh, int position,final SortModel data) {
        // Example: sortLetters "b" gives 'B', code 66. If the first row whose letter is B is this
        // row, the header shows "b" as stored; otherwise it is hidden.
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if(position == getPositionForSection(section)){
            vh.tvLetter.setVisibility(View.VISIBLE);
            vh.tvLetter.setText(data.sortLetters);
        }else{
            vh.tvLetter.setVisibility(View.GONE);
        }

        vh.className.setText(data.name);
        addProductList(vh.addLayout, data.product_list);
        addUserInfoList(vh.addLayout,data.userinfo_list);

    }

    private void addProductList(LinearLayout addLayout, List<Product> list) {
        // The container is emptied first because a recycled holder still holds the previous
        // entry's rows.
        addLayout.removeAllViews();
        for (Product product : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_userinfo_list_item,null);
            addLayout.addView(view);
        }
    }

    private void addUserInfoList(LinearLayout addLayout, List<User> list) {
        addLayout.removeAllViews();
        // Inflates one row per user, filled with the nickname and the avatar.
        for (User user : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_userinfo_list_item,null);
            ImageView userIcon = (ImageView)view.findViewById(R.id.uer_icon);
            ImageView rectShapView = (ImageView)view.findViewById(R.id.rect_shap);
            ImageView trigonView = (ImageView)view.findViewById(R.id.trigon);
            TextView name = (TextView)view.findViewById(R.id.name);
            TextView contentView = (TextView)view.findViewById(R.id.content);
            name.setText(user.getNickname());
            // The avatar is rounded with radius 5 and disk-cached for both the source and the
            // transformed image.
            Glide.with(mContext).load(user.face).transform(new GlideRoundTransform(mContext,5)).diskCacheStrategy(DiskCacheStrategy.ALL).into(userIcon);
            addLayout.addView(view);
        }
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        Log.i("position",section+"--"+getItemCount());
        // Returns the index of the first item whose upper-cased first letter has the given char
        // code, or -1 when there is none.
        for (int i = 0; i < getItemCount(); i++) {
            // Each call scans from the start, so binding one row costs time linear in the list
            // size.
            char firstChar = getItemData(i).sortLetters.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 never equals a row index, so an unmatched section shows no header.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Returns the char code of the upper-cased first letter of the item at the given index.
        String sortStr = getItemData(position).sortLetters;
        // The char is widened to its int code, so 'A' returns 65.
        return sortStr.toUpperCase().charAt(0);
    }
}
