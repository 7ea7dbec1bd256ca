/*
 * Shows a full-screen popup with three linked wheels for picking a province, a city and a
 * district, filled from a JSON array asset of City objects with nested children lists. The
 * constructor reads and parses the asset, and init builds maps from each province to its cities
 * and from each city to its districts before wiring the wheels. A change on one wheel cascades
 * downward through onChanged: a new province resets the city wheel to 0, which resets the district
 * wheel to 0, and the three mCurrent fields track the visible choice. Confirm hands those three to
 * the listener, show dims the host window, and any dismissal restores it. The Context must be an
 * Activity, since show and backgroundAlpha cast it.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.bean.City;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.view.wheel.OnWheelChangedListener;
import com.alrorel.driverconsigner.view.wheel.WheelView;
import com.alrorel.driverconsigner.view.wheel.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 有区县的城市选择
 */
public class LocationAllPopupWindow extends PopupWindow implements OnWheelChangedListener {

    /**
     * Only used for the log message written when confirm is pressed.
     */
    private String TAG = "LocationOftenLinePopupWindow";

    private Context mContext;
    private View root;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * Current selection, rewritten by updateCities, updateAreas and updateZipCode and read by the
     * confirm button; the district may be the blank placeholder built in init.
     */
    private City mCurrentProvince;
    private City mCurrentCity;
    private City mCurrentDistrict;

    private City[] mProvinceDatas;//所有省
    /**
     * Both maps are filled once in init and read with City objects taken from the arrays they
     * store, so each lookup uses a key that init put there.
     */
    private Map<City, City[]> mCitiesDataMap = new HashMap<City, City[]>();//每个省对应的所有市
    private Map<City, City[]> mDistrictDataMap = new HashMap<City, City[]>();//每个市对应的所有区县
    private OnChooseOverListener listener;

