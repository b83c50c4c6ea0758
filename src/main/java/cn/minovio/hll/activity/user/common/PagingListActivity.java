/*
 * Base activity for loading a list page by page, into either an AbsListView with a
 * SimpleBaseAdapter or a RecyclerView with a BaseRecyclerAdapter. A subclass supplies
 * getData(page), calls onStartGetData and onEndGetData around each request, and passes the results
 * to onSuccessGetData. The loading flag set by those calls is what keeps the refresh and scroll
 * listeners from sending overlapping requests. Pull-to-refresh resets page to 1, and scrolling
 * near the end requests the current page. onSuccessGetData advances page only when a full PAGESIZE
 * batch arrived, so page and hasMore stay in step.
 */
package cn.minovio.hll.activity.user.common;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cc.cybevel.lib.adapter.BaseRecyclerAdapter;

import cn.minovio.hll.R;
import cn.minovio.hll.adapter.SimpleBaseAdapter;
import cn.minovio.hll.app.base.BaseActivity;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.CustomToast;
import cn.minovio.hll.widget.LoadingMoreLayout;

import java.util.List;

public abstract class PagingListActivity extends BaseActivity {

    /**
     * A response with exactly this many items means another page may exist; any shorter list, even
     * 19 items, ends paging.
     */
    public static final int PAGESIZE = 20;
    /**
     * One-based number of the next page to request. It is reset to 1 by init and refresh and
     * incremented only in onSuccessGetData.
     */
    protected int page = 1;
    private LoadingMoreLayout loadingMore;
    private SwipeRefreshLayout swiperefreshlayout;
    private AbsListView listView;
    private SimpleBaseAdapter adapter;


    protected RecyclerView recyclerView;
    BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Starts false, so scroll listeners request nothing until a first full page has arrived.
     */
    private boolean hasMore = false;
    /**
     * True from onStartGetData until onEndGetData. Every listener checks it, so the same page is
     * not requested twice while a request runs.
     */
    private boolean loading = false;
    /**
     * Keeps the "no more data" toast to once per refresh cycle; it is cleared when page 1 results
     * arrive.
     */
    private boolean noMoreShown = false;

    /**
     * @des PagingListActivity实现了默认的AbsListView和SwipeRefreshLayout的交互，以及滑到底部触发加载接口
     */
    protected void initPagingList(AbsListView listView, SimpleBaseAdapter adapter, SwipeRefreshLayout swiperefreshlayout) {
        initPagingList(listView, adapter, swiperefreshlayout, true);
    }

