/*
 * Feedback screen where the user types an opinion, attaches up to three photos from the camera or
 * an album picker, and submits. Attached photo paths collect in dataListAdapter, which
 * MyGridViewAdapter draws as thumbnails followed by an add cell; a long press toggles a delete
 * mode that shows a remove icon on each photo. On submit, photos are first uploaded through
 * OssManager and the returned addresses are joined into the request, then upload2Server sends the
 * signed parameters and closes the progress dialog on every outcome. Camera shots arrive through
 * onActivityResult and picked images through the imageSelectComplete event.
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
import android.widget.EditText;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * @Description : 意见反馈
 */
public class FeedbackActivity extends BaseActivity {


    /**
     * Header, text box, photo grid and submit button, assigned by FeedbackActivity_ViewBinding.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.edit_feedback)
    EditText editFeedback;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private MyGridViewAdapter adapter;
    /**
     * Paths or http addresses of the attached photos in display order; the grid, the upload and
     * the album picker all read this list.
     */
    private List<String> dataListAdapter = new ArrayList<>();
    private List<String> dataListType = new ArrayList<>();
    private PhotoChooseManager photoChooseManager;
    private final int MAX_NUM = 3;//图片最多添加3张
    /**
     * Request code passed to startCamera and matched again in onActivityResult.
     */
    private int CAMERA_REQUEST_CODE = 50;


    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_feedback;
    }


    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("意见反馈");
    }


    @Override
    protected void initView() {
        photoChooseManager = PhotoChooseManager.getInstance();
        adapter = new MyGridViewAdapter();
        gridView.setAdapter(adapter);

        // Only the add cell, at position dataListAdapter.size(), opens the picker dialog; taps on
        // photos do nothing. With no photos the add cell is the only cell, at position 0, so any
        // tap opens the dialog.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (dataListAdapter.size() == 0) {//如果没有图片，直接显示弹框，选择图片
                showDialog();
            } else {
                if (position == dataListAdapter.size()) {//+号之后才添加图片
                    showDialog();
                }
            }
        });

        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (dataListAdapter.size() != 0) {
                // Flips mode between 0 and 1, since |0 − 1| = 1 and |1 − 1| = 0, then redraws so
                // the delete icons appear or hide.
                adapter.mode = Math.abs(adapter.mode - 1);
                adapter.notifyDataSetChanged();
            }

            // Returning true consumes the long press, so no ordinary item click follows it.
            return true;
        });
    }


    @Override
    protected void bodyMethod() {

        btnOk.setOnClickListener(v -> {
            String text = editFeedback.getText().toString().trim();
            // A submission needs text or at least one photo; the text is trimmed, so
            // whitespace-only input counts as empty.
            if (dataListAdapter.size() == 0 && TextUtils.isEmpty(text)) {
                ToastUtil.showShort(mContext, "请说点什么吧");
                return;
            }
            if (dataListAdapter == null || dataListAdapter.size() == 0) {//没有照片，直接提交
                CustomDialog.showProgressDialog(mContext, "正在提交");
                upload2Server(text, null);//提交服务器
                return;
            }
            // Photos are uploaded through OssManager first. Only the list handed to onSuccess
            // reaches upload2Server, and onFailure closes the dialog without submitting anything.
            CustomDialog.showProgressDialog(mContext, "正在上传");
            OssManager ossManager = new OssManager(getApplicationContext());
            ossManager.uploadPicCompress(dataListAdapter, null, "alrorel-opinion", new OssManager.OssUploadMultipleCallback() {
                @Override
                public void onSuccess(List<String> data) {
                    upload2Server(text, data);//提交服务器
                }

                @Override
                public void onFailure() {
                    Log.e(TAG, "上传失败");
                    ToastUtil.showShort(mContext, "上传失败");
                    CustomDialog.closeProgressDialog();
                }
            });
        });
    }

    /**
     * 提交服务器
     *
     * @param opinion 意见内容
     * @param pics    图片地址集合
     */
    final void upload2Server(String opinion, List<String> pics) {
        Map<String, String> params = new HashMap<>();
        params.put("opinion", opinion);
        // Addresses are joined with ';' and the trailing separator is cut off; for example, [a, b]
        // builds "a;b;" and becomes "a;b".
        if (pics != null && pics.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < pics.size(); i++) {
                sb.append(pics.get(i));
                sb.append(";");
            }

            String opinionPic = sb.toString();
            opinionPic = opinionPic.substring(0, opinionPic.length() - 1);
            params.put("opinionPic", opinionPic);
        }
        // The signature is computed from the map before the sign entry exists, so it covers
        // opinion and opinionPic; it must stay the last entry added.
        params.put("sign", HttpSignUtil.signParams(params));
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where toasts and the dialog can be touched.
        getApiService().feedback(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Code 0 means the feedback was accepted, and the screen then closes through
                    // finishDelayed(1500); other codes go to the shared error handler. The
                    // progress dialog is closed on both branches and on the network-error path.
                    if (response.code == 0) {
                        ToastUtil.showShort(mContext, "感谢您的宝贵意见");
                        finishDelayed(1500);
                    } else {
                        mErrorManager.serverResponseErrorHandler(response.code, response.message);
                    }
                    CustomDialog.closeProgressDialog();
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                    CustomDialog.closeProgressDialog();
                });
    }

    class MyGridViewAdapter extends BaseAdapter {
        int mode = 0; //0表示正常，1表示删除(正在删除)
        private int itemWidth;//item的宽度
        private int imgWidth;//item中的图像宽度

        /**
         * Sizes cells so that four fit across the screen after 40 dp of side padding, with each
         * image 6 dp smaller than its cell. For example, on a 1080 px wide screen where 40 dp is
         * 120 px and 6 dp is 18 px, itemWidth = (1080 − 120) / 4 = 240 and imgWidth = 222.
         */
        MyGridViewAdapter() {
            DisplayMetrics displayMetrics = ADKDisplayUtil.getDisplayMetrics(FeedbackActivity.this.mContext);
            int paddingSize = ADKDisplayUtil.dip2px(FeedbackActivity.this.mContext, 40);//横向左右边距
            itemWidth = (displayMetrics.widthPixels - paddingSize) / 4;
            imgWidth = itemWidth - ADKDisplayUtil.dip2px(FeedbackActivity.this.mContext, 6);
        }

        @Override
        public int getCount() {
            // With MAX_NUM 3, two photos give 3 cells (two thumbnails plus the add cell), and
            // three photos give 3 cells with no add cell.
            if (dataListAdapter.size() < MAX_NUM) {//最多添加MAX_NUM张图片
                return dataListAdapter.size() + 1;//多一张添加按钮
            } else {//超过MAX_NUM具体数量的时候要隐藏掉添加按钮
                return dataListAdapter.size();
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Layout sizes are set only when a cell is inflated; a recycled convertView keeps the
            // sizes and the holder it received then.
            if (convertView == null) {
                convertView = View.inflate(FeedbackActivity.this.mContext, R.layout.item_publish_pic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                holder.rlContainer.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemWidth));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                holder.imgPic.setLayoutParams(params);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is set again on every call because it captures this cell's position. A
            // removal shifts later photos down one index, and the redraw rebinds them. When the
            // last photo is removed, delete mode ends, so the lone add cell shows normally.
            holder.imgDel.setOnClickListener(v -> {
                dataListAdapter.remove(position);//这里本地集合先移除
                adapter.notifyDataSetChanged();
                if (dataListAdapter.size() == 0) {//如果集合为空，退出删除模式
                    mode = 0;
                    adapter.notifyDataSetChanged();
                }
            });

            if (position < dataListAdapter.size()) {//加载图片
                String uri = dataListAdapter.get(position);
                // The image view's tag remembers the URI it last loaded, so rebinding the same
                // photo skips the reload; any other tag, including the add cell's marker string,
                // forces a load.
                String currentTag = (String) holder.imgPic.getTag();
                if (!(!TextUtils.isEmpty(currentTag) && uri.equals(currentTag))) {//防重复
                    if ((uri).contains("http")) {
                        holder.imgPic.setImageURI(Uri.parse(uri));
                    } else {
                        holder.imgPic.setImageURI(Uri.parse("file:///" + uri));
                    }
                    holder.imgPic.setTag(uri);
                }

                if (mode == 0) {//正常模式
                    holder.imgDel.setVisibility(View.GONE);
                } else {
                    holder.imgDel.setVisibility(View.VISIBLE);
                }
            } else { //position == dataList.size()，显示添加按钮
                // Reached only for position == dataListAdapter.size(), a cell that getCount
                // includes only while there are fewer than MAX_NUM photos. The add icon is loaded
                // from resources, and the delete icon stays hidden even in delete mode.
                holder.imgPic.setImageURI(Uri.parse("res:///" + R.drawable.ic_add_pic_2x));
                holder.imgPic.setTag("R.drawable.ic_add_pic_2x");
                holder.imgDel.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the three views of one cell; ButterKnife.bind fills them through the matching
         * ViewHolder_ViewBinding class.
         */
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
    }


    /**
     * Receives a ';'-joined list of picked paths on the "imageSelectComplete" event tag and
     * appends each path that is not already attached, so a resent selection adds only the new
     * paths. For example, with [a] attached, "a;b" appends only b.
     */
    @Subscriber(tag = "imageSelectComplete")
    private void imageSelectComplete(String imagesStr) {
        String[] imageArr = imagesStr.split(";");
        Log.e(TAG, "imageSelectComplete  imageArr.length = " + imageArr.length);
        for (int i = 0, imageArrLength = imageArr.length; i < imageArrLength; i++) {
            if (!isExist(dataListAdapter, imageArr[i])) {
                dataListAdapter.add(imageArr[i]);
                dataListType.add("index:" + i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan using equals that returns true at the first exact match; an empty list gives
     * false.
     */
    protected boolean isExist(List<String> arr, String str) {
        for (int i = 0, size = arr.size(); i < size; i++) {
            if (arr.get(i).equals(str)) {
                return true;
            }
        }
        return false;
    }


    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String[] items = new String[]{"拍照", "从相册选取"};
        builder.setItems(items, (dialog, which) -> {
            // Option 0 creates a file named after the current time in milliseconds and stores its
            // path in cameraFilePath, so onActivityResult can find the photo the camera writes
            // there.
            if (which == 0) {  //拍照
                String dir = BitmapUtils.getPicFileDir(mContext);
                String name = System.currentTimeMillis() + ".jpg";
                File cameraFile = new File(dir, name);
                cameraFilePath = cameraFile.getAbsolutePath();
                photoChooseManager.startCamera(mContext, CAMERA_REQUEST_CODE, cameraFilePath);
            } else {  //从相册选取
                // The album picker receives the attached paths joined by ';' (empty when there are
                // none) and how many more photos it may add; for example, with one photo attached,
                // remain = 3 − 1 = 2.
                String imgs = "";
                if (dataListAdapter.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < dataListAdapter.size(); i++) {
                        sb.append(dataListAdapter.get(i));
                        sb.append(";");
                    }

                    imgs = sb.toString();
                    imgs = imgs.substring(0, imgs.length() - 1);
                }

                int remain = MAX_NUM - dataListAdapter.size();
                Intent intent = new Intent(mContext, ImageFolderActivity.class);
                intent.putExtra("int_max_number", remain);
                intent.putExtra("string_path", imgs);
                startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A photo is added only when the request code matches and a file now exists at
        // cameraFilePath; resultCode is not consulted.
        if (requestCode == CAMERA_REQUEST_CODE && cameraFilePath != null) {
            File file = new File(cameraFilePath);
            if (file.exists()) {
                Log.e(TAG, cameraFilePath);
                dataListAdapter.add(cameraFilePath);
                dataListType.add(dataListAdapter.size() + "");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
