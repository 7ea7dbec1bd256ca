/*
 * Shows the user's fund transactions as a paged, pull-to-refresh list and opens a detail screen
 * for a tapped row. bodyMethod starts the first load, pull-to-refresh resets the page and reloads,
 * and reaching the footer loads the next page. getDataFromServer fetches one page on an IO thread.
 * Then, on the main thread, it replaces or extends dataList, notifies the adapter and sets the
 * footer state. dataList is the one list shared by the config, the row binder and the click
 * handler, so positions in all three match.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseListActivity;
import com.alrorel.driverconsigner.bean.Balance;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.recyclerview.HorizontalItemDrawDecoration;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;
import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细
 */

public class BalanceListActivity extends BaseListActivity {
	
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.txt_headTitle)
	TextView txtHeadTitle;
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler)
	RecyclerView recyclerView;
	
	/**
	 * Handed to the config and only ever cleared and filled in place, never reassigned, so every
	 * reader keeps seeing the same list.
	 */
	private List<Balance> dataList = new ArrayList<>();
	private RecyclerViewConfigAdapter adapter;
	/**
	 * Rows requested per page. It is also the config's page count and the yardstick for whether
	 * another page may follow.
	 */
	private int pageSize = 10;
	
	@Override
	protected int setShowContentView(Bundle savedInstanceState) {
		return R.layout.ac_balance_list;
	}
	@Override
	protected void initHeadView(Bundle savedInstanceState) {
		imgBack.setOnClickListener(headBackListener);
		txtHeadTitle.setText("资金明细");
	}
	@Override
	protected void initView() {
		SwipeRefreshLayoutManager.initSwipeRefreshLayout(swipeRefreshLayout);
		
		initRecyclerView();
	}
	@Override
	protected void bodyMethod() {
		SwipeRefreshLayoutManager.refresh(mContext, swipeRefreshLayout);
		getDataFromServer(true);
	}
	
	private void initRecyclerView() {
		RecyclerViewConfig config = new RecyclerViewConfig();
		config.addLayoutManager(new LinearLayoutManager(mContext))
				.addSwipeRefreshLayout(swipeRefreshLayout)
				.addRecyclerView(recyclerView)
				.addDataList(dataList)
				.isShowDivider(true)
				.addItemDecoration(new HorizontalItemDrawDecoration(mContext, 1))
				.isShowFooterMore(true)
				.addPageCount(pageSize)
				.addRecyclerViewListener(new RecyclerViewConfigAdapter.RecyclerViewListener() {
					@Override
					public void onItemClick(View view, int position) {
						// The tapped Balance is sent whole to BalanceDetailActivity under the key
						// Domain_balance.
						Balance balance = dataList.get(position);
						Intent intent = new Intent(mContext, BalanceDetailActivity.class);
						intent.putExtra("Domain_balance", balance);
						startActivity(intent);
					}
					@Override
					public boolean onItemLongClick(View view, int position) {
						return false;
					}
					@Override
					public void onRefresh() {
						// The page index is reset before the request so the reload asks for the
						// first page again, and true makes the callback drop the old rows.
						resetPageIndex();
						getDataFromServer(true);
					}
					@Override
					public void onLoadingMore() {
						// false keeps the existing rows and appends the next page to them.
						getDataFromServer(false);
					}
					@Override
					public void onFooterItemClick() {
					}
				});
		
		// The config is complete before it is handed to the adapter and the list is shown.
		adapter = new MyListAdapter(mContext);
		adapter.setConfig(config);
		adapter.showList();
	}
	
	class MyListAdapter extends RecyclerViewConfigAdapter {
		MyListAdapter(Context context) {
			super(context);
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
			View view = mLayoutInflater.inflate(R.layout.item_balance, parent, false);
			return new ViewHolder(view);
		}
		class ViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.txt_title)
			TextView txtTitle;
			@BindView(R.id.txt_withdrawMoney)
			TextView txtWithdrawMoney;
			@BindView(R.id.txt_time)
			TextView txtTime;
			@BindView(R.id.txt_balance)
			TextView txtBalance;
			ViewHolder(View view) {
				super(view);
				ButterKnife.bind(this, view);
			}
		}
		@Override
		public RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
			ViewHolder viewHolder = (ViewHolder) holder;
			Balance balance = dataList.get(position);
			viewHolder.txtTitle.setText(balance.businessTypeText);
			viewHolder.txtTime.setText(balance.createTime);
			
			// The title turns red only when the entry has failure text and status is "2".
			// Otherwise the normal color is set explicitly, because a recycled holder would keep
			// the color of its previous row.
			if (!TextUtils.isEmpty(balance.failInfo) && "2".equals(balance.status)){
				viewHolder.txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.pay_red));
			} else {
				viewHolder.txtTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black_5));
			}
			
			if (!balance.balance.equals("0")) {
				// balance is a string of cents, so "12345" becomes 123.45 and shows as "123.45元".
				// The "0" case skips parsing and shows "0元" without decimals.
				double floatBalance = Double.parseDouble(balance.balance) / 100;
				String price = new DecimalFormat("#0.00").format(floatBalance);
				viewHolder.txtBalance.setText(price + "元");
			} else {
				viewHolder.txtBalance.setText("0元");
			}
			// amount is in cents too. 500 shows as 5.00, prefixed "+" when incomeExpend is 0 and
			// "-" for any other value.
			double floatMoney = (double) balance.amount / 100;
			String price = new DecimalFormat("#0.00").format(floatMoney);
			if (balance.incomeExpend == 0){
				viewHolder.txtWithdrawMoney.setText("+" + price);
			} else {
				viewHolder.txtWithdrawMoney.setText("-" + price);
			}
			
			return viewHolder;
		}
		@Override
		public int getVisibleItemType(int position) {
			return VIEW_ITEM;
		}
	}
	
	/**
	 * isRefreshData true replaces the list with the returned page, and false appends the page to
	 * what is already shown.
	 */
	public void getDataFromServer(boolean isRefreshData) {
		Map<String, String> map = new HashMap<>();
		map.put("client", "0");
		map.put("page", "" + pageIndex);
		map.put("pageSize", "" + pageSize);
		// The signature is computed over the three entries already in the map, which is why it is
		// added last.
		map.put("sign", HttpSignUtil.signParams(map));
		// The request runs on an IO thread and both callbacks run on the main thread, where views
		// and dataList may be touched.
		getApiService().getBalanceList(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response.code == 0) {
						if (isRefreshData) {
							dataList.clear();
						}
						if (response.data != null && response.data.size() > 0){
							dataList.addAll(response.data);
						}
						adapter.notifyDataSetChanged();
						// With pageSize 10, an empty list gives footer status 6. A page of exactly
						// 10 gives 1, since more may follow. A page of 7, or no data, gives 3 with
						// the "no more" text.
						if (dataList.size() == 0) {
							adapter.changeFooterStatus(6);
						} else if (response.data != null && response.data.size() == pageSize){
							adapter.changeFooterStatus(1);
						} else {
							adapter.changeFooterStatus(3, "没有更多了");
						}
						// Reached only when code is 0, so this code leaves the page index
						// unchanged after a failed request.
						pageIndexPlus();
					} else {
						mErrorManager.serverResponseErrorHandler(response.code, response.message);
					}
					CustomDialog.closeProgressDialog();
					// The null check covers the case where the binding cleared the field before
					// the response arrived.
					if (swipeRefreshLayout != null) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, throwable -> {
					// Network or parse failures only show a toast, and dataList and the page index
					// stay as they were.
					throwable.printStackTrace();
					ToastUtil.showShort(mContext, "网络异常，请稍后再试");
					CustomDialog.closeProgressDialog();
					if (swipeRefreshLayout != null) {
						swipeRefreshLayout.setRefreshing(false);
					}
				});
	}
}
