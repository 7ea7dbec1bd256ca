/*
 * Lets the user attach up to three receipt photos to an order and submit them. Photos come from
 * the camera through onActivityResult, or as a semicolon-joined path string received on the
 * "imageSelectComplete" event bus tag. Both paths append to dataListAdapter, the list the grid
 * adapter reads. On upload, the local paths go to OssManager, and the URLs it returns are joined
 * and sent with the order id to uploadReceipt. The progress dialog opened before the OSS upload is
 * closed on every failure or completion path.
 */
package com.alrorel.driverconsigner.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.photo.activity.ImageFolderActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.manager.OssManager;
import com.alrorel.driverconsigner.manager.PhotoChooseManager;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.alrorel.driverconsigner.view.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderUploadReceiptActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView  txtHeadTitle;

    @BindView(R.id.gridView)   MyGridView gridView;
    @BindView(R.id.btn_upload) Button     btnUpload;

    /**
     * Local paths or URLs of the chosen photos, in grid order; grid cell positions and delete
     * positions index straight into it.
     */
    private List<String>         dataListAdapter = new ArrayList<>();
    /**
     * Labels appended alongside each added photo: "index:i" from the picker, or "index:camera"
     * plus the list size from the camera.
     */
    private List<String>         dataListType    = new ArrayList<>();
    private MyGridViewAdapter    adapter;
    private PhotoChooseManager   photoChooseManager;
    /**
     * Cap on photos: the grid shows an add cell only while fewer than this many are chosen, and
     * the picker is told how much room is left.
     */
    private final int            MAX_NUM = 3;
    /**
     * Request code handed to the camera and matched again in onActivityResult.
     */
    private               int    CAMERA_REQUEST_CODE = 50;
    private               String intentId;

    @Override protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("上传回单");

        // Order id sent as orderId in upload2Server; getStringExtra gives null when the extra is
        // absent.
        intentId = getIntent().getStringExtra("string_order_id");

        photoChooseManager = PhotoChooseManager.getInstance();
    }

    @Override protected void initView() {
        adapter = new MyGridViewAdapter();
        gridView.setAdapter(adapter);
        // Only the add cell opens the chooser. It sits at index dataListAdapter.size(), which is 0
        // when nothing is chosen, so taps on photos do nothing. With three photos there is no add
        // cell, and no position reaches this branch.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (dataListAdapter.size() == 0) {
                showDialog();
            } else if (position == dataListAdapter.size()) {
                showDialog();
            }
        });
        // Long press toggles the delete mode of the picture grid
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (dataListAdapter.size() != 0) {
                // Flips mode between 0 and 1: |0 - 1| = 1 and |1 - 1| = 0; getView shows delete
                // icons whenever mode is not 0.
                adapter.mode = Math.abs(adapter.mode - 1);
                adapter.notifyDataSetChanged();
            }
            return true;
        });
    }

    @Override protected void bodyMethod() {
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataListAdapter.size() == 0) {
                    ToastUtil.showShort(mContext, "请选择最少一张回单");
                    return;
                }
                CustomDialog.showProgressDialog(mContext, "正在上传");
                // Sends the local paths to "alrorel-order". On success the returned URLs go on to
                // upload2Server, which closes the dialog itself, so only the failure branch closes
                // it here.
                new OssManager(getApplicationContext()).uploadPicCompress(dataListAdapter, null, "alrorel-order", new OssManager.OssUploadMultipleCallback() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        upload2Server(urls);
                    }

                    @Override
                    public void onFailure() {
                        Log.e(TAG, "上传失败");
                        ToastUtil.showShort(mContext, "上传失败");
                        CustomDialog.closeProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Builds the signed receipt request and posts it. picUrl must hold at least one entry, because
     * the trailing separator is cut with substring(0, length - 1): ["a", "b"] becomes "a;b;" and
     * then "a;b". An empty list would give substring(0, -1) and throw.
     */
    private void upload2Server(List<String> picUrl){
        Map<String, String> params = new HashMap<>();
        params.put("orderId",intentId);

        StringBuilder sbPic = new StringBuilder();
        for (int i = 0; i < picUrl.size(); i++) {
            sbPic.append(picUrl.get(i));
            sbPic.append(";");
        }
        String strPic = sbPic.toString();
        params.put("photo", strPic.substring(0,strPic.length()-1));
        // The signature is computed over the map as filled so far, so it must be put after orderId
        // and photo.
        params.put("sign", HttpSignUtil.signParams(params));

        getApiService().uploadReceipt(params)
                .subscribeOn(Schedulers.io())            //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //回到主线程去处理请求结果
                .subscribe(response -> {

                    // Code 0 is success: subscribers tagged "refresh_driver_order" receive true,
                    // and the screen closes through finishDelayed(1500). Any other code goes to
                    // mErrorManager with the server's message.
                    if (response.code == 0){
                        ToastUtil.showShort(mContext,"上传成功");
                        EventBus.getDefault().post(true, "refresh_driver_order");
                        finishDelayed(1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    // Reached on both branches, so the dialog opened in bodyMethod closes either
                    // way.
                    CustomDialog.closeProgressDialog();
                }
                ,e -> {
                    e.printStackTrace();
                    ToastUtil.showShort(mContext,"网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });

    }

    /**
     * Receives the picker's choice as one semicolon-joined string and appends each path not
     * already listed. For example, "a;b" with "a" present appends only "b".
     */
    @Subscriber(tag = "imageSelectComplete")
    private void imageSelectComplete(String imageArr) {
        String[] imgs = imageArr.split(";");
        Log.e(TAG, "imageSelectComplete  imageArr.length = " + imgs.length);
        for (int i = 0, len = imgs.length; i < len; i++) {
            if (!isExist(dataListAdapter, imgs[i])) {
                dataListAdapter.add(imgs[i]);
                dataListType.add("index:" + i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan using equals. List entries must be non-null, and a null url simply never
     * matches.
     */
    protected boolean isExist(List<String> list, String url) {
        for (int i = 0, mImageListNum = list.size(); i < mImageListNum; i++) {
            if (list.get(i).equals(url)) {
                return true;
            }
        }
        return false;
    }

    private void showDialog() {
        AlertDialog.Builder builderChoose = new AlertDialog.Builder(mContext);
        builderChoose.setItems(new String[]{"拍照", "从相册选取"}, (dialog, which) -> {
            if (which == 0) {
                // Each camera shot gets a fresh file named by System.currentTimeMillis() plus
                // ".jpg". The path is kept in cameraFilePath so onActivityResult can check the
                // same file.
                String dir = BitmapUtils.getPicFileDir(mContext);
                String photoFileName = System.currentTimeMillis() + ".jpg";
                cameraFilePath = new File(dir, photoFileName).getAbsolutePath();
                photoChooseManager.startCamera(mContext, CAMERA_REQUEST_CODE, cameraFilePath);
            } else {
                String strPath = "";
                // Already chosen paths are passed to the picker joined by ";" with the trailing
                // separator removed; with none chosen, an empty string is sent.
                if (dataListAdapter.size() > 0) {
                    //上个页面已选择的图片
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < dataListAdapter.size(); i++) {
                        sb.append(dataListAdapter.get(i));
                        sb.append(";");
                    }
                    String str = sb.toString();
                    strPath = str.substring(0, str.length() - 1);
                }
                Intent intent = new Intent(mContext, ImageFolderActivity.class);
                // Remaining room: with one photo chosen, the picker may return at most 3 - 1 = 2.
                intent.putExtra("int_max_number", MAX_NUM - dataListAdapter.size());
                String noticeStr = MessageFormat.format("最多选择{0}张图片", MAX_NUM - dataListAdapter.size());
                intent.putExtra("string_path", strPath);
                // Started without a request code, so the picker's choice does not come back
                // through onActivityResult.
                startActivity(intent);
            }
        });
        builderChoose.create().show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and whether the file now exists decide if a photo is added; a
        // photo is kept only when something was written at cameraFilePath.
        if (requestCode == CAMERA_REQUEST_CODE && cameraFilePath != null) {
            if (new File(cameraFilePath).exists()) {
                Log.e(TAG, cameraFilePath);
                dataListAdapter.add(cameraFilePath);
                // The label uses the new list size, e.g. "index:camera2" when this is the second
                // photo.
                dataListType.add("index:camera" + dataListAdapter.size());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_order_upload_receipt;
    }

    /**
     * Grid adapter over dataListAdapter. It adds a trailing add cell while there is room, and it
     * shows per-photo delete icons when mode is not 0.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private int itemWidth;
        private int imgWidth;
        int mode = 0;

        MyGridViewAdapter() {
            DisplayMetrics dm = ADKDisplayUtil.getDisplayMetrics(mContext);
            int screenWidth = dm.widthPixels;
            int colMargin = ADKDisplayUtil.dip2px(mContext, 40);
            // Cells take a quarter of the screen width minus 40 dp, and images are 6 dp narrower.
            // For example, a 1080 px screen where 40 dp is 120 px and 6 dp is 18 px gives 240 px
            // cells and 222 px images.
            itemWidth = (screenWidth - colMargin) / 4;
            imgWidth = itemWidth - ADKDisplayUtil.dip2px(mContext, 6);
        }

        @Override
        public int getCount() {
            // One extra cell for the add button while under MAX_NUM: 2 photos give 3 cells, while
            // 3 photos give 3 cells and no add cell.
            return dataListAdapter.size() < MAX_NUM ? dataListAdapter.size() + 1 : dataListAdapter.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                // Sizes are applied only when inflating; recycled views keep them, since every
                // cell uses the same sizes.
                view = View.inflate(mContext, R.layout.item_publish_pic, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                holder.rlContainer.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                // Keeps the smaller square image pinned to the bottom of the square cell.
                imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.imgPic.setLayoutParams(imgParams);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Re-set on every bind because recycled views change position; the listener removes
            // the photo at the position captured now. When the last photo goes, mode returns to 0
            // so the grid leaves delete mode.
            holder.imgDel.setOnClickListener(view1 -> {
                dataListAdapter.remove(position);
                adapter.notifyDataSetChanged();

                if (dataListAdapter.size() == 0) {
                    mode = 0;
                    adapter.notifyDataSetChanged();
                }
            });

            if (position < dataListAdapter.size()) {
                String url = dataListAdapter.get(position);
                String tag = (String) holder.imgPic.getTag();

                // The tag holds the source last loaded into this view, so rebinding the same photo
                // skips reloading it.
                if (TextUtils.isEmpty(tag) || !url.equals(tag)) {
                    if (url.contains("http")){
                        holder.imgPic.setImageURI(Uri.parse(url));
                    }else {
                        holder.imgPic.setImageURI(Uri.parse("file:///" + url));
                    }
                    holder.imgPic.setTag(url);
                }
                if (mode == 0) {
                    holder.imgDel.setVisibility(View.GONE);
                } else {
                    holder.imgDel.setVisibility(View.VISIBLE);
                }
            } else {
                // The add cell shows a bundled drawable and never a delete icon. Its fixed tag
                // differs from any photo path, so a recycled view reloads when it next shows a
                // photo.
                holder.imgPic.setImageURI(Uri.parse("res:///" + R.drawable.ic_add_pic_2x));
                holder.imgPic.setTag("R.drawable.ic_add_pic_2x");
                holder.imgDel.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Holds the cell's container, image and delete icon, filled by ButterKnife.bind from the
         * item layout.
         */
        class ViewHolder {
            @BindView(R.id.rl_container) RelativeLayout    rlContainer;
            @BindView(R.id.img_pic)      SimpleDraweeView imgPic;
            @BindView(R.id.img_del)      ImageView         imgDel;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
