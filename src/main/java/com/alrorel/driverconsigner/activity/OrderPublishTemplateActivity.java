/*
 * Collects the details of a freight listing on one screen and hands them to a preview screen for
 * publishing. A route template, picked on another screen or rebuilt from an intent extra, supplies
 * regions, goods type, fee and truck type. Load and unload addresses come back by event bus, and
 * once both are set a driving distance is computed asynchronously into paramDistance. Photos from
 * camera, album or events collect in dataListPic, which the grid adapter shows with a trailing add
 * cell. On publish, check validates and copies the inputs into the param fields, and createParams
 * turns them into the string map sent onward.
 */
package com.alrorel.driverconsigner.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.camera_album.CameraGridActivity;
import com.alrorel.driverconsigner.activity.camera_album.helper.PhotoItem;
import com.alrorel.driverconsigner.activity.chat.SendMessageManager;
import com.alrorel.driverconsigner.activity.chat.message.OrderMessage;
import com.alrorel.driverconsigner.activity.photo.activity.ImageFolderActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.ShipperTemplateLine;
import com.alrorel.driverconsigner.bean.SourceOften;
import com.alrorel.driverconsigner.bean.SpecialCar;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AmapNavManager;
import com.alrorel.driverconsigner.manager.PhotoChooseManager;
import com.alrorel.driverconsigner.manager.SpManager;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.ADKSystemUtils;
import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

