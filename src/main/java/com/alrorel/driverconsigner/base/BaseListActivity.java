package com.alrorel.driverconsigner.base;

/**
 * Activity with a paged list; pages are 1-based (the request's "page").
 */
public abstract class BaseListActivity extends BaseActivity {

    protected int pageIndex = 1;

    protected void resetPageIndex() {
        pageIndex = 1;
    }

    protected void pageIndexPlus() {
        pageIndex++;
    }
}
