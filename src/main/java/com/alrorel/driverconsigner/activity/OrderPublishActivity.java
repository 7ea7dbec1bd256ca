/*
 * Runs the screen where a shipper fills in and sends a cargo listing: load and unload places,
 * goods and truck type, price, weight, truck count, remarks, up to five photos and optional chosen
 * drivers. Choices come back from other screens as EventBus events or a local broadcast and are
 * written into paramTemplateLine and the param fields; each address pick also starts a
 * route-distance query. Opening with a saved route in the intent prefills all of this through the
 * same handlers. Publish runs check, which validates and converts the inputs in order, then passes
 * createParams' map, the photo list, the driver list and the template line to a preview screen.
 * The inner adapter shows the photos plus one add cell.
 */
package com.alrorel.driverconsigner.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.alrorel.driverconsigner.activity.photo.activity.ImageFolderActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.Selection;
import com.alrorel.driverconsigner.bean.ShipperTemplateLine;
import com.alrorel.driverconsigner.bean.SourceOften;
import com.alrorel.driverconsigner.bean.SpecialCar;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.AmapNavManager;
import com.alrorel.driverconsigner.manager.PhotoChooseManager;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 发布货源
 */
public class OrderPublishActivity extends BaseActivity {
    /**
     * 相机和相册功能的一体
     */
    public static int CAMERA_ALBUM_IN_ONE_REQUEST_CODE=60;
    @BindView(R.id.edit_carNumber)
    EditText editCarNumber;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_fillCarAddress)
    TextView txtFillCarAddressFrom;
    @BindView(R.id.edit_receiveName)
    TextView editReceiveName;
    @BindView(R.id.edit_receivePhone)
    TextView editReceivePhone;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.txt_goodsType)
    TextView txtGoodsType;
    @BindView(R.id.txt_specialCarNumber)
    TextView txtSpecialCarNumber;
    @BindView(R.id.edit_carWeight)
    EditText editCarWeight;
    @BindView(R.id.txt_carType)
    TextView txtCarType;
    @BindView(R.id.edit_inputPrice)
    EditText editInputPrice;
    @BindView(R.id.txt_priceType)
    TextView txtPriceType;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_inputFrom)
    View llInputFrom;
    @BindView(R.id.ll_selectGoodsType)
    View llSelectGoodsType;
    @BindView(R.id.ll_selectCarType)
    View llSelectCarType;
    @BindView(R.id.txt_publish)
    TextView btnPublish;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_inner)
    View llInner;
    @BindView(R.id.ll_inputTo)
    View llInputTo;
    @BindView(R.id.txt_dischargeAddress)
    TextView txtFillCarAddressTo;
    @BindView(R.id.img_oftenSource)
    ImageView imgOftenSource;
    @BindView(R.id.rl_setOften)
    View rlSetOften;
    @BindView(R.id.ll_selectSpecialCar)
    LinearLayout llSelectSpecialCar;
    @BindView(R.id.txt_specialCarTxt)
    TextView txtSpecialCarTxt;


    /**
     * Load place as picked: first holds the coordinates used for the distance query and the
     * lat/lon params, second holds province, city, county and address text in that order. It is
     * null until a pick, which check rejects.
     */
    private Pair<PoiItem, String[]> paramPairFrom;
    /**
     * Unload place, in the same shape as paramPairFrom.
     */
    private Pair<PoiItem, String[]> paramPairTo;
    private String paramReceiveName,paramReceivePhone,paramDes;
    //车辆载重 单位全部用到 ： 吨
    private String paramCarWeight;
    //车辆数
    private String paramCarNumber;
    /**
     * Driving distance in km from the last route query; set to NaN when the query fails, which
     * makes check refuse to publish.
     */
    private float paramDistance;

    /**
     * Saved route passed in under Domain_SourceOften; null when the screen opens blank.
     */
    private SourceOften intentItem;

    private MyGridViewAdapter adapter;
    /**
     * Photo sources in grid order, each either a local file path or an http URL; the adapter shows
     * them plus an add cell while fewer than MAX_NUM.
     */
    private List<String> dataListPic = new ArrayList<>();
    private List<String> dataListType = new ArrayList<>();
    /**
     * Option data loaded by getSelectionData and handed to both selection screens as
     * Domain_Selection; until it arrives those screens get null.
     */
    private Selection selectionItem;

    /**
     * Holds one element, the list of chosen GoodsTypeBean, and is sent back to the goods-type
     * screen so it can show the current choice.
     */
    private List selectGoodsTypeList;
    /**
     * Holds car length then car type, the same two-element shape onSelectSuccess receives.
     */
    private List selectCarTypeList;
    /**
     * Drivers from the special-car screen with their isSelect flags; getSpecialCarIds reads only
     * the selected ones.
     */
    private List<SpecialCar> selectCarList;


    private final int MAX_NUM = 5;// 最大照片数
    /**
     * Request code for the plain camera shot, kept apart from the value 60 used for the combined
     * camera and album screen.
     */
    private int CAMERA_REQUEST_CODE = 50;
    private PhotoChooseManager photoChooseManager;

    /**
     * 是否设为常拉路线  : =1:保存常拉路线  =0:不保存
     */
    private int paramOften = 0;
    /**
     * Collects place codes, goods types, car length and type, fees and priceUnit; the preview
     * screen receives it as Domain_TemplateLine.
     */
    private ShipperTemplateLine paramTemplateLine=new ShipperTemplateLine();
    /**
     * Sent to the preview screen as boolean_isSendSpecialChat.
     */
    private boolean isSendSpecialChat=false;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackDialogListener);
        txtHeadTitle.setText("发布货源");
        // Giving the check image focus keeps the edit fields from taking it when the page opens.
        imgOftenSource.setFocusable(true);
        imgOftenSource.setFocusableInTouchMode(true);
        imgOftenSource.requestFocus();
        // Fills the form from a saved route when one was passed in; otherwise it returns at once.
        getIntentAndShow();
        // The driver counter stays hidden until onSelectSpecialCarEvent counts at least one chosen
        // driver.
        txtSpecialCarNumber.setVisibility(View.GONE);
    }

    /**
     * Receives selection results on action_order_publish_filter; onSelectSuccess tells a
     * goods-type result from a car result by the list's size.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List list=(List) intent.getSerializableExtra("list_limit_success");
            onSelectSuccess(list);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView so results no longer reach this screen after
        // it is destroyed.
        mBroadcastManager.unregisterReceiver(broadcastReceiver);
        broadcastReceiver=null;
    }

    @Override
    protected void initView() {
        IntentFilter intentFilter=new IntentFilter("action_order_publish_filter");
        mBroadcastManager.registerReceiver(broadcastReceiver,intentFilter);

        // Toggles paramOften between 1 and 0 and swaps the check image; createParams sends the
        // value as isSave.
        rlSetOften.setOnClickListener(view -> {
            if (paramOften==1){
                paramOften=0;
                imgOftenSource.setImageResource(R.drawable.ic_select_nopress);
            }else {
                paramOften=1;
                imgOftenSource.setImageResource(R.drawable.ic_select_press);
            }
        });

        adapter = new MyGridViewAdapter();
        gridView.setAdapter(adapter);
        // The add cell sits at index dataListPic.size() and opens the photo source dialog; any
        // other cell opens the full-screen gallery at its index. With 2 photos, position 2 is the
        // add cell.
        gridView.setOnItemClickListener((parent, view, position,id) -> {
            // With no photos the grid shows only the add cell, so any click means add.
            if (dataListPic.size() == 0) {
                showDialog();
            } else {
                if (position ==dataListPic.size()) {
                    showDialog();
                }
                else {
                    Intent intent = new Intent(mContext, ViewPagerLargeImageGallery.class);
                    String[] imageArr = new String[dataListPic.size()];
                    dataListPic.toArray(imageArr); // fill the array
                    intent.putExtra("arr_string", imageArr);
                    intent.putExtra("int_index", position);
                    startActivity(intent);
                }
            }
        });
        // Returning true consumes long presses, so they do nothing and no click follows.
        gridView.setOnItemLongClickListener((parent, view, position, id) -> true);

        // The progress dialog opened here is closed in every branch of getSelectionData.
        CustomDialog.showProgressDialog(mContext);
        getSelectionData();
    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.order_publish;
    }

    @Override
    protected void bodyMethod() {
        photoChooseManager = PhotoChooseManager.getInstance();

        // The event key passed along must equal the @Subscriber tag of selectFromAddressSuccess,
        // which is how the picked place comes back; string_type 0 marks the load place.
        llInputFrom.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderInputAddressActivity.class);
            intent.putExtra("string_type", "0");
            intent.putExtra("string_event_bus_key", "select_order_line_from_success");
            startActivity(intent);
        });

        // Same as above with type 1 and the tag of selectToAddressSuccess.
        llInputTo.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderInputAddressActivity.class);
            intent.putExtra("string_type", "1");
            intent.putExtra("string_event_bus_key", "select_order_line_to_success");
            startActivity(intent);
        });

        // string_type 0 asks for goods types; the current choice goes along so the screen can
        // preselect it, and the result comes back through broadcastReceiver.
        llSelectGoodsType.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderPublishSelectionActivity.class);
            intent.putExtra("Domain_Selection", selectionItem);
            intent.putExtra("list_limit_select_list",(Serializable) selectGoodsTypeList);
            intent.putExtra("string_type","0");
            startActivity(intent);
            overridePendingTransition(0, 0);
            //上面的0，0的意思  这个参数表明的是【Activity的切换效果】
        });

        // string_type 1 asks for car length and type.
        llSelectCarType.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, OrderPublishSelectionActivity.class);
            intent.putExtra("Domain_Selection", selectionItem);
            intent.putExtra("list_limit_select_list",(Serializable) selectCarTypeList);
            intent.putExtra("string_type","1");
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        // The chosen index becomes priceUnit: 0 per ton, 1 per truck, the same codes check and
        // createParams use to pick perTonFee or freightFee.
        txtPriceType.setOnClickListener(view -> {
            AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
            String array[]={"元/吨","元/车"};
            builder.setItems(array, (dialogInterface, index) -> {
                txtPriceType.setText(array[index]);
                paramTemplateLine.priceUnit=index;
            });
            builder.create().show();
        });

        // Sends the ids of the currently chosen drivers so the list screen can mark them; with
        // none chosen no extra is sent. The result returns as select_special_car_success.
        llSelectSpecialCar.setOnClickListener(view -> {
            String ids=getSpecialCarIds();
            Intent intent=new Intent(mContext, SpecialCarSelectActivity.class);
            if (!TextUtils.isEmpty(ids)){
                intent.putExtra("string_ids",ids);
            }
            startActivity(intent);
        });

        // Only a form that passes check goes to the preview screen. createParams gets null here,
        // so the map has no goodsImg; the photo paths travel as params_list instead.
        btnPublish.setOnClickListener(view -> {
            if (check()){
                final Map<String, String> map = createParams(null);
                Intent intent=new Intent(mContext,OrderPublishPreviewActivity.class);
                intent.putExtra("params_map",(Serializable) map);
                intent.putExtra("params_list",(Serializable)dataListPic);
                intent.putExtra("List_SpecialCar",(Serializable) selectCarList);
                intent.putExtra("Domain_TemplateLine", paramTemplateLine);
                intent.putExtra("boolean_isSendSpecialChat",isSendSpecialChat);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the option data for the selection screens; the request map holds only its sign, which
     * is computed while the map is still empty.
     */
    private void getSelectionData() {
        Map<String,String> map=new HashMap<>();
        map.put("sign", HttpSignUtil.signParams(map));
        getApiService().getSelectionData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means success; other codes go to the shared error handler.
                    if (response.code==0){
                        selectionItem=response.data;
                        CustomDialog.closeProgressDialog();
                    }else {
                        mErrorManager.serverResponseErrorHandler(response.code,response.message);
                        CustomDialog.closeProgressDialog();
                        // A server error code or a network failure closes the page after 1.5 s.
                        finishDelayed(1500);
                    }
                },throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                    finishDelayed(1500);
                });
    }

    /**
     * Handles a selection result. A one-element list is the goods-type result and holds the list
     * of chosen beans; any other list is the car result, with length at index 0 and type at index
     * 1. For beans (3,A) and (7,B) the builders give "3;7;" and "A;B;", and dropping the last
     * character stores "3;7" and "A;B".
     */
    private void onSelectSuccess(List list){
        final int listIndex=0;
        if (list.size()==1){
            selectGoodsTypeList=list;
            List<Selection.GoodsTypeBean> goodsTypes= (List<Selection.GoodsTypeBean>)list.get(listIndex);
            StringBuilder builder=new StringBuilder();
            StringBuilder builder2=new StringBuilder();
            for (int i=0;i<goodsTypes.size();i++){
                builder.append(goodsTypes.get(i).goodsTypeId);
                builder.append(";");
                builder2.append(goodsTypes.get(i).goodsTypeName);
                builder2.append(";");
            }
            paramTemplateLine.goodsType =builder.toString().substring(0,builder.length()-1);
            paramTemplateLine.goodstypeName =builder2.toString().substring(0,builder2.length()-1);
            txtGoodsType.setText(paramTemplateLine.goodstypeName);
        }else {
            selectCarTypeList=list;
            paramTemplateLine.carLength=(String)list.get(0);
            paramTemplateLine.carType=(String)list.get(1);
            // Shows the length with a metre unit on one line and the type on the next.
            txtCarType.setText(paramTemplateLine.carLength+"(米)\n"+paramTemplateLine.carType);
        }
    }

    /**
     * Joins the driverId of each selected car with ';' and drops the trailing one: 12 and 20
     * selected with 15 not selected gives "12;20". Returns an empty string when there is no list
     * or nothing is selected.
     */
    private String getSpecialCarIds(){
        String ids="";
        if (selectCarList!=null && selectCarList.size()>0){
            StringBuilder builder=new StringBuilder();
            for (int i=0;i<selectCarList.size();i++){
                if (selectCarList.get(i).isSelect==true){
                    builder.append(selectCarList.get(i).driverId);
                    builder.append(";");
                }
            }
            ids=builder.toString();
            if (!TextUtils.isEmpty(ids)){
                ids=ids.substring(0,ids.length()-1);
            }
        }
        return ids;
    }

    /**
     * Prefills the form from a saved route. It copies the route into paramTemplateLine and
     * rebuilds the selection lists in the shapes onSelectSuccess keeps. It then feeds the
     * addresses through the same handlers the address events use, so the distance is computed as
     * for a manual pick.
     */
    private void getIntentAndShow(){
        Intent intent = getIntent();
        if (!intent.hasExtra("Domain_SourceOften"))return;
        // Only the presence of this extra counts; it hides the divider and the save-as-route
        // toggle.
        if (intent.hasExtra("boolean_is_sourceoften_in")){
            findViewById(R.id.view_topLine).setVisibility(View.GONE);
            findViewById(R.id.rl_setOften).setVisibility(View.GONE);
        }
        intentItem=(SourceOften) intent.getSerializableExtra("Domain_SourceOften");
        paramTemplateLine.packProvince=intentItem.packProvince;
        paramTemplateLine.packCity=intentItem.packCity;
        paramTemplateLine.packCounty=intentItem.packCounty;
        paramTemplateLine.packProvinceName=intentItem.packProvinceName;
        paramTemplateLine.packCityName=intentItem.packCityName;
        paramTemplateLine.packCountyName=intentItem.packCountyName;
        paramTemplateLine.receiveProvince=intentItem.receiveProvince;
        paramTemplateLine.receiveCity=intentItem.receiveCity;
        paramTemplateLine.receiveCounty=intentItem.receiveCounty;
        paramTemplateLine.receiveProvinceName=intentItem.receiveProvinceName;
        paramTemplateLine.receiveCityName=intentItem.receiveCityName;
        paramTemplateLine.receiveCountyName=intentItem.receiveCountyName;

        paramTemplateLine.goodsType =intentItem.goodsType;
        paramTemplateLine.goodstypeName =intentItem.goodsTypeName;
        paramTemplateLine.perTonFee=intentItem.perTonFee;
        paramTemplateLine.freightFee=intentItem.freightFee;
        // A non-empty per-ton fee means per-ton pricing (0); otherwise the route is priced per
        // truck (1).
        if (!TextUtils.isEmpty(intentItem.perTonFee)){
            paramTemplateLine.priceUnit=0;
        }else {
            paramTemplateLine.priceUnit=1;
        }
        paramTemplateLine.carType=intentItem.carType;
        paramTemplateLine.carLength=intentItem.carLength;
        //此处显示来自常跑的货源  需要填充好页面
        selectGoodsTypeList=new ArrayList();
        List<Selection.GoodsTypeBean> beans=new ArrayList<>();
        // goodsType may hold several integer ids joined by ';', as onSelectSuccess saves them.
        String[] typeIds=intentItem.goodsType.split(";");
        String[] typeNames=TextUtils.isEmpty(intentItem.goodsTypeName)?new String[0]:intentItem.goodsTypeName.split(";");
        for (int i=0;i<typeIds.length;i++){
            // Names pair with ids by index only when the counts match; otherwise each bean gets
            // the whole name string. "2;5" with "Coal;Steel" gives (2,Coal) and (5,Steel); with
            // "Coal" both get "Coal".
            String typeName=typeIds.length==typeNames.length?typeNames[i]:intentItem.goodsTypeName;
            beans.add(new Selection.GoodsTypeBean(Integer.parseInt(typeIds[i]),typeName));
        }
        selectGoodsTypeList.add(beans);
        // Car length then car type, in the order the car selection returns them.
        selectCarTypeList=new ArrayList();
        selectCarTypeList.add(intentItem.carLength);
        selectCarTypeList.add(intentItem.carType);
        showOrderAgainInfo(paramTemplateLine);
        //装货地信息
        LatLonPoint latLonPoint=new LatLonPoint(intentItem.packLat,intentItem.packLon);
        // Only the coordinates of this PoiItem are read later; the address text travels in the
        // string array at index 3.
        PoiItem poiItem=new PoiItem("",latLonPoint,"","");
        String fromSecondValues[]={intentItem.packProvince,intentItem.packCity,intentItem.packCounty,intentItem.packAddress};
        Pair<PoiItem, String[]> paramPairFrom=new Pair<>(poiItem,fromSecondValues);
        // Calling the event handler directly sets paramPairFrom; the call for the unload place
        // below then finds both places set and starts the distance query.
        selectFromAddressSuccess(paramPairFrom);
        //卸货地信息
        LatLonPoint latLonPoint2=new LatLonPoint(intentItem.receiveLat,intentItem.receiveLon);
        PoiItem poiItem2=new PoiItem("",latLonPoint2,"","");
        String toSecondValues[]={intentItem.receiveProvince,intentItem.receiveCity,intentItem.receiveCounty,intentItem.receiveAddress};
        Pair<PoiItem, String[]> paramPairTo=new Pair<>(poiItem2,toSecondValues);
        selectToAddressSuccess(paramPairTo);

        paramReceiveName=intentItem.receiveName;
        paramReceivePhone=intentItem.receiveMob;
        // singleWeight is divided by 1000 for the tons field. For an integer 5000 the field shows
        // 5, and createParams appends "000" to send "5000".
        paramCarWeight=intentItem.singleWeight/1000+"";
        paramCarNumber =intentItem.carNum+"";
        paramDes=intentItem.goodsRemark;
        editReceiveName.setText(paramReceiveName);
        editReceivePhone.setText(paramReceivePhone);
        editCarWeight.setText(paramCarWeight);
        editCarNumber.setText(paramCarNumber);
        editDes.setText(paramDes);

        //图片显示
        if (!TextUtils.isEmpty(intentItem.goodsImg)){
            if (intentItem.goodsImg.contains(";")){
                String[] imgArr=intentItem.goodsImg.split(";");
                for (int i=0;i<imgArr.length;i++){
                    dataListPic.add(imgArr[i]);
                }
            }else {
                dataListPic.add(intentItem.goodsImg);
            }
            // A fresh adapter is set so the grid shows the loaded photos.
            adapter =new MyGridViewAdapter();
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored fees are the shown price times 100. Integer division drops the remainder, so 12050
     * shows as 120. Each branch also sets the unit label and a priceUnit that match.
     */
    private void showOrderAgainInfo(ShipperTemplateLine templateLine){
        txtGoodsType.setText(templateLine.goodstypeName);
        txtCarType.setText(templateLine.carLength+"(米)\n"+templateLine.carType);
        if (!TextUtils.isEmpty(templateLine.perTonFee)){
            editInputPrice.setText(Integer.parseInt(templateLine.perTonFee)/100+"");
            txtPriceType.setText("元/吨");
            templateLine.priceUnit=0;
        }else {
            editInputPrice.setText(Integer.parseInt(templateLine.freightFee)/100+"");
            txtPriceType.setText("元/车");
            templateLine.priceUnit=1;
        }
    }

    /**
     * Stores the driver list and counts the selected entries. With at least one, the badge shows
     * the count and publish reads as a special-car order; otherwise it reads as a hall order. This
     * matches the orderType createParams derives from the same flags.
     */
    @Subscriber(tag = "select_special_car_success")
    private void onSelectSpecialCarEvent(List<SpecialCar> list){
        selectCarList=list;
        int number=0;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isSelect==true){
                number++;
            }
        }
        if (number>0){
            txtSpecialCarTxt.setText("已选专车");
            txtSpecialCarNumber.setText(number+"");
            txtSpecialCarNumber.setVisibility(View.VISIBLE);
            btnPublish.setText("发布给专车");
        }else {
            txtSpecialCarTxt.setText("指定专车");
            txtSpecialCarNumber.setVisibility(View.GONE);
            btnPublish.setText("发布到大厅");
        }

    }

    /**
     * 监听控件的内容是否变化
     * @param editText
     */
    private void addEditListener(EditText editText) {
        // Runs check again on every text change, which also hides the keyboard and may show a
        // toast.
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
     * Receives the load place posted under this tag, and is also called from getIntentAndShow.
     * event.second must hold at least four entries: province, city and county codes and the
     * address text.
     */
    @Subscriber(tag = "select_order_line_from_success")
    private void selectFromAddressSuccess(Pair<PoiItem, String[]> event){
        paramPairFrom=event;
        paramTemplateLine.packProvince=event.second[0];
        paramTemplateLine.packCity=event.second[1];
        paramTemplateLine.packCounty=event.second[2];
        txtFillCarAddressFrom.setText(event.second[3]);
        // The query needs both places; with only one set it does nothing.
        caleDistance();
    }

    /**
     * Mirror of selectFromAddressSuccess for the unload place.
     */
    @Subscriber(tag = "select_order_line_to_success")
    private void selectToAddressSuccess(Pair<PoiItem, String[]> event){
        paramPairTo=event;
        paramTemplateLine.receiveProvince=event.second[0];
        paramTemplateLine.receiveCity=event.second[1];
        paramTemplateLine.receiveCounty=event.second[2];
        txtFillCarAddressTo.setText(event.second[3]);
        caleDistance();
    }

    /**
     * Adds the ';'-joined paths from the album screen and skips any already in the grid. No cap is
     * applied here; the album screen was given the free slot count as int_max_number.
     */
    @Subscriber(tag = "imageSelectComplete")
    private void imageSelectComplete(String filePathStr) {

        String[] imageArr=filePathStr.split(";");
        Log.e(TAG,"imageSelectComplete  imageArr.length = "+imageArr.length);
        for (int i = 0, trueLength = imageArr.length; i < trueLength; i++) {
            if (!isExist(dataListPic, imageArr[i])) {
                dataListPic.add(imageArr[i]);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by equals that returns true on the first match.
     */
    protected boolean isExist(List<String> list, String pathstr) {
        int k = list.size();
        for (int i = 0; i < k; i++) {
            if (list.get(i).equals(pathstr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers camera or album. The camera writes to a new jpg named by timestamp, and its path is
     * kept in cameraFilePath for onActivityResult. The album gets the free slot count, e.g. 3 when
     * 2 photos exist.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String[] strings = {"拍照", "从相册选取"};
        builder.setItems(strings, (dialog, which) -> {
            if (which == 0) {
                String path = BitmapUtils.getPicFileDir(mContext);
                File file = new File(path, System.currentTimeMillis() + ".jpg");
                cameraFilePath = file.getAbsolutePath();
                photoChooseManager.startCamera(mContext, CAMERA_REQUEST_CODE, cameraFilePath);
            } else {
                Intent intent = new Intent(mContext, ImageFolderActivity.class);
                intent.putExtra("int_max_number", MAX_NUM - dataListPic.size());
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Opens the combined camera/album screen with the current photo count; its result returns to
     * onActivityResult under code 60.
     */
    private void startAlbumAndCamera(){
        Intent intent=new Intent(mContext,CameraGridActivity.class);
        intent.putExtra("boolean_finish",true);
        intent.putExtra("int_pic_number",dataListPic.size());
        startActivityForResult(intent,CAMERA_ALBUM_IN_ONE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The file check skips a cancelled shot that left no file at the saved path.
        if (requestCode == CAMERA_REQUEST_CODE && cameraFilePath != null) {
            File file = new File(cameraFilePath);
            if (file.exists()) {
                Log.e(TAG, cameraFilePath);
                dataListPic.add(cameraFilePath);
                dataListType.add("" + dataListPic.size());
                adapter.notifyDataSetChanged();
            }
        }

        if (requestCode==CAMERA_ALBUM_IN_ONE_REQUEST_CODE){
            // No data means the screen returned no photos.
            if (data==null)return;
            ArrayList<PhotoItem> dataList = data.getParcelableArrayListExtra("entity_ArrayList_PhotoItem");
            if (dataList != null) {
                for (int i = 0; i < dataList.size(); i++) {
                    PhotoItem info = dataList.get(i);
                    dataListPic.add(info.getImageUri());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Validates in the order of the toasts and stops at the first failure. Along the way it writes
     * back the receiver fields, the weight, the car count and the remarks. It also converts the
     * price to hundredths into perTonFee or freightFee by priceUnit, so 120 is stored as "12000".
     * Because these writes happen step by step, an early failure leaves the later fields as they
     * were.
     */
    private boolean check(){// 检测必填信息是否完整
        ADKSystemUtils.hideKeyboard(this);
        if (paramPairFrom==null){
            ToastUtil.showShort(mContext,"请选择装货地");
            return false;
        }
        if (paramPairTo==null){
            ToastUtil.showShort(mContext,"请选择卸货地");
            return false;
        }
        if (Float.isNaN(paramDistance)){
            ToastUtil.showShort(mContext,"路线距离计算失败，请重新选择地址");
            return false;
        }
        paramReceiveName=editReceiveName.getText().toString();
        paramReceivePhone=editReceivePhone.getText().toString();
        if (TextUtils.isEmpty(paramTemplateLine.goodsType)){
            ToastUtil.showShort(mContext,"请选择货物类型");
            return false;
        }

        if (TextUtils.isEmpty(paramTemplateLine.carLength)){
            ToastUtil.showShort(mContext,"请选择车长");
            return false;
        }
        if (TextUtils.isEmpty(paramTemplateLine.carType)){
            ToastUtil.showShort(mContext,"请选择车型");
            return false;
        }

        String price=editInputPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)){
            ToastUtil.showShort(mContext,"请输入运货价格");
            return false;
        }else {
            if (paramTemplateLine.priceUnit==0){
                paramTemplateLine.perTonFee=(Integer.parseInt(price)*100)+"";
            }else {
                paramTemplateLine.freightFee=(Integer.parseInt(price)*100)+"";
            }
        }
        paramCarWeight=editCarWeight.getText().toString();
        if (TextUtils.isEmpty(paramCarWeight)){
            ToastUtil.showShort(mContext,"请填写所需车辆载重");
            return false;
        }else {
            // Weight in tons must lie in 1..40 inclusive: 40 passes, 41 fails.
            if (Integer.parseInt(paramCarWeight)>40 || Integer.parseInt(paramCarWeight)<1){
                ToastUtil.showShort(mContext,"车辆载重范围在1~40吨");
                return false;
            }

        }
        paramCarNumber =editCarNumber.getText().toString();
        if (TextUtils.isEmpty(paramCarNumber)){
            ToastUtil.showShort(mContext,"请填写所需车辆数");
            return false;
        }else {
            // A count of zero is refused.
            if (Integer.parseInt(paramCarNumber)==0){
                ToastUtil.showShort(mContext,"所需车辆数至少为1辆");
                return false;
            }
        }
        if (dataListPic.size() == 0) {
            ToastUtil.showShort(mContext, "请上传至少1张货源图片吧");
            // Scrolls the form to its end along with the toast.
            scrollToBottom(scrollView, llInner);
            return false;
        }
        paramDes=editDes.getText().toString();
        return true;
    }

    /**
     * The scroll is posted to the current thread's queue, so it runs after the current handler
     * returns. The offset is content height minus visible height, clamped at 0: 2000 and 1200 give
     * 800, while content shorter than the view stays at the top.
     */
    private void scrollToBottom(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }
                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }
                scroll.scrollTo(0, offset);
            }
        });
    }

    /**
     * Asks the manager from getInstance for the driving distance once both places exist. The
     * listener is set again on each call and writes paramDistance asynchronously; 152300 m becomes
     * 152.3 km.
     */
    private void caleDistance(){
        if (paramPairFrom!=null && paramPairTo!=null){
            AmapNavManager navManager=AmapNavManager.getInstance(mContext);
            navManager.setOnCaleDistanceListener(new AmapNavManager.OnCaleDistanceListener() {
                @Override
                public void onCaleDriveRouteSuccess(float distance,long duration) {
                    //单位是米 转为KM
                    paramDistance=distance/1000;
                }

                @Override
                public void onCaleDriveRouteError() {
                    // NaN marks failure so check can tell it apart from a real distance.
                    paramDistance=Float.NaN;
                    ToastUtil.showShort(mContext,"路线距离计算失败，请重新选择地址");
                }
            });
            navManager.caleDistance(paramPairFrom.first.getLatLonPoint(),paramPairTo.first.getLatLonPoint());
        }
    }

    /**
     * Builds the flat string map the preview screen gets. Receiver name and phone go in only when
     * non-empty. orderType is 1 with specialCar when any driver is selected, else 0, and only the
     * fee for the current priceUnit is included. Must run after check, which fills the fee, weight
     * and count fields and guarantees both address pairs are set.
     */
    private Map<String,String> createParams(List<String> dataListPicUpload){
        Map<String, String> params=new HashMap<>();
        params.put("packProvince",paramTemplateLine.packProvince);
        params.put("packCity",paramTemplateLine.packCity);
        params.put("packCounty",paramTemplateLine.packCounty);
        params.put("packAddress",paramPairFrom.second[3]);
        params.put("packLat",paramPairFrom.first.getLatLonPoint().getLatitude()+"");
        params.put("packLon",paramPairFrom.first.getLatLonPoint().getLongitude()+"");
        params.put("receiveProvince",paramTemplateLine.receiveProvince);
        params.put("receiveCity",paramTemplateLine.receiveCity);
        params.put("receiveCounty",paramTemplateLine.receiveCounty);
        params.put("receiveAddress",paramPairTo.second[3]);
        params.put("receiveLat",paramPairTo.first.getLatLonPoint().getLatitude()+"");
        params.put("receiveLon",paramPairTo.first.getLatLonPoint().getLongitude()+"");
        params.put("distance", paramDistance+"");
        if (!TextUtils.isEmpty(paramReceiveName)){
            params.put("receiveName",paramReceiveName);
        }
        if (!TextUtils.isEmpty(paramReceivePhone)){
            params.put("receiveMob", paramReceivePhone);
        }
        //订单类型 0、大厅订单  1、专车订单
        String ids=getSpecialCarIds();
        if (!TextUtils.isEmpty(ids)){
            params.put("orderType","1");
            params.put("specialCar",ids);
        }else {
            params.put("orderType","0");
        }
        params.put("isSave",paramOften+"");//是否设为常拉路线  : =1:保存常拉路线  =0:不保存
        // Photos join with ';' without a trailing one, e.g. a and b give "a;b".
        if (dataListPicUpload!=null && dataListPicUpload.size()>0){
            StringBuilder builder=new StringBuilder();
            for (int i=0;i<dataListPicUpload.size();i++){
                builder.append(dataListPicUpload.get(i));
                builder.append(";");
            }
            String picStr=builder.toString();
            picStr=picStr.substring(0,picStr.length()-1);
            params.put("goodsImg",picStr);
        }
        params.put("goodsType", paramTemplateLine.goodsType +"");
        params.put("goodsRemark", paramDes);
        if (paramTemplateLine.priceUnit==0){
            params.put("perTonFee",paramTemplateLine.perTonFee);
        }else {
            params.put("freightFee",paramTemplateLine.freightFee);
        }
        params.put("carNum",paramCarNumber);
        // Appending "000" turns the tons typed, e.g. "12", into "12000".
        params.put("singleWeight",paramCarWeight+"000");
        params.put("carLength",paramTemplateLine.carLength);
        params.put("carType",paramTemplateLine.carType);
       return params;
    }

    /**
     * Closes the page on this event; the flag is not read.
     */
    @Subscriber(tag = "finish_order_publish")
    private void finishPage(boolean isBack){
        finish();
    }

    /**
     * Grid adapter over dataListPic with one extra add cell while the list is below MAX_NUM; cell
     * sizes come from the screen width.
     */
    class MyGridViewAdapter extends BaseAdapter {
        /**
         * The only value assigned in this class is 1, so delete buttons show on every photo.
         */
        int mode = 1;//1是显示，0是不显示
        /**
         * 图片宽度
         */
        private int imgWidth;
        private int itemWidth;//线性布局总宽度

        /**
         * Splits the screen width minus 40 dp into four columns and makes the image 6 dp smaller.
         * With 1080 px and 40 dp = 120 px, a cell is 240 px; if 6 dp = 18 px, the image is 222 px.
         */
        MyGridViewAdapter() {
            DisplayMetrics metrics = ADKDisplayUtil.getDisplayMetrics(mContext);
            int padding = ADKDisplayUtil.dip2px(mContext, 40.0F);
            //屏宽度
            itemWidth = (metrics.widthPixels - padding) / 4;
            imgWidth = itemWidth - ADKDisplayUtil.dip2px(mContext, 6.0F);
        }

        @Override
        public int getCount() {
            if (dataListPic.size() < MAX_NUM) {
                return dataListPic.size() + 1;//未达到最大数量时多显示一个加号
            } else {
                return dataListPic.size();
            }
        }

        /**
         * Items are not looked up through the adapter; callers read dataListPic directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Sizes are set only when a cell is first inflated; a recycled cell keeps them.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_publish_pic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                holder.rlContainer.setLayoutParams(params);
                //设置宽度
                RelativeLayout.LayoutParams edParam = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                edParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.imgPic.setLayoutParams(edParam);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is replaced on each bind, so it removes the photo at this cell's
            // current position.
            holder.imgDel.setOnClickListener(view -> {
                            dataListPic.remove(position);
                            adapter.notifyDataSetChanged();
                            if (dataListPic.size() == 0) {//adapter中的动态变化
                                mode = 1;
                                adapter.notifyDataSetChanged();
                            }
                        });
            if (position < dataListPic.size()) {
                String real_icon_url = dataListPic.get(position);
                String currentTag = (String) holder.imgPic.getTag();
                // The tag holds the source last loaded into this view. Loading is skipped when it
                // matches, so a recycled cell showing the same photo is not reloaded.
                if (TextUtils.isEmpty(currentTag) || !real_icon_url.equals(currentTag)) {

                    // Sources containing "http" load as URLs; others are local paths turned into
                    // file URIs.
                    if (real_icon_url.contains("http")){
                        holder.imgPic.setImageURI(Uri.parse(real_icon_url));
                    }else {
                        holder.imgPic.setImageURI(Uri.parse("file:///"+real_icon_url));
                    }

                    holder.imgPic.setTag(real_icon_url);
                }
                if (mode == 0) {
                    holder.imgDel.setVisibility(View.GONE);
                } else {
                    holder.imgDel.setVisibility(View.VISIBLE);
                }
            } else {
                // The add cell shows a resource image and gets a fixed tag, so a photo later bound
                // to this view never matches it and always loads.
                holder.imgPic.setImageURI(Uri.parse("res:///"+R.drawable.ic_add_pic_2x));
                holder.imgPic.setTag("R.drawable.ic_add_pic_2x");
                holder.imgDel.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the three views bound by the generated binding class.
         */
        class ViewHolder{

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
    }
}
