/*
 * A menu screen that opens the works warehouse, draft posts or auction list activity, or closes
 * when its back row is tapped.
 */
package cn.minovio.hll.activity.user.managerproduct;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.IntentUtil;

/**
 * 内容管理界面
 */
public class ContentManagementActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_backLayout)
    LinearLayout llBackLayout;
    @Bind(R.id.title_center)
    TextView titleCenter;
    @Bind(R.id.layoutWorksWarehouse)
    LinearLayout layoutWorksWarehouse;
    @Bind(R.id.layoutDraftPosts)
    LinearLayout layoutDraftPosts;
    @Bind(R.id.layoutAuction)
    LinearLayout layoutAuction;

    /**
     * The title is set and this activity is registered as click listener on all four rows only
     * after ButterKnife.bind has filled the fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentmanagement);
        ButterKnife.bind(this);
        titleCenter.setText("草稿/仓库/结拍");
        llBackLayout.setOnClickListener(this);
        layoutWorksWarehouse.setOnClickListener(this);
        layoutDraftPosts.setOnClickListener(this);
        layoutAuction.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Each entry row opens its own activity through
     * IntentUtil.go2Activity with the same null and true arguments. The back row finishes this
     * screen, and any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutWorksWarehouse:
                IntentUtil.go2Activity(ContentManagementActivity.this, WorksWarehouseActivity.class, null, true);
                break;
            case R.id.layoutDraftPosts:
                IntentUtil.go2Activity(ContentManagementActivity.this, DraftPostsActivity.class, null, true);
                break;
            case R.id.layoutAuction:
                IntentUtil.go2Activity(ContentManagementActivity.this, AuctionBeatActivity.class, null, true);
                break;
            case R.id.ll_backLayout:
                finish();
                break;
            default:

                break;
        }
    }
}
