/*
 * Pages a WrapRecyclerView inside an activity through pull-to-refresh and scroll-triggered
 * loading. A subclass sets recyclerView inside a SwipeRefreshLayout and then calls
 * initRecyclerView, which attaches the refresh and scroll listeners. A refresh resets pageNo to 1;
 * scrolling near the end requests the next page. Both send a POST built from getParams_2 to
 * getBaseUrl. Subclasses parse the response and must call checkData, which advances pageNo or ends
 * paging, swaps footers and clears the appending flag that blocks overlapping loads.
 */
package cn.minovio.hll.app.base;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;
import cc.cybevel.lib.widget.WrapRecyclerView;

import cn.minovio.hll.R;
import cn.minovio.hll.httpnet.net.ruishttp.HttpEntity;
import cn.minovio.hll.httpnet.net.ruishttp.service.APIServiceManager;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.widget.CustomToast;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 用于需要下拉刷新和加载更多功能的界面
 */
public abstract class BaseRecyclerActivity extends BaseFragmentActivity {

    /**
     * Page counter for subclasses to read in getParams_2; a refresh sets it to 1 and checkData
     * raises it only after a full page.
     */
    protected int pageNo = 1;
    /**
     * Size of a full page; checkData treats at least this many returned items as meaning another
     * page may exist.
     */
    protected int pageSize = 20;

    /**
     * True from the start of a load or refresh until checkData runs; while set, scrolling starts
     * no further request.
     */
    protected boolean appending;
    /**
     * Set by noMoreToLoad and cleared by addFooter or by a full page in checkData; while set, the
     * prefetch zone shows a toast instead of loading.
     */
    protected boolean moreEnd;// 没有更多数据

    protected WrapRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * footerView is the loading footer, inflated once from list_foot; footerNoMoreView comes from
     * the getNotMoreFooterView hook and may be null.
     */
    private View footerView, footerNoMoreView;

