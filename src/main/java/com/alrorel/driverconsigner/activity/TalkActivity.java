/*
 * Lets the user rate the other party of an order with a star bar and pick a tag from a grid, then
 * submits the rating. Tags are loaded once from the server and split into two lists: one for
 * ratings up to four stars and one for higher ratings. The star bar swaps the grid between those
 * lists, and the grid records picks as position strings in its adapter. On submit, the package
 * name picks which party is rated and which endpoint receives the signed parameters. On success,
 * the order id is posted on the event bus and the screen closes after a delay.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.base.ChooseBaseAdapter;
import com.alrorel.driverconsigner.bean.TalkValue;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TalkActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @BindView(R.id.txt_talkWho)
    TextView txtTalkWho;

    @BindView(R.id.gv1)
    MyGridView gv1;


    /**
     * dataList holds tags for ratings of four stars or fewer, and dataList2 holds tags for higher
     * ratings; both are filled by getDataFromServer.
     */
    List<TalkValue> dataList = new ArrayList<>();
    List<TalkValue> dataList2 = new ArrayList<>();
    private MyAdapter adapter1;


    @BindView(R.id.ratingBar1)
    AppCompatRatingBar ratingBar1;

    @BindView(R.id.txt_ratingDes1)
    TextView txtRatingDes1;

    @BindView(R.id.btn_talk)
    Button btnTalk;

    /**
     * Five labels from lowest to highest, indexed by the rounded-up star count minus one.
     */
    String[] ratingDes = {"非常差", "差", "一般", "好", "非常好"};

    private String intentId;
    private String intentTargetId;

    @Override
    protected void initHeadView(Bundle bundle) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("评价");
        Intent intent = getIntent();
        intentId = intent.getStringExtra("string_id");
        intentTargetId = intent.getStringExtra("string_target_id");
        // The same package-name test decides the submit endpoint, so the heading and the request
        // always target the same party.
        txtTalkWho.setText(getPackageName().contains("consigner") ? "对司机评价" : "对发货方评价");
    }

    @Override
    protected int setShowContentView(Bundle bundle) {
        return R.layout.ac_talk;
    }

    @Override
    protected void initView() {
        // The grid starts on dataList2, the list for high ratings.
        adapter1 = new MyAdapter(mContext, 3, false);
        adapter1.list = dataList2;
        gv1.setAdapter(adapter1);

        ratingBar1.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Switching to the other list starts a fresh adapter, so a pick made in one list is
            // dropped. For example, 4.5 stars shows dataList2.
            if (rating <= 4) {
                showTags(dataList);
            } else {
                showTags(dataList2);
            }
            adapter1.notifyDataSetChanged();
            // The rating is rounded up to a whole star. For example, 3.5 gives a = 4 and the label
            // at index 3. A rating of 0 gives a = 0, which is special-cased to index 0 so the
            // array is never read at -1.
            int a = (int) Math.ceil(rating);
            Log.e(TAG, "rating a = " + a);
            if (a == 0) {
                txtRatingDes1.setText(ratingDes[a]);
            } else {
                txtRatingDes1.setText(ratingDes[a - 1]);
            }

        });

        gv1.setOnItemClickListener((parent, view, position, id) -> {
            // Picks are stored as position strings. The submit code later parses them back into
            // indexes into adapter1.list.
            adapter1.chooseOne(position + "");
            adapter1.notifyDataSetChanged();
            List chooseList = adapter1.getChooseList();
            Log.e(TAG, "选中的：" + chooseList.toString());
        });

        btnTalk.setOnClickListener(v -> {

            // This empty-pick check runs before the progress dialog opens, so there is no dialog
            // to close on this path.
            if (adapter1.getChooseList() == null || adapter1.getChooseList().size() == 0) {
                ToastUtil.showShort(mContext, "请选择至少一条评价吧");
                return;
            }
            CustomDialog.showProgressDialog(mContext);
            // The consigner build rates the driver through talkByShipper; any other package rates
            // the shipper through talkByDriver.
            if (getPackageName().contains("consigner")) {
                talkDriver();
            } else {
                talkShipper();//司机->发货方
            }

        });
    }

    /**
     * The adapter is replaced only when the list actually changes, so moving the stars within the
     * same range keeps the current picks.
     */
    private void showTags(List<TalkValue> list) {
        if (adapter1.list != list) {
            adapter1 = new MyAdapter(mContext, 3, false);
            adapter1.list = list;
            gv1.setAdapter(adapter1);
        }
    }

    @Override
    protected void bodyMethod() {
        CustomDialog.showProgressDialog(mContext);
        getDataFromServer();
    }

    private void getDataFromServer() {
        Map<String, String> signMap = new HashMap<>();
        // The signature is computed over the map without a "sign" entry, and only then is it
        // added. Adding "sign" earlier would change the signed input.
        signMap.put("group", "evaluate_type");
        String sign = HttpSignUtil.signParams(signMap);
        signMap.put("sign", sign);

        getApiService().getTalkDesPair(signMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        if (response.data != null && response.data.size() > 0) {
                            for (int i = 0; i < response.data.size(); i++) {
                                TalkValue talkValue = response.data.get(i);
                                // A tag is sorted by its name. Tags whose name matches neither key
                                // are dropped.
                                if (talkValue.name.equals("driver_pj1-4")) {
                                    dataList.add(talkValue);
                                } else if (talkValue.name.equals("driver_pj5")) {
                                    dataList2.add(talkValue);
                                }
                            }
                            // Only the current adapter is refreshed, since both lists are filled
                            // in place.
                            adapter1.notifyDataSetChanged();
                        }
                    } else {
                        // A non-zero code goes to the shared error handler. The progress dialog is
                        // closed after either branch, and also on a thrown error.
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });

    }

    /**
     * Builds the shipper rating from the chosen tags. The empty check here repeats the click
     * handler's test and returns without closing the dialog that was opened there.
     */
    private void talkShipper() {
        List chooseList = adapter1.getChooseList();
        if (chooseList.size() == 0) {
            ToastUtil.showShort(mContext, "请选择最少1项吧");
            return;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < chooseList.size(); i++) {
            // Each stored pick is a position string, parsed back into an index into the adapter's
            // current list.
            TalkValue talkValue = adapter1.list.get(Integer.parseInt((String) chooseList.get(i)));
            sb.append(talkValue.value);
            sb.append(";");
            sb2.append(talkValue.id);
            sb2.append(";");
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderBranchId", intentId);
        paramsMap.put("shipperId", intentTargetId);
        // The star rating is doubled and sent as a float string, so 4.5 stars becomes "9.0".
        paramsMap.put("shipperScore", ratingBar1.getRating() * 2 + "");
        // Dropping the last character removes the trailing separator: picks "A" and "B" build
        // "A;B;" and send "A;B". The ids go through the same steps.
        paramsMap.put("shipperContent", sb.substring(0, sb.length() - 1));
        paramsMap.put("shipperContentId", sb2.substring(0, sb2.length() - 1));
        String sign = HttpSignUtil.signParams(paramsMap);
        paramsMap.put("sign", sign);


        getApiService().talkByDriver(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        ToastUtil.showShort(mContext, "评论成功！");
                        // Posts the order id under the "on_talk_success" tag so subscribers can
                        // react to this order being rated. The screen is then finished after 1000
                        // ms.
                        EventBus.getDefault().post(intentId, "on_talk_success");
                        finishDelayed(1000L);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Mirrors talkShipper but uses the driver field names (driverId, score, content, contentId)
     * and the talkByShipper endpoint.
     */
    private void talkDriver() {
        List chooseList = adapter1.getChooseList();
        if (chooseList.size() == 0) {
            ToastUtil.showShort(mContext, "请选择最少1项吧");
            return;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        for (int i = 0; i < chooseList.size(); i++) {
            TalkValue talkValue = adapter1.list.get(Integer.parseInt((String) chooseList.get(i)));
            sb.append(talkValue.value);
            sb.append(";");
            sb2.append(talkValue.id);
            sb2.append(";");
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderBranchId", intentId);
        paramsMap.put("driverId", intentTargetId);
        // Same doubling as the shipper path: 3 stars is sent as "6.0".
        paramsMap.put("score", ratingBar1.getRating() * 2 + "");
        paramsMap.put("content", sb.substring(0, sb.length() - 1));
        paramsMap.put("contentId", sb2.substring(0, sb2.length() - 1));
        String sign = HttpSignUtil.signParams(paramsMap);
        paramsMap.put("sign", sign);

        getApiService().talkByShipper(paramsMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code == 0) {
                        ToastUtil.showShort(mContext, "评论成功！");
                        EventBus.getDefault().post(intentId, "on_talk_success");
                        finishDelayed(1000L);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    CustomDialog.closeProgressDialog();
                });
    }


    /**
     * The pick state lives in ChooseBaseAdapter, created with 3 columns and isMultiChoice false.
     * list must be set before the grid asks for getCount.
     */
    class MyAdapter extends ChooseBaseAdapter {

        List<TalkValue> list;

        public MyAdapter(Context mContext, int column, boolean isMultiChoice) {
            super(mContext, column, isMultiChoice);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TalkValue talkValue = list.get(position);
            // A new item view is inflated for every call, so its look depends only on the current
            // pick state.
            View inflate = View.inflate(mContext, R.layout.item_talk, null);

            TextView txtContent = inflate.findViewById(R.id.txt_talkContent);
            txtContent.setText(talkValue.value);

            // isHave returns -1 when this position string is not among the picks. Any other value
            // makes the tag show the pressed background and the dark red text.
            int chosenIndex = isHave("" + position);
            if (chosenIndex != -1) {
                inflate.setBackgroundResource(R.drawable.bg_talk_press);
                txtContent.setTextColor(ContextCompat.getColor(mContext, R.color.app_theme_color_red_dark));
            } else {
                inflate.setBackgroundResource(R.drawable.bg_talk_normal);
                txtContent.setTextColor(ContextCompat.getColor(mContext, R.color.black_5));
            }

            return inflate;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
