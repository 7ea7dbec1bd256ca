/*
 * Shows a full-screen bottom popup with three linked wheels for picking a province, a city and a
 * district from a JSON asset, and hands the chosen triple to a listener. The constructor reads and
 * parses the asset, builds lookup maps from each province to its cities and from each city to its
 * districts, then wires the wheels and buttons. Wheel changes flow through onChanged into
 * updateCities, updateAreas and updateZipCode, which keep mCurrentProvince, mCurrentCity and
 * mCurrentDistrict in step with the wheel positions. show dims the host Activity's window, and the
 * dismiss listener restores it.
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
 * 省市区三级联动
 */
public class LocationOrderPopupWindow extends PopupWindow implements OnWheelChangedListener {
    /**
     * Must be an Activity, because show and backgroundAlpha cast it to hide the keyboard and reach
     * the window.
     */
    private Context mContext;
    private View root;

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    /**
     * Top-level entries of the asset in file order; the province wheel position is an index into
     * this array.
     */
    private City[] mProvinceDatas;
    /**
     * Province to cities here, city to districts below; both are filled once by init and only read
     * afterwards by the update methods.
     */
    private Map<City, City[]> mCitiesDataMap = new HashMap<City, City[]>();
    private Map<City, City[]> mDistrictDataMap = new HashMap<City, City[]>();

    /**
     * Mirror the current wheel selection; a change on a higher wheel resets the lower ones, and
     * the confirm button reads all three.
     */
    private City mCurrentProvince;
    private City mCurrentCity;
    private City mCurrentDistrict;
    private String TAG = "LocationOftenLinePopupWindow";
    private LocationOrderPopupWindow.OnChooseOverListener listener;

    public LocationOrderPopupWindow(Context context) {
        this.mContext = context;
        root = View.inflate(mContext, R.layout.location_popupwindow, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.anim_popup_dir);
        setContentView(root);

        // The content fills the screen, so a tap on the backdrop around the wheels closes the
        // popup.
        root.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
        });
        // Undoes the dimming from show however the popup was closed.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // 解析本地城市数据
        try {
            // If the asset cannot be read, the exception is only printed and init never runs, so
            // the wheels and the confirm button are left unset.
            readAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void readAssets() throws IOException {
        InputStream is = mContext.getAssets().open("regin_directory.json");
        String line;
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
            // Lines are joined without separators, which keeps the JSON valid because line breaks
            // there are only whitespace.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        }
        // 解析省市区的json数据
        String data = builder.toString();
        JsonArray array = new JsonParser().parse(data).getAsJsonArray();
        Gson gson = new Gson();
        ArrayList<City> cities = new ArrayList<City>();
        // Each top-level element becomes one province City, with its cities and their districts
        // nested as children.
        for (JsonElement jsonElement : array) {
            City city = gson.fromJson(jsonElement, City.class);
            cities.add(city);
        }
        init(cities);
    }

    /**
     * 把全国的省市区的信息以json的格式保存，解析完成后赋值为City类
     *
     * @param allCity
     */
    private void init(List<City> allCity) {
        // Array order fixes wheel order: province i on the wheel is mProvinceDatas[i], and its
        // cities keep their child order.
        mProvinceDatas = allCity.toArray(new City[allCity.size()]);
        // 先初始化省份和城市和县区数据
        for (int i = 0; i < mProvinceDatas.length; i++) {
            // 省份数据
            City p = mProvinceDatas[i];
            // 该省份对应的城市数据
            City[] cities = p.children.toArray(new City[p.children
                    .size()]);

            mCitiesDataMap.put(p, cities);
            for (int j = 0; j < cities.length; j++) {
                City c = cities[j];
                // A city with no districts gets one placeholder with an empty name, so the
                // district wheel always has an entry 0 for updateAreas to read.
                if (c.children == null || c.children.size() == 0) {
                    City[] areas = new City[]{
                            new City("")
                    };
                    mDistrictDataMap.put(c, areas);
                } else {
                    City[] areas = c.children.toArray(new City[c.children.size()]);
                    mDistrictDataMap.put(c, areas);
                }
            }
        }

        // The maps must be complete before setUpData fills the wheels from them.
        initView();
        setUpData();

        Button btn_confirm = root.findViewById(R.id.btn_lp_confirm);
        btn_confirm.setOnClickListener(view -> {
            // The listener gets an array in province, city, district order; the district may be
            // the empty-name placeholder.
            Log.e(TAG, "当前选中:" + mCurrentProvince.name + "," + mCurrentCity.name + ","
                    + mCurrentDistrict.name);
            if (listener != null) {
                listener.onChoose(new City[]{
                        mCurrentProvince, mCurrentCity, mCurrentDistrict
                });
            }
            dismiss();
        });
    }

    private void initView() {
        mViewProvince = root.findViewById(R.id.id_province);
        mViewCity = root.findViewById(R.id.id_city);
        mViewDistrict = root.findViewById(R.id.id_district);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        Button btn_cancel = root.findViewById(R.id.btn_lp_cancel);
        btn_cancel.setOnClickListener(view -> dismiss());
    }

    private void setUpData() {
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<City>(mContext, mProvinceDatas));
        // Seven rows show on each wheel; only the province wheel gets its adapter here, and the
        // update calls fill the other two.
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }

    private void updateCities() {
        // Example: province wheel at 2 selects mProvinceDatas[2]; the city wheel is reset to its
        // first city, and updateAreas then resets the district wheel to its first district.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProvince = mProvinceDatas[pCurrent];
        City[] cities = mCitiesDataMap.get(mCurrentProvince);
        // A province missing from the map gets an empty city list instead of a null array.
        if (cities == null) {
            cities = new City[]{};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<City>(mContext, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        // Reads the city from the current province's list by the city wheel position, so
        // updateCities must already have set mCurrentProvince.
        mCurrentCity = mCitiesDataMap.get(mCurrentProvince)[pCurrent];
        City[] areas = mDistrictDataMap.get(mCurrentCity);

        if (areas == null) {
            areas = new City[]{};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<City>(mContext, areas));
        mViewDistrict.setCurrentItem(0);
        // The district selection snaps back to the first entry each time the city changes.
        mCurrentDistrict = areas[0];
        updateZipCode(0);
    }

    /**
     * Gets the district wheel's new index and stores the current city's district at that index.
     */
    private void updateZipCode(int pCurrent) {
        City[] areas = mDistrictDataMap.get(mCurrentCity);
        mCurrentDistrict = areas[pCurrent];
    }

    /**
     * Identity checks route each change: a higher wheel cascades resets down to the lower wheels,
     * while the district wheel only updates its own selection.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            updateZipCode(newValue);
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void show(View parent) {
        // The keyboard is hidden and the host window dimmed to 0.7 before the popup appears at the
        // bottom of parent's window.
        ADKSystemUtils.hideKeyboard((Activity) mContext);
        backgroundAlpha(0.7f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changing alpha on the Activity window's attributes dims the whole screen behind the
        // popup; 1 restores it.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        window.setAttributes(lp);
    }

    public void setOnChooseOverListener(OnChooseOverListener listener) {
        this.listener = listener;
    }

    public interface OnChooseOverListener {
        /**
         * Receives three entries: province, city, district.
         */
        void onChoose(City[] cities);
    }
}
