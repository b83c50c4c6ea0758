/*
 * Turns entity fields into display text and view state: auction phase and label from server time,
 * price and bargain text, artwork size and description, user names and certification badges, plus
 * small TextView and EditText helpers. The methods keep no state and are reached through one
 * lazily created instance. Some build on others: auctionState on auctionStating, getProductPrice
 * on getBargainPrice, and getProductDesc on getProductSize. TextUtils.isEmpty treats null and
 * empty text alike throughout.
 */
package cn.minovio.hll.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Order;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.entity.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 界面文案工具类：拍卖状态、价格、用户名、认证标识等的显示
 */
public class ViewTextUtil {

    /**
     * 每个葫芦币抵扣的金额（元）
     */
    private static final double EACHDISCOUNT = 0.01;

    /**
     * 发布作品可选的最早年份
     */
    private static final int FIRST_YEAR = 1900;

    private static ViewTextUtil viewTextUtil;

    private ViewTextUtil() {
    }

    public static ViewTextUtil getInstance() {
        if (viewTextUtil == null) {
            synchronized (ViewTextUtil.class) {
                if (viewTextUtil == null) {
                    viewTextUtil = new ViewTextUtil();
                }
            }
        }
        return viewTextUtil;
    }

    // ----------------------------------- 拍卖 ------------------------------------ //

    /**
     * 拍卖的状态，按服务器时间（秒）计算
     *
     * @return 1、即将开拍 2、竞拍中 3、竞拍中(有出价) 4、无人出价结拍 5、成交
     */
    public int auctionStating(Product product) {
        // A now equal to start_time already counts as in progress, and one equal to end_time
        // counts as ended: start 100, end 200 and now 200 with a bid gives 5. Any non-empty
        // highest bid counts as a bid.
        boolean hasBid = !TextUtils.isEmpty(product.bid_max_price);
        if (product.now_server_time < product.start_time) {
            return 1;
        } else if (product.now_server_time < product.end_time) {
            return hasBid ? 3 : 2;
        } else {
            return hasBid ? 5 : 4;
        }
    }

    /**
     * 拍卖状态的文案，显示在价格后面
     */
    public String auctionState(Product product) {
        // Phase 5 falls to the default, so a sold lot reads 竞得.
        switch (auctionStating(product)) {
            case 1:
                return "即将开拍";
            case 2:
                return "起拍";
            case 3:
                return "当前";
            case 4:
                return "已结束";
            default:
                return "竞得";
        }
    }

    // ----------------------------------- 价格 ------------------------------------ //

    /**
     * 议价商品（价格为0）的价格文案：有价格区间时按最低价的位数显示圆点，否则为 "议价"
     */
    public String getBargainPrice(Product product) {
        // A real range shows one dot per character of the minimum's string form, so a minimum
        // printing as 250 gives three dots. Equal bounds fall back to 议价.
        if (product.price_min != product.price_max) {
            String minimum = product.price_min + "";
            StringBuilder priceStr = new StringBuilder();
            for (int i = 0; i < minimum.length(); i++) {
                priceStr.append("•");
            }
            return priceStr.toString();
        }
        return "议价";
    }

    /**
     * 商品价格文案，如 "¥100"；价格为0时为议价文案
     */
    public String getProductPrice(Product product) {
        if (product.price == 0) {
            String bargainPrice = getBargainPrice(product);
            // Only the dots get a ¥ sign, as in ¥•••; equal bounds give 议价 without one.
            return product.price_min != product.price_max ? "¥" + bargainPrice : bargainPrice;
        }
        return "¥" + product.price;
    }

    /**
     * 显示价格，无小数点加市场符，如 "¥100"
     */
    public void setPriceFormatTagInt(String price, TextView textView) {
        textView.setText(PriceUtil.getPriceForMatTagInt(price));
    }

    /**
     * 订单实付金额：总价减去已抵扣的葫芦币金额，保留两位小数
     */
    public double computePayTotalPrice(Order order) {
        // With a total of 100 and 500 coins this is 100 − 5.0, about 95, before Util.decimal is
        // applied.
        return Util.decimal(order.getTotalamount() - order.getCoin_num() * EACHDISCOUNT);
    }

    // ----------------------------------- 作品 ------------------------------------ //

    /**
     * 是否可以显示挂画效果：平面类作品（类别 1、2、3、20）且填写了尺寸
     */
    public boolean isProductHangs(Product product) {
        int type = product.getProduct_type();
        if (type != 1 && type != 2 && type != 3 && type != 20) {
            return false;
        }
        // Height and width must both be set, or else the free-form product_size must be.
        return (!TextUtils.isEmpty(product.getProduct_num_height()) && !TextUtils.isEmpty(product.getProduct_num_width()))
                || !TextUtils.isEmpty(product.getProduct_size());
    }

