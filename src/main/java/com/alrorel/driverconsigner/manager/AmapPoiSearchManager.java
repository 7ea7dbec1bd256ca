package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alrorel.driverconsigner.utils.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Runs paged AMap POI keyword searches and reports the outcome through OnSearchPoiResultListener.
 * Callers set the listener and optionally the page size and index with addConfig, then call
 * search. search builds the query from these settings, starts it asynchronously, and the callback
 * reports an error for a non-success code, success for a non-empty page of items, or no data
 * otherwise. Each getInstance call returns a new object, so settings and listener are per
 * instance.
 */
public class AmapPoiSearchManager {

	private String TAG = "AmapPoiSearchManager";
	private Context mContext;

	private AmapPoiSearchManager(Context mContext) {
		this.mContext = mContext;
	}

	private OnSearchPoiResultListener onSearchPoiResultListener;
	private int pageSize = 20;// 每页显示数量
	private int pageIndex = 0;

	public void setOnSearchPoiResultListener(OnSearchPoiResultListener onSearchPoiResultListener) {
		this.onSearchPoiResultListener = onSearchPoiResultListener;
	}

	public static AmapPoiSearchManager getInstance(Context context) {
		return new AmapPoiSearchManager(context);
	}

	/**
	 * Takes effect only on the next search call, because the query is built there from these
	 * fields.
	 */
	public void addConfig(int pageSize,int pageIndex){
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}

	/**
	 * @param keyWord       搜索关键字
	 * @param query_type    查询的POI类型
	 * @param query_keyWord 查询关键字 查询范围（建议将城市的citycode传入 比如北京的cityCode是bj）
	 */
	public void search(String keyWord, String query_type, String query_keyWord) {
		// The check runs before any query is built, so a missing listener fails fast on the
		// calling thread instead of inside the asynchronous callback.
		if (onSearchPoiResultListener == null) {
			throw new RuntimeException("请添加搜索回调");
		}
		// The third argument limits where the search looks, as the parameter notes above describe.
		PoiSearch.Query query = new PoiSearch.Query(keyWord, query_type, query_keyWord);
		query.setPageSize(pageSize);// 每页显示数量
		query.setPageNum(pageIndex);
		PoiSearch poiSearch = new PoiSearch(mContext, query);
		poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
			@Override
			public void onPoiSearched(PoiResult poiResult, int i) {
				// 1000 为高德接口的成功码
				if (i != 1000) {
					Log.e(TAG, "搜索失败， code = " + i);
					onSearchPoiResultListener.onSearchResultError();
					return;
				}

				// The pois cover only the page requested by pageIndex and pageSize, for example at
				// most 20 items for page 0 by default.
				ArrayList<PoiItem> searchPois = poiResult.getPois();// 取得当前页的poiitem数据，页数从数字0开始
				if (searchPois != null && searchPois.size() != 0) {
					// The listener gets the items before they are logged, so the loop below only
					// writes diagnostics.
					onSearchPoiResultListener.onSearchResultSuccess(searchPois);
					for (int index = 0; index < searchPois.size(); index++) {
						PoiItem item = searchPois.get(index);
						LatLonPoint latLonPoi = item.getLatLonPoint();
						latLonPoi.getLatitude();
						latLonPoi.getLongitude();
						Logger.e(TAG, "title:" + item.getTitle());
						Logger.e(TAG, MessageFormat.format("{0},{1},{2},{3}", item.getProvinceName(), item.getCityName(), item.getAdName(), item.getSnippet()));
						Logger.e(TAG, "---------------------");
					}
				} else {
					// A null or empty page is reported as no data, not as an error.
					onSearchPoiResultListener.onSearchResultNoData();
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {
			}
		});
		poiSearch.searchPOIAsyn();
	}

	public interface OnSearchPoiResultListener {
		void onSearchResultSuccess(ArrayList<PoiItem> searchPois);

		void onSearchResultError();

		void onSearchResultNoData();
	}

}
