/*
 * Pages a WrapRecyclerView inside a fragment through pull-to-refresh and scroll-triggered loading.
 * A subclass sets recyclerView inside a SwipeRefreshLayout and then calls one of the
 * initRecyclerView overloads, which attach the refresh and scroll listeners. Refreshes and
 * load-more both send a POST built from getParams to getBaseUrl, using the host activity as
 * context. Subclasses must call checkData from their success callbacks. That call advances pageNo
 * or ends paging and clears the appending flag that blocks overlapping loads.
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

import java.util.Map;

/**
 * 用于需要刷新 或加载更多功能的界面
 */
public abstract class BaseRecyclerFragment extends BaseFragment {

    /**
     * Page counter for subclasses to read in getParams; a refresh sets it to 1 and checkData
     * raises it only after an exactly full page.
     */
    protected int pageNo = 1;
    protected int pageSize = 20;

    /**
     * True while a page request is in flight; only checkData clears it.
     */
    protected boolean appending;
    protected boolean moreEnd;// 没有更多数据

    protected WrapRecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * footerView is inflated once from list_foot and serves as the loading footer;
     * footerNoMoreView is declared but never assigned in this class.
     */
    private View footerView, footerNoMoreView;
    /**
     * Set through the int overload; a value of 2 makes every scroll-state change cast the manager
     * to StaggeredGridLayoutManager, so that pairing is required.
     */
    private int managerType = 0;
    protected boolean isHomeSearch = false;

