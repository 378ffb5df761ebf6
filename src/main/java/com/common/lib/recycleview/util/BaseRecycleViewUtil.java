/*
 * Turns a RecyclerView, its adapter and an optional pull-to-refresh layout into a paged loader. A
 * pull-down or refreshData sets page to 1, and scrolling to the last item increments page; either
 * way loadPageData asks the LoadDataListener for (page, size). Each request must be answered with
 * setData, which fills the adapter, clears the in-flight flags through loadComplete and updates
 * the footer; a null list counts as a failure and rolls page back. The flags isRefreshing,
 * isLoadMoreing and isLoadDataOver are shared by both paths, so only one request runs at a time
 * and no page is requested after the last one.
 */
package com.common.lib.recycleview.util;

import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_DATA;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_EMPTY;
import static com.common.lib.recycleview.adapt.BaseAdapt.ModeType.MODE_LOADING;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrDefaultHandler;
import com.common.lib.ptr.PtrFrameLayout;
import com.common.lib.ptr.PtrHandler;
import com.common.lib.ptr.PtrUIHandler;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;
import com.common.lib.recycleview.entity.Footer;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:列表公共业务逻辑的封装
 */
public abstract class BaseRecycleViewUtil<V> {

    /**
     * Tapping reload in the adapter's network-error view reloads page 1 through
     * refreshData(false), so no pull-down animation runs.
     */
    private RecycleViewClickInterface.OnErrorNetListener errorNetListener = new RecycleViewClickInterface.OnErrorNetListener() {
        @Override
        public void onClickReload() {
            refreshData(false);
        }
    };
    /**
     * Created only when load-more is enabled; while it is null, every footer step below is
     * skipped.
     */
    private Footer footer;
    protected LoadDataListener mLoadDataListener;
    protected final int defaultSize = 20;
    /**
     * Page size sent to the listener and, in setData(List), the threshold for detecting the last
     * page.
     */
    private int size = 0;
    protected PtrClassicFrameLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BaseSimpleAdapt<V> mSimpleAdapter;
    private boolean isAllCanRefresh;
    private boolean isShowFootViewWhenLoadOver;

    public void setShowFootViewWhenLoadOver(boolean showFootViewWhenLoadOver) {
        this.isShowFootViewWhenLoadOver = showFootViewWhenLoadOver;
    }

    public int getSize() {
        return size;
    }

    /**
     * page is the page most recently requested; loadedPage is the last page whose data arrived,
     * used to restore page after a failed refresh.
     */
    private int page = 1;
    private int loadedPage = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private boolean isLoadMoreing = false;
    private boolean isRefreshing = false;
    private boolean isLoadDataOver = false;

    public BaseRecycleViewUtil(PtrClassicFrameLayout refreshLayout, final RecyclerView recyclerView, BaseSimpleAdapt simpleAdapter, boolean isCanLoadMore, LoadDataListener dataLoadDataListener) {
        this(refreshLayout, recyclerView, simpleAdapter, true, isCanLoadMore, dataLoadDataListener);
    }

    /**
     * @param refreshLayout      刷新布局
     * @param recyclerView
     * @param simpleAdapter
     * @param isAllCanRefresh    是否允许下拉刷新
     * @param isCanLoadMore      是否允许加载更多
     * @param dataLoadDataListener
     */
    public BaseRecycleViewUtil(PtrClassicFrameLayout refreshLayout, final RecyclerView recyclerView, BaseSimpleAdapt simpleAdapter, boolean isAllCanRefresh, boolean isCanLoadMore, LoadDataListener dataLoadDataListener) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        mSimpleAdapter = simpleAdapter;
        this.isAllCanRefresh = isAllCanRefresh;
        mLoadDataListener = dataLoadDataListener;
        if (recyclerView == null || simpleAdapter == null) {
            throw new NullPointerException("recyclerView & simpleAdapter can't null ");
        }
        recyclerView.setAdapter(simpleAdapter);

