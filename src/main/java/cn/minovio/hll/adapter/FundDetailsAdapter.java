/*
 * Lists fund records in a simple adapter: each row shows the record message as HTML, the full add
 * time, a signed and colored amount, and an image. The image is the linked product's large image
 * when product info is attached; otherwise a fixed icon is chosen from the record status.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ResultFundRecord;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.ImageLoaderConfigFactory;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FundDetailsAdapter extends SimpleBaseAdapter<ResultFundRecord.RESPONSEINFOEntity.RecordListEntity> implements View.OnClickListener {
    private Context context;
    /**
     * Universal Image Loader options built from ic_money, the same drawable used below when no
     * status matches.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.ic_money);

    public FundDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        return new int[]{R.layout.fund_record_item};
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder, int type) {
        ResultFundRecord.RESPONSEINFOEntity.RecordListEntity data = getItem(position);

        SelectableRoundedImageView img = (SelectableRoundedImageView) holder.getView(R.id.img);
        TextView title = (TextView) holder.getView(R.id.title);
        TextView time = (TextView) holder.getView(R.id.time);
        TextView price = (TextView) holder.getView(R.id.price);

        // fromHtml turns markup in the message into styled text instead of showing the tags.
        title.setText(Html.fromHtml(data.getRecord_msg()));
        // add_time is in seconds; 1000L makes the product a long count of milliseconds.
        time.setText(DataUtil.formatTimeAll(data.getAdd_time() * 1000L));
        // Record types 1 and 4 show in red with a plus sign; every other type shows in green with
        // a minus, so a price of 30 reads -30.
        if (data.getRecord_type() == 1 || data.getRecord_type() == 4) {
            price.setTextColor(context.getResources().getColor(R.color.red));
            price.setText("+" + data.getRecord_price());
        } else {
            price.setTextColor(context.getResources().getColor(R.color.green));
            price.setText("-" + data.getRecord_price());
        }
        ResultFundRecord.RESPONSEINFOEntity.ProductInfoEntity productInfo = data.getProduct_info();
        if (productInfo != null) {
            // When product info is present its image_urls must be non-null, since the large image
            // is read from it directly.
            ImageLoader.getInstance().displayImage(productInfo.getImage_urls().getLarge_image(), img, options);
        } else {
            // Statuses 1, 5, 6, 8 and 9 pick specific icons, with 5 and 8 sharing one and 6 and 9
            // sharing another; any other status keeps ic_money.
            int imgId = R.drawable.ic_money;
            switch (data.getRecord_status()) {
                case 1:
                    imgId = R.drawable.ic_hongbao;
                    break;
                case 5:
                    imgId = R.drawable.ic_alipay;
                    break;
                case 6:
                    imgId = R.drawable.ic_wechat;
                    break;
                case 8:
                    imgId = R.drawable.ic_alipay;
                    break;
                case 9:
                    imgId = R.drawable.ic_wechat;
                    break;
            }
            img.setImageResource(imgId);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        ResultFundRecord.RESPONSEINFOEntity.RecordListEntity data = getItem(index);

    }
}
