/*
 * Fetches recommended freight sources for the current source id and turns each one into a
 * clickable row in a given layout. The request is signed and sent on an IO thread. The result is
 * handled on the main thread, where the title, divider and layout are shown or hidden depending on
 * whether any items came back. Each row shows the route, goods and price summary, shipper name and
 * score, and one of two tags. Tapping a row opens the driver source detail screen.
 */
package com.alrorel.driverconsigner.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;
import com.alrorel.driverconsigner.bean.FindOrder;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePayRecommendActivity extends BaseActivity {

    protected List<FindOrder> recommendList = new ArrayList<>();

    /**
     * Public entry point that passes the three views on to the private request method.
     */
    protected void getRecommend(View titleView, final LinearLayout layout, View dividerView) {
        getRecommendSource(titleView, layout, dividerView);
    }

    private void getRecommendSource(final View titleView, final LinearLayout layout, final View dividerView) {
        Map map = new HashMap();
        map.put("sourceId", SpManager.getCurrentSourceId(mSetting));
        // The signature is computed over the map while it holds only sourceId, and is then added
        // under "sign".
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getRecommendedSource(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means success; any other code goes to the error manager, and a thrown
                    // error is only printed.
                    if (response.code == 0) {
                        if(response.data == null || response.data.size() <= 0) {
                            titleView.setVisibility(View.GONE);
                            dividerView.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                        } else {
                            titleView.setVisibility(View.VISIBLE);
                            dividerView.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.VISIBLE);
                        }
                        // Clearing the list and the child views first keeps repeated calls from
                        // adding duplicate rows.
                        recommendList.clear();
                        layout.removeAllViews();
                        recommendList.addAll(response.data);
                        for(int i = 0; i < recommendList.size(); i++) {
                            View view = View.inflate(mContext, R.layout.item_recommend_source, null);
                            TextView tvFrom = view.findViewById(R.id.txt_from);
                            TextView tvTo = view.findViewById(R.id.txt_to);
                            TextView tvGoodsInfo = view.findViewById(R.id.txt_goodsInfo);
                            TextView tvShipperName = view.findViewById(R.id.txt_shipperName);
                            TextView tvShipperScore = view.findViewById(R.id.txt_shipperScore);
                            TextView tvTag1 = view.findViewById(R.id.txt_tag1);
                            TextView tvTag2 = view.findViewById(R.id.txt_tag2);
                            FindOrder order = recommendList.get(i);
                            layout.addView(view);
                            // Each lambda captures its own order, so a row opens the details for
                            // the item it shows, passing the order object and its id as a string.
                            view.setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, SourceDetailsDriverActivity.class);
                                intent.putExtra("Domain_FindOrder", order);
                                intent.putExtra("string_source_id", order.orderId + "");
                                startActivity(intent);
                            });
                            tvFrom.setText(order.packCityName + order.packCountyName);
                            tvTo.setText(order.receiveCityName + order.receiveCountyName);
                            tvShipperName.setText(order.realName);
                            tvShipperScore.setText(order.score + "");
                            StringBuilder carTypeString = new StringBuilder();
                            for (int j=0;j<order.carType.size();j++){
                                carTypeString.append(order.carType.get(j)).append(" / ");
                            }

                            // Joining gives "A / B / ", trim drops the trailing space, and
                            // removing the last character plus a trim leaves "A / B".
                            String carType = carTypeString.toString().trim();
                            if(!TextUtils.isEmpty(carType)){
                                carType = carType.substring(0,carType.length()-1).trim(); //去掉最后一个/
                            }

                            StringBuilder carLengthString = new StringBuilder();
                            for (int j=0;j<order.carLength.size();j++){
                                // Each length gets a metre suffix before being joined, so values
                                // 9.6 and 13 become "9.6米 / 13米".
                                carLengthString.append(order.carLength.get(j)+"米").append(" / ");
                            }
                            String carLength = carLengthString.toString().trim();
                            if(!TextUtils.isEmpty(carLength)){
                                carLength = carLength.substring(0,carLength.length()-1).trim(); //去掉最后一个/
                            }
                            String price;
                            if(!TextUtils.isEmpty(order.perTonFee)) {
                                // Per-ton fee wins over per-vehicle fee; both are divided by 100,
                                // so "12345" shows 123.45. An empty value falls through to the
                                // no-price text.
                                price = "每吨" + (Double.parseDouble(order.perTonFee) / 100) + "元";
                            } else if(!TextUtils.isEmpty(order.freightFee)) {
                                price = "每车" + (Double.parseDouble(order.freightFee) / 100) + "元";
                            } else {
                                price = "暂无价格";
                            }
                            // Weight is divided by 1000 as a float, so 25000 shows as "25.0" tons.
                            String singleWeight = "" + (float) order.singleWeight / 1000f;

                            tvGoodsInfo.setText(MessageFormat.format("{0} / {1}吨 / {2} / {3} / {4}", order.typename, singleWeight, price, carLength, carType));
                            // isThird 0 shows the first tag, and any other value shows the second,
                            // so each row shows exactly one tag.
                            if(order.isThird == 0){
                                tvTag1.setVisibility(View.VISIBLE);
                                tvTag2.setVisibility(View.GONE);
                            }else {
                                tvTag1.setVisibility(View.GONE);
                                tvTag2.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }
}
