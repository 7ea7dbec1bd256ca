/*
 * Shows either the goods-type grid or the vehicle length and type grids, depending on string_type,
 * and reuses OrderFindSelectionActivity.ChooseAdapter with single choice in every grid. Unlike the
 * find filter, nothing is preselected unless an earlier choice is passed in, and confirm refuses
 * to send until each visible grid has a choice.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderFindSelectionActivity.ChooseAdapter;
import com.alrorel.driverconsigner.base.BaseFullScreenActivity;
import com.alrorel.driverconsigner.bean.Selection;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布货源时选择货物类型（string_type "0"）或车长车型（"1"）。传入 Domain_Selection 和
 * list_limit_select_list（上次的选择），确定后以本地广播 action_order_publish_filter 回传 list_limit_success：
 * "0" 为 [List&lt;GoodsTypeBean&gt;]，"1" 为 [车长, 车型]
 */
public class OrderPublishSelectionActivity extends BaseFullScreenActivity {
    View acRoot;
    View llRightView;
    View llLeftView;
    View scrollView;
    MyGridView myGridView2;
    MyGridView myGridView3;
    MyGridView myGridView4;
    View llGv2;
    View llGv3;
    View llGv4;
    Button btnReset;
    Button btnOk;

    private Selection selection;
    /**
     * Any string_type other than "0", including a missing one, selects the vehicle mode.
     */
    private boolean isGoodsType;
    private ChooseAdapter lengthAdapter, typeAdapter, goodsAdapter;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_publish_selection;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        llLeftView.setOnClickListener(headBackListener);
        Intent intent = getIntent();
        selection = (Selection) intent.getSerializableExtra("Domain_Selection");
        isGoodsType = "0".equals(intent.getStringExtra("string_type"));
    }

    @Override
    protected void initView() {
        if (selection == null) {
            ToastUtil.showShort(mContext, "正在获取选项，请稍后再试");
            finish();
            return;
        }
        // All three adapters are still built, but only the grids for the current mode are shown.
        llGv2.setVisibility(isGoodsType ? View.GONE : View.VISIBLE);
        llGv3.setVisibility(isGoodsType ? View.GONE : View.VISIBLE);
        llGv4.setVisibility(isGoodsType ? View.VISIBLE : View.GONE);
        lengthAdapter = new ChooseAdapter(mContext, selection.vehicleLong, 1, myGridView2);
        typeAdapter = new ChooseAdapter(mContext, selection.vehicleType, 1, myGridView3);
        List<String> goodsNames = new ArrayList<>();
        for (Selection.GoodsTypeBean bean : selection.goodsType) {
            goodsNames.add(bean.goodsTypeName);
        }
        // Single choice here, so at most one goods type is restored and sent.
        goodsAdapter = new ChooseAdapter(mContext, goodsNames, 1, myGridView4);

        List last = (List) getIntent().getSerializableExtra("list_limit_select_list");
        if (last == null) {
            return;
        }
        // The saved list must match the mode's shape, one entry for goods and two for vehicles;
        // otherwise no choice is restored.
        if (isGoodsType && last.size() == 1) {
            for (Object o : (List) last.get(0)) {
                // Starts at index 0 and matches by goodsTypeId; in a single-choice grid each match
                // replaces the previous one, so the last matching id wins.
                for (int i = 0; i < selection.goodsType.size(); i++) {
                    if (selection.goodsType.get(i).goodsTypeId == ((Selection.GoodsTypeBean) o).goodsTypeId) {
                        goodsAdapter.choose(i);
                    }
                }
            }
        } else if (!isGoodsType && last.size() == 2) {
            // An unknown saved value gives -1 from indexOf, which choose ignores, leaving that
            // grid empty.
            lengthAdapter.choose(selection.vehicleLong.indexOf(last.get(0)));
            typeAdapter.choose(selection.vehicleType.indexOf(last.get(1)));
        }
    }

    @Override
    protected void bodyMethod() {
        if (selection == null) {
            return;
        }
        btnReset.setOnClickListener(v -> {
            for (ChooseAdapter adapter : new ChooseAdapter[]{lengthAdapter, typeAdapter, goodsAdapter}) {
                // removeAll leaves the grids with no choice at all rather than position 0, so the
                // user has to pick again before confirming.
                adapter.removeAll();
                adapter.notifyDataSetChanged();
            }
        });
        btnOk.setOnClickListener(v -> {
            ArrayList<Object> list = new ArrayList<>();
            if (isGoodsType) {
                // first() returns -1 for an empty grid, which blocks sending.
                if (goodsAdapter.first() < 0) {
                    ToastUtil.showShort(mContext, "请选择货物类型");
                    return;
                }
                ArrayList<Selection.GoodsTypeBean> goods = new ArrayList<>();
                goods.add(selection.goodsType.get(goodsAdapter.first()));
                list.add(goods);
            } else {
                if (lengthAdapter.first() < 0 || typeAdapter.first() < 0) {
                    // Length is checked first, so with neither chosen the prompt asks for the
                    // vehicle length.
                    ToastUtil.showShort(mContext, lengthAdapter.first() < 0 ? "请选择车长" : "请选择车型");
                    return;
                }
                list.add(selection.vehicleLong.get(lengthAdapter.first()));
                list.add(selection.vehicleType.get(typeAdapter.first()));
            }
            Intent intent = new Intent("action_order_publish_filter");
            intent.putExtra("list_limit_success", list);
            mBroadcastManager.sendBroadcast(intent);
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