    /**
     * Everything is built here: if the asset cannot be read, the IOException is only printed, init
     * never runs, and the wheels and confirm button stay unwired.
     */
    public LocationAllPopupWindow(Context context) {
        mContext = context;
        root = View.inflate(mContext, R.layout.location_popupwindow, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置动画
        setAnimationStyle(R.style.anim_popup_dir);
        // 设置弹出窗体显示的视图
        setContentView(root);

        // 点击空白处关闭popupwindow
        root.setOnClickListener((view) -> {
            if (isShowing()) dismiss();
        });

        // 屏幕变亮
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        try {
            readAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lines are concatenated without separators, which leaves the JSON intact; each array element
     * becomes one City, and the array order becomes the province wheel order.
     */
    private void readAssets() throws IOException {

        String line;
        StringBuilder builder = new StringBuilder();
        try (InputStream is = mContext.getAssets().open("regin_directory_all.json");
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            while ((line = br.readLine()) != null) builder.append(line);
        }
        String json = builder.toString();
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        Gson mGson = new Gson();
        List<City> datas = new ArrayList<City>();
        for (JsonElement jsonElement : array) {
            City mJsonBean = mGson.fromJson(jsonElement, City.class);
            datas.add(mJsonBean);
        }

        init(datas);

    }

    /**
     * Precondition: every province has a non-null children list. A city with no children gets a
     * one-element placeholder array, so every city maps to at least one district and updateAreas
     * can read areas[0]. initView must run before setUpData, which uses the wheel fields.
     */
    private void init(List<City> province) {
        mProvinceDatas = province.toArray(new City[province.size()]);
        // 所有省
        for (int i = 0; i < mProvinceDatas.length; i++) {
            // 遍历所有省的数据
            City provinceData = mProvinceDatas[i];
            City[] cities = provinceData.children.toArray(new City[provinceData.children.size()]);
            // 添加一个城市列表，用省关联
            mCitiesDataMap.put(provinceData, cities);
            //所有城市
            for (int j = 0; j < cities.length; j++) {
                // 遍历省下面的所有市的数据
                City cityData = cities[j];
                //如果该地区不存在下级地区，那么让他的子地区置为""
                if (cityData.children == null || cityData.children.size() == 0) {
                    // Example: a city whose children list is empty shows one blank row, and the
                    // third item of the confirm array is this City("").
                    City[] districts = {new City("")};
                    mDistrictDataMap.put(cityData, districts);
                } else {
                    // 添加一个县区,用市关联
                    City[] districts = cityData.children.toArray(new City[cityData.children.size()]);
                    mDistrictDataMap.put(cityData, districts);
                }
            }
        }
        initView();
        setUpData();
        Button confirmBtn = root.findViewById(R.id.btn_lp_confirm);
        // 确定
        confirmBtn.setOnClickListener(view -> {
            // The array order is always province, city, district.
            Log.e(TAG, "当前选中:" + mCurrentProvince.name + "," + mCurrentCity.name + "," + mCurrentDistrict.name);
            if (listener != null)
                listener.onChoose(new City[]{mCurrentProvince, mCurrentCity, mCurrentDistrict});
            dismiss();
        });
    }

    private void initView() {

        mViewProvince = root.findViewById(R.id.id_province);
        mViewCity = root.findViewById(R.id.id_city);
        mViewDistrict = root.findViewById(R.id.id_district);
        // All three wheels report to onChanged, which tells them apart by reference.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        Button cancelBtn = root.findViewById(R.id.btn_lp_cancel);
        // 取消
        cancelBtn.setOnClickListener(view -> {
            // 关闭popupwindow
            dismiss();
        });
    }

    /**
     * 初始化所有数据
     */
    private void setUpData() {
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<City>(mContext, mProvinceDatas));
        // updateCities already ends by calling updateAreas, so after this method all three current
        // fields point at index 0 of their lists.
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    /**
     * 更新所有地区
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvince = mProvinceDatas[pCurrent];
        City[] cities = mCitiesDataMap.get(mCurrentProvince);
        if (cities == null) {
            cities = new City[0];
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, cities));
        // Reset to 0 because the previous index may exceed the new list; for example, index 5 kept
        // on a province with only 2 cities would make updateAreas read past the array.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 更新所有区县
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // Depends on updateCities having set mCurrentProvince first; the index comes from the city
        // wheel just reset or moved.
        mCurrentCity = mCitiesDataMap.get(mCurrentProvince)[pCurrent];
        City[] areas = mDistrictDataMap.get(mCurrentCity);
        if (areas == null) areas = new City[0];
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<City>(mContext, areas));
        mViewDistrict.setCurrentItem(0);
        mCurrentDistrict = areas[0];
        // Re-reads the same first district from the map, leaving mCurrentDistrict unchanged.
        updateZipCode(0);
    }

    /**
     * 更新当前选中的区县
     */
    private void updateZipCode(int pCurrent) {
        // pCurrent indexes the current city's district array, so the district wheel's value must
        // stay within that array's length.
        mCurrentDistrict = mDistrictDataMap.get(mCurrentCity)[pCurrent];
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            // 更改城市选中菜单
            updateCities();
        } else if (wheel == mViewCity) {
            // 更新行政区域选中菜单的值
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // 更新选中的区县
            updateZipCode(newValue);
        }
    }

    /**
     * 显示地址选择窗口
     */
    public void show(View v) {
        // 隐藏掉键盘
        ADKSystemUtils.hideKeyboard((Activity) mContext);
        // Dims the activity window behind the popup; the dismiss listener sets it back to 1.
        backgroundAlpha(0.7f);
        // v only supplies the window to attach to; the content sits at the bottom with no offset.
        this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public interface OnChooseOverListener {
        void onChoose(City[] items);
    }

    public void setOnChooseOverListener(OnChooseOverListener listener) {
        this.listener = listener;
    }

    /**
     * 改变背景的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // params.alpha is the opacity of the whole activity window, from 0 (clear) to 1 (opaque).
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = bgAlpha;
        window.setAttributes(params);
    }

}
