/*
 * A FrameLayout with no behaviour of its own beyond the two standard constructors; the nested
 * interface passes the clicked view and its list position.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 首页卡片容器；OnCardClickListener 是首页列表里卡片点击的回调（带卡片位置）。
 */
public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCardClickListener {
        void onCardClick(View view, int position);
    }
}
