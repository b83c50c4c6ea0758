/*
 * Shows a list of posts, each row with its first image, title and add time, plus a selection
 * marker while the base adapter is in select mode. Each row's edit view carries its position as a
 * tag. The single onClick reads that tag to find the item, logs an edit event whose label depends
 * on type, and opens PublishPostsActivity with the post's share id. clickItem flips selection only
 * in select mode, and getItemView draws the marker from isSelected.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.publish.PublishPostsActivity;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.IntentUtil;
import cn.minovio.hll.util.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareManageAdapter extends BaseSelectableAdapter<ShareItem> implements View.OnClickListener,SelectableAdapter<ShareItem> {

    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_topic);
    private int type; // 1-帖子已经发布  其他-帖子草稿箱
    private Context context;
    /**
     * Shared formatter for row times: month, day, hour and minute only, so the year is never
     * shown.
     */
    private SimpleDateFormat format =  new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public ShareManageAdapter(Context context, int type) {
        super(context);
        this.type = type;
        this.context = context;
    }

    /**
     * 获取当前的item布局
     *
     * @return
     */
    public int[] getItemResource() {
        // There is only one layout, so every row uses the same view type.
        return new int[]{R.layout.goods_list_item};
    }

    /**
     * 绑定view
     *
     * @param position
     * @param convertView
     * @param holder
     * @param viewType
     * @return
     */
    public View getItemView(int position, View convertView, ViewHolder holder,
            int viewType) {
        final ShareItem entity = getItem(position);
        ImageView img = (ImageView) holder.getView(R.id.img);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView price = (TextView) holder.getView(R.id.price);
        TextView stock = (TextView) holder.getView(R.id.stock);
        View edit = holder.getView(R.id.edit);
        ImageView selectState = (ImageView) holder.getView(R.id.select_state);
        View bg = holder.getView(R.id.select_state_bg);
        // The position is tagged again on every bind because rows are recycled; onClick reads it
        // back to find the item.
        edit.setTag(position);
        edit.setOnClickListener(this);
        // Only the first image is shown, at its large size. Without images the default topic icon
        // is set, so a recycled row does not keep another post's picture.
        if (entity.getImage_urls() != null && entity.getImage_urls().size() > 0){
            ImageLoadManager.getInstance().imageLoadByGlide(context, entity.getImage_urls().get(0).getLarge_image(), img);
        } else{
            img.setImageResource(R.drawable.icon_topic);
        }
        name.setText(entity.getTitle());
        // The stock view is hidden and the price view is reused to show the time.
        stock.setVisibility(View.GONE);
        // add_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
        // 90 becomes 90000.
        price.setText(format.format(new Date(entity.getAdd_time() * 1000L)));
        LogUtil.d("时间：" + entity.getAdd_time());
        price.setTextColor(context.getResources().getColor(R.color.mine_shaft));
        // Normal mode hides both the marker and its background. Select mode shows both and picks
        // the icon from isSelected as of this bind.
        if (getMode() == MODE_NORMAL) {
            selectState.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
        } else {
            bg.setVisibility(View.VISIBLE);
            selectState.setVisibility(View.VISIBLE);
            if(isSelected(position)){
                selectState.setImageResource(R.drawable.manage_state_selected);
            }else{
                selectState.setImageResource(R.drawable.manage_state_normal);
            }
        }
        return convertView;
    }

    @Override public void onClick(View v) {
        if (type == 1) {
            DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点编辑", "帖子管理-已发布");
        } else {
            DBUtils.getInstance(context.getApplicationContext()).saveBehaviorRecord("点编辑", "帖子管理-草稿箱");
        }
        // The tag set in getItemView is an Integer and is unboxed here.
        int position = (int)v.getTag();
        ShareItem item = getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", item.getShare_id());
        IntentUtil.go2Activity(context, PublishPostsActivity.class,bundle,true);
    }

    /**
     * In normal mode a tap does nothing here; only select mode flips the row's selection.
     */
    public void clickItem(int position) {
        if (mode == MODE_SELECT) {
            toggle(position);
        }
    }
}