public class OrderPublishTemplateActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;

    @BindView(R.id.edit_receiveName)
    TextView editReceiveName;
    @BindView(R.id.edit_receivePhone)
    TextView editReceivePhone;

    // 货源信息
    @BindView(R.id.txt_carLine)
    TextView txtCarLine;
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;
    @BindView(R.id.txt_carType)
    TextView txtCarType;

    // 装货地址
    @BindView(R.id.txt_fillCarAddress)
    TextView txtFillCarAddressFrom;
    // 卸货地址
    @BindView(R.id.txt_dischargeAddress)
    TextView txtFillCarAddressTo;

    @BindView(R.id.edit_carWeight)
    EditText editCarWeight;
    @BindView(R.id.edit_carNumber)
    EditText editCarNumber;

    @BindView(R.id.edit_des)
    EditText editDes;

    // 图片
    @BindView(R.id.gridView)
    MyGridView gridView;

    @BindView(R.id.txt_publish)
    TextView btnPublish;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.img_oftenSource)
    ImageView imgOftenSource;
    @BindView(R.id.rl_setOften)
    View rlSetOften;

    @BindView(R.id.ll_selectLine)
    LinearLayout llSelectLine;

    // 专车
    @BindView(R.id.ll_selectSpecialCar)
    LinearLayout llSelectSpecialCar;

    @BindView(R.id.txt_specialCarTxt)
    TextView txtSpecialCarTxt;
    @BindView(R.id.txt_specialCarNumber)
    TextView txtSpecialCarNumber;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_inner)
    View llInner;

    private MyGridViewAdapter adapter;

    /**
     * Paths or URLs of the chosen goods photos, in display order; the grid adapter reads this list
     * directly, and it travels to the preview screen as params_list.
     */
    private List<String> dataListPic = new ArrayList<>();
    public static int CAMERA_ALBUM_IN_ONE_REQUEST_CODE = 60;

    private List<String> dataListType = new ArrayList<>();
    /**
     * Cap on photos: the album picker is told MAX_NUM minus the current count, and the adapter
     * drops its add cell at five.
     */
    private final int MAX_NUM = 5;

    private int CAMERA_REQUEST_CODE = 50;

    private PhotoChooseManager photoChooseManager;

    // 专车的集合
    private List<SpecialCar> selectCarList;

    /**
     * The text param fields are filled from the inputs by check just before createParams reads
     * them.
     */
    private String paramReceiveName;
    private String paramReceivePhone;
    /**
     * Each pair holds the picked place, whose coordinates feed the distance and the lat/lon
     * params, and the address text sent as packAddress or receiveAddress.
     */
    private Pair<PoiItem, String> paramPairFrom;
    private Pair<PoiItem, String> paramPairTo;
    /**
     * Written only by the route callbacks in caleDistance: the route distance divided by 1000, or
     * NaN after a failed calculation.
     */
    private float paramDistance;
    /**
     * 1 when the listing should also be saved as a frequent source, 0 otherwise; toggled by
     * rlSetOften and sent as isSave.
     */
    private int paramOften = 0;
    private String paramCarWeight;
    private String paramCarNumber;
    private String paramDes;

    /**
     * Chosen route template; null until one is picked, and the address clicks and check all
     * require it first.
     */
    private ShipperTemplateLine paramTemplateLine;

    // 货源模板item
    private SourceOften intentItem;

    // 是否发送给专车
    private boolean isSendSpecialChat = false;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackDialogListener);

        txtHeadTitle.setText("发布货源");

        // Giving focus to the route row, which has no text input, keeps the first EditText from
        // taking focus and raising the keyboard when the screen opens.
        llSelectLine.setFocusable(true);
        llSelectLine.setFocusableInTouchMode(true);
        llSelectLine.requestFocus();

        // Prefills the form when a saved source arrives in the intent; the special-car count badge
        // then starts hidden until cars are chosen.
        getIntentAndShow();
        txtSpecialCarNumber.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // Flips paramOften between 1 and 0 and swaps the check icon to match.
        rlSetOften.setOnClickListener(v -> {
            if (paramOften == 1) {
                paramOften = 0;
                imgOftenSource.setImageResource(R.drawable.ic_select_nopress);
            } else {
                paramOften = 1;
                imgOftenSource.setImageResource(R.drawable.ic_select_press);
            }
        });

        adapter = new MyGridViewAdapter();
        gridView.setAdapter(adapter);
        // Positions below dataListPic.size() are photos and open the full-screen gallery at that
        // index; the position equal to the size is the trailing add cell, which opens the picker
        // dialog.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // 点击"+"项时选择图片, 否则查看大图
            if (dataListPic.size() == 0) {
                showDialog();
            } else if (position == dataListPic.size()) {
                showDialog();
            } else {
                Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
                intent.putExtra("arr_string", dataListPic.toArray(new String[dataListPic.size()]));
                intent.putExtra("int_index", position);
                startActivity(intent);
            }
        });
        // Returning true consumes long presses so they trigger nothing else.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> true);
    }

    @Override
    protected void bodyMethod() {
        photoChooseManager = PhotoChooseManager.getInstance();

        // Address picking needs the route template: its city and county names scope the search,
        // and the event key tells the address screen which tag to post the result under, matching
        // the subscriber below.
        txtFillCarAddressFrom.setOnClickListener(v -> {
            if (paramTemplateLine == null) {
                ADKSystemUtils.hideKeyboard((Activity) mContext);
                ToastUtil.showShort(mContext, "请先选择货源路线");
                return;
            }
            Intent intent = new Intent(mContext, OrderInputAddressActivity.class);
            intent.putExtra("string_address", paramTemplateLine.packCityName + paramTemplateLine.packCountyName);
            intent.putExtra("string_type", "0");
            intent.putExtra("string_event_bus_key", "select_order_line_from_success");
            startActivity(intent);
        });
        // Same as the load address, but scoped to the unload city and county with type 1 and
        // answered under the unload tag.
        txtFillCarAddressTo.setOnClickListener(v -> {
            if (paramTemplateLine == null) {
                ADKSystemUtils.hideKeyboard((Activity) mContext);
                ToastUtil.showShort(mContext, "请先选择货源路线");
                return;
            }
            Intent intent = new Intent(mContext, OrderInputAddressActivity.class);
            intent.putExtra("string_address", paramTemplateLine.receiveCityName + paramTemplateLine.receiveCountyName);
            intent.putExtra("string_type", "1");
            intent.putExtra("string_event_bus_key", "select_order_line_to_success");
            startActivity(intent);
        });

        llSelectLine.setOnClickListener(v -> {
            startActivity(new Intent(mContext, OrderTemplateLineActivity.class));
        });

        // Passes the currently selected driver ids so the picker can show them checked; no extra
        // is added when none are selected.
        llSelectSpecialCar.setOnClickListener(v -> {
            String specialCarIds = getSpecialCarIds();
            Intent intent = new Intent(mContext, SpecialCarSelectActivity.class);
            if (!TextUtils.isEmpty(specialCarIds)) {
                intent.putExtra("string_ids", specialCarIds);
            }
            startActivity(intent);
        });

        // 发布货源
        btnPublish.setOnClickListener(v -> {
            // createParams gets null here, so goodsImg is left out of the map; the photos travel
            // separately as params_list, along with the chosen cars, the route and the chat flag.
            boolean checkResult = check();
            if (checkResult) {
                Map<String, String> paramMap = createParams(null);
                Intent intent = new Intent(mContext, OrderPublishPreviewActivity.class);
                intent.putExtra("params_map", (Serializable) paramMap);
                intent.putExtra("params_list", (Serializable) dataListPic);
                intent.putExtra("List_SpecialCar", (Serializable) selectCarList);
                intent.putExtra("Domain_TemplateLine", paramTemplateLine);
                intent.putExtra("boolean_isSendSpecialChat", isSendSpecialChat);
                startActivity(intent);
            }
        });
    }

    // 获取选择的专车id
    private String getSpecialCarIds() {
        // Joins the driverId of each selected car with semicolons, e.g. cars 7 and 9 checked out
        // of three give "7;9;" and then "7;9" after the trailing separator is cut; with none
        // checked the result stays empty.
        String specialCarIds = "";
        if (selectCarList != null && selectCarList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectCarList.size(); i ++) {
                if (selectCarList.get(i).isSelect) {
                    sb.append(selectCarList.get(i).driverId).append(";");
                }
            }
            specialCarIds = sb.toString();
            if (!TextUtils.isEmpty(specialCarIds)) {
                specialCarIds = specialCarIds.substring(0, specialCarIds.length() - 1);
            }
        }
        return specialCarIds;
    }

    /**
     * Stores the template and shows its summary. The price line uses perTonFee when present,
     * otherwise freightFee, each parsed as an int and divided by 100 with integer division, so
     * "1500" shows 15 and "2550" shows 25. Also called directly by getIntentAndShow.
     */
    @Subscriber(tag = "select_template_line_success")
    private void selectTemplateLineSuccess(ShipperTemplateLine templateLine) {
        paramTemplateLine = templateLine;
        String carLine = MessageFormat.format("{0}{1} - {2}{3}", templateLine.packCityName,
                templateLine.packCountyName, templateLine.receiveCityName, templateLine.receiveCountyName);
        txtCarLine.setText(carLine);

        txtGoodsType.setVisibility(View.VISIBLE);
        txtCarType.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(templateLine.perTonFee)) {
            int tonFee = Integer.parseInt(templateLine.perTonFee) / 100;
            String goodsType = MessageFormat.format("{0}\t\t{1}元/吨", templateLine.goodstypeName, tonFee);
            txtGoodsType.setText(goodsType);
        } else {
            int carFee = Integer.parseInt(templateLine.freightFee) / 100;
            String goodsType = MessageFormat.format("{0}\t\t{1}元/车", templateLine.goodstypeName, carFee);
            txtGoodsType.setText(goodsType);
        }

        txtCarType.setText(templateLine.carType);
    }

    @Subscriber(tag = "select_order_line_from_success")
    private void selectFromAddressSuccess(Pair<PoiItem, String[]> pair) {
        // the address screen answers [province, city, county, address]
        paramPairFrom = new Pair<>(pair.first, pair.second[3]);
        // Only index 3 of the array is used, both as the stored address text and as the label;
        // caleDistance then does nothing until the unload address is also set.
        txtFillCarAddressFrom.setText(pair.second[3]);

        caleDistance();
    }

    @Subscriber(tag = "select_order_line_to_success")
    private void selectToAddressSuccess(Pair<PoiItem, String[]> pair) {
        // the address screen answers [province, city, county, address]
        paramPairTo = new Pair<>(pair.first, pair.second[3]);
        // Whichever address is set second is the one whose caleDistance call starts the route
        // calculation.
        txtFillCarAddressTo.setText(pair.second[3]);

        caleDistance();
    }

    // 相机和相册选择完成之后通过EventBus来间接回调这里来处理数据的添加. 用String类型来作为EventBus的tag
    @Subscriber(tag = "imageSelectComplete")
    private void imageSelectComplete(String str) {
        // Several paths arrive in one semicolon-separated string; any path already in dataListPic
        // is skipped, so repeats within or across events are added once.
        String[] imageArr = str.split(";");
        Log.e(TAG, "imageSelectComplete  imageArr.length = " + imageArr.length);
        for (String anImageArr : imageArr) {
            if (!isExist(dataListPic, anImageArr)) {
                dataListPic.add(anImageArr);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan with equals; returns true at the first match and false for an empty list.
     */
    protected boolean isExist(List<String> dataList, String path) {
        int size = dataList.size();
        for (int i = 0; i < size; i ++) {
            if (dataList.get(i).equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers camera or album. The camera path gets a timestamp-named JPEG in the picture directory
     * and keeps its absolute path in cameraFilePath for onActivityResult; the album screen is told
     * how many more may be picked, e.g. 2 photos already give 3.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(new String[]{"拍照", "从相册选取"}, (dialog, which) -> {
            if (which == 0) {
                String dirPath = BitmapUtils.getPicFileDir(mContext);
                String fileName = System.currentTimeMillis() + ".jpg";
                File mFileTemp = new File(dirPath, fileName);
                cameraFilePath = mFileTemp.getAbsolutePath();
                photoChooseManager.startCamera(mContext, CAMERA_REQUEST_CODE, cameraFilePath);
            } else {
                Intent intent = new Intent(mContext, ImageFolderActivity.class);
                intent.putExtra("int_max_number", MAX_NUM - dataListPic.size());
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    // 启动相册和相机
    private void startAlbumAndCamera() {
        // Opens the combined camera and album grid for a result under
        // CAMERA_ALBUM_IN_ONE_REQUEST_CODE, passing the current photo count; the chosen PhotoItem
        // list is read back in onActivityResult.
        Intent intent = new Intent(mContext, CameraGridActivity.class);
        intent.putExtra("boolean_finish", true);
        intent.putExtra("int_pic_number", dataListPic.size());
        startActivityForResult(intent, CAMERA_ALBUM_IN_ONE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted; a cancelled capture leaves no file, so the existence check
        // decides whether the photo is added. Captured photos skip the duplicate check used for
        // album events.
        if (requestCode == CAMERA_REQUEST_CODE && cameraFilePath != null) {
            // 成功拍照
            if (new File(cameraFilePath).exists()) {
                Log.e(TAG, cameraFilePath);
                dataListPic.add(cameraFilePath);
                // dataListType records the photo count after each capture, e.g. "3" for the third
                // photo.
                dataListType.add("" + dataListPic.size());
                adapter.notifyDataSetChanged();      // 刷新gridView
            }
        }

        if (requestCode == CAMERA_ALBUM_IN_ONE_REQUEST_CODE) {
            // A closed grid with no result intent ends handling here; otherwise each returned
            // item's image URI is appended in order.
            if (data == null) {
                return;
            }
            ArrayList<PhotoItem> photoItemList = data.getParcelableArrayListExtra("entity_ArrayList_PhotoItem");
            if (photoItemList != null) {
                for (int i = 0; i < photoItemList.size(); i++) {
                    PhotoItem item = photoItemList.get(i);
                    dataListPic.add(item.getImageUri());
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @return false 有必要的参数没填的情况下
     */
    private boolean check() {
        // Validates in on-screen order and stops at the first problem with a toast. Along the way
        // it copies receiver, weight, car count and remarks from the inputs into the param fields
        // that createParams reads, so it must run right before createParams.
        ADKSystemUtils.hideKeyboard(this);

        if (paramTemplateLine == null) {
            ToastUtil.showShort(mContext, "请选择货源信息");
            return false;
        }

        if (paramPairFrom == null) {
            ToastUtil.showShort(mContext, "请选择装货地");
            return false;
        }

        if (paramPairTo == null) {
            ToastUtil.showShort(mContext, "请选择卸货地");
            return false;
        }

        // Only NaN, which a failed route calculation sets, is rejected here.
        if (Float.isNaN(paramDistance)) {
            ToastUtil.showShort(mContext, "路线距离计算失败，请重新选择地址");
            return false;
        }

        // Receiver name and phone are optional and taken as typed.
        paramReceiveName = editReceiveName.getText().toString();

        paramReceivePhone = editReceivePhone.getText().toString();

        paramCarWeight = editCarWeight.getText().toString();
        if (TextUtils.isEmpty(paramCarWeight)) {
            ToastUtil.showShort(mContext, "请填写所需车辆载重");
            return false;
        }
        // Weight must be a whole number of tons from 1 to 40 inclusive, e.g. 40 passes and 41 is
        // rejected; createParams later appends three zeros to it.
        if (Integer.parseInt(paramCarWeight) > 40 || Integer.parseInt(paramCarWeight) < 1) {
            ToastUtil.showShort(mContext, "车辆载重范围在1~40吨");
            return false;
        }

        paramCarNumber = editCarNumber.getText().toString();
        if (TextUtils.isEmpty(paramCarNumber)) {
            ToastUtil.showShort(mContext, "请填写所需车辆数");
            return false;
        }

        // Only zero is rejected here; the text is parsed as an int.
        if (Integer.parseInt(paramCarNumber) == 0) {
            ToastUtil.showShort(mContext, "所需车辆数至少为1辆");
            return false;
        }

        if (dataListPic.size() == 0) {
            ToastUtil.showShort(mContext, "请上传至少1张货源图片吧");
            // Brings the photo grid at the bottom of the form into view.
            scrollToBottom(scrollView, llInner);
            return false;
        }

        paramDes = editDes.getText().toString();

        return true;
    }

    private void scrollToBottom(final View scroll, final View inner) {
        // Posting defers the scroll until pending layout has run, so the measured height is
        // current.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                // Scroll distance is content height minus viewport height, floored at 0, e.g.
                // content 2000 and viewport 1200 scroll to 800; shorter content stays at the top.
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.order_publish_template;
    }

    /**
     * Runs only once both places are set. It replaces the listener on the shared manager instance
     * and the result arrives later: success stores the distance divided by 1000, e.g. 25400
     * becomes 25.4, and failure stores NaN and shows a toast.
     */
    private void caleDistance() {
        if (paramPairFrom != null && paramPairTo != null) {
            AmapNavManager mapNavManager = AmapNavManager.getInstance(mContext);
            mapNavManager.setOnCaleDistanceListener(new AmapNavManager.OnCaleDistanceListener() {
                @Override
                public void onCaleDriveRouteSuccess(float distance, long duration) {
                    paramDistance = distance / 1000;
                }

                @Override
                public void onCaleDriveRouteError() {
                    paramDistance = Float.NaN;
                    ToastUtil.showShort(mContext, "路线距离计算失败，请重新选择地址");
                }
            });
            mapNavManager.caleDistance(paramPairFrom.first.getLatLonPoint(), paramPairTo.first.getLatLonPoint());
        }
    }

    /**
     * 创建发布货源的参数
     */
    private Map<String, String> createParams(List<String> dataListPic) {
        // The parameter shadows the field of the same name, so goodsImg depends only on what the
        // caller passes. Needs paramTemplateLine and both address pairs non-null, which check
        // guarantees; numeric template fields become text by string concatenation.
        Map<String, String> paramMap = new HashMap<>();
        // --------- 装货地址
        paramMap.put("packProvince", "" + paramTemplateLine.packProvince);
        paramMap.put("packCity", "" + paramTemplateLine.packCity);
        paramMap.put("packCounty", "" + paramTemplateLine.packCounty);

        paramMap.put("packAddress", paramPairFrom.second);
        paramMap.put("packLat", "" + paramPairFrom.first.getLatLonPoint().getLatitude());
        paramMap.put("packLon", "" + paramPairFrom.first.getLatLonPoint().getLongitude());

        // --------- 卸货地址
        paramMap.put("receiveProvince", "" + paramTemplateLine.receiveProvince);
        paramMap.put("receiveCity", "" + paramTemplateLine.receiveCity);
        paramMap.put("receiveCounty", "" + paramTemplateLine.receiveCounty);

        paramMap.put("receiveAddress", paramPairTo.second);
        paramMap.put("receiveLat", "" + paramPairTo.first.getLatLonPoint().getLatitude());
        paramMap.put("receiveLon", "" + paramPairTo.first.getLatLonPoint().getLongitude());

        // 距离
        paramMap.put("distance", "" + paramDistance);

        // --------- 联系人
        if (!TextUtils.isEmpty(paramReceiveName)) {
            paramMap.put("receiveName", paramReceiveName);
        }
        if (!TextUtils.isEmpty(paramReceivePhone)) {
            paramMap.put("receiveMob", paramReceivePhone);
        }

        // 指定专车
        String specialCarIds = getSpecialCarIds();
        // The ids string decides the order type, so cars that were listed but all unchecked count
        // as none.
        if (!TextUtils.isEmpty(specialCarIds)) {
            paramMap.put("orderType", "1");     // 0精准抢单 1指定专车
            paramMap.put("specialCar", specialCarIds);      // 指定专车驾驶员的ID
        } else {
            paramMap.put("orderType", "0");
        }

        // 是否设置为常用货源
        paramMap.put("isSave", "" + paramOften);

        // 货物图片 图片间分号隔开
        if (dataListPic != null && dataListPic.size() > 0) {
            // Photos are joined with semicolons and the last one cut, e.g. [a, b] becomes "a;b"; a
            // null or empty list leaves goodsImg out.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dataListPic.size(); i ++) {
                sb.append(dataListPic.get(i)).append(";");
            }
            String imgStr = sb.toString();
            imgStr = imgStr.substring(0, imgStr.length() - 1);
            paramMap.put("goodsImg", imgStr);
        }

        // --------- 货物信息
        paramMap.put("goodsType", "" + paramTemplateLine.goodsType);
        paramMap.put("goodsRemark", paramDes);
        // Exactly one price key is sent: perTonFee when the template has it, otherwise freightFee,
        // each passed on as stored.
        if (!TextUtils.isEmpty(paramTemplateLine.perTonFee)) {
            paramMap.put("perTonFee", paramTemplateLine.perTonFee);
        } else {
            paramMap.put("freightFee", paramTemplateLine.freightFee);
        }

        paramMap.put("carNum", paramCarNumber);
        // Tons become text with three zeros appended, e.g. "12" becomes "12000"; getIntentAndShow
        // divides by 1000 to reverse it.
        paramMap.put("singleWeight", paramCarWeight + "000");

        paramMap.put("carLength", paramTemplateLine.carLength);
        paramMap.put("carType", paramTemplateLine.carType);

        return paramMap;
    }

    /**
     * Builds the same map as createParams from the param fields, then signs and posts it. The sign
     * covers the entries already in the map, so it has to stay the last entry put.
     */
    private void createOrder(List<String> dataListPic) {
        Map<String, String> paramMap = new HashMap<>();
        // --------- 装货地址
        paramMap.put("packProvince", "" + paramTemplateLine.packProvince);
        paramMap.put("packCity", "" + paramTemplateLine.packCity);
        paramMap.put("packCounty", "" + paramTemplateLine.packCounty);

        paramMap.put("packAddress", paramPairFrom.second);
        paramMap.put("packLat", "" + paramPairFrom.first.getLatLonPoint().getLatitude());
        paramMap.put("packLon", "" + paramPairFrom.first.getLatLonPoint().getLongitude());

        // --------- 卸货地址
        paramMap.put("receiveProvince", "" + paramTemplateLine.receiveProvince);
        paramMap.put("receiveCity", "" + paramTemplateLine.receiveCity);
        paramMap.put("receiveCounty", "" + paramTemplateLine.receiveCounty);

        paramMap.put("receiveAddress", paramPairTo.second);
        paramMap.put("receiveLat", "" + paramPairTo.first.getLatLonPoint().getLatitude());
        paramMap.put("receiveLon", "" + paramPairTo.first.getLatLonPoint().getLongitude());

        // 距离
        paramMap.put("distance", "" + paramDistance);

        // --------- 联系人
        if (!TextUtils.isEmpty(paramReceiveName)) {
            paramMap.put("receiveName", paramReceiveName);
        }
        if (!TextUtils.isEmpty(paramReceivePhone)) {
            paramMap.put("receiveMob", paramReceivePhone);
        }

        // 指定专车
        String specialCarIds = getSpecialCarIds();
        if (!TextUtils.isEmpty(specialCarIds)) {
            paramMap.put("orderType", "1");     // 0精准抢单 1指定专车
            paramMap.put("specialCar", specialCarIds);      // 指定专车驾驶员的ID
        } else {
            paramMap.put("orderType", "0");
        }

        // 是否设置为常用货源
        paramMap.put("isSave", "" + paramOften);

        // 货物图片 图片间分号隔开
        if (dataListPic != null && dataListPic.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < dataListPic.size(); i ++) {
                sb.append(dataListPic.get(i)).append(";");
            }
            String imgStr = sb.toString();
            imgStr = imgStr.substring(0, imgStr.length() - 1);
            paramMap.put("goodsImg", imgStr);
        }

        // --------- 货物信息
        paramMap.put("goodsType", "" + paramTemplateLine.goodsType);
        paramMap.put("goodsRemark", paramDes);
        if (!TextUtils.isEmpty(paramTemplateLine.perTonFee)) {
            paramMap.put("perTonFee", paramTemplateLine.perTonFee);
        } else {
            paramMap.put("freightFee", paramTemplateLine.freightFee);
        }

        paramMap.put("carNum", paramCarNumber);
        paramMap.put("singleWeight", paramCarWeight + "000");

        paramMap.put("carLength", paramTemplateLine.carLength);
        paramMap.put("carType", paramTemplateLine.carType);

        paramMap.put("sign", HttpSignUtil.signParams(paramMap));

        // The request runs on the IO scheduler and its result is handled on the main thread; both
        // the success and error paths close the progress dialog at the end.
        getApiService().createOrder(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.code == 0) {

                        // With the chat flag set and drivers chosen, a dialog asks whether to
                        // message them: the back button just closes the screen, and send posts an
                        // order message with the new order id to each id from the semicolon list,
                        // then closes after 1.5 seconds. Every other success path shows a toast
                        // and closes after the same delay.
                        if (isSendSpecialChat) {
                            // 发给选中的专车
                            if (!TextUtils.isEmpty(specialCarIds)) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                                dialog.setMessage("专车货源发布成功！是否将新货源发送给专车司机？");
                                dialog.setNegativeButton("返回", (dialog1, which) -> {
                                    dialog1.dismiss();
                                    finish();
                                });
                                dialog.setPositiveButton("发送", (dialog12, which) -> {
                                    String myUserId = SpManager.getLoginUserId(mSetting);
                                    OrderMessage orderMessage = new OrderMessage();
                                    orderMessage.showContent = "有新的货源消息，点击查看新货源！";
                                    orderMessage.sourceId = "" + s.data.orderId;
                                    new SendMessageManager().sendOrderMessage(myUserId, orderMessage, specialCarIds.split(";"));

                                    ToastUtil.showShort(mContext, "已通知专车司机");
                                    finishDelayed(1500L);
                                });
                                dialog.create().show();
                            } else {
                                ToastUtil.showShort(mContext, "发布成功");
                                finishDelayed(1500L);
                            }
                        } else {
                            ToastUtil.showShort(mContext, "发布成功");
                            finishDelayed(1500L);
                        }
                    } else {
                        // Nonzero codes go to the shared error handler with the server message.
                        mErrorManager.serverResponseErrorHandler(s.code, s.message);
                    }

                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    /**
     * Closes this screen when an event with this tag arrives; the boolean payload is not read.
     */
    @Subscriber(tag = "finish_order_publish")
    private void finishPage(boolean str) {
        finish();
    }

    /**
     * Re-runs check on every text change of the given field, so each edit can show a validation
     * toast and refreshes the param fields.
     */
    private void addEditListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Prefills the form from a saved source and does nothing when that extra is absent. It copies
     * the source into a route template and replays the handlers a user pick would trigger, so the
     * route text, both addresses and the distance request follow the normal path.
     */
    private void getIntentAndShow() {
        Intent intent = getIntent();
        // 如果不是从模板过来, 就直接返回
        if (!intent.hasExtra("Domain_SourceOften")) {
            return;
        }

        // When arriving from the saved-source list, the save-as-frequent row and its divider line
        // are hidden.
        if (intent.hasExtra("boolean_is_sourceoften_in")) {
            findViewById(R.id.view_topLine).setVisibility(View.GONE);
            findViewById(R.id.rl_setOften).setVisibility(View.GONE);
        }

        // 获取前面传来的货源模板item
        intentItem = (SourceOften) intent.getSerializableExtra("Domain_SourceOften");
        ShipperTemplateLine line = new ShipperTemplateLine();
        //-------
        line.packProvince = intentItem.packProvince;
        line.packCity = intentItem.packCity;
        line.packCounty = intentItem.packCounty;
        line.packProvinceName = intentItem.packProvinceName;
        line.packCityName = intentItem.packCityName;
        line.packCountyName = intentItem.packCountyName;
        //-------
        line.receiveProvince = intentItem.receiveProvince;
        line.receiveCity = intentItem.receiveCity;
        line.receiveCounty = intentItem.receiveCounty;
        line.receiveProvinceName = intentItem.receiveProvinceName;
        line.receiveCityName = intentItem.receiveCityName;
        line.receiveCountyName = intentItem.receiveCountyName;
        //-------
        line.goodsType = intentItem.goodsType;
        line.goodstypeName = intentItem.goodsTypeName;
        line.freightFee = intentItem.freightFee;
        line.perTonFee = intentItem.perTonFee;
        line.carType = intentItem.carType;
        line.carLength = intentItem.carLength;

        selectTemplateLineSuccess(line);

        // --------- 装货地址
        LatLonPoint fromPoint = new LatLonPoint(intentItem.packLat, intentItem.packLon);
        PoiItem fromItem = new PoiItem("", fromPoint, "", "");
        // The address handlers read only index 3, so the other entries are blank; the second call,
        // for unload, is the one that starts the distance calculation because both places are then
        // set.
        selectFromAddressSuccess(new Pair<>(fromItem, new String[]{"", "", "", intentItem.packAddress}));

        // --------- 卸货地址
        LatLonPoint toPoint = new LatLonPoint(intentItem.receiveLat, intentItem.receiveLon);
        PoiItem toItem = new PoiItem("", toPoint, "", "");
        selectToAddressSuccess(new Pair<>(toItem, new String[]{"", "", "", intentItem.receiveAddress}));

        // --------- 联系人
        paramReceiveName = intentItem.receiveName;
        paramReceivePhone = intentItem.receiveMob;

        // Stored weight is divided by 1000 to show tons again, e.g. 12000 gives 12, reversing the
        // zeros appended in createParams.
        paramCarWeight = "" + intentItem.singleWeight / 1000;
        paramCarNumber = "" + intentItem.carNum;
        paramDes = intentItem.goodsRemark;

        editReceiveName.setText(paramReceiveName);
        editReceivePhone.setText(paramReceivePhone);

        editCarWeight.setText(paramCarWeight);
        editCarNumber.setText(paramCarNumber);

        editDes.setText(paramDes);

        // -----------
        String goodsImg = intentItem.goodsImg;
        if (!TextUtils.isEmpty(goodsImg)) {
            // A single path without semicolons is added as is; otherwise each split part is added
            // in order, with no duplicate check.
            if (goodsImg.contains(";")) {
                String[] goodsPic = goodsImg.split(";");
                for (int i = 0; i < goodsPic.length; i ++) {
                    dataListPic.add(goodsPic[i]);
                }
            } else {
                dataListPic.add(intentItem.goodsImg);
            }
            // A fresh adapter is attached over the filled list so the grid shows the prefilled
            // photos.
            adapter = new MyGridViewAdapter();
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    // 选择专车的回调
    @Subscriber(tag = "select_special_car_success")
    private void onSelectSpecialCarEvent(List<SpecialCar> carList) {
        // The whole list is kept, unchecked cars included, since getSpecialCarIds filters by
        // isSelect each time. With at least one checked car the row shows the count and the button
        // switches to publishing to special cars; otherwise it falls back to publishing to the
        // hall.
        selectCarList = carList;
        // 判断有没有选择专车
        int selectCount = 0;
        for (int i = 0; i < carList.size(); i ++) {
            if (carList.get(i).isSelect) {
                selectCount ++;
            }
        }

        if (selectCount > 0) {
            txtSpecialCarTxt.setText("已选专车");
            txtSpecialCarNumber.setText("" + selectCount);
            txtSpecialCarNumber.setVisibility(View.VISIBLE);
            btnPublish.setText("发布给专车");
        } else {
            txtSpecialCarTxt.setText("指定专车");
            txtSpecialCarNumber.setVisibility(View.GONE);
            btnPublish.setText("发布到大厅");
        }
    }

    /**
     * Grid of photo cells plus a trailing add cell; it reads dataListPic directly, so each change
     * to the list needs a notify.
     */
    class MyGridViewAdapter extends BaseAdapter {
        int mode = 1;
        private int itemWidth;
        private int imgWidth;

        MyGridViewAdapter() {
            DisplayMetrics metrics = ADKDisplayUtil.getDisplayMetrics(mContext);
            int parentPaddingTotal = ADKDisplayUtil.dip2px(mContext, 40);
            // Four columns share the width left after 40 dp of padding, and the image is 6 dp
            // smaller than its cell; e.g. a 1080 px screen where 40 dp comes to 120 px gives 240
            // px cells.
            itemWidth = (metrics.widthPixels - parentPaddingTotal) / 4;
            imgWidth = itemWidth - ADKDisplayUtil.dip2px(mContext, 6);
        }

        @Override
        public int getCount() {
            // Adds one cell for the add button while there are fewer than five photos, e.g. 3
            // photos give 4 cells and 5 photos give 5 with no add cell.
            return dataListPic.size() < 5 ? dataListPic.size() + 1 : dataListPic.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not used; the click handlers work from the position and
            // dataListPic.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_publish_pic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                // Sizes are applied only when a cell is first inflated; recycled cells keep them.
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                holder.rlContainer.setLayoutParams(rlParams);

                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.imgPic.setLayoutParams(imgParams);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set on every bind because recycled cells move to new positions; it removes the photo
            // at this position and refreshes. mode goes back to 1 once the list empties, and only
            // a mode of 0 hides the delete badges.
            holder.imgDel.setOnClickListener(v -> {
                dataListPic.remove(position);
                adapter.notifyDataSetChanged();
                if (dataListPic.size() == 0) {
                    mode = 1;
                    adapter.notifyDataSetChanged();
                }
            });

            if (position < dataListPic.size()) {       // 数据区
                String url = dataListPic.get(position);
                String tagStr = (String) holder.imgPic.getTag();
                // The image tag caches the last loaded URL, so rebinding the same photo does not
                // reload it; URLs containing http load as network URIs, and other paths get a file
                // scheme prefix.
                if (TextUtils.isEmpty(tagStr) || !url.equals(tagStr)) {
                    if (url.contains("http")) {
                        holder.imgPic.setImageURI(Uri.parse(url));
                    } else {
                        holder.imgPic.setImageURI(Uri.parse("file:///" + url));
                    }
                    holder.imgPic.setTag(url);
                }

                if (mode == 0) {
                    holder.imgDel.setVisibility(View.GONE);
                } else {
                    holder.imgDel.setVisibility(View.VISIBLE);
                }
            } else {    // "+"区
                // The add cell loads a drawable resource URI and gets a tag that never equals a
                // photo path, so a recycled cell reloads when it shows a photo again; it has no
                // delete badge.
                holder.imgPic.setImageURI(Uri.parse("res:///" + R.drawable.ic_add_pic_2x));
                holder.imgPic.setTag("R.drawable.ic_add_pic_2x");
                holder.imgDel.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.rl_container)
            RelativeLayout rlContainer;
            @BindView(R.id.img_pic)
            SimpleDraweeView imgPic;
            @BindView(R.id.img_del)
            ImageView imgDel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    } // ~ MyGridViewAdapter
}
