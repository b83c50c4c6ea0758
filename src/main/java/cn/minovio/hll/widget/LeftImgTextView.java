/*
 * A titled row: a layout is inflated and added as the only child, then the public setters fill its
 * title text view and a side container for images. setTextTitle can put an icon at the title's
 * left or take it away, and it changes this view's left padding to match. setTextTitleTowImg
 * builds on setTextTitle and can add one image to the container. The plain text setters change
 * only the title.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.minovio.hll.R;

public class LeftImgTextView extends RelativeLayout {
    private Context mContext;
    private View rootView;
    private FznssTextView tvTitle;
    private LinearLayout layoutImgs;
    public LeftImgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public LeftImgTextView(Context context) {
        super(context);
        init(context,null,0);
    }

    public LeftImgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    /**
     * Inflating with a null parent and then calling addView puts the inflated tree inside this
     * view. The title and image container are looked up once here and kept for the setters.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_leftimgstextview,null);
        layoutImgs = (LinearLayout) rootView.findViewById(R.id.layoutImgs);
        tvTitle = (FznssTextView) rootView.findViewById(R.id.tvTitle);
        addView(rootView);
    }

    public void setTextTitle(String textTitle) {
        if(tvTitle!=null){
            tvTitle.setText(textTitle);
        }
    }

    /**
     * When showLeft is true, res must be a valid drawable id. The icon is sized to its minimum
     * width and height, placed 10 px from the text, and this view's padding is set to 0. When
     * showLeft is false, the icon is removed and an 8 px left padding takes its place.
     */
    public void setTextTitle(String textTitle,boolean showLeft,int res) {
        if(tvTitle!=null){
            tvTitle.setText(textTitle);
            if(showLeft){
                Drawable drawable = mContext.getResources().getDrawable(res);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(drawable, null, null, null);
                tvTitle.setCompoundDrawablePadding(10);
                setPadding(0,0,0,0);
            }else{
                setPadding(8,0,0,0);
                tvTitle.setCompoundDrawables(null, null, null, null);
            }
        }
        // Every call empties the image container, whatever showLeft is, so a later
        // setTextTitleTowImg starts with no images.
        if(layoutImgs.getChildCount()>0){
            layoutImgs.removeAllViews();
        }
    }

    /**
     * Shows the title and left icon through setTextTitle, then shows the res1 image only when
     * showLeft is true and res1 is not 0.
     */
    public void setTextTitleTowImg(String textTitle,boolean showLeft,int res,int res1) {
        setTextTitle(textTitle,showLeft,res);
        if(layoutImgs!=null){
            // After setTextTitle the container is already empty, so at most one ImageView ends up
            // in it. For example, showLeft false or res1 0 leaves it with no children.
            if(showLeft&&res1!=0){
                if(layoutImgs.getChildCount()>0){
                    layoutImgs.removeAllViews();
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(res1);
                layoutImgs.addView(imageView);
            }else{
                if(layoutImgs.getChildCount()>0){
                    layoutImgs.removeAllViews();
                }
            }
        }
    }

    public void setText(String textTitle) {
        if(tvTitle!=null){
            tvTitle.setText(textTitle);
        }
    }

    public void setText(Spanned textTitle) {
        if(tvTitle!=null){
            tvTitle.setText(textTitle);
        }
    }
}