    /**
     * 初始化recycler
     */
    protected final void initRecyclerView(BaseRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        final View parent = (View) recyclerView.getParent();
        // Setup runs only when the list's parent is absent or is a SwipeRefreshLayout; any other
        // parent leaves the list untouched.
        if (parent == null || (parent instanceof SwipeRefreshLayout)) {
            swipeRefreshLayout = (SwipeRefreshLayout) parent;
            this.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);

            if (footerView == null) {
                // Inflated against the list without attaching it, so its layout params suit the
                // list; later calls reuse the same view.
                footerView = getLayoutInflater().inflate(R.layout.list_foot, recyclerView, false);
            }

            footerNoMoreView = getNotMoreFooterView();

            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Marks a load as in flight so scrolling can't start a page request during the refresh,
     * restarts at page 1, and restores the loading footer before sending the request.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            appending = true;
            pageNo = 1;
            addFooter();
            BaseRecyclerActivity.this.onRefresh();
        }
    };

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastVisibleItem = getLastVisiblePosition();
            View view = recyclerView.findChildViewUnder(dx, dy);
            if (view != null) {
                switch (view.getId()) {
                    case R.id.layoutAds:
                        LogUtil.d("\u63a8\u8350\u7528\u6237...");
                        break;
                    default:
                        break;
                }
            }
            int totalItemCount = layoutManager.getItemCount();
            // Prefetch zone: with totalItemCount 21, a last visible position of 17 or more (17 >=
            // 21 - 4) during a downward scroll (dy > 0) triggers a load.
            if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {//预加载更多
                // An in-flight load or a reached end blocks the request; only the end case is
                // shown to the user.
                if (appending || moreEnd) {
                    if (moreEnd) {
                        CustomToast.showText("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                    }
                    LogUtil.d("appending=" + appending + ", moreEnd=" + moreEnd);
                } else {
                    LogUtil.d("onLoadMore");
                    BaseRecyclerActivity.this.onLoadMore();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://当滚动停止时
                    // GridLayoutManager extends LinearLayoutManager, so grids get this idle check
                    // too; staggered grids rely on onScrolled alone.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        scrollStateChanged(linearLayoutManager);
                    }
                    break;
            }
        }
    };

    /**
     * 异步分页加载数据 子类需在回调中调用 checkData 方法
     */
    private void onLoadMore() {
        // Set before the request so repeated scroll events don't start a second load; only
        // checkData clears it.
        appending = true;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;//来源为本类
        httpEntity.params = getParams_2();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                onLoadMoreSuccess(response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // Registers the scroll listener again, in case noMoreToLoad removed it, before the
                // subclass handles the error.
                loadMoreError();
                onLoadMoreFailure(responseTip, response);
            }

        };
        // Load-more and refresh send the same POST with the same parameter hook, so subclasses
        // must read pageNo there to tell pages apart.
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, getBaseUrl(), getResponseField());
    }

    /**
     * 下拉刷新 结果交给 onRefreshSuccess / onRefreshFailure
     */
    protected void onRefresh() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;//来源为本类
        httpEntity.params = getParams_2();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // The spinner is stopped on both outcomes before the subclass callback runs.
                swipeRefreshLayout.setRefreshing(false);
                onRefreshSuccess(response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                swipeRefreshLayout.setRefreshing(false);
                onRefreshFailure(responseTip, response);
            }
        };
        APIServiceManager.requestAPIService(this, APIServiceManager.POST_METHOD, httpEntity, getBaseUrl(), getResponseField());
    }

    /**
     * 没有更多数据时显示的底部视图
     */
    protected View getNotMoreFooterView() {
        // The default null means no end-of-list footer is ever added.
        return null;
    }

    /**
     * 响应中取数据的字段key
     */
    protected String getResponseField() {
        // Passed to APIServiceManager as the response field key; null by default.
        return null;
    }

    /**
     * 加载更多成功 onLoadMoreSuccess -> checkData
     */
    protected abstract void onLoadMoreSuccess(String response);

    /**
     * 加载更多失败
     */
    protected abstract void onLoadMoreFailure(String responseTip, String response);

    /**
     * 下拉刷新成功
     */
    protected abstract void onRefreshSuccess(String response);

    /**
     * 下拉刷新失败
     */
    protected abstract void onRefreshFailure(String responseTip, String response);

    /**
     * 请求调用的地址
     */
    protected abstract String getBaseUrl();

    /**
     * 请求调用的参数
     */
    protected abstract Map<String, String> getParams_2();

    /**
     * 重置页码并重新刷新数据
     */
    protected void resetData() {
        // Goes through the listener so a programmatic reset gets the same page-1 and footer
        // handling as a swipe; it does not start the refresh spinner.
        onRefreshListener.onRefresh();
    }

    /**
     * 检查返回结果集合是否为最后一页
     *
     * @param currentListSize 返回数据长度
     */
    protected void checkData(int currentListSize) {
        LogUtil.e("currentListSize=" + currentListSize + "pageSize=" + pageSize);
        // With pageSize 20, a 20-item response moves pageNo from 1 to 2 and keeps the loading
        // footer; a 7-item response ends paging and adds the end footer.
        if (currentListSize >= pageSize) {//还有下一页
            pageNo++;
            moreEnd = false;
            addFooter();
        } else {//最后一页
            noMoreToLoad();
            addTypeFooterTag();
        }
        // Cleared on both branches, so the next scroll past the threshold can load again.
        appending = false;
    }

    /**
     * 添加没有更多数据的底部视图
     */
    protected void addTypeFooterTag() {
        if (footerNoMoreView == null) {
            footerNoMoreView = getNotMoreFooterView();
        }
        // Added only when no footer is attached, so the end footer never sits beside the loading
        // footer.
        if (recyclerView.getFootersCount() == 0 && footerNoMoreView != null) {
            recyclerView.addFooterView(footerNoMoreView);
        }
    }

    /**
     * 全部加载完时调用 移除底部视图并停止监听滚动
     */
    protected void noMoreToLoad() {
        moreEnd = true;
        if (recyclerView.getFootersCount() > 0) {
            recyclerView.removeFooterView(footerView);
            // The removed footer was the last item, so its position equals the item count after
            // removal.
            recyclerView.getAdapter().notifyItemRemoved(recyclerView.getAdapter().getItemCount());
        }

        // No load-more fires from scrolling until addFooter or loadMoreError registers the
        // listener again.
        recyclerView.removeOnScrollListener(onScrollListener);
    }

    /**
     * 列表无数据时移除底部视图
     */
    protected void noListData() {
        if (recyclerView.getFootersCount() > 0) {
            recyclerView.removeFooterView(footerView);
        }
    }

    /**
     * 加载更多失败时重新注册滚动监听
     */
    protected void loadMoreError() {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * 添加加载更多底部视图
     */
    protected void addFooter() {
        // When paging had ended and an end footer exists, it is removed first so the loading
        // footer can take the footer slot.
        if (moreEnd && footerNoMoreView != null && recyclerView.getFootersCount() > 0) {
            recyclerView.removeFooterView(footerNoMoreView);
            recyclerView.getAdapter().notifyItemRemoved(recyclerView.getAdapter().getItemCount());
        }
        moreEnd = false;
        if (recyclerView.getFootersCount() == 0) {
            recyclerView.addFooterView(footerView);
            // The footer is the last item, so with 20 rows plus the footer it is at position 20,
            // which is the count of 21 minus one.
            recyclerView.getAdapter().notifyItemInserted(recyclerView.getAdapter().getItemCount() - 1);
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    private int getLastVisiblePosition() {
        int position;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // Staggered grids report one last position per span; the largest is the furthest item
            // shown, so spans ending at 18 and 19 give 19.
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            // Any other manager counts as scrolled to the end, so every downward scroll falls
            // inside the prefetch zone.
            position = recyclerView.getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        // Starting at MIN_VALUE makes an empty array return MIN_VALUE, which never reaches the
        // prefetch threshold.
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * LinearLayoutManager滚动停止时 最后一项可见则加载更多
     */
    private void scrollStateChanged(LinearLayoutManager manager) {
        final int lastVisiblePosition = manager.findLastVisibleItemPosition();//最后可见位置
        // Continues only when the last adapter position is the last visible one.
        if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {//滚动到了最后一项
            final Rect rect = new Rect();
            // getChildAt indexes attached children from the top, so with positions 12 to 20
            // visible, position 20 is child 8.
            final View last_child = recyclerView.getChildAt(lastVisiblePosition - manager.findFirstVisibleItemPosition());
            if (last_child != null) {
                // getGlobalVisibleRect returns false when the row is entirely clipped from the
                // screen.
                boolean visible = last_child.getGlobalVisibleRect(rect);//判断是否可见
                if (visible && !appending && !moreEnd) {
                    onLoadMore();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports resume and pause to the Umeng analytics SDK, following this activity's
        // lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
