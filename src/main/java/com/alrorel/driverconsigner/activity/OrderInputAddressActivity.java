/*
 * Lets the user pick a region and type an address, searches the joined text for points of
 * interest, lists the hits and opens MapShowPointActivity for the chosen one. The region text
 * lives in intentAddress, which the caller may seed through the intent and the region popup
 * overwrites. The search listener refills dataList, which the adapter reads, and closes the
 * progress dialog that the confirm button opened. A result code of 10064 from the map screen ends
 * this one.
 */
package com.alrorel.driverconsigner.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.City;
import com.alrorel.driverconsigner.manager.AmapPoiSearchManager;
import com.alrorel.driverconsigner.popupwindow.LocationOrderPopupWindow;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderInputAddressActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;

    @BindView(R.id.txt_addressTitle)
    TextView txtAddressTitle;
    @BindView(R.id.ll_selectLine)
    View llSelectLine;
    @BindView(R.id.txt_ssq)
    TextView txtSsq;
    @BindView(R.id.edit_inputAddress)
    EditText editInputAddress;
    @BindView(R.id.listView)
    ListView listView;

    /**
     * Holds the City entries from the last popup choice, and is null until the popup is used.
     */
    private City[] chooseCityArr;

    private AmapPoiSearchManager poiSearchManager;
    private String intentAddress;
    private String intentEventBusKey;

    /**
     * The adapter and the item click both index into this list, so it is refilled in place rather
     * than replaced.
     */
    List<PoiItem> dataList = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("详细地址");
        txtRightText.setText("确定");
        txtRightText.setOnClickListener(view -> {
            // The keyboard is hidden first. A missing region is reported before a missing address,
            // and the progress dialog appears only when both are present.
            ADKSystemUtils.hideKeyboard((Activity) mContext);
            if (TextUtils.isEmpty(intentAddress)) {
                ToastUtil.showShort(mContext, "请选择省市区");
                return;
            }
            String inputAddress = editInputAddress.getText().toString();
            if (TextUtils.isEmpty(inputAddress)) {
                ToastUtil.showShort(mContext, "请输入详细地址");
                return;
            }
            CustomDialog.showProgressDialog(mContext, "正在搜索...");
            // The query is the region text followed directly by the typed text: region "ABC" and
            // input "Road 5" give "ABCRoad 5". The dialog opened above stays up until a listener
            // callback closes it.
            poiSearchManager.search(intentAddress + inputAddress, "", "");
        });
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_input_address;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        intentAddress = intent.getStringExtra("string_address");
        intentEventBusKey = intent.getStringExtra("string_event_bus_key");
        String type = intent.getStringExtra("string_type");
        // Only "0" selects the first title text; any other value of string_type selects the
        // second.
        if (type.equals("0")) {
            txtAddressTitle.setText("装货地");
        } else {
            txtAddressTitle.setText("卸货地");
        }
        llSelectLine.setOnClickListener(view -> {
            LocationOrderPopupWindow window = new LocationOrderPopupWindow(mContext);
            window.setOnChooseOverListener(cityArr -> {
                chooseCityArr = cityArr;
                // Reads the first three entries, so the popup must return at least three cities.
                // Their names are joined with no separator, so "A", "B", "C" give "ABC", which
                // replaces both the search prefix and the shown text.
                String returnStr = cityArr[0].name +
                        cityArr[1].name + cityArr[2].name;
                intentAddress = returnStr;
                txtSsq.setText(returnStr);
            });
            window.show(imgBack);
        });


        poiSearchManager = AmapPoiSearchManager.getInstance(mContext);
        poiSearchManager.setOnSearchPoiResultListener(new AmapPoiSearchManager.OnSearchPoiResultListener() {
            @Override
            public void onSearchResultSuccess(ArrayList<PoiItem> dataList) {
                // Replaces the list contents in place and redraws. This relies on adapter, which
                // is assigned in bodyMethod.
                OrderInputAddressActivity.this.dataList.clear();
                OrderInputAddressActivity.this.dataList.addAll(dataList);
                adapter.notifyDataSetChanged();
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onSearchResultNoData() {
                // Both failure callbacks leave the previous results on screen, and only show a
                // message before closing the dialog.
                ToastUtil.showShort(mContext, "未获取到有效地址，请确认地址是否有误");
                CustomDialog.closeProgressDialog();
            }

            @Override
            public void onSearchResultError() {
                ToastUtil.showShort(mContext, "编码错误，请联系管理员");
                CustomDialog.closeProgressDialog();
            }
        });

    }

    @Override
    protected void bodyMethod() {
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem poiItem = dataList.get(position);
            Intent intent = new Intent(mContext, MapShowPointActivity.class);
            intent.putExtra("Domain_PoiItem", poiItem);
            // no region picked when the caller gave it as string_address
            intent.putExtra("arr_city", chooseCityArr == null ? null : (Serializable) Arrays.asList(chooseCityArr));
            intent.putExtra("string_event_bus_key", intentEventBusKey);
            // 10064 is sent as the request code; the same number is what onActivityResult compares
            // against the result code.
            startActivityForResult(intent, 10064);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared, so any returned result code of 10064 closes this
        // screen. The request code and the data are not examined.
        if (resultCode == 10064) {
            Log.e(TAG, "onActivityResult requestCode = 10064");
            finish();
        }
    }

    class MyAdapter extends BaseAdapter {

        /**
         * The size comes straight from dataList. getItem and getItemId return fixed values, so the
         * item click reads dataList by position itself.
         */
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row recycling: a fresh row is inflated and its holder is kept in the tag, while a
            // reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_amap_address_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PoiItem poiItem = dataList.get(position);
            // Joins province name, city name, ad name and snippet with no separator, so "P", "C",
            // "D", "S" give "PCDS". MessageFormat writes a null argument as the text null.
            String addressDetail = MessageFormat.format("{0}{1}{2}{3}",
                    poiItem.getProvinceName(), poiItem.getCityName(),
                    poiItem.getAdName(), poiItem.getSnippet());
            holder.txtAddressTitle.setText(poiItem.getTitle());
            holder.txtAddressDetail.setText(addressDetail);

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.txt_addressTitle)
            TextView txtAddressTitle;
            @BindView(R.id.txt_addressDetail)
            TextView txtAddressDetail;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
