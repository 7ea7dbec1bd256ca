/*
 * Shows paged freight orders for one of the driver's regular routes, with sorting and route
 * switching. The route and the list of selectable routes come from the launching Intent.
 * initHeadView turns the route into city parameters and a title, and initView wires the sort
 * popup, the route picker and the list. Every reload path resets the page index and calls
 * getDataFromServer(true), while scrolling to the end calls it with false to append. MyListAdapter
 * renders dataList, which the request callback fills.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.FindOrder;
import com.alrorel.driverconsigner.bean.OftenLine;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.popupwindow.SpinnerPopupWindows;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OftenLineOrderListActivity extends BaseListActivity {
	private List<FindOrder> dataList = new ArrayList<>();
	private RecyclerViewConfigAdapter adapter;
	/**
	 * Sent as the page size, and also compared with each response's size to decide whether another
	 * page may exist.
	 */
	private int pageSize = 10;

	@BindView(R.id.img_back) ImageView imgBack;
	@BindView(R.id.txt_headTitle) TextView txtHeadTitle;
	@BindView(R.id.txt_headTitle2) TextView txtHeadTitle2;
	@BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler) RecyclerView recyclerView;

	@BindView(R.id.txt_sort) TextView txtSort;
	@BindView(R.id.ll_sort) LinearLayout llSort;
	@BindView(R.id.txt_limit) TextView txtLimit;
	@BindView(R.id.ll_limit) LinearLayout llLimit;
	/**
	 * Labels are matched by text in showSelectDialog: items[0] sets paramSort 0 and items[1] sets
	 * 1, while any other text leaves paramSort unchanged.
	 */
	String[] items = {"时间排序", "距离排序"};
	private int paramSort = 0;
	private String paramStart;
	private String paramEnd;

	private OftenLine intentOftenLine;
	private ArrayList<OftenLine> intentLimitLineList;

	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.ac_often_line_order_list;
	}

	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		imgBack.setOnClickListener(headBackListener);
		txtHeadTitle.setText("配货列表");

		Intent getIntent = getIntent();
		// Both extras must be present. intentOftenLine is dereferenced just below and in every
		// request, and intentLimitLineList is sized when the route picker opens, so a missing
		// extra ends in a NullPointerException.
		intentOftenLine = (OftenLine) getIntent.getSerializableExtra("Domain_OftenLine");
		intentLimitLineList = (ArrayList<OftenLine>) getIntent.getSerializableExtra("list_OftenLine");

		// Concatenating with "" turns the city values into strings, so a null value becomes the
		// text "null" rather than failing.
		paramStart = "" + intentOftenLine.packCitys;
		paramEnd = "" + intentOftenLine.receiveCitys;
		String titleText2 = MessageFormat.format("{0}-{1}", intentOftenLine.packCityNames, intentOftenLine.receiveCityNames);
		// replaceAll removes every 市 in the title, so "X市-Y市" shows as "X-Y".
		titleText2 = titleText2.replaceAll("市", "");
		txtHeadTitle2.setText(titleText2);
	}

	@Override
	protected void initView() {
		llSort.setOnClickListener(view -> showSelectDialog(llSort.getWidth()));
		llLimit.setOnClickListener(view -> {
			// One label per selectable route, with the same 市 removal as the header, so index
			// which in the dialog callback points at the same list position.
			String[] strArr = new String[intentLimitLineList.size()];
			for (int i = 0; i < intentLimitLineList.size(); i++) {
				OftenLine oftenLine = intentLimitLineList.get(i);
				strArr[i] = oftenLine.packCityNames.replace("市", "") + " -- " + oftenLine.receiveCityNames.replace("市", "");
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setItems(strArr, (dialog, which) -> {
				OftenLine openLimitLine = intentLimitLineList.get(which);
				// The chosen line's cities and its packFlag and receiveFlag are sent from now on.
				intentOftenLine = openLimitLine;
				paramStart = "" + openLimitLine.packCitys;
				paramEnd = "" + openLimitLine.receiveCitys;
				String titleText2 = openLimitLine.packCityNames + "-" + openLimitLine.receiveCityNames;
				titleText2 = titleText2.replace("市", "");
				txtHeadTitle2.setText(titleText2);

				// Resetting first makes the new route start at page one; the old route's rows are
				// cleared only once the new response succeeds.
				resetPageIndex();
				getDataFromServer(true);
			});
			builder.create().show();
		});
		SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
		initRecyclerView();
	}

	@Override
	protected void bodyMethod() {
		// Shows the refresh spinner before the first load; both the response and the error handler
		// stop it.
		SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
		getDataFromServer(true);
	}

	/**
	 * 弹出的筛选框
	 */
	private void showSelectDialog(int layoutWidth) {
		SpinnerPopupWindows popupWindows = new SpinnerPopupWindows(mContext);
		popupWindows.init(layoutWidth, txtSort.getText().toString(),
				(view) -> {
					String paramStr = ((TextView) view).getText().toString();
					txtSort.setText(paramStr);
					if (paramStr.equals(items[0])) { // 时间排序
						paramSort = 0;
					} else if (paramStr.equals(items[1])) { // 距离排序
						paramSort = 1;
					}
					popupWindows.dismiss();

					// A new sort reloads from the first page; the old rows stay visible until a
					// successful response replaces them.
					SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
					resetPageIndex();
					getDataFromServer(true);
				}, items);
		popupWindows.show(llSort);
	}

	private void initRecyclerView() {
		RecyclerViewConfig recyclerViewConfig = new RecyclerViewConfig();
		recyclerViewConfig
				.addLayoutManager(new LinearLayoutManager(mContext))
				.addSwipeRefreshLayout(swipeRefreshLayout)
				.addRecyclerView(recyclerView)
				.addDataList(dataList)
				.isShowDivider(true)
				.addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1, Color.parseColor("#EEEEEE")))
				.isShowFooterMore(true)
				.addPageCount(pageSize)
				.addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
							@Override
							public void onItemClick(View view, int position) {
								FindOrder findOrder = dataList.get(position);
								// Rows whose orderId is -100 do not open the details screen; any
								// other row passes the order and its id as a string.
								if (findOrder.orderId == -100) return;
								Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
								intent.putExtra("Domain_FindOrder", findOrder);
								intent.putExtra("string_source_id", "" + findOrder.orderId);
								startActivity(intent);
							}

							@Override
							public boolean onItemLongClick(View view, int position) {
								return false;
							}

							@Override
							public void onRefresh() {
								resetPageIndex();
								getDataFromServer(true);
							}

							@Override
							public void onLoadingMore() {
								// Keeps dataList and requests the pageIndex already advanced by
								// the last successful response.
								getDataFromServer(false);
							}

							@Override
							public void onFooterItemClick() {
							}
						});
		adapter = new MyListAdapter(mContext);
		adapter.setConfig(recyclerViewConfig);
		adapter.showList();
	}

	public void getDataFromServer(boolean isResetPageIndex) {
		// Index 0 of the stored location is sent as lon and index 1 as lat.
		Double[] locationLngLatDoubleArr = SpManager.getLocationLngLat(mSetting);
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("lon", locationLngLatDoubleArr[0] + "");
		paramsMap.put("lat", locationLngLatDoubleArr[1] + "");
		paramsMap.put("page", pageIndex + "");
		paramsMap.put("pageSize", pageSize + "");
		paramsMap.put("packCitys", paramStart + "");
		paramsMap.put("packFlag", intentOftenLine.packFlag + "");
		paramsMap.put("receiveCitys", paramEnd + "");
		paramsMap.put("receiveFlag", intentOftenLine.receiveFlag + "");
		paramsMap.put("orderby", paramSort + "");// 0-时间排序 1-距离排序

		// The signature covers only what is in the map at this point, so a new parameter must be
		// put above this line to be signed; sign itself is added after.
		String sign = HttpSignUtil.signParams(paramsMap);
		paramsMap.put("sign", sign);

		getApiService().getOftenLineOrderByDriver(paramsMap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code == 0) {
						// Old rows are cleared only here, after a successful reply, so a failed
						// refresh leaves the previous list on screen.
						if (isResetPageIndex) dataList.clear();
						if (response.data != null && response.data.size() > 0) {
							dataList.addAll(response.data);
						}
						adapter.notifyDataSetChanged();

						// An empty list shows the no-orders message. A page exactly pageSize long
						// (10) leaves loading more possible, since another page may exist. A
						// shorter page, such as 7 rows, shows the all-shown message.
						if (dataList.size() == 0) {
							adapter.changeFooterStatus(6, "此路线货源已被抢空，换条路线试试吧！");
						} else if (response.data != null && response.data.size() == pageSize) {
							adapter.changeFooterStatus(1);
						} else {
							adapter.changeFooterStatus(3, "已显示全部符合运输条件的货源");
						}
						// Advances after every successful reply, even an empty one, but not after
						// an error code or a failure, so a retry requests the same page.
						pageIndexPlus();
					} else {
						mErrorManager.serverResponseErrorHandler(response.code, response.message);
					}

					CustomDialog.closeProgressDialog();
					if (swipeRefreshLayout != null)
						swipeRefreshLayout.setRefreshing(false);
				}, throwable -> {
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
					CustomDialog.closeProgressDialog();
					if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
				});
	}

	class MyListAdapter extends RecyclerViewConfigAdapter {
		// 图片
		private final int margin = ADKDisplayUtil.dip2px(mContext, 4);
		private final int picWidth;

		MyListAdapter(Context context) {
			super(context);
			int screenWidth = ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels;
			int sideLength = ADKDisplayUtil.dip2px(mContext, 44 + 44);
			int recyclerViewPadding = ADKDisplayUtil.dip2px(mContext, 12);
			// Four pictures share the row width left after 88dp of side space and 12dp of padding.
			// If dip2px gives 264 and 36 on a 1080-pixel screen, picWidth is (1080 - 264 - 36) / 4
			// = 195.
			picWidth = (screenWidth - sideLength - recyclerViewPadding) / 4;
		}

		@Override
		public int getVisibleItemType(int position) {
			// Every position returns VIEW_ITEM, so each row is inflated from item_driver_find_order and
			// the cast in onBindViewHolderItem holds.
			return VIEW_ITEM;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder resultViewHolder;// 必须要赋值
			View view;
			if (viewType == VIEW_ITEM) {
				view = mLayoutInflater.inflate(R.layout.item_driver_find_order, parent, false);
				resultViewHolder = new ViewHolder(view);
			} else {
				view = mLayoutInflater.inflate(R.layout.item_driver_find_order_nearby, parent, false);
				resultViewHolder = new ViewHolderPinned(view);
			}
			return resultViewHolder;
		}

		@Override
		public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, final int position) {
			// Holders of type VIEW_ITEM2 come from ViewHolderPinned and have no fields to fill.
			// Other holders are cast to ViewHolder, which holds for rows built as VIEW_ITEM.
			int viewType = getItemViewType(position);

			// pinned items have nothing to bind
			if (viewType == VIEW_ITEM2) {
				return holder;
			}
			showItem((MyListAdapter.ViewHolder) holder, position);
			return holder;
		}

		private void showItem(MyListAdapter.ViewHolder holder, final int position) {
			FindOrder findOrder = dataList.get(position);

			holder.imgPortrait.setImageURI(Uri.parse(findOrder.userLogo));
			holder.txtFrom.setText(findOrder.packCityName + findOrder.packCountyName);
			holder.txtTo.setText(findOrder.receiveCityName + findOrder.receiveCountyName);
			holder.txtShipperName.setText(findOrder.realName);
			holder.txtShipperCompanyName.setText(findOrder.companyName);
			holder.txtShipperScore.setText(findOrder.score + "");
			String str = MessageFormat.format("约{0}km装货", findOrder.gap);
			holder.txtAboutKm.setText(str);

			// Each car type is followed by " / " and the trailing slash is then cut. For example,
			// ["A","B"] gives "A / B / ", trimmed to "A / B /", cut to "A / B ", and trimmed to "A
			// / B". An empty list stays "".
			StringBuilder carTypeBuilder = new StringBuilder();
			for (int i = 0; i < findOrder.carType.size(); i++) {
				carTypeBuilder.append(findOrder.carType.get(i)).append(" / ");
			}
			String carTypes = carTypeBuilder.toString().trim();
			if (!TextUtils.isEmpty(carTypes)) {
				carTypes = carTypes.substring(0, carTypes.length() - 1).trim();
			}

			StringBuilder carLengthBuilder = new StringBuilder();
			// Same join as the car types, with 米 after each length, so lengths printing as 9 and
			// 13 give "9米 / 13米".
			for (int i = 0; i < findOrder.carLength.size(); i++) {
				carLengthBuilder.append(findOrder.carLength.get(i)).append("米").append(" / ");
			}
			String carLengths = carLengthBuilder.toString().trim();
			if (!TextUtils.isEmpty(carLengths)) {
				carLengths = carLengths.substring(0, carLengths.length() - 1).trim();
			}

			String price;
			// A per-ton fee wins over a per-vehicle fee, and both are parsed and divided by 100,
			// so "12050" shows as 每吨120.5元. A non-numeric fee string throws NumberFormatException
			// while the row binds.
			if (!TextUtils.isEmpty(findOrder.perTonFee)) {
				double priceD = Double.parseDouble(findOrder.perTonFee) / 100;
				price = "每吨" + priceD + "元";
			} else if (!TextUtils.isEmpty(findOrder.freightFee)) {
				double priceD = Double.parseDouble(findOrder.freightFee) / 100;
				price = "每车" + priceD + "元";
			} else {
				price = "暂无价格";
			}
			String weightStr = "" + findOrder.singleWeight / 1000;
			String goodsInfo = MessageFormat.format("{0} / {1}吨 / {2} / {3} / {4}",
					findOrder.typename, weightStr, carLengths, carTypes, price);
			holder.txtGoodsInfo.setText(goodsInfo);

			if (!TextUtils.isEmpty(findOrder.goodsImg)) {
				// Old pictures are removed first, because a recycled holder keeps the views added
				// for an earlier row.
				holder.llPicContainer.removeAllViews();

				String goodsImgStr = findOrder.goodsImg;
				String[] imgStrArr;
				// Images are separated by ";", and at most the first four are shown, each a
				// quarter-row picWidth square.
				if (goodsImgStr.contains(";")) {
					imgStrArr = goodsImgStr.split(";");
				} else {
					imgStrArr = new String[]{goodsImgStr};
				}

				int imgTotal = imgStrArr.length;
				if (imgTotal > 4) imgTotal = 4;

				for (int i = 0; i < imgTotal; i++) {
					SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
					GenericDraweeHierarchy roundingParamsHierarchy = new GenericDraweeHierarchyBuilder(getResources())
							.setFadeDuration(300)
							.setFailureImage(R.drawable.bg_default_pic)
							.build();
					draweeView.setHierarchy(roundingParamsHierarchy);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, picWidth);
					params.setMargins(0, 0, margin, 0);
					draweeView.setLayoutParams(params);

					draweeView.setImageURI(Uri.parse(imgStrArr[i]));
					holder.llPicContainer.addView(draweeView);
				}

				holder.llPicContainer.setVisibility(View.VISIBLE);
			} else {
				// Hidden rather than emptied: a recycled holder may still contain earlier
				// pictures, but GONE keeps them off screen.
				holder.llPicContainer.setVisibility(View.GONE);
			}
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.img_idfo_portrait) SimpleDraweeView imgPortrait;
			@BindView(R.id.txt_from) TextView txtFrom;
			@BindView(R.id.txt_to) TextView txtTo;
			@BindView(R.id.txt_aboutKm) TextView txtAboutKm;
			@BindView(R.id.txt_goodsInfo) TextView txtGoodsInfo;
			@BindView(R.id.txt_shipperName) TextView txtShipperName;
			@BindView(R.id.txt_shipperScore) TextView txtShipperScore;
			@BindView(R.id.txt_shipperCompanyName) TextView txtShipperCompanyName;
			@BindView(R.id.ll_picContainer) LinearLayout llPicContainer;

			ViewHolder(View view) {
				super(view);
				// Fills the annotated fields from the row view; showItem reads them, so this must
				// run before any bind.
				ButterKnife.bind(this, view);
			}
		}

		class ViewHolderPinned extends RecyclerView.ViewHolder {

			ViewHolderPinned(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
	}
}
