/*
 * Shows one user's shared posts in a paged, pull-to-refresh grid, either drafts or published posts
 * depending on the mode given at construction, and lets the host activity delete or move a
 * selection. onViewCreated builds the adapter and hands the grid to the paging base, whose getData
 * hook calls API.myShares and reports back through onStartGetData, onSuccessGetData and
 * onEndGetData. A successful delete or move reloads from page 1. The fragment casts its activity
 * to ShareManageActivity to update tab counts and the batch menu, so it has to be hosted by that
 * activity.
 */
package cn.minovio.hll.activity.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.minovio.hll.R;
import cn.minovio.hll.activity.detail.TopicDetailActivity;
import cn.minovio.hll.activity.fragment.PagingListFragment;
import cn.minovio.hll.activity.user.ShareManageActivity;
import cn.minovio.hll.adapter.BaseSelectableAdapter;
import cn.minovio.hll.adapter.ShareManageAdapter;
import cn.minovio.hll.entity.ResultBase;
import cn.minovio.hll.entity.ResultGoodsList;
import cn.minovio.hll.entity.ShareItem;
import cn.minovio.hll.entity.User;
import cn.minovio.hll.httpnet.net.finalhttp.API;
import cn.minovio.hll.httpnet.net.finalhttp.callback.CallBack;
import cn.minovio.hll.util.DBUtils;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;

import java.util.List;

