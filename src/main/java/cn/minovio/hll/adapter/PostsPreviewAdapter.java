/*
 * Shows the same ShareContent list read-only for preview, using the editor's three row layouts.
 * Each bind hides the editing controls (line, checkbox, drag handle, del_view), shows text
 * disabled at a smaller size, sizes images to the screen width and fills cards from their models.
 * No listeners are attached and no state is kept besides the image options and the Context, so a
 * bind depends only on the item at that position.
 */
package cn.minovio.hll.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.entity.share.ShareContent;
import cn.minovio.hll.entity.share.ShareContentCard;
import cn.minovio.hll.entity.share.ShareContentImg;
import cn.minovio.hll.entity.share.ShareContentText;
import cn.minovio.hll.util.ImageLoaderConfigFactory;
import cn.minovio.hll.util.Util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PostsPreviewAdapter extends SimpleBaseAdapter<ShareContent> {
    /**
     * Loader options for pictures and card thumbnails, with default_user_icon as the drawable.
     */
    private DisplayImageOptions options = ImageLoaderConfigFactory.buildSquareAgentThumbnails(R.drawable.default_user_icon);

    private Context context;

    public PostsPreviewAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] getItemResource() {
        // Same layouts as the editor rows, so the same view ids are looked up here.
        return new int[]{R.layout.posts_item_text, R.layout.posts_item_img, R.layout.posts_item_auction};
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewHolder holder, int viewType) {
        View line = holder.getView(R.id.line);
        line.setVisibility(View.GONE);

        final ShareContent data = getItem(position);


        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        final ImageView img = (ImageView) holder.getView(R.id.img);
        final View drag_handle = holder.getView(R.id.drag_handle);

        checkBox.setVisibility(View.GONE);
        drag_handle.setVisibility(View.GONE);
        // Clears the item's checked flag, as the editor does outside batch mode.
        data.setIsChecked(false);


        if (viewType == ShareContent.TYPE_TEXT) {

            ShareContentText contentText = getItem(position).getText();

            EditText editText = (EditText) holder.getView(R.id.text);
            View zhushi = holder.getView(R.id.zhushi);
            View yinyong1 = holder.getView(R.id.yinyong1);
            View yinyong2 = holder.getView(R.id.yinyong2);

            // Disabled so the text cannot be edited; gravity is reset to left on each bind because
            // style 3 centres it.
            editText.setEnabled(false);
            // The text is set before the switch so that a style outside 0 to 3 still shows it;
            // each listed style sets it again.
            editText.setText("" + contentText.getText());
            editText.setTextSize(13);
            editText.setGravity(Gravity.LEFT);

            // Each case sets all three decoration views, so a recycled row does not keep zhushi or
            // yinyong from its previous item.
            switch (contentText.getTextStyle()) {
                case 0:
                    zhushi.setVisibility(View.GONE);
                    yinyong1.setVisibility(View.GONE);
                    yinyong2.setVisibility(View.GONE);
                    editText.setText(contentText.getText());
                    break;
                case 1:
                    zhushi.setVisibility(View.VISIBLE);
                    yinyong1.setVisibility(View.GONE);
                    yinyong2.setVisibility(View.GONE);
                    editText.setText(contentText.getText());
                    break;
                case 2:
                    zhushi.setVisibility(View.GONE);
                    yinyong1.setVisibility(View.GONE);
                    yinyong2.setVisibility(View.GONE);

                    // Bold across the whole text, at 15sp instead of the 13sp base.
                    SpannableString spanString = new SpannableString(contentText.getText());
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    editText.setText(spanString);
                    editText.setTextSize(15);
                    break;
                case 3:
                    zhushi.setVisibility(View.GONE);
                    yinyong1.setVisibility(View.VISIBLE);
                    yinyong2.setVisibility(View.VISIBLE);
                    editText.setGravity(Gravity.CENTER);
                    editText.setText(contentText.getText());
                    break;

            }

        } else {
            final View delView = holder.getView(R.id.del_view);
            delView.setVisibility(View.GONE);


            if (viewType == ShareContent.TYPE_IMG) {
                FrameLayout img_view = (FrameLayout) holder.getView(R.id.img_view);
                // The image frame's margins are zeroed so the picture spans the row; the cast
                // needs img_view to sit in a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)img_view.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
                img_view.setLayoutParams(layoutParams);


                ShareContentImg contentImg = getItem(position).getImg();

                final ImageView imageView = (ImageView) holder.getView(R.id.img);
                ImageLoader.getInstance().displayImage(contentImg.getImageModel().getLarge_image(), imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        // Height follows the bitmap's aspect ratio at screen width: a width of 720
                        // and a 400x300 bitmap give 720*300/400 = 540.
                        params.height = Util.screenWidth(context) * loadedImage.getHeight() / loadedImage.getWidth();
                        imageView.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            } else if (viewType == ShareContent.TYPE_CARD) {
                ShareContentCard contentCard = getItem(position).getCard();

                TextView name = (TextView) holder.getView(R.id.name);
                TextView info1 = (TextView) holder.getView(R.id.info1);
                TextView info2 = (TextView) holder.getView(R.id.info2);
                TextView price = (TextView) holder.getView(R.id.price);
                TextView increaseRange = (TextView) holder.getView(R.id.increase_range);
                ImageView icon = (ImageView) holder.getView(R.id.icon);

                // Card kinds: 0 user, 1 shared post, 2 item for sale, 3 auction. Other values
                // leave the card fields as recycled.
                int type = contentCard.getCardType();


                switch (type) {
                    case 0:
                        // Unlike the editor, the user card does not check the user for null.
                        User user = contentCard.getUserModel();
                        icon.setImageResource(R.drawable.ic_insert_user_unpressed);
                        price.setVisibility(View.GONE);
                        increaseRange.setVisibility(View.GONE);
                        info1.setVisibility(View.VISIBLE);
                        info2.setVisibility(View.GONE);
                        // The user's face loads into the shared img view, since this row has no
                        // separate face view.
                        ImageLoader.getInstance().displayImage(user.getFace(), img, options);
                        name.setText(user.getNickname() + "");
                        info1.setText(user.getCertification() == null ? "" : user.getCertification());
                        break;
                    case 1:
                        ShareItem item = contentCard.getShareModel();
                        name.setText(item.getTitle());
                        info1.setText(item.getRemark());
                        icon.setImageResource(R.drawable.ic_insert_posts_unpressed);
                        price.setVisibility(View.GONE);
                        increaseRange.setVisibility(View.GONE);
                        info1.setVisibility(View.VISIBLE);
                        info2.setVisibility(View.GONE);
                        // Thumbnail of the first image URL; an empty list loads an empty URI
                        // instead.
                        if (item.getImage_urls().size() > 0)
                            ImageLoader.getInstance().displayImage(item.getImage_urls().get(0).getThumb_image(), img, options);
                        else
                            ImageLoader.getInstance().displayImage("", img, options);
                        break;
                    case 2:
                        ShareItem goods = contentCard.getSellModel();
                        icon.setImageResource(R.drawable.ic_insert_goods_unpressed);
                        price.setVisibility(View.VISIBLE);
                        increaseRange.setVisibility(View.GONE);
                        info1.setVisibility(View.GONE);
                        info2.setVisibility(View.GONE);
                        name.setText(goods.getProduct_name());
                        price.setText("¥" + goods.getPrice());
                        increaseRange.setText("¥" + goods.getIncrease_range());
                        if (goods.getImage_urls().size() > 0)
                            ImageLoader.getInstance().displayImage(goods.getImage_urls().get(0).getThumb_image(), img, options);
                        else
                            ImageLoader.getInstance().displayImage("", img, options);
                        break;
                    case 3:
                        ShareItem auction = contentCard.getAuctionModel();
                        icon.setImageResource(R.drawable.ic_insert_sale_unpressed);
                        price.setVisibility(View.VISIBLE);
                        increaseRange.setVisibility(View.VISIBLE);
                        info1.setVisibility(View.VISIBLE);
                        // Auction cards show the fixed info1 label along with both price and
                        // increaseRange.
                        info1.setText("起拍:");
                        info2.setVisibility(View.VISIBLE);
                        name.setText(auction.getProduct_name());
                        price.setText("¥" + auction.getPrice());
                        increaseRange.setText("¥" + auction.getIncrease_range());
                        if (auction.getImage_urls().size() > 0)
                            ImageLoader.getInstance().displayImage(auction.getImage_urls().get(0).getThumb_image(), img, options);
                        else
                            ImageLoader.getInstance().displayImage("", img, options);
                        break;
                }
            }
        }

        return convertView;
    }

}
