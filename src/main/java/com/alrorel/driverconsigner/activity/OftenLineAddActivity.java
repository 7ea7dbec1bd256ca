/*
 * Lets the user pick origin and destination areas for a route and submits them to the server. Each
 * add control opens a location popup, and the chosen City array is appended to cityFrom or cityTo
 * and shown as a removable chip. maxCityNumberFrom/To record whether a list holds one index-0
 * entry (cap 1) or up to three index-1 entries (cap 3). The OK button checks that both lists are
 * non-empty, then calls addOftenLine, which joins, signs and posts the selections; success
 * broadcasts a refresh event and closes the screen.
 */
package com.alrorel.driverconsigner.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.City;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.popupwindow.LocationOftenLinePopupWindow;
import com.alrorel.driverconsigner.utils.ADKDialogUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.widget.LinearLineWrapLayout;

import org.simple.eventbus.EventBus;

public class OftenLineAddActivity extends BaseActivity {
    @BindView(R.id.img_back)ImageView imgBack;
    @BindView(R.id.txt_headTitle)TextView txtHeadTitle;
    @BindView(R.id.btn_addFromCity)View btnAddFromCity;
    @BindView(R.id.btn_addToCity)View btnAddToCity;
    @BindView(R.id.ll_fromContainer)LinearLineWrapLayout llFromContainer;
    @BindView(R.id.ll_toContainer)LinearLineWrapLayout llToContainer;
    @BindView(R.id.btn_ok)Button btnOk;

    /**
     * Each entry is the City array from one popup pick, kept in chip order; index 1 has id -1 when
     * only index 0 applies.
     */
    private List<City[]> cityFrom = new ArrayList<>();
    private List<City[]> cityTo = new ArrayList<>();

