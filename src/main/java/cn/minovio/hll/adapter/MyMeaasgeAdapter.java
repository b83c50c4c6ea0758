/*
 * Binds message entries to rows: the sender's avatar and name with a tap through to their user
 * page, the message text, a formatted time, and a thumbnail whose fallback image depends on the
 * message type. Messages containing a fixed phrase swap the text view for a like icon. The options
 * field is shared state that is reassigned on each bind from the entity type before the thumbnail
 * loads.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ResultMyMessage;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.RoundAngleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyMeaasgeAdapter extends
        SimpleBaseAdapter<ResultMyMessage.RESPONSEINFOEntity.MymessageListEntity> {
    /**
     * Used by the avatar call and replaced on every bind with options for that entity's type, so
     * each display call uses whatever value the field holds at that moment.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.icon_topic);
    /**
     * Formats dateline values as a full date and time, down to the second.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private Context context;
    public MyMeaasgeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.message_list_item
        };
    }

    @Override
    public View getItemView(int position, View convertView,
                            SimpleBaseAdapter<ResultMyMessage.RESPONSEINFOEntity.MymessageListEntity>.ViewHolder holder, int type) {

        ResultMyMessage.RESPONSEINFOEntity.MymessageListEntity entity = getItem(position);
        RoundAngleImageView head = (RoundAngleImageView) holder.getView(R.id.head);
        ImageView like = (ImageView) holder.getView(R.id.like);
        TextView name = (TextView) holder.getView(R.id.name);
        TextView text = (TextView) holder.getView(R.id.text);
        TextView time = (TextView) holder.getView(R.id.time);
        ImageView img = (ImageView) holder.getView(R.id.img);
        //赋值
        if (entity != null) {
            // When the user is missing, the avatar, name and click listener are cleared so a
            // recycled row does not keep the last user's data.
            if(entity.getUser() != null) {
                ImageLoader.getInstance().displayImage(entity.getUser().getFace(), head, options);
                name.setText(entity.getUser().getNickname());
                // Copied into a final local so the listener captures this row's user id at bind
                // time.
                final String userId = entity.getUser().user_id;
                head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转用户详情页面
                        DispatchUriOpen.getInstance().dispatchUserPage(context, userId);
                    }
                });
            } else {
                ImageLoader.getInstance().cancelDisplayTask(head);
                head.setImageDrawable(null);
                name.setText("");
                head.setOnClickListener(null);
            }
            text.setText(entity.getMessage());
            // getDateline is in seconds. Multiplying by 1000L widens the value to long before the
            // multiply, so large second counts do not overflow int.
            time.setText(format.format(new Date(entity.getDateline() * 1000L)));
            // Chosen before the thumbnail call below so that the fallback image matches the
            // message type.
            options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(
                    DispatchUriOpen.getInstance().getDetailTypeDefaultImg(entity.getType()));
            ImageLoader.getInstance().displayImage(
                    entity.getImage_urls() == null ? "" : entity.getImage_urls()
                            .getThumb_image(), img, options);
            LogUtil.d("--MyMeaasgeAdapter--消息--" + entity.getMessage());
            // Both branches set both views, so a recycled row switches cleanly between the like
            // icon and the text.
            if(!TextUtils.isEmpty(entity.getMessage()) && entity.getMessage().contains("喜欢我的")){
                like.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            }else{
                like.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

}
