/*
 * Wraps the AMap geocoding service so callers can turn an address into coordinates (searchGeo) or
 * coordinates into an address (searchGeoRecode) and get the answer through one
 * OnSearchGeoResultListener. Each search builds its own GeocodeSearch, attaches a callback that
 * sorts the outcome by result code and null result, and starts an asynchronous query. The listener
 * field is read only when a callback fires, so it must be set before results arrive. getInstance
 * returns a new object on every call, so the listener belongs to that instance alone.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class AmapGeoSearchManager {

	private String TAG = "AmapGeoSearchManager";
	private Context mContext;
	private String adcode = "";

	/**
	 * Only the context is stored here; it is handed to every GeocodeSearch this instance creates.
	 */
	private AmapGeoSearchManager(Context mContext) {
		this.mContext = mContext;
	}

	public static AmapGeoSearchManager getInstance(Context context) {
		return new AmapGeoSearchManager(context);
	}

	/**
	 * Only adcode is kept; the targetPoint argument is not stored.
	 */
	public void addConfig(String adcode, int targetPoint) {
		this.adcode = adcode;
	}

	private OnSearchGeoResultListener listener;

	public void setOnSearchGeoResultListener(OnSearchGeoResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Success callbacks always receive a code of 1000; the error callback receives the other codes
	 * unchanged.
	 */
	public interface OnSearchGeoResultListener {
		public void onSearchError(int code);

		public void onSearchNoResult(int code);

		public void onSearchGeo(GeocodeResult result, int code);

		public void onSearchRecode(RegeocodeResult result, int code);
	}

	/**
	 * The callback routes any code other than 1000 to onSearchError, a null result with code 1000
	 * to onSearchNoResult, and everything else to onSearchGeo.
	 */
	public void searchGeo(String location_name, String city) {
		GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
				// With code 1000 the reverse-geocode result is forwarded as is, even when it is
				// null; with no listener nothing happens.
				if (listener != null && code != 1000) {
					listener.onSearchError(code);
				} else if (listener != null) {
					listener.onSearchRecode(regeocodeResult, code);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
				if (listener == null) {
					return;
				}
				// 1000 为高德接口的成功码
				if (code != 1000) {
					listener.onSearchError(code);
					return;
				}
				if (geocodeResult == null) {
					listener.onSearchNoResult(code);
					return;
				}

				listener.onSearchGeo(geocodeResult, code);
			}
		});
		// city narrows the lookup of location_name; the answer comes back later through the
		// callback above.
		GeocodeQuery query = new GeocodeQuery(location_name, city);
		geocodeSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * targetPoint is passed as the radius argument of the reverse-geocode query, and
	 * GeocodeSearch.AMAP marks poi_geo as AMap coordinates.
	 */
	public void searchGeoRecode(LatLonPoint poi_geo, int targetPoint) {
		GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
		geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
				if (listener != null && code != 1000) {
					listener.onSearchError(code);
				} else if (listener != null) {
					listener.onSearchRecode(regeocodeResult, code);
				}
			}

			@Override
			public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
				if (listener == null) {
					return;
				}
				if (code != 1000) {
					listener.onSearchError(code);
					return;
				}
				if (geocodeResult == null) {
					listener.onSearchNoResult(code);
					return;
				}

				listener.onSearchGeo(geocodeResult, code);
			}
		});
		RegeocodeQuery query = new RegeocodeQuery(poi_geo, targetPoint, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

}
