package com.alrorel.driverconsigner.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器 
 */
public interface WheelViewAdapter {
	/**
	 * 返回item的数量 
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * 返回指定索引的View
	 * @param index 索引的item
	 * @param cachedView 缓存的View
	 * @param parent the parent View
	 * @return 返回的View
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * 返回一个空的View
	 * @param cachedView 缓存的View
	 * @param parent the parent View
	 * @return 返回的View
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 *
	 * @param observer the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 *
	 * @param observer the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