    /**
     * 作品尺寸，格式为 高x宽 或 高x宽x长
     */
    public String getProductSize(Product product) {
        String height = product.getProduct_num_height();
        String width = product.getProduct_num_width();
        // Depth is appended only when height and width both exist, so 50, 40 and 3 give 50x40x3.
        // Otherwise the free-form size is used, and a null one becomes an empty string.
        if (!TextUtils.isEmpty(height) && !TextUtils.isEmpty(width)) {
            String size = height + "x" + width;
            if (!TextUtils.isEmpty(product.getProduct_num_depth())) {
                size = size + "x" + product.getProduct_num_depth();
            }
            return size;
        }
        return TextUtils.isEmpty(product.getProduct_size()) ? "" : product.getProduct_size();
    }

    /**
     * 作品标语：作者、年代、尺寸、材质，空的项不显示
     */
    public String getProductDesc(Product product) {
        List<String> items = new ArrayList<>();
        if (!TextUtils.isEmpty(product.getAuthor())) {
            items.add(product.getAuthor());
        }
        if (!TextUtils.isEmpty(product.getProduct_age())) {
            items.add(product.getProduct_age());
        }
        String size = getProductSize(product);
        if (!TextUtils.isEmpty(size)) {
            // The unit check ignores case, so 60X40CM keeps its unit while 50x40 becomes 50x40cm.
            if (!size.toLowerCase().endsWith("cm")) {
                size = size + "cm";
            }
            items.add(size);
        }
        if (!TextUtils.isEmpty(product.getProduct_material())) {
            items.add(product.getProduct_material());
        }
        // Only non-empty parts are joined, so an author A and a size read A | 50x40cm.
        return TextUtils.join(" | ", items);
    }

    /**
     * 当前年份
     */
    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 创作年份列表，从 year 到 1900 年，如 "2017年"
     */
    public List<String> getDecades(int year) {
        List<String> decades = new ArrayList<>();
        // The newest year comes first: getDecades(1902) gives 1902年, 1901年, 1900年, and a year
        // below FIRST_YEAR gives an empty list.
        for (int i = year; i >= FIRST_YEAR; i--) {
            decades.add(i + "年");
        }
        return decades;
    }

    /**
     * 输入框填入内容，光标移到末尾
     */
    public void setInputEditextValue(EditText editText, String value) {
        editText.setText(value);
        // Selecting at the text's length puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    // ----------------------------------- 用户 ------------------------------------ //

    /**
     * 用户名：有备注名时显示备注名，否则显示昵称
     */
    public String getUserBkNameOrNickNamee(User user) {
        // A null user, or one without either name, yields an empty string and never null.
        if (user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(user.getBkname())) {
            return user.getBkname();
        }
        return TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname();
    }

    public void setUserNickOrBKName(User user, TextView textView) {
        textView.setText(getUserBkNameOrNickNamee(user));
    }

    /**
     * 显示用户认证标识（机构为蓝色 V）
     *
     * @param certification 认证信息，空或 "0" 为未认证
     * @param rohs_type     认证类型 0:个人 1:机构
     * @return 是否已认证
     */
    public boolean isUserCertification(String certification, int rohs_type, ImageView ivCertification) {
        // Null, empty and 0 mean not certified, and the hidden badge takes no space. Any rohs_type
        // other than 1 gets the plain badge.
        boolean isCertification = !TextUtils.isEmpty(certification) && !"0".equals(certification);
        if (isCertification) {
            ivCertification.setVisibility(View.VISIBLE);
            ivCertification.setImageResource(rohs_type == 1 ? R.drawable.v_small_blue : R.drawable.v_small);
        } else {
            ivCertification.setVisibility(View.GONE);
        }
        return isCertification;
    }

    /**
     * 显示圆形用户头像和认证标识
     */
    public void initShowUserIcon(Context context, String face, ImageView ivHead, String certification,
                                 int rohs_type, ImageView ivCertification) {
        // The same default image shows while loading and on failure. The badge below is set
        // whatever the load outcome.
        Glide.with(context).load(face).transform(DataUtil.circleTransform)
                .placeholder(R.drawable.default_user_icon)
                .error(R.drawable.default_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivHead);
        isUserCertification(certification, rohs_type, ivCertification);
    }

    // ----------------------------------- 其他 ------------------------------------ //

    /**
     * 设置 TextView 右边的图标
     */
    public void setTextViewRightImg(Context context, TextView textView, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // setCompoundDrawables needs bounds already set, so they are set to the drawable's minimum
        // size; the other three sides are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 列表请求的随机参数 rand，同一次分页加载使用同一个值
     */
    public int getReqParamRandom() {
        // A new Random each call returns 0 to 9999, so paging must keep the first result rather
        // than call again.
        return new Random().nextInt(10000);
    }
}
