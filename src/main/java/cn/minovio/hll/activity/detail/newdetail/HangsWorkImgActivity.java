/*
 * Shows a product image scaled from its size in centimetres to screen pixels and placed at a
 * computed height above the bottom of the layout. onCreate reads the Image, ProductSize and
 * Product extras and works out how many centimetres the screen height stands for. initHangsImg
 * then finds the size in cm, from the product's fields first and otherwise from the size string,
 * and initImageLayoutParams sets the container's size and bottom margin. Glide loads the picture
 * into that container. Tapping the root layout closes the screen with a zoom transition.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.entity.Image;
import cn.minovio.hll.entity.Product;
import cn.minovio.hll.util.DeviceUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HangsWorkImgActivity extends BaseActivity {

    @Bind(R.id.ivHangsImg)
    ImageView ivHangsImg;
    @Bind(R.id.layoutImg)
    RelativeLayout layoutImg;
    @Bind(R.id.layoutRoot)
    RelativeLayout layoutRoot;
    Image image;
    private Product product;
    private String productSize;
    private int marginHangsBottom = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * Width in cm that the full screen width stands for; together with the screen's aspect ratio
     * it gives cmH.
     */
    private int bgWidth = 480;
    private int cmH = 0;
    /**
     * Target height in cm of the picture's centre above the bottom edge, as used by
     * getHangsBottomPx.
     */
    private int cmPaintingHeart = 286;
    /**
     * Lowest allowed height in cm for the picture's bottom edge, as used by getHangsBottomPx.
     */
    private int limitCm = 170;
    private int maxHeight = 0;
    private int imgW = 0;
    private int imgH = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangswork);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            image = getIntent().getExtras().getParcelable("Image");
            productSize = getIntent().getExtras().getString("ProductSize");
            product = getIntent().getExtras().getParcelable("Product");
        }
        screenWidth = DeviceUtils.screenWidth(this);
        screenHeight = DeviceUtils.screenHeight(this);

        // Example: a 1080×1920 screen gives 1920 * 480 / 1080 = 853 cm in integer division, so
        // each centimetre is about 2.25 px.
        cmH = screenHeight * bgWidth / screenWidth;
        maxHeight = cmPaintingHeart - limitCm;

        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });
        // This runs before the image load, and when a size is found it reaches
        // initImageLayoutParams, which reads image's width and height, so the Image extra must be
        // present in that case.
        initHangsImg();
        // The image is loaded whenever one was passed, whichever source gave the size.
        if (null != image) {
            LogUtil.d("HangsWorkImgActivity 挂起：" + image.extreme_image + "---" + image.width + "--" + image.height);
            //在这里加载图片
            Glide.with(this)
                    .load(image.extreme_image)
                    .override(image.width, image.height)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.icon_default_loading)
                    .error(R.drawable.icon_default_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存全尺寸
                    .into(ivHangsImg);
        }
    }

    private void initHangsImg() {
        Integer imgWidth = 0;
        Integer imgHeight = 0;
        // The product's numeric height and width take priority, and the size string is used only
        // when either of them is empty.
        if (null != product && !TextUtils.isEmpty(product.getProduct_num_height())
                && !TextUtils.isEmpty(product.getProduct_num_width())) {
            imgWidth = Util.doubleToInt(Double.parseDouble(product.getProduct_num_width()));
            imgHeight = Util.doubleToInt(Double.parseDouble(product.getProduct_num_height()));
            LogUtil.d("有getProduct_num_height() = " + imgHeight + " == product.getProduct_num_width()=" + imgWidth);
        } else if (!TextUtils.isEmpty(productSize)) {

            // Only "cm" and "CM" are stripped; other unit spellings stay in the text and make the
            // number parsing below fail.
            if (productSize.contains("cm"))
                productSize = productSize.replace("cm", "");
            if (productSize.contains("CM"))
                productSize = productSize.replace("CM", "");

            LogUtil.d("productSize = " + productSize);

            // The separators are checked in the order ×, x, X, and the last one present decides
            // the split. For example, "100×80cm" becomes "100×80" and then ["100", "80"].
            String[] arr = null;
            if (productSize.contains("×"))
                arr = productSize.split("×");
            if (productSize.contains("x"))
                arr = productSize.split("x");
            if (productSize.contains("X"))
                arr = productSize.split("X");

            // 尺寸格式为 高×宽
            if (null != arr && arr.length > 1) {
                // Each part must parse as a number, or parseDouble throws NumberFormatException.
                imgWidth = Util.doubleToInt(Double.parseDouble(arr[1]));
                imgHeight = Util.doubleToInt(Double.parseDouble(arr[0]));
            } else {
                // When the size can't be found, the method returns without touching the layout,
                // and the container keeps its size from the layout file.
                return;
            }
        } else {
            return;
        }
        initImageLayoutParams(imgHeight, imgWidth);
    }

    private void initImageLayoutParams(Integer imgHeight, Integer imgWidth) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutImg.getLayoutParams();
        // Example: a 100 cm height on the 853 cm screen above gives 1920 * 100 / 853 = 225 px. The
        // width follows the image's own pixel aspect ratio, not the width in cm, so an 800×1000
        // image gives 800 * 225 / 1000 = 180 px. image.getHeight() must be nonzero.
        imgH = screenHeight * imgHeight / cmH;
        imgW = image.getWidth() * imgH / image.getHeight();
        marginHangsBottom = getHangsBottomPx(imgHeight);
        LogUtil.d("HangsWorkImgActivity 挂起图片的高度：imgW(px) = " + imgW + "--imgH(px)=" + imgH + "--imgWidth(cm) = " + imgWidth + "--imgHeight(cm) = " + imgHeight + marginHangsBottom + "--屏幕的H（cm）= " + cmH);
        // The container is made 5 px larger than the computed size in both directions.
        layoutParams.width = imgW + 5;
        layoutParams.height = imgH + 5;
        layoutParams.setMargins(0, 0, 0, marginHangsBottom);
        layoutImg.setLayoutParams(layoutParams);
    }

    /**
     * The parameter is the height in cm and shadows the pixel field of the same name. Example: 100
     * cm gives 286 - 50 = 236 cm, which is 1920 * 236 / 853 = 531 px. A 300 cm picture gives 286 -
     * 150 = 136, which is raised to 170 and becomes 382 px.
     */
    private int getHangsBottomPx(int imgH) {
        int halfImgH = imgH / 2;
        int cmBottom = cmPaintingHeart - halfImgH;
        if (cmBottom <= limitCm)
            cmBottom = limitCm;

        int marginHangsBottom = screenHeight * cmBottom / cmH;

        LogUtil.d("画离地面的距离 ：marginHangsBottom(px)=" + marginHangsBottom + "--cmBottom(cm) = " + cmBottom + "---halfImgH(cm)= " + halfImgH);
        return marginHangsBottom;

    }


    private void initAnimateData() {
    }

    private void initAnimate() {
    }

    public void verticalRun(View view) {
    }

}
