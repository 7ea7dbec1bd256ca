package com.alrorel.driverconsigner.base;

/**
 * Fragment with a paged list; pages are 1-based (the request's "page").
 */
public abstract class BaseListFragment extends BaseFragment {

    protected int pageIndex = 1;

    protected void resetPageIndex() {
        pageIndex = 1;
    }

    protected void pageIndexPlus() {
        pageIndex++;
    }
}