public class ShareManageFragment extends PagingListFragment
        implements View.OnClickListener {

    @Bind(R.id.gridview)
    GridView gridview;
    @Bind(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.tv_NoListMsg)
    TextView tvNoListMsg;
    @Bind(R.id.ivImgMsg)
    ImageView ivImgMsg;
    @Bind(R.id.layoutNoData)
    LinearLayout layoutNoData;
    /**
     * List mode sent to the server and the adapter; the click records label 0 as drafts and 1 as
     * published, and showNoListData picks its message by mode == 1.
     */
    private int mode;//状态
    /**
     * Holds only the most recently received page, replaced on each successful load rather than
     * accumulated.
     */
    private List dataList;
    /**
     * Read once at construction; getData dereferences it for the user id, so a fragment built
     * while no user is stored fails on its first load.
     */
    private User user;
    private ShareManageAdapter adapter;
    public ShareManageFragment(int mode) {
        super();
        this.mode = mode;
        user = User.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_manage, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists only from here on, so setOnSelectListener, setMode, deleteSelect and
        // moveSelect must not be called before the view is created.
        adapter = new ShareManageAdapter(getActivity(),mode);
        // spaceDefault and spaceFooter are paging-base fields; the grid gets 4dp padding on every
        // side.
        spaceDefault = getResources().getDimensionPixelSize(R.dimen.Spacing_4dp);
        spaceFooter = getResources().getDimensionPixelSize(R.dimen.Spacing_20dp);
        gridview.setPadding(spaceDefault, spaceDefault, spaceDefault, spaceDefault);
        initPagingList(gridview, adapter, swiperefreshlayout, true);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 2: selection mode
                if (adapter.getMode() == BaseSelectableAdapter.MODE_SELECT){
                    adapter.clickItem(position);
                }else {
                    ShareItem item = adapter.getItem(position);
                    // Switches on the fragment's list mode, not the adapter's mode; a value other
                    // than 0 or 1 records nothing but still opens the detail page.
                    switch (mode){
                        case 0:
                            DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点大图", "帖子管理-草稿箱");
                            break;
                        case 1:
                            DBUtils.getInstance(getActivity().getApplicationContext()).saveBehaviorRecord("点大图", "帖子管理-已发布");
                            break;
                    }
                        // The detail activity receives the post's share id under the "id" extra.
                        Intent intent  = new Intent(getActivity(), TopicDetailActivity.class);
                        intent.putExtra("id", item.getShare_id());
                        startActivity(intent);

                }
            }
        });
        // The placeholder is shown until a load returns at least one item.
        showNoListData(true);
    }

    public void setOnSelectListener(BaseSelectableAdapter.OnSelectListener onSelectListener) {
        adapter.setOnSelectListener(onSelectListener);
    }

    public void deleteSelect() {
        // Joins the selected ids with commas and strips the trailing one, e.g. ids 7 and 9 give
        // "7,9," then "7,9". At least one item must be selected: an empty list leaves ids empty
        // and substring(0, -1) throws.
        List<ShareItem> list = adapter.getSelectList();
        String ids = "";
        for (ShareItem item : list) ids += item.getShare_id() + ",";
        ids = ids.substring(0, ids.length() - 1);
        API.deleteTopic(ids, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                // Only a successful delete triggers a reload; a failure just shows the server's
                // description.
                operatingRefashListData();
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Uses the same id list as deleteSelect, with the same non-empty-selection precondition.
     */
    public void moveSelect(final cn.minovio.hll.util.CallBack callBack) {
        List<ShareItem> list = adapter.getSelectList();
        String ids = "";
        for (ShareItem item : list) ids += item.getShare_id() + ",";
        ids = ids.substring(0, ids.length() - 1);
        API.moveTopic(ids, 0, new CallBack<ResultBase>() {
            @Override
            public void prepare(String url) {

            }

            @Override
            public void success(ResultBase resultBase) {
                operatingRefashListData();
                // The optional callback runs only after a successful move, after the reload has
                // been started.
                if (callBack!=null){
                    callBack.call();
                }
            }

            @Override
            public void failure(int code, String description) {
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Resets the paging base's page counter and fetches the first page again.
     */
    public void resetData() {
        page = 1;
        getData(page);
    }

    private void operatingRefashListData() {
        // When exactly one item is shown, it is removed locally and the grid redrawn before the
        // reload; with more items the list is left to the reload.
        if (adapter.getCount() == 1) {
            adapter.remove(0);
            adapter.notifyDataSetChanged();
        }
        resetData();
    }

    @Override
    protected void getData(final int page) {
        // Requests one page of PAGESIZE posts for this list mode and the current user.
        API.myShares(page, PAGESIZE, mode, user.getUser_id(), new CallBack<ResultGoodsList>() {
            @Override
            public void prepare(String url) {
                onStartGetData(page);
            }

            @Override
            public void success(ResultGoodsList result) {
                // The response can arrive after the fragment has left its activity; it is dropped
                // then because the code below needs the activity.
                if (getActivity() == null) return;
                // When user counts are present, the host's tabs are retitled, e.g. a published
                // count of 5 gives "已发布(5)" and a draft count of 2 gives "草稿箱(2)".
                if (result.getRESPONSE_INFO().getUser_data() != null){
                    ShareManageActivity activity = (ShareManageActivity) getActivity();
                    Log.i(TAG,result.getRESPONSE_INFO().getUser_data().getShare_show_num()+","+result.getRESPONSE_INFO().getUser_data().getShare_draft_num());
                    activity.show.setText("已发布("+result.getRESPONSE_INFO().getUser_data().getShare_show_num()+")");
                    activity.lib.setText("草稿箱("+result.getRESPONSE_INFO().getUser_data().getShare_draft_num()+")");
                }
                dataList = result.getRESPONSE_INFO().getShare_list();
                LogUtil.d("帖子管理数据：" + (dataList == null ? 0 : dataList.size()));
                onSuccessGetData(result.getRESPONSE_INFO().getShare_list());
                // A non-empty page hides the placeholder. An empty page 1 shows it. An empty later
                // page, e.g. page 3 with no rows, leaves the visible list as it is.
                if (result.getRESPONSE_INFO().getShare_list() != null && result.getRESPONSE_INFO().getShare_list().size() > 0) {
                    showNoListData(false);
                } else if (page == 1) {
                    showNoListData(true);
                }
            }

            @Override
            public void failure(int code, String description) {
                // Skips the toast when detached, since there is no context to show it in.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void end() {
                // Runs on every request outcome, so the base's loading state and the loading
                // indicator are always cleared.
                onEndGetData();
                hiddenLoading();
                LogUtil.d("myShares加载数据....end()");
            }
        });
    }

    /**
     * Swaps between the grid and the placeholder, and tells the activity whether to hide the batch
     * menu (true when there is no data).
     */
    private void showNoListData(boolean noData) {
        if (noData) {
            LogUtil.d("不显示批量");
            swiperefreshlayout.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);

            ivImgMsg.setImageResource(R.drawable.icon_topic);
            // Mode 1 gets the no-published-posts message; every other mode gets the drafts
            // message.
            if (mode == 1)
                tvNoListMsg.setText(getActivity().getString(R.string.text_listNoPushPostsDataMsg));
            else
                tvNoListMsg.setText(getActivity().getString(R.string.text_listNoSavePostsDataMsg));
        } else {
            swiperefreshlayout.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
        }
        ((ShareManageActivity) getActivity()).isBatchMenu(noData);
    }

    /**
     * Sets the adapter's selection mode, which the item click handler checks; the fragment's list
     * mode is unchanged.
     */
    public void setMode(int mode) {
        adapter.setMode(mode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Returns the last page received, or null before the first success.
     */
    public List getDataList() {
        return dataList;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }
}
