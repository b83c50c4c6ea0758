/*
 * Loads a paged list into an AbsListView with pull-to-refresh and a "load more" footer; subclasses
 * call initPagingList, implement getData(page), and are expected to call onStartGetData,
 * onSuccessGetData and onEndGetData around each request. The fields page, hasMore and loading are
 * shared by the refresh listener, the scroll listener and these callbacks. Pull-to-refresh
 * requests page 1 again, and reaching the bottom requests the current page. The page only advances
 * after a response that holds exactly PAGESIZE items.
 */
package cn.minovio.hll.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.minovio.hll.adapter.SimpleBaseAdapter;
import cn.minovio.hll.app.base.BaseFragment;
import cn.minovio.hll.util.LogUtil;
import cn.minovio.hll.util.Util;
import cn.minovio.hll.widget.GridViewWithHeaderAndFooter;
import cn.minovio.hll.widget.LoadingMoreLayout;

import java.util.List;

/**
 * 分页列表Fragment
 */

public abstract class PagingListFragment extends BaseFragment {
    /**
     * Next page to request; onSuccessGetData raises it after a full page, so a 20-item page 1
     * leaves it at 2.
     */
    protected int page = 1;// 当前请求分页
    public static final int PAGESIZE = 20;
    /**
     * True only when the last non-empty response held exactly PAGESIZE items; it gates the
     * scroll-triggered load and the footer padding swap.
     */
    private boolean hasMore = false;
    /**
     * Set only by onStartGetData and cleared by onEndGetData; both listeners skip requests while
     * it is true.
     */
    private boolean loading = false;
    private SimpleBaseAdapter adapter;
    private LoadingMoreLayout loadingMore;// 上拉加载更多View
    private AbsListView listView;
    private SwipeRefreshLayout swiperefreshlayout;
    private boolean isNeedAppendFooter = false;
    protected int spaceDefault;// 默认padding
    protected int spaceFooter = 0;// 滚动到底部时的底部padding

    /**
     * 初始化列表
     *
     * @param listView             listview
     * @param adapter              适配器
     * @param swiperefreshlayout   下拉刷新
     * @param isNeedAppendFooter   是否需要增加Footer
     */
    protected void initPagingList(AbsListView listView, SimpleBaseAdapter adapter,
                                  SwipeRefreshLayout swiperefreshlayout, boolean isNeedAppendFooter) {
        // Stored before delegating because the scroll listener reads it later; the delegate then
        // loads immediately with load = 1.
        this.isNeedAppendFooter = isNeedAppendFooter;
        initPagingList(listView, adapter, swiperefreshlayout);
    }

    /**
     * @param listView             listview
     * @param adapter              适配器
     * @param swiperefreshlayout   下拉刷新
     */
    protected void initPagingList(AbsListView listView, SimpleBaseAdapter adapter, SwipeRefreshLayout swiperefreshlayout) {
        // Passing 1 shows the refresh indicator and requests page 1 during setup.
        initPagingList(listView, adapter, swiperefreshlayout, 1);
    }

    /**
     * @param listView           listview
     * @param adapter            适配
     * @param swiperefreshlayout 下拉刷新
     * @param load               是否需要内部再加载一次数据
     */
    protected void initPagingList(AbsListView listView, SimpleBaseAdapter adapter,
                                  SwipeRefreshLayout swiperefreshlayout, int load) {
        page = 1;
        this.listView = listView;
        this.adapter = adapter;
        this.swiperefreshlayout = swiperefreshlayout;
        // The footer is only created for ListView and GridViewWithHeaderAndFooter; for any other
        // AbsListView loadingMore stays null, which onSuccessGetData checks.
        if (listView instanceof ListView) {
            loadingMore = new LoadingMoreLayout(getActivity());
            ((ListView) listView).addFooterView(loadingMore);
        }
        if (listView instanceof GridViewWithHeaderAndFooter) {
            loadingMore = new LoadingMoreLayout(getActivity());
            ((GridViewWithHeaderAndFooter) listView).addFooterView(loadingMore);
        }
        listView.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during an in-flight request is ignored; setting page to 1 makes
                // onSuccessGetData clear the old rows first.
                if (!loading) {
                    page = 1;
                    getData(page);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Padding only changes once the last page is reached, scrolling has stopped and
                // there are at least 3 rows.
                if (scrollState == SCROLL_STATE_IDLE && isNeedAppendFooter && hasMore == false
                        && view.getCount() >= 3) {
                    // With 25 rows, a last visible position of 24 means the end is on screen, so
                    // the bottom padding switches to spaceFooter.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // 如果滚动到最后一行
                        if (listView.getPaddingBottom() == spaceDefault) {
                            // Comparing the current padding first avoids re-applying the same
                            // padding on every idle event.
                            listView.setPadding(spaceDefault, spaceDefault, spaceDefault, spaceFooter);
                        }
                    } else {
                        if (listView.getPaddingBottom() == spaceFooter) {
                            listView.setPadding(spaceDefault, spaceDefault, spaceDefault, spaceDefault);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 滚动到底部
                if (!loading && hasMore && Util.isListViewReachBottomEdge(listView)) {
                    // page was already advanced by the previous full response, so this fetches the
                    // next page.
                    getData(page);
                }
            }
        });

        // Any other value leaves the first request to the subclass.
        if (load == 1) {
            swiperefreshlayout.setRefreshing(true);
            getData(page);
        }
    }

    /**
     * request init data
     *
     * @param page  page index
     */
    protected abstract void getData(int page);

    protected void onStartGetData(int page) {
        this.page = page;
        loading = true;
    }

    /**
     * Requires initPagingList to have run, since swiperefreshlayout is dereferenced here.
     */
    protected void onEndGetData() {
        swiperefreshlayout.setRefreshing(false);
        loading = false;
    }

    /**
     * 无数据时移除加载更多Footer
     */
    protected void noListData() {
        // The footer is removed only when the list reports at least one footer.
        if (listView instanceof ListView) {
            if (((ListView) listView).getFooterViewsCount() > 0) {
                ((ListView) listView).removeFooterView(loadingMore);
            }
        }
        if (listView instanceof GridViewWithHeaderAndFooter) {
            if (((GridViewWithHeaderAndFooter) listView).getFooterViewCount() > 0) {
                ((GridViewWithHeaderAndFooter) listView).removeFooterView(loadingMore);
            }
        }
    }

    protected void onSuccessGetData(List datas) {
        // Page 1 means a fresh load, so existing rows are cleared before appending.
        if (page == 1) {
            adapter.getDataSource().clear();
            LogUtil.i("adapter.clear()" + adapter.getCount());
        }
        if (datas != null && datas.size() > 0) {
            for (Object o : datas) {
                adapter.addData(o);
            }
            // 20 items set hasMore and move page from 1 to 2; 13 items clear hasMore and leave
            // page unchanged.
            if (datas.size() == PAGESIZE) {
                hasMore = true;
                page++;
            } else {
                hasMore = false;
            }

            if (loadingMore != null) {
                loadingMore.setVisibility(View.VISIBLE);
                loadingMore.setHasMore(hasMore);
            }
        } else {
            // An empty first page clears the list and hides the footer; an empty later page keeps
            // it visible in its no-more state.
            if (page == 1) {
                adapter.clear();
            }
            hasMore = false;
            if (loadingMore != null) {
                loadingMore.setVisibility(View.VISIBLE);
                loadingMore.setHasMore(hasMore);
                if (!hasMore) {
                    if (page == 1) {
                        loadingMore.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

}