    /**
     * 初始化recycler
     */
    protected final void initRecyclerView(BaseRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager, boolean needAnim) {
        View parent = (View) recyclerView.getParent();
        // Only a SwipeRefreshLayout parent gets setup; with any other parent, or none, this call
        // sets no manager, adapter or listeners.
        if (parent instanceof SwipeRefreshLayout) {
            swipeRefreshLayout = (SwipeRefreshLayout) parent;

            this.layoutManager = layoutManager;
            recyclerView.setLayoutManager(layoutManager);

            if (footerView == null) {
                // Needs an attached fragment, because the inflater comes from the host activity.
                footerView = getActivity().getLayoutInflater().inflate(R.layout.list_foot, recyclerView, false);
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

            if (needAnim) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            } else {
                // Passing false skips the explicit DefaultItemAnimator and removes the default
                // item animator, so changes apply without item animations.
                recyclerView.setItemAnimator(null);
            }

            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * This overload keeps item animations on.
     */
    protected final void initRecyclerView(BaseRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        initRecyclerView(adapter, layoutManager, true);
    }

    /**
     * Stores the manager type before the two-argument setup, and keeps it even if setup is
     * skipped.
     */
    protected final void initRecyclerView(BaseRecyclerAdapter adapter, RecyclerView.LayoutManager layoutManager, int type) {
        managerType = type;
        initRecyclerView(adapter, layoutManager);
    }

    /**
     * Marks a load as in flight, restarts at page 1, and restores the footer and scroll listener
     * before sending the request.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            appending = true;
            pageNo = 1;
            addFooter();
            BaseRecyclerFragment.this.onRefresh();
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
                        LogUtil.d("推荐用户...");
                        break;
                    default:
                        break;
                }
            }
            // With totalItemCount 21, a downward scroll whose last visible position is 17 or more
            // (17 >= 21 - 4) lies in the prefetch zone.
            int totalItemCount = layoutManager.getItemCount();
            // 判断是否滚动到底部，并且是向下滚动
            if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {//预加载更多
                // An in-flight load or a reached end blocks the request; only the end case shows a
                // toast.
                if (appending || moreEnd) {
                    if (moreEnd) {
                        CustomToast.showText("没有更多数据");
                    }
                    LogUtil.d("appending=" + appending + ", moreEnd=" + moreEnd);
                } else {
                    LogUtil.d("onLoadMore");
                    BaseRecyclerFragment.this.onLoadMore();
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs on every state change, before the idle check, so staggered spans are recomputed
            // and gaps left after items move can close.
            if (managerType == 2) {
                ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
            }
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://当滚动停止时
                    // GridLayoutManager extends LinearLayoutManager, so grids get this idle check
                    // too.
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
        // Set first so scroll events during the request don't start a second load.
        appending = true;
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;//来源为本类
        httpEntity.params = getParams();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                onLoadMoreSuccess(response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                // Registers the scroll listener again, in case noMoreToLoad removed it, before the
                // subclass reports the error.
                loadMoreError();
                onLoadMoreFailure(responseTip, response);
            }

        };
        // Uses the host activity as the request context, with the same parameter hook as refresh;
        // subclasses must read pageNo there.
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, httpEntity, getBaseUrl(), getResponseField());
    }

    /**
     * 下拉刷新 结果交给 onRefreshSuccess / onRefreshFailure
     */
    public void onRefresh() {
        HttpEntity httpEntity = new HttpEntity();
        httpEntity.who = this;//来源为本类
        httpEntity.params = getParams();
        httpEntity.httpListener = new HttpEntity.HttpListener() {
            @Override
            public void onSuccess(String response) {
                // The spinner stops on both outcomes before the subclass callback runs.
                swipeRefreshLayout.setRefreshing(false);
                onRefreshSuccess(response);
            }

            @Override
            public void onFailure(String responseTip, String response) {
                swipeRefreshLayout.setRefreshing(false);
                onRefreshFailure(responseTip, response);
            }
        };
        APIServiceManager.requestAPIService(getActivity(), APIServiceManager.POST_METHOD, httpEntity, getBaseUrl(), getResponseField());
    }

    /**
     * 响应中取数据的字段key
     */
    protected String getResponseField() {
        return null;
    }

    /**
     * 没有更多数据时显示的底部视图
     */
    protected View getNotMoreFooterView() {
        return null;
    }

    /**
     * 返回更新数据 onLoadMoreSuccess -> checkData
     */
    protected abstract void onLoadMoreSuccess(String response);

    /**
     * 返回更新数据失败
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
    protected abstract Map<String, String> getParams();

    /**
     * 重置页码并重新刷新数据
     */
    protected void resetData() {
        // Goes through the listener so a programmatic reset resets pageNo and footers like a swipe
        // does; the spinner is not started.
        onRefreshListener.onRefresh();
    }

    /**
     * 检查返回结果集合是否为最后一页
     *
     * @param currentListSize 返回数据长度 如果返回的是list请使用list.size()
     */
    protected void checkData(int currentListSize) {
        LogUtil.i("js671", "currentListSize=" + currentListSize);
        // Only an exactly full page continues: with pageSize 20, 20 items move pageNo to the next
        // page, while 19 or 21 items both end paging.
        if (currentListSize == pageSize) {//还有下一页
            pageNo++;
            moreEnd = false;
            addFooter();
        } else {//最后一页
            // Ends paging by removing the loading footer; no end-of-list footer is added in this
            // class.
            noMoreToLoad();
        }
        appending = false;
    }

    /**
     * 全部加载完时调用 移除底部视图并停止监听滚动
     */
    protected void noMoreToLoad() {
        moreEnd = true;
        if (recyclerView.getFootersCount() > 0) {
            recyclerView.removeFooterView(footerView);
            // The footer was the last item, so its old position equals the count after removal.
            recyclerView.getAdapter().notifyItemRemoved(recyclerView.getAdapter().getItemCount());
        }

        // Without the listener, scrolling triggers nothing until addFooter or loadMoreError
        // registers it again.
        recyclerView.removeOnScrollListener(onScrollListener);
    }

    /**
     * 加载更多失败时通知界面加载失败 重新加载注册滚动监听
     */
    protected void loadMoreError() {
        recyclerView.addOnScrollListener(onScrollListener);
    }

    /**
     * 添加加载更多底部视图并注册滚动监听
     */
    protected void addFooter() {
        // Skipped while recyclerView is unset.
        if (recyclerView != null) {
            moreEnd = false;
            if (recyclerView.getFootersCount() == 0) {
                recyclerView.addFooterView(footerView);
                recyclerView.getAdapter().notifyItemInserted(recyclerView.getAdapter().getItemCount() - 1);
            }
            // Registered on every call, outside the footer check, so paging resumes after
            // noMoreToLoad even if a footer is still attached.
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
            // Staggered grids report one last position per span; the largest wins, so spans ending
            // at 18 and 19 give 19.
            int[] lastPositions = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
            position = getMaxPosition(lastPositions);
        } else {
            // Any other manager counts as scrolled to the end, so every downward scroll lies in
            // the prefetch zone.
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
                } else {
                    // Logs which condition stopped a load when the list rests at its end.
                    LogUtil.i("js671", "visible=" + visible + ",appending=" + appending + ", moreEnd=" + moreEnd);
                }
            }
        }
    }

    /**
     * 列表滚到顶部
     */
    public void listSmoothScrollTop() {
        if (recyclerView != null) {
            // Animated scroll to the first item; nothing happens before the list is set.
            recyclerView.smoothScrollToPosition(0);
        }
    }
}
