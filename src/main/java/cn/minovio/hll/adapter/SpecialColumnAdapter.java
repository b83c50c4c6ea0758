/*
 * Renders column entries as full-width banners. The background image and its container are both
 * sized to the screen width, with height at a 513:1080 ratio. Glide then loads inside_pic at that
 * size. Each space in the trimmed title becomes a line break.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.util.DisplayUtil;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.SpecialColumn;
import cn.minovio.hll.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 专栏
 *
 */
public class SpecialColumnAdapter extends BaseRecyclerAdapter<SpecialColumnAdapter.ViewHolder,SpecialColumn.ColumnListEntity>{

    private Context context;
    private int screenWidth;
    private int imgWidth = 0;
    public SpecialColumnAdapter(Context context){
        this.context = context;
        // The width is measured once here and reused for every row.
        screenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_special_column,parent,false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        ImageView bg;
        TextView tvColumnTitle;
        RelativeLayout layoutColumn;
        public ViewHolder(View itemView) {
            super(itemView);
            bg = (ImageView)findView(R.id.image);  //背景图
            tvColumnTitle = (TextView)findView(R.id.tvColumnTitle);
            layoutColumn = (RelativeLayout)findView(R.id.layoutColumn);
            }
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i,SpecialColumn.ColumnListEntity data) {


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.bg.getLayoutParams();
        layoutParams.width = screenWidth;
        // Multiplying before dividing keeps integer precision; a width of 720 gives 720*513/1080 =
        // 342.
        layoutParams.height = screenWidth * 513/1080;

        LogUtil.d("图片" + data.pic_url);
        vh.bg.setLayoutParams(layoutParams);
        // The container gets the same width and height as the image.
        ViewGroup.LayoutParams layoutParams2 = vh.layoutColumn.getLayoutParams();
        layoutParams2.width = screenWidth;
        layoutParams2.height = screenWidth * 513/1080;
        vh.layoutColumn.setLayoutParams(layoutParams2);

        // override makes Glide decode at the row size, and the loading drawable doubles as the
        // error image.
        Glide.with(context).load(data.inside_pic)
                .override(layoutParams.width,layoutParams.height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_default_loading)
                .error(R.drawable.icon_default_loading)
                .into(vh.bg);
        //专栏标题
        String columnTitle = data.getTitle().trim();
        if (columnTitle.contains(" ")) {
            // Every space becomes a line break, so "Weekly Pick" shows on two lines.
            columnTitle = columnTitle.replace(" ","\n");;
            vh.tvColumnTitle.setText(columnTitle);
        } else{
            // Without spaces the title is shown as returned, untrimmed.
            vh.tvColumnTitle.setText(""+data.getTitle());
        }

        LogUtil.d("专栏标题：" + columnTitle);

    }
}
