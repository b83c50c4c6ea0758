/*
 * A list footer inflated from a layout, holding a progress bar and a "no more" text view.
 * setHasMore switches which of them shows.
 */
package cn.minovio.hll.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.minovio.hll.R;

/**
 *
 * 功能描述:
 * 列表底部加载更多
 */

public class LoadingMoreLayout  extends RelativeLayout {
    private ProgressBar progressBar;
    private TextView noMore;
    private Context context;

    public LoadingMoreLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.loading_more, this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noMore = (TextView) findViewById(R.id.noMore);
        // It uses AbsListView layout params, full width and content height, so the footer can be
        // added to a list view.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置是否还有更多 有更多加载进度条显示 否则 都隐藏
     * @param hasMore 是否有更多
     */
    public void setHasMore(boolean hasMore) {
        // noMore is set to GONE in both branches, so only the progress bar's visibility depends on
        // hasMore.
        if (hasMore) {
            progressBar.setVisibility(View.VISIBLE);
            noMore.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            noMore.setVisibility(View.GONE);
        }

    }
}
