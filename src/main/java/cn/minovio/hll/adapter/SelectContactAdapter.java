/*
 * Fills contact rows for a list-style SimpleBaseAdapter from User entries, using a single layout,
 * select_contact_list_item. Each row gets an avatar loaded by ImageLoadManager, a display name and
 * a brief. The display name prefers the user's bkname and falls back to the nickname.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.ImageLoadManager;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SelectContactAdapter extends SimpleBaseAdapter<User> {

    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);
    private Context context;
    private boolean is_follow;

    public SelectContactAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {

        return new int[]{
                R.layout.select_contact_list_item
        };
    }
    public void setIs_follow(boolean is_follow){
        this.is_follow= is_follow;
    }
    @Override
    public View getItemView(int position, View convertView,
                            final ViewHolder holder, int viewType) {
        final SelectableRoundedImageView img = holder.getView(R.id.img);
        final User entity = getItem(position);
        final TextView name = holder.getView(R.id.name);
        final TextView content = holder.getView(R.id.content);
        ImageLoadManager.getInstance().imageLoadCustomizeView(context,entity.getFace(),img);
        // An empty or null bkname falls back to the nickname. For example, bkname "" with nickname
        // "Lee" shows "Lee".
        name.setText(TextUtils.isEmpty(entity.getBkname())?entity.getNickname():entity.getBkname());
        content.setText(entity.getBrief());
        return convertView;
    }
}
