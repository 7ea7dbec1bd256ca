/*
 * Collects the settings of a list screen in public fields, each set by one fluent method that
 * assigns a single field and returns the same object, so the calls can be chained in any order.
 * The no-data fields start with values that mean "not given": noDataViewLayoutRes at -1, and the
 * id and listener arrays empty rather than null, so a reader can loop over them without a null
 * check. mViewIds and mListeners are parallel arrays, paired only by position, and their lengths
 * are not compared here.
 */
package com.alrorel.driverconsigner.view.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Settings that RecyclerViewConfigAdapter.showList() applies, collected with chained add* calls.
 * status is the footer state the adapter keeps here.
 */
public class RecyclerViewConfig {

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    public List dataList;
    public boolean isShowDivider;
    public boolean isShowFooterMore;
    public int pageCount;
    public int status;
    public RecyclerViewConfigAdapter.RecyclerViewListener onRecyclerClickListener;
    public RecyclerViewConfigAdapter.RecyclerViewScrollListener onRecyclerScrollListener;
    /**
     * -1 means no layout was given; any layout id passed to addNoDataViewRes replaces it.
     */
    public int noDataViewLayoutRes = -1;
    /**
     * Starts as an empty array so a config that never calls addNoDataViewIds still has something
     * to iterate.
     */
    public int[] mViewIds = new int[0];
    public View.OnClickListener[] mListeners = new View.OnClickListener[0];

    public RecyclerViewConfig addSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public RecyclerViewConfig addRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public RecyclerViewConfig addLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public RecyclerViewConfig addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
        return this;
    }

    public RecyclerViewConfig addDataList(List dataList) {
        this.dataList = dataList;
        return this;
    }

    public RecyclerViewConfig isShowDivider(boolean isShowDivider) {
        this.isShowDivider = isShowDivider;
        return this;
    }

    public RecyclerViewConfig isShowFooterMore(boolean isShowFooterMore) {
        this.isShowFooterMore = isShowFooterMore;
        return this;
    }

    public RecyclerViewConfig addPageCount(int pageCount) {
        this.pageCount = pageCount;
        return this;
    }

    public RecyclerViewConfig addRecyclerViewListener(RecyclerViewConfigAdapter.RecyclerViewListener listener) {
        this.onRecyclerClickListener = listener;
        return this;
    }

    /**
     * Layout shown instead of the default recycleview_no_data when the list is empty.
     */
    public RecyclerViewConfig addNoDataViewRes(@LayoutRes int layoutRes) {
        this.noDataViewLayoutRes = layoutRes;
        return this;
    }

    /**
     * Ids in the no-data layout; the listeners of addNoDataViewListener go to them in the same order.
     */
    public RecyclerViewConfig addNoDataViewIds(int... viewIds) {
        // The array is stored as given, not copied, so later changes the caller makes to an array
        // it passed in show up here.
        this.mViewIds = viewIds;
        return this;
    }

    /**
     * Listener i belongs to the view id at position i of addNoDataViewIds; each method only stores
     * its array, so either may be called first.
     */
    public RecyclerViewConfig addNoDataViewListener(View.OnClickListener... listeners) {
        this.mListeners = listeners;
        return this;
    }
}