    /**
     * @param loadData 是否立即请求数据
     * @des PagingListActivity实现了默认的AbsListView和SwipeRefreshLayout的交互，以及滑到底部触发加载接口
     */
    protected void initPagingList(AbsListView listView, SimpleBaseAdapter adapter, SwipeRefreshLayout swiperefreshlayout, boolean loadData) {
        page = 1;
        this.listView = listView;
        this.adapter = adapter;
        this.swiperefreshlayout = swiperefreshlayout;
        // The footer is created for any AbsListView but attached only to a ListView, since only
        // ListView has addFooterView. Other list types still receive setHasMore calls on a
        // detached view.
        loadingMore = new LoadingMoreLayout(this);
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(loadingMore);
        }
        // The footer is added before setAdapter because older platform versions reject footers
        // added after an adapter is set.
        listView.setAdapter(adapter);
        if (swiperefreshlayout != null) {
            //刷新，设置刷新动画
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh gesture during a running load is dropped. The spinner is then
                    // cleared by that running request's onEndGetData.
                    if (!loading) {
                        page = 1;
                        getData(page);
                    }
                }
            });
            // The spinner is switched on here and only switched off by onEndGetData. With loadData
            // false it keeps spinning until the subclass loads something.
            swiperefreshlayout.setRefreshing(true);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滚到底部，且有更多
                if (!loading && hasMore && Util.isListViewReachBottomEdge(listView)) {
                    // page already points at the next page because onSuccessGetData incremented it
                    // after the last full batch.
                    getData(page);
                }
            }
        });

        // With loadData false, the subclass must call getData itself to fill the list.
        if (loadData) getData(page);
    }

    protected void initPagingList(RecyclerView recyclerView, BaseRecyclerAdapter recyclerAdapter, SwipeRefreshLayout swiperefreshlayout) {
        page = 1;
        this.recyclerView = recyclerView;
        this.baseRecyclerAdapter = recyclerAdapter;
        this.swiperefreshlayout = swiperefreshlayout;
        recyclerView.setAdapter(recyclerAdapter);
        // This footer is never added to the RecyclerView. It only receives the setHasMore calls
        // made in onSuccessGetData.
        loadingMore = new LoadingMoreLayout(context);

        if (swiperefreshlayout != null) {
            //刷新，设置刷新动画
            swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!loading) {
                        page = 1;

                        getData(page);
                    }
                }
            });

            swiperefreshlayout.setRefreshing(true);
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = getLastVisiblePosition();
                View v = recyclerView.findChildViewUnder(dx, dy);
                if (v != null && v.getId() == R.id.layoutAds) {
                    LogUtil.d("推荐用户...");
                }
                // The threshold is four items. With 20 items loaded, a downward scroll that shows
                // position 16 or later requests the next page.
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                // dy > 0 表示向下滑动
                if (lastVisibleItem >= totalItemCount - 4 && dy > 0) {
                    if (!loading && hasMore) {
                        LogUtil.d("onLoadMore");
                        getData(page);
                    } else {
                        // The toast appears only when no request runs, the list is not empty, and
                        // it has not been shown since the last first-page load.
                        if (!hasMore && !loading && !noMoreShown && totalItemCount > 0) {
                            noMoreShown = true;
                            CustomToast.showText("没有更多数据");
                        }
                        LogUtil.d("appending=" + loading + ", moreEnd=" + hasMore);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops under a LinearLayoutManager, a load also starts if
                        // the very last adapter item is on screen, independent of the four-item
                        // threshold in onScrolled.
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int lastVisiblePosition = linearManager.findLastVisibleItemPosition();

                            if (lastVisiblePosition == recyclerView.getAdapter().getItemCount() - 1) {
                                Rect rect = new Rect();
                                // getChildAt indexes attached children, not adapter positions, so
                                // the first visible position is subtracted. For example, first 10
                                // and last 14 gives child 4.
                                View lastChild = recyclerView.getChildAt(lastVisiblePosition - linearManager.findFirstVisibleItemPosition());

                                if (null != lastChild) {
                                    boolean visible = lastChild.getGlobalVisibleRect(rect);
                                    if (visible && !loading && hasMore) {
                                        getData(page);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
        // Unlike the AbsListView variant, this one has no loadData switch and always requests page
        // 1 immediately.
        getData(page);
    }

    /**
     * For a staggered grid, each span reports its own last visible item and the largest is used.
     * For any other layout manager it returns the last item index, which satisfies the threshold
     * in onScrolled on every downward scroll.
     */
    private int getLastVisiblePosition() {
        int position;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            position = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findLastVisibleItemPositions(lastPositions);
            position = getMaxPosition(lastPositions);
        } else {
            //Unsupported type!
            position = recyclerView.getLayoutManager().getItemCount() - 1;
        }
        return position;
    }

    /**
     * Returns the largest entry, for example 15 for {12, 15, 14}. For an empty array it returns
     * Integer.MIN_VALUE.
     */
    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }


    /**
     * @des 获取数据的方法
     */
    abstract protected void getData(final int page);


    /**
     * @des 获取数据开始
     */
    protected void onStartGetData() {
        // The spinner is shown only for page 1, so loading later pages does not pull the refresh
        // indicator down.
        if (page == 1 && swiperefreshlayout != null)
            swiperefreshlayout.setRefreshing(true);
        loading = true;
    }

    /**
     * @des 获取数据结束
     */
    protected void onEndGetData() {
        // The spinner is cleared and loading released whether the request succeeded or failed, so
        // the subclass must call this on both paths.
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        loading = false;
    }

    /**
     * @param list
     * @des 获取数据成功
     */
    protected void onSuccessGetData(List list) {
        //清除数据
        if (page == 1) {
            // Page 1 replaces the content. The toast flag is reset, and the list adapter is
            // cleared or the recycler adapter is given refresh(null), before the new items are
            // added.
            noMoreShown = false;
            if (adapter != null) {
                adapter.clear();
            } else if (baseRecyclerAdapter != null) {
                baseRecyclerAdapter.refresh(null);
            }
        }
        // This reads the field page, which still holds the page just requested because the
        // increment comes only after the items are added.
        if (list != null && list.size() > 0) {
            if (adapter != null) {
                //更新数据
                for (Object p : list)
                    adapter.addData(p);
            } else if (baseRecyclerAdapter != null) {
                baseRecyclerAdapter.append(list);
                LogUtil.d("baseRecyclerAdapter追加数据：" + list.size());
            }
            // If page 1 returns 20 items, hasMore becomes true and page becomes 2. If it returns
            // 7, hasMore becomes false and page stays 1.
            if (list.size() == PAGESIZE) {
                hasMore = true;
                page++;
            } else hasMore = false;
            loadingMore.setHasMore(hasMore);
        } else {
            // An empty first page shows a toast, while an empty later page silently ends paging.
            if (page == 1) {
                //第一页
                CustomToast.showText("暂无数据");
            }
            hasMore = false;
            loadingMore.setHasMore(hasMore);
        }
    }

    /**
     * @des 无更多
     */
    protected void noMoreToLoad() {
        // With hasMore false every scroll listener stops requesting. Only a ListView gets its
        // footer removed.
        hasMore = false;
        if (listView instanceof ListView) {
            ((ListView) listView).removeFooterView(loadingMore);
        }
    }


}