        // A zero from getPageSize falls back to 20; for example 0 gives 20 and 10 gives 10.
        // getPageSize and isShowFootViewWhenLoadOver run inside the base constructor, before
        // subclass fields are initialised, so they must not rely on subclass state.
        size =this.getPageSize()!=0?this.getPageSize(): defaultSize;
        isShowFootViewWhenLoadOver = this.isShowFootViewWhenLoadOver();

        //设置刷新布局
        if (refreshLayout != null) {
            initPtr(refreshLayout, this, new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull can start only when refresh is allowed and the content is already
                    // scrolled to its top.
                    if (BaseRecycleViewUtil.this.isAllCanRefresh) {
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                                header);
                    } else {
                        return false;
                    }
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (BaseRecycleViewUtil.this.mLoadDataListener != null) {
                        // Ignores a second refresh start while one is still in flight.
                        if (BaseRecycleViewUtil.this.isRefreshing) {
                            return;
                        }
                        isRefreshing = true;
                        page = 1;
                        loadPageData(page, true);
                    }
                }
            });
        }

        if (isCanLoadMore) {
            footer = new Footer();
            // Removes every scroll listener already on the RecyclerView, so this one is the only
            // one left.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Skipped while the list is empty, so an empty screen never asks for page 2.
                    if (mSimpleAdapter.getData().size() > 0) {
                        onRecycleViewBottom();
                    }
                }
            });
        }

        mSimpleAdapter.setOnErrorNetClickListener(errorNetListener);
    }

    public void setCanRefresh(boolean isCanRefresh) {
        isAllCanRefresh = isCanRefresh;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public abstract PtrUIHandler getPtrUIHandler();

    public abstract boolean isShowFootViewWhenLoadOver();

    public abstract int getPageSize();

    private void onRecycleViewBottom() {
        // Deferred with post so the layout manager reports positions after the current layout. The
        // cast requires a LinearLayoutManager or a subclass of it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int mVisibleItemCount = layoutManager.getChildCount();
                int mTotalItemCount = layoutManager.getItemCount();
                int mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last item is on screen; for example 5 visible children starting
                // at position 15 with 20 items gives 20 >= 20.
                if (mVisibleItemCount + mFirstVisibleItemPosition >= mTotalItemCount) {
                    if (mLoadDataListener != null) {
                        // No load-more while a refresh or load-more is running, or after the last
                        // page.
                        if (isRefreshing || isLoadMoreing || isLoadDataOver) {
                            return;
                        }
                        isLoadMoreing = true;
                        if (footer != null) {
                            footer.setType(1);
                            mSimpleAdapter.addFooter(footer);
                        }
                        // Pull-down stays disabled until loadComplete or a failing setData enables
                        // it again.
                        if (refreshLayout != null)
                            refreshLayout.setEnabled(false);
                        page++;
                        loadPageData(page, false);
                    }
                }
            }
        });
    }

    /**
     * Forwards only page and size to the listener. Every caller checks mLoadDataListener for null
     * first.
     */
    protected synchronized void loadPageData(int page, boolean isForceRefresh) {
        mLoadDataListener.loadData(page, size);
    }

    /**
     * Records whether the last page was reached, clears both in-flight flags and ends the refresh
     * animation. The footer is shown as type 3 only when data is over and the subclass asked for
     * it; otherwise it is removed. Pull-down is enabled again.
     */
    public void loadComplete(boolean isDataOver) {
        isLoadDataOver = isDataOver;
        if (isLoadMoreing) {
            isLoadMoreing = false;
        }
        if (isRefreshing) {
            isRefreshing = false;
            if (refreshLayout != null)
                refreshLayout.refreshComplete();
        }
        if (footer != null) {
            if (isDataOver && isShowFootViewWhenLoadOver) {
                footer.setType(3);
                mSimpleAdapter.addFooter(footer);
            } else {
                mSimpleAdapter.removeFooter(footer);
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append, so page must still hold the page
     * that was requested.
     */
    protected void setAdaptData(List<V> data) {
        if (page == 1) {
            mSimpleAdapter.setData(data);
        } else {
            mSimpleAdapter.addData(data);
        }
    }

    public interface LoadDataListener {
        void loadData(int page, int size);
    }

    /**
     *  false：还有下一页   true：最后一页
     * @param data
     * @param isLoadDataOver
     */
    public synchronized void setData(List<V> data, boolean isLoadDataOver) {
        // When a subclass consumes the data here, nothing below runs; the in-flight flags stay set
        // until loadComplete is called.
        if (dispatchData(data)) {
            return;
        }
        if (data != null) {
            // On success the hook runs first, then flags and footer are reset, then rows are
            // applied, and only then is loadedPage advanced.
            onLoadDataComplete(data, page, size);
            loadComplete(isLoadDataOver);
            setAdaptData(data);
            loadedPage = page;
        } else {
            // Null data means the request failed. Stepping the page back makes the next scroll
            // request the same page again; page 1 is never reduced. A failed refresh keeps the
            // old rows, so it restores the last loaded page.
            if (isRefreshing) {
                page = loadedPage;
            } else if (page > 1) {
                page--;
            }
            // If a failure leaves no rows, the adapter switches to its empty view.
            if (mSimpleAdapter.getData().size() == 0) {
                mSimpleAdapter.changeMode(MODE_EMPTY);
            }
            // A failed load-more leaves the footer visible, as type 4 when any network is
            // connected and type 2 when none is.
            if (isLoadMoreing) {
                isLoadMoreing = false;
                if (footer != null) {
		            if(isNetConnected(recyclerView.getContext())){
			            footer.setType(4);
		            }else{
			            footer.setType(2);
		            }
		            mSimpleAdapter.addFooter(footer);
                }
            }
            if (isRefreshing) {
                isRefreshing = false;
		        if (refreshLayout != null)
			        refreshLayout.refreshComplete();
            }
	        if (refreshLayout != null) {
		        refreshLayout.setEnabled(true);
	        }
        }
    }

    /**
     * Same as setData(List, boolean), but the last page is inferred from the row count.
     */
    public synchronized void setData(List<V> data) {
        if (dispatchData(data)) {
            return;
        }
        boolean isLoadDataOver = false;
        if (data != null) {
            onLoadDataComplete(data, page, size);
            // Fewer rows than size marks the last page; with size 20, 12 rows gives true. Exactly
            // 20 gives false, so the next scroll requests another page, and an empty reply then
            // ends paging.
            isLoadDataOver = data.size() < size ? true : false;
            loadComplete(isLoadDataOver);
            setAdaptData(data);
            loadedPage = page;
        } else {
            // Same rollback as the other overload: a failed refresh restores loadedPage, and a
            // failed load-more steps back one page but never below 1.
            if (isRefreshing) {
                page = loadedPage;
            } else if (page > 1) {
                page--;
            }
            if (mSimpleAdapter.getData().size() == 0) {
                mSimpleAdapter.changeMode(MODE_EMPTY);
            }
            if (isLoadMoreing) {
                isLoadMoreing = false;
                if (footer != null) {
                    if(isNetConnected(recyclerView.getContext())){
                        footer.setType(4);
                    }else{
                        footer.setType(2);
                    }
                    mSimpleAdapter.addFooter(footer);
                }
            }
            if (isRefreshing) {
                isRefreshing = false;
                if (refreshLayout != null)
                    refreshLayout.refreshComplete();
            }
            if (refreshLayout != null) {
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Hook called before the adapter is updated, with the page and size of the answered request.
     */
    public void onLoadDataComplete(List<V> data, int page, int size) {

    }

    /**
     * Return true to take over the data; setData then does nothing else.
     */
    protected boolean dispatchData(List<V> data) {
        return false;
    }

    /**
     * Goes through setData(List) with an empty list, which replaces the rows; with a positive
     * size, 0 < size marks the data as over, so load-more stops until the next successful load.
     */
    public void cleanData() {
        page = 1;
        setData(new ArrayList<V>());
    }
    public void cleanData(boolean isLoading) {
        page = 1;
        setData(new ArrayList<V>());
        // Forces the adapter mode after clearing, since setData leaves the mode as it was.
        mSimpleAdapter.changeMode(isLoading?MODE_LOADING:MODE_DATA);
    }
    public void refreshData() {
        refreshData(true);
    }

    /**
     * 刷新数据
     */
    public void refreshData(boolean isRefreshLayoutAnimation) {
        // A refresh is refused while any request is in flight.
        if (isRefreshing || isLoadMoreing) {
            return;
        }
        if (refreshLayout == null) {
            if (this.mLoadDataListener != null) {
                if (mSimpleAdapter.getData().size() == 0) {
                    // Without a refresh layout, an empty list shows the loading view only for a
                    // non-animated refresh; then page 1 is requested directly.
                    mSimpleAdapter.changeMode(!isRefreshLayoutAnimation?MODE_LOADING:MODE_DATA);
                }
                isRefreshing = true;
                page = 1;
                loadPageData(page, true);
            }
        } else {
            if (isRefreshLayoutAnimation) {
                // The animated path waits 50 ms and then starts the layout's own refresh, unless
                // the layout is already refreshing.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!refreshLayout.isRefreshing()) {
                            refreshLayout.autoRefresh();
                        }
                    }
                }, 50);
            } else {
                if (mSimpleAdapter.getData().size() == 0) {
                    mSimpleAdapter.changeMode(!isRefreshLayoutAnimation?MODE_LOADING:MODE_DATA);
                }
                // The non-animated path disables pull-down and starts the layout's refresh without
                // running the header UI handler.
                refreshLayout.setEnabled(false);
                refreshLayout.performRefreshNoUIHandler();
            }
        }
    }

    /**
     * Drops the current rows and any in-flight state so refreshData's guard lets the reload
     * through, shows the loading view, then requests page 1 without animation.
     */
    public void refreshDataAfterCleanData() {
        mSimpleAdapter.getData().clear();
        if (isLoadMoreing) {
            isLoadMoreing = false;
            if (footer != null) {
                mSimpleAdapter.removeFooter(footer);
            }
        }
        if (isRefreshing) {
            isRefreshing = false;
            if (refreshLayout != null)
                refreshLayout.refreshComplete();
        }
        mSimpleAdapter.setData(new ArrayList<V>(), MODE_LOADING);
        this.refreshData(false);
    }

    /**
     * 设置向下拉刷新公用方法
     *
     * @param refreshLayout
     * @param object
     */
    private void initPtr(PtrClassicFrameLayout refreshLayout, Object object, PtrHandler handler) {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setLastUpdateTimeRelateObject(object);
        refreshLayout.setPtrHandler(handler);
        // A custom header is installed only when the subclass's handler is also a View.
        PtrUIHandler ptrUIHandler = getPtrUIHandler();
        if (ptrUIHandler != null && ptrUIHandler instanceof View) {
            refreshLayout.addPtrUIHandler(ptrUIHandler);
            refreshLayout.setHeaderView((View) ptrUIHandler);
        }
        // Fixed pull feel: drag resistance, the header-height ratio that triggers a refresh, close
        // durations in milliseconds, and keeping the header visible while refreshing.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(600);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 解析网络连接是否可用
     *
     * @param context
     * @return
     */
    private boolean isNetConnected(Context context) {
        // Returns true as soon as any network that getAllNetworkInfo reports is connected; a
        // missing manager or list counts as not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo[] list = manager.getAllNetworkInfo();
            if (list != null) {
                for (NetworkInfo net : list) {
                    if (net.isConnected()) {
                        return true;
                    }
                }
            }
        }
        // 这里表示连接失败
        return false;
    }

    /**
     * Returns the adapter's own data list.
     */
    public List<V> getData() {
        return mSimpleAdapter.getData();
    }
}
