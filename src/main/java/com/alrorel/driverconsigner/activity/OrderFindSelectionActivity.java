/*
 * Builds four choice grids from a Selection, restores an earlier filter into them and, on confirm,
 * turns the chosen grid positions back into values. Each grid is driven by a ChooseAdapter whose
 * positions match the indexes of the Selection lists, so a position can be read straight back as a
 * list index. initView must create the adapters before reset and the restore step run; bodyMethod
 * wires the buttons only when a Selection arrived.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseFullScreenActivity;
import com.alrorel.driverconsigner.base.ChooseUnlimitedBaseAdapter;
import com.alrorel.driverconsigner.bean.Selection;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机找货筛选（右侧抽屉）。传入 Domain_Selection（各项第0个为"不限"）和 list_limit_select_list（上次的选择），
 * 确定后以本地广播 action_order_limit_filter 回传 list_limit_success：
 * [重量范围, 车长, 车型, List&lt;GoodsTypeBean&gt;]
 */
public class OrderFindSelectionActivity extends BaseFullScreenActivity {
    View acRoot;
    View llRightView;
    View llLeftView;
    View scrollView;
    MyGridView myGridView1;
    MyGridView myGridView2;
    MyGridView myGridView3;
    MyGridView myGridView4;
    Button btnReset;
    Button btnOk;

    private Selection selection;
    /**
     * Created in initView; the weight, length and type grids are single-choice, while goods allows
     * up to three.
     */
    private ChooseAdapter weightAdapter, lengthAdapter, typeAdapter, goodsAdapter;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_find_selection;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        llLeftView.setOnClickListener(headBackListener);
        selection = (Selection) getIntent().getSerializableExtra("Domain_Selection");
    }

    @Override
    protected void initView() {
        // Without a Selection no grid can be built, so the screen closes; bodyMethod checks the
        // same field to avoid wiring buttons to adapters that were never created.
        if (selection == null) {
            ToastUtil.showShort(mContext, "正在获取筛选条件，请稍后再试");
            finish();
            return;
        }
        weightAdapter = new ChooseAdapter(mContext, selection.weightRange, 1, myGridView1);
        lengthAdapter = new ChooseAdapter(mContext, selection.vehicleLong, 1, myGridView2);
        typeAdapter = new ChooseAdapter(mContext, selection.vehicleType, 1, myGridView3);
        // Names are added in goodsType order, so a grid position equals the index of its
        // GoodsTypeBean.
        List<String> goodsNames = new ArrayList<>();
        for (Selection.GoodsTypeBean bean : selection.goodsType) {
            goodsNames.add(bean.goodsTypeName);
        }
        goodsAdapter = new ChooseAdapter(mContext, goodsNames, 3, myGridView4);
        // Starts every grid on position 0, so an earlier choice that cannot be matched below
        // leaves the grid on that entry.
        reset();

        List last = (List) getIntent().getSerializableExtra("list_limit_select_list");
        // A saved list of any other length is ignored and the defaults stay.
        if (last != null && last.size() == 4) {
            // indexOf gives -1 when the saved value is no longer among the options, and choose
            // ignores out-of-range positions; e.g. a saved length missing from vehicleLong leaves
            // position 0 chosen.
            weightAdapter.choose(selection.weightRange.indexOf(last.get(0)));
            lengthAdapter.choose(selection.vehicleLong.indexOf(last.get(1)));
            typeAdapter.choose(selection.vehicleType.indexOf(last.get(2)));
            for (Object o : (List) last.get(3)) {
                // Goods are matched by goodsTypeId rather than by object, starting at 1 so entry 0
                // is never picked by id.
                for (int i = 1; i < selection.goodsType.size(); i++) {
                    if (selection.goodsType.get(i).goodsTypeId == ((Selection.GoodsTypeBean) o).goodsTypeId) {
                        goodsAdapter.choose(i);
                    }
                }
            }
        }
    }

    private void reset() {
        // Single-choice grids replace their choice with 0; the goods grid is cleared first as
        // well, because position 0 always triggers removeAll in choose.
        for (ChooseAdapter adapter : new ChooseAdapter[]{weightAdapter, lengthAdapter, typeAdapter, goodsAdapter}) {
            adapter.choose(0);
        }
    }

    @Override
    protected void bodyMethod() {
        if (selection == null) {
            return;
        }
        btnReset.setOnClickListener(v -> reset());
        btnOk.setOnClickListener(v -> {
            ArrayList<Object> list = new ArrayList<>();
            list.add(selection.weightRange.get(weightAdapter.first()));
            list.add(selection.vehicleLong.get(lengthAdapter.first()));
            list.add(selection.vehicleType.get(typeAdapter.first()));
            ArrayList<Selection.GoodsTypeBean> goods = new ArrayList<>();
            for (String position : goodsAdapter.getChooseList()) {
                // Chosen positions are stored as strings, so they are parsed back to indexes into
                // goodsType.
                goods.add(selection.goodsType.get(Integer.parseInt(position)));
            }
            list.add(goods);
            Intent intent = new Intent("action_order_limit_filter");
            intent.putExtra("list_limit_success", list);
            mBroadcastManager.sendBroadcast(intent);
            finish();
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the drawer without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 选项网格，选中的位置以字符串存在 chooseList。单选时总有一项选中；多选时第0项"不限"与其它项互斥，
     * 全部取消后回到"不限"。
     */
    static class ChooseAdapter extends ChooseUnlimitedBaseAdapter {
        private final List<String> items;

        ChooseAdapter(Context context, List<String> items, int chooseMaxNum, MyGridView gridView) {
            super(context, chooseMaxNum, false);
            this.items = items;
            gridView.setAdapter(this);
            gridView.setOnItemClickListener((parent, view, position, id) -> choose(position));
        }

        /**
         * Out-of-range positions, including -1 from a failed indexOf, change nothing.
         * Single-choice grids and position 0 clear the list before adding, and if the list is
         * empty afterwards it falls back to position 0.
         */
        void choose(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }
            if (chooseMaxNum == 1 || position == 0) {
                removeAll();
            }
            chooseOne(position + "");
            if (chooseList.isEmpty()) {
                chooseOne("0");
            }
            notifyDataSetChanged();
        }

        /** 单选网格的选中位置，未选为 -1 */
        int first() {
            // Reads the earliest stored position; for a single-choice grid that is the only one.
            return chooseList.isEmpty() ? -1 : Integer.parseInt(chooseList.get(0));
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, so every attribute is set again below to avoid
            // showing a previous row's state.
            TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
            int padding = ADKDisplayUtil.dip2px(context, 8);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setText(items.get(position));
            // isHave yields -1 when the position is not in the chosen list.
            boolean chosen = isHave(position + "") != -1;
            textView.setTextColor(chosen ? Color.WHITE : 0xff333333);
            textView.setBackgroundColor(chosen ? 0xff1e88e5 : 0xfff2f2f2);
            return textView;
        }
    }
}