    /**
     * Holds the chip cap and also marks the level. It becomes 1 once an entry whose index-1 id is
     * -1 is accepted and 3 for any other entry, and addOftenLine reads it to choose which array
     * element to send for every entry.
     */
    private int maxCityNumberFrom = 3;
    private int maxCityNumberTo = 3;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_often_line_add;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("添加常用路线");
    }

    @Override
    protected void initView() {
        btnAddFromCity.setOnClickListener(v -> {
            LocationOftenLinePopupWindow locationPicPopupWindow = new LocationOftenLinePopupWindow(mContext);
            locationPicPopupWindow.setOnChooseOverListener(citys -> {
                // Mixing levels is refused only while the list is non-empty. With an empty list
                // any pick is accepted and resets the cap below, so a cap left stale by removals
                // never blocks a fresh start.
                if(cityFrom.size() > 0){
                    if(citys[1].id == -1 && maxCityNumberFrom == 3){
                        ADKDialogUtils.showTipsDialog(mContext,"您已经选择了一个市级区域，不能再选择省级区域了");
                        return;
                    }else if(citys[1].id != -1 && maxCityNumberFrom == 1){

                        ADKDialogUtils.showTipsDialog(mContext,"您已经选择了一个省级区域，不能再选择市级区域了");
                        return;
                    }
                }
                cityFrom.add(citys);
                View newView = View.inflate(mContext,R.layout.item_oftenline_city,null);
                TextView txtTalkContent = newView.findViewById(R.id.txt_talkContent);

                // Example: a pick whose index-1 id is -1 shows index 0's name and sets the cap to
                // 1. One chip plus the extra child gives 2 children, so showHideAddBtn hides the
                // add control.
                if(citys[1].id == -1){
                    maxCityNumberFrom = 1;
                    txtTalkContent.setText(citys[0].name);
                }else {
                    maxCityNumberFrom = 3;
                    txtTalkContent.setText(citys[1].name.replace("市",""));
                }
                // Tapping a chip removes it and its array; arrays compare by identity, so exactly
                // this pick is removed, and the cap is left unchanged.
                newView.setOnClickListener(v1 -> {
                    llFromContainer.removeView(newView);
                    cityFrom.remove(citys);
                    showHideAddBtn(llFromContainer,btnAddFromCity,maxCityNumberFrom);
                });
                // Inserting at getChildCount() - 1 keeps the container's existing last child after
                // every chip; showHideAddBtn counts that child through its +1.
                llFromContainer.addView(newView,llFromContainer.getChildCount() - 1);
                showHideAddBtn(llFromContainer,btnAddFromCity,maxCityNumberFrom);
            });
            locationPicPopupWindow.hideWheelView(3);
            locationPicPopupWindow.show(imgBack);
        });

        btnAddToCity.setOnClickListener(v -> {
            LocationOftenLinePopupWindow locationPicPopupWindow = new LocationOftenLinePopupWindow(mContext);
            locationPicPopupWindow.setOnChooseOverListener(citys -> {
                if(cityTo.size() > 0){
                    if(citys[1].id == -1 && maxCityNumberTo == 3){
                        ADKDialogUtils.showTipsDialog(mContext,"您已经选择了一个市级区域，不能再选择省级区域了");
                        return;
                    }else if(citys[1].id != -1 && maxCityNumberTo == 1){

                        ADKDialogUtils.showTipsDialog(mContext,"您已经选择了一个省级区域，不能再选择市级区域了");
                        return;
                    }
                }
                // Same flow as the origin picker, applied to cityTo, maxCityNumberTo and
                // llToContainer.
                cityTo.add(citys);
                View newView = View.inflate(mContext,R.layout.item_oftenline_city,null);
                TextView txtTalkContent = newView.findViewById(R.id.txt_talkContent);
                if(citys[1].id == -1){
                    maxCityNumberTo = 1;
                    txtTalkContent.setText(citys[0].name);
                }else {
                    maxCityNumberTo = 3;
                    txtTalkContent.setText(citys[1].name.replace("市",""));
                }

                newView.setOnClickListener(v1 -> {
                    llToContainer.removeView(newView);
                    cityTo.remove(citys);
                    showHideAddBtn(llToContainer,btnAddToCity,maxCityNumberTo);
                });
                llToContainer.addView(newView,llToContainer.getChildCount() - 1);
                showHideAddBtn(llToContainer,btnAddToCity,maxCityNumberTo);
            });
            locationPicPopupWindow.hideWheelView(3);
            locationPicPopupWindow.show(imgBack);
        });
    }

    @Override
    protected void bodyMethod() {
        btnOk.setOnClickListener(v -> {
            // Both lists must be non-empty, because addOftenLine trims a trailing separator and
            // would fail on an empty builder.
            if(cityFrom.size() == 0){
                ToastUtil.showShort(mContext,"请选择始发地");
                return;
            }
            if(cityTo.size() == 0){
                ToastUtil.showShort(mContext,"请选择目的地");
                return;
            }
            // The progress dialog opened here is closed by both the success and the error callback
            // in addOftenLine.
            CustomDialog.showProgressDialog(mContext);
            addOftenLine();
        });
    }

    /**
     * Hides the add control once the container holds maxCityNumber chips plus one extra child; for
     * example, cap 3 hides it at 4 children. A removal that drops below that count shows it again.
     */
    private void showHideAddBtn(LinearLineWrapLayout layoutWrap,View btnAdd,int maxCityNumber){
        if(layoutWrap.getChildCount() >= maxCityNumber+1){
            btnAdd.setVisibility(View.GONE);
        }else{
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    private void addOftenLine(){
        StringBuilder packCitys = new StringBuilder();
        StringBuilder packCityNames = new StringBuilder();
        // Sends index 0 for every entry when the cap is 1 and index 1 otherwise. Because mixed
        // levels are refused, all entries share the level the cap records.
        for(int i=0; i<cityFrom.size(); i++){
            City[] cityArray = cityFrom.get(i);
            if(maxCityNumberFrom == 1){
                packCitys.append(cityArray[0].id);
                packCitys.append(";");
                packCityNames.append(cityArray[0].name);
                packCityNames.append(";");
            }else {
                packCitys.append(cityArray[1].id);
                packCitys.append(";");
                packCityNames.append(cityArray[1].name);
                packCityNames.append(";");
            }
        }

        StringBuilder receiveCitys = new StringBuilder();
        StringBuilder receiveCityNames = new StringBuilder();
        for(int i=0; i<cityTo.size(); i++){
            City[] cityArray = cityTo.get(i);
            if(maxCityNumberTo == 1){
                receiveCitys.append(cityArray[0].id);
                receiveCitys.append(";");
                receiveCityNames.append(cityArray[0].name);
                receiveCityNames.append(";");
            }else {
                receiveCitys.append(cityArray[1].id);
                receiveCitys.append(";");
                receiveCityNames.append(cityArray[1].name);
                receiveCityNames.append(";");
            }
        }
        Map params = new HashMap<String,String>();
        // substring drops the final ';'. For example, ids 12 and 34 build "12;34;" and are sent as
        // "12;34".
        params.put("packCitys",packCitys.substring(0,packCitys.length() - 1));
        params.put("packCityNames",packCityNames.substring(0,packCityNames.length() - 1));
        params.put("packFlag",maxCityNumberFrom == 1? "0":"1");
        params.put("receiveCitys",receiveCitys.substring(0,receiveCitys.length() - 1));
        params.put("receiveCityNames",receiveCityNames.substring(0,receiveCityNames.length() - 1));
        params.put("receiveFlag",maxCityNumberTo == 1? "0":"1");
        // The signature covers the six fields already in the map, since sign itself is added only
        // afterwards.
        params.put("sign",HttpSignUtil.signParams(params));
        getApiService()
                .addOftenLineByDriver(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response->{
                    // Code 0 means success: listeners on the refresh_often_line_list tag are
                    // notified and the activity finishes after a 1000 ms delay. Any other code
                    // goes to the shared error handler.
                    if(response.code == 0){
                        ToastUtil.showShort(mContext,"添加成功");
                        EventBus.getDefault().post(true, "refresh_often_line_list");
                        finishDelayed(1000);
                    }else {
                        mErrorManager.serverResponseErrorHandler(response.code,response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    // Any stream error lands here, so the progress dialog is closed on this path
                    // as well.
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }
}
