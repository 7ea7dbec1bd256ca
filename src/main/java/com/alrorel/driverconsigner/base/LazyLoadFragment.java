/*
 * List fragment base that runs lazyLoadData once, only after the view is created and the page is
 * visible to the user. Both setUserVisibleHint and onActivityCreated call loadData, so whichever
 * of the two arrives last triggers the load.
 */
package com.alrorel.driverconsigner.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyLoadFragment extends BaseListFragment {

    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean isDataLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        loadData();
    }

    public void loadData() {
        if (!isViewCreated || !isVisibleToUser || isDataLoaded) {
            return;
        }
        lazyLoadData();
        // Set only after the call returns, so if lazyLoadData throws, a later loadData call tries
        // again.
        isDataLoaded = true;
    }

    protected abstract void lazyLoadData();
}
