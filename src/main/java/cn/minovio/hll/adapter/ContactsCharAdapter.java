/*
 * Binds users into contact rows. Each row gets an avatar loaded by Glide with
 * DataUtil.circleTransform, a display name that prefers the remark name, and a certification badge
 * that is hidden for the signed-in user. A null entity leaves the recycled row's views as they
 * were.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ViewTextUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ContactsCharAdapter extends SimpleBaseAdapter<User> {
    private Context context;

    public ContactsCharAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.layout_constactschar_listitem};
    }

    @Override
    public View getItemView(final int position, View convertView,
                            SimpleBaseAdapter<User>.ViewHolder holder, int viewType) {
        ImageView sriv_userHeaderImg = holder.getView(R.id.sriv_userHeaderImg);
        ImageView ivUserCertification = holder.getView(R.id.iv_userCertification);
        //用户名
        TextView name = holder.getView(R.id.name);
        User entity = getItem(position);
        if (entity != null) {
            // Placeholder and error both use the default icon. DiskCacheStrategy.ALL caches both
            // the source and the transformed image, so revisiting a row can reuse the transformed
            // result.
            Glide.with(context)
                    .load(entity.getFace())
                    .transform(new BitmapTransformation[]{DataUtil.circleTransform})
                    .placeholder(R.drawable.default_user_icon)
                    .error(R.drawable.default_user_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(sriv_userHeaderImg);
            //设置个人信息 名称为（备注名） bkname
            if (TextUtils.isEmpty(entity.getBkname())) {
                // A null or empty remark name, as TextUtils.isEmpty judges it, falls back to the
                // nickname.
                name.setText(entity.getNickname());
            } else
                name.setText(entity.getBkname());
            // 当关注的用户是自己时隐藏这个标签
            if(User.getUser()!=null && User.getUser().user_id.equals(entity.user_id)){
                // Visibility is chosen first. isUserCertification then runs with the same view for
                // every row, including the signed-in user's.
                ivUserCertification.setVisibility(View.GONE);
            }else{
                ivUserCertification.setVisibility(View.VISIBLE);
            }
            ViewTextUtil.getInstance().isUserCertification(entity.certification, entity.getRohs_type(),ivUserCertification);
        }
        return convertView;
    }
}
