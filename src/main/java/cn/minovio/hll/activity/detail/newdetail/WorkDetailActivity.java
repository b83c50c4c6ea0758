/*
 * The concrete product detail screen built on BaseWorkDetailActivity. It sets the soft input mode,
 * inflates and binds the layout, and wires the back and no-network views. It fills the header and
 * footer holders when product or comment data arrives through detailDataSuccess and
 * detailCommentSuccess.
 */
package cn.minovio.hll.activity.detail.newdetail;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.entity.Comment;
import cn.minovio.hll.entity.Product;

import java.util.List;

public class WorkDetailActivity extends BaseWorkDetailActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView and reads hasComments at that moment; a later change to
        // hasComments doesn't switch the mode.
        initSoftInputMode();
        setContentView(R.layout.activity_newworksdetail);
        // Binding must follow setContentView because the binder looks up ids in the inflated
        // layout.
        ButterKnife.bind(this);
        layoutNoNet = findViewById(R.id.layoutNoNet);
        layoutNoNet.setOnClickListener(this);
        initRecyclerView();
        llBackLayout.setOnClickListener(this);
    }

    private void initSoftInputMode() {
        if (hasComments == 0) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }


    @Override
    protected void detailDataSuccess(Product product) {
        if (null != product) {//该产品存在

            // A refresh updates only the header, so imageList and the collection state keep their
            // earlier values.
            if (isRefresh) {
                isRefresh = false;
                headerViewHolder.initHeaderDataView(product);
            } else {//加载数据成功
                mHandle.sendEmptyMessage(9029);
                //数据初始化
                headerViewHolder.initHeaderDataView(product);

                if (null != product.getImage_urls() && product.getImage_urls().size() > 0) {
                    // Without a refresh, URLs are added onto whatever imageList already holds, and
                    // the first URL is then removed. For example, four URLs leave three new
                    // entries.
                    imageList.addAll(product.getImage_urls());
                    imageList.remove(0);
                    adapter.notifyDataSetChanged();
                }
                // Only the value 1 marks the work as collected; any other value counts as not
                // collected.
                isWorksCollection(product.getIs_collect() == 1);
            }
        }
    }

    @Override
    protected void detailCommentSuccess(List<Comment> lists) {
        // Null or empty lists are handled inside initDetailComments.
        footerViewHolder.initDetailComments(lists);
    }

    /**
     * Only the back layout and the no-network layout are registered with this listener, and other
     * ids fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.layoutNoNet:
                initData();
                break;
        }
    }

}
