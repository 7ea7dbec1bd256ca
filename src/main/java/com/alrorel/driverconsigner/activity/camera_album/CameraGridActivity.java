/*
 * Shows a photo picker grid whose first cell is a live camera preview and whose other cells are
 * device photos gathered from albums. Tapping cells numbers the selections in tap order, and the
 * Done action returns the checked items. Once storage and camera permissions are granted,
 * getAndShowAlbums fills allPhotos, and the adapter holds that same list, so addOne, the click
 * handler and the numbering helpers all read and change one shared list in which grid position n
 * maps to allPhotos[n - 1]. Newly taken pictures arrive by activity result, a local broadcast or
 * an event-bus tag, and each is inserted at the front as checked with the next number. The camera
 * cell opens the hardware camera when its surface is created, releases it when the surface goes
 * away or before the external camera is launched, and is set up again on restart.
 */
package com.alrorel.driverconsigner.activity.camera_album;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.forward.androids.utils.ImageUtils;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.camera_album.helper.Album;
import com.alrorel.driverconsigner.activity.camera_album.helper.PhotoItem;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.manager.PhotoChooseManager;
import com.alrorel.driverconsigner.utils.ADKDisplayUtil;
import com.alrorel.driverconsigner.utils.BitmapUtils;
import com.alrorel.driverconsigner.utils.ToastUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * 相机照片选择页面
 */
public class CameraGridActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult reacts only to
     * callbacks carrying this value.
     */
    private int request_permission_code = 15;
    /**
     * Filled by getAndShowAlbums from the gallery helper, and its photos are flattened into
     * allPhotos.
     */
    private Map<String, Album> albums;// 相册Map
    private List<String> paths = new ArrayList<>();// 相册集合
    /**
     * Shared with the adapter as the same list object, so inserts made by addOne and checks set by
     * the click handler are seen by both. Index i is shown at grid position i + 1 because position
     * 0 is the camera cell.
     */
    private List<PhotoItem> allPhotos = new ArrayList<>();// 所有能用的照片
    /**
     * Upper bound on selections, compared against the highest sort number in use; a value of 1
     * switches the grid into single-pick mode, which returns at once.
     */
    private int MAX_SELECT_PHOTO = 5;// 允许选择的图片张数
    /**
     * Handed to the external camera launch and matched again in onActivityResult.
     */
    private int CAMERA_REQUEST_CODE = 50;// 相机请求码
    private MyGridViewAdapter adapter;
    /**
     * Handles the "Take_Picture_Success" local broadcast registered in bodyMethod. The path extra
     * becomes a checked item numbered one past the current highest and is inserted at the front of
     * the grid, so with items 1 and 2 checked the new photo gets 3.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "Action_Take_Picture_Success 接收到广播");
            String path = intent.getStringExtra("string_path");
            PhotoItem photoItem = new PhotoItem(path, 0);
            photoItem.setChecked(true);
            int currentSelectPosition = getMaxNumber(allPhotos) + 1;
            photoItem.setSortNumber(currentSelectPosition);
            adapter.addOne(photoItem);
        }
    };
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    @BindView(R.id.txt_rightText)
    TextView txtRightText;
    @BindView(R.id.gridView_cameraGrid)
    GridView gridView;
    private PhotoChooseManager photoChooseManager;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        imgBack.setOnClickListener(headBackListener);
        txtHeadTitle.setText("选择图片");
        txtRightText.setText("完成");
        txtRightText.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // When the caller reports pictures already chosen, the limit shrinks by that count, for
        // example 5 - 2 = 3 left. bodyMethod later overwrites the limit with int_max_number when
        // that extra is present.
        if (intent.hasExtra("int_pic_number")) {
            int picNumber = intent.getIntExtra("int_pic_number", MAX_SELECT_PHOTO);
            MAX_SELECT_PHOTO = MAX_SELECT_PHOTO - picNumber;
        }
        // Done with nothing selected just closes the page. With the boolean_finish extra, the
        // checked items go back as a parcelable list. Without that extra and with a selection, the
        // tap does nothing.
        txtRightText.setOnClickListener(v -> {
            ArrayList<PhotoItem> selectList = getSelectList();
            if (selectList.size() == 0) {
                finish();
            } else if (getIntent().hasExtra("boolean_finish")) {
                Intent result = new Intent();
                result.putParcelableArrayListExtra("entity_ArrayList_PhotoItem", selectList);
                setResult(OrderPublishActivity.CAMERA_ALBUM_IN_ONE_REQUEST_CODE, result);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        photoChooseManager = PhotoChooseManager.getInstance();
    }

    // 构建本布局
    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_camera_album_grid;
    }

    // 处理本样式方法
    @Override
    protected void bodyMethod() {
        // 获取权限,并显示相册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M on, albums load only after both permissions are granted, either here
            // or in the permission callback; earlier versions load them directly.
            requestPermission();
        } else {
            getAndShowAlbums();
        }
        // 取得最大图片选择数
        MAX_SELECT_PHOTO = getIntent().getIntExtra("int_max_number", MAX_SELECT_PHOTO);
        // 点击图片，将图片选择出来|去除选择，重新编号，重显示
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the camera cell, which handles its own taps through the shutter image
            // listener.
            if (position == 0) {
                return;
            }
            // Single-pick mode returns the tapped photo's path at once with result code 371, and
            // no numbering happens.
            if (MAX_SELECT_PHOTO == 1) {
                PhotoItem photoItem = allPhotos.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("string_path", photoItem.getImageUri());
                setResult(371, intent);
                finish();
            } else {
                PhotoItem photoItem = allPhotos.get(position - 1);
                // Unchecking lowers every later selection by one before clearing this item, so
                // numbers stay 1..n without gaps. For example, removing 2 from 1, 2, 3 turns 3
                // into 2.
                if (photoItem.isChecked()) {
                    selectItemSubtraction(allPhotos, photoItem.getSortNumber());
                    photoItem.setSortNumber(0);
                    photoItem.setChecked(false);
                    gridViewPartUpdate(position, "");
                } else {
                    // The limit test uses the highest number in use, which equals the count of
                    // checked items as long as the numbering stays gapless.
                    if (isOverMaxPhoto(allPhotos)) {
                        String msgStr = MessageFormat.format("最多选择{0}张", MAX_SELECT_PHOTO);
                        ToastUtil.showShort(mContext, msgStr);
                        return;
                    }
                    photoItem.setChecked(true);
                    // A new selection takes the number after the highest one, so the numbers
                    // record tap order.
                    int selectNumber = getMaxNumber(allPhotos) + 1;
                    photoItem.setSortNumber(selectNumber);
                    gridViewPartUpdate(position, "" + photoItem.getSortNumber());
                }
            }
        });// setOnItemClickListener
        // Registered here and unregistered in onDestroy; the receiver inserts through adapter,
        // which exists only after getAndShowAlbums has run.
        mBroadcastManager.registerReceiver(receiver, new IntentFilter("Take_Picture_Success"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Sets the preview up again only when stopCamera has marked it stopped, as happens before
        // the external camera is launched.
        if (adapter != null && !adapter.cameraStart) {
            adapter.startCamera();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only returns from the camera launched by the shutter image, and only when a file
        // exists at cameraFilePath. The result code is not read, so a capture with no file written
        // adds nothing.
        if (requestCode == CAMERA_REQUEST_CODE && cameraFilePath != null) {
            File file = new File(cameraFilePath);
            if (file.exists()) {
                PhotoItem photoItem = new PhotoItem(cameraFilePath, 0);
                photoItem.setChecked(true);
                int currentSelectPosition = getMaxNumber(allPhotos) + 1;
                photoItem.setSortNumber(currentSelectPosition);
                adapter.addOne(photoItem);
                ImageUtils.addImage(getContentResolver(), cameraFilePath);
            }
        }
    }

    // 请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == request_permission_code) {
            // The first denial stops the scan and shows a dialog. Cancel closes the page, while OK
            // asks again through requestPermission, which requests only the permissions still
            // missing.
            boolean has_Permission = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    has_Permission = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("权限提示");
                    builder.setMessage("权限不足，此页面将会关闭，是否重新授予权限?");
                    builder.setNegativeButton("取消", (dialog, which) -> finish());
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        requestPermission();
                    });
                    builder.create().show();
                    break;
                }
            }
            // Albums load only when every returned result was granted.
            if (has_Permission) {
                // 权限被授予
                getAndShowAlbums();
            }
        }
    }

    /**
     * Collects only the permissions among read-storage and camera that are not yet granted. If
     * none are missing, the albums load right away instead of waiting for the callback.
     */
    private void requestPermission() {
        List<String> permissions = new ArrayList<>();
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        int camera = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (camera != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(
                    new String[permissions.size()]), request_permission_code);
        } else {
            // 权限被授予
            getAndShowAlbums();
        }
    }

    // 获取系统图册，并展示
    public void getAndShowAlbums() {
        // Appends each album's photos to allPhotos in the map's iteration order, then wraps that
        // same list in a new adapter.
        albums = com.alrorel.driverconsigner.activity.camera_album.helper.ImageUtils.findGalleries(this, paths);
        Iterator iter = albums.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Album album = (Album) entry.getValue();
            allPhotos.addAll(album.getPhotos());
        }
        // The adapter keeps a reference to allPhotos rather than a copy, which keeps grid
        // positions and list indices in step.
        adapter = new MyGridViewAdapter(allPhotos);
        gridView.setAdapter(adapter);
    }

    // 拍照保存成功后，更新视图
    @Subscriber(tag = "onTakePictureSuccess")
    private void onTakePictureSuccess(String path) {
        // Event-bus counterpart of the broadcast receiver and the camera result, doing the same
        // insertion of a checked item numbered one past the highest.
        PhotoItem photoItem = new PhotoItem(path, 0);
        photoItem.setChecked(true);
        int currentSelectPosition = getMaxNumber(allPhotos) + 1;
        photoItem.setSortNumber(currentSelectPosition);
        adapter.addOne(photoItem);
    }

    // 部分刷新GridView
    private void gridViewPartUpdate(int itemPosition, String number) {
        // Converts an adapter position into a child index among the visible cells; for example,
        // position 14 with first visible position 9 gives child 5. Items above the visible range
        // give a negative offset and are skipped, and items below it give a null child, which
        // updateView ignores.
        int visiblePosition = gridView.getFirstVisiblePosition();
        int offsetPosition = itemPosition - visiblePosition;
        if (offsetPosition >= 0) {
            View view = gridView.getChildAt(offsetPosition);
            adapter.updateView(view, number);
        }
    }

    // 照片选择列表是否超过最大值
    private boolean isOverMaxPhoto(List<PhotoItem> allPhotos) {
        // Scans the checked items for the highest sort number. The limit counts as reached when
        // that number is at least MAX_SELECT_PHOTO, so with 5 allowed and numbers 1..5 in use, a
        // sixth tap is refused.
        int max = 0;
        for (int i = 0; i < allPhotos.size(); i++) {
            PhotoItem photoItem = allPhotos.get(i);
            if (photoItem.isChecked()) {
                int sortNumber = photoItem.getSortNumber();
                if (sortNumber >= max) {
                    max = sortNumber;
                }
            }
        }
        return max >= MAX_SELECT_PHOTO;
    }

    /**
     * 照片列表最大编号
     */
    private int getMaxNumber(List<PhotoItem> allPhotos) {
        // Returns 0 when nothing is checked, so the first selection gets number 1.
        int max = 0;
        for (int i = 0; i < allPhotos.size(); i++) {
            PhotoItem photoItem = allPhotos.get(i);
            if (photoItem.isChecked()) {
                int sortNumber = photoItem.getSortNumber();
                if (sortNumber >= max) {
                    max = sortNumber;
                }
            }
        }
        return max;
    }

    // 选择照片列表项目减1并更新视图
    private void selectItemSubtraction(List<PhotoItem> allPhotos, int current) {
        // Only items numbered above the removed one are lowered; the removed item itself is not
        // above current and is left for the caller to zero. Each lowered item is redrawn at grid
        // position i + 1 to account for the camera cell.
        for (int i = 0; i < allPhotos.size(); i++) {
            PhotoItem photoItem = allPhotos.get(i);
            int number = photoItem.getSortNumber();
            if (number > current) {
                photoItem.setSortNumber(photoItem.getSortNumber() - 1);
                gridViewPartUpdate(i + 1, "" + photoItem.getSortNumber());
            }
        }
    }

    // 已选择的照片列表
    private ArrayList<PhotoItem> getSelectList() {
        // Keeps list order, which is grid order rather than selection order; each item's sort
        // number travels inside it.
        ArrayList<PhotoItem> selectList = new ArrayList<>();
        for (int i = 0; i < allPhotos.size(); i++) {
            PhotoItem photoItem = allPhotos.get(i);
            if (photoItem.isChecked()) {
                selectList.add(photoItem);
            }
        }
        return selectList;
    }

    /**
     * 相机及其参数
     */
    private Camera cameraInst = null;
    /**
     * Working copy of the open camera's settings, read and applied in initCamera.
     */
    private Camera.Parameters parameters = null;
    /**
     * adapterSize and previewSize are chosen on the first camera open and reused on every later
     * open.
     */
    private Camera.Size adapterSize = null;
    private Camera.Size previewSize = null;

    /**
     * 自定义管理SurfaceHolder.Callback
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        // 创建
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // cameraInst is null whenever no camera is held. The default camera opens only in that
            // case, is attached to this surface, gets its parameters and starts previewing; any
            // failure is only printed, which leaves the cell without a preview.
            if (cameraInst == null) {
                try {
                    cameraInst = Camera.open();
                    cameraInst.setPreviewDisplay(holder);
                    initCamera();
                    cameraInst.startPreview();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, " ********** surfaceCreated >> cameraInst已经有值了");
            }
        }

        // 销毁SurfaceView的时候执行
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                // Releasing here frees the device camera when the cell's surface goes away, and
                // resetting cameraInst lets the next surfaceCreated open it again.
                if (cameraInst != null) {
                    cameraInst.setPreviewCallback(null);
                    cameraInst.stopPreview();
                    cameraInst.release();
                    cameraInst = null;
                    Log.e(TAG, " ********** surfaceDestroyed >> 相机资源被释放");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // SurfaceView改变时调用
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.w(TAG, " ********** surfaceChanged");
        }
    }

    /**
     * 初始化surfaceView
     */
    public void initCameraSurface(SurfaceView surfaceView) {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Push buffers were required for camera preview surfaces on old Android versions; newer
        // versions set the type automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        surfaceView.setFocusable(true);
        surfaceView.setBackgroundColor(40);
        // The camera is opened later, in this callback's surfaceCreated, not here.
        surfaceView.getHolder().addCallback(new SurfaceCallback());
    }

    /**
     * 销毁相机
     */
    public void destroyCamera() {
        // Same release sequence as surfaceDestroyed: the preview callback is cleared before
        // stopping so that no frame callbacks arrive during release.
        if (cameraInst != null) {
            Log.e(TAG, "开始释放相机");
            cameraInst.setPreviewCallback(null);
            cameraInst.stopPreview();
            cameraInst.release();
            cameraInst = null;
        } else {
            Log.e(TAG, "释放相机时，camera = null");
        }
    }

    private void initCamera() {
        // Order matters here. Sizes are chosen from the camera's own supported lists, written into
        // the parameters, then focus and orientation are set, and only then is everything applied
        // with setParameters. A rejected parameter set is only printed, and the preview still
        // starts.
        parameters = cameraInst.getParameters();
        // 图片格式
        parameters.setPictureFormat(PixelFormat.JPEG);
        // 设置照片尺寸
        setUpPicSize(parameters);
        // 设置预览尺寸
        setUpPreviewSize(parameters);
        if (adapterSize != null) {
            parameters.setPictureSize(adapterSize.width, adapterSize.height);
        }
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        // 自动聚焦
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // 设置显示角度
        setDispaly(parameters, cameraInst);

        try {
            cameraInst.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cameraInst.startPreview();
        cameraInst.cancelAutoFocus();
    }

    /**
     * 设置照片尺寸
     */
    private void setUpPicSize(Camera.Parameters parameters) {
        // Computes the picture size once; later calls keep the cached size even for a newly opened
        // camera.
        if (adapterSize != null) {
            return;
        } else {
            adapterSize = findBestPictureResolution();
        }
    }

    /**
     * 设置预览尺寸
     */
    private void setUpPreviewSize(Camera.Parameters parameters) {
        if (previewSize != null) {
            return;
        } else {
            previewSize = findBestPreviewResolution();
        }
    }

    /**
     * 设置预显示方向
     */
    private void setDispaly(Camera.Parameters parameters, Camera camera) {
        // Rotates the preview 90 degrees for the portrait grid. The SDK check uses the
        // display-orientation call on Froyo and later; otherwise it only sets the rotation of the
        // captured picture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            setDisplayOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }
    }

    /**
     * 通过反射设置显示方向
     */
    private void setDisplayOrientation(Camera camera, int angle) {
        // Looks up setDisplayOrientation(int) at run time. If it cannot be found or invoked, the
        // exception is caught and logged, and the preview stays unrotated.
        Method downPolymorphic;
        try {
            downPolymorphic = camera.getClass().getMethod(
                    "setDisplayOrientation", int.class);
            if (downPolymorphic != null) {
                downPolymorphic.invoke(camera, angle);
            }
        } catch (Exception e1) {
            Log.e("Came_e", "图像出错");
        }
    }

    /**
     * 找到最美的照片尺寸
     */
    private Camera.Size findBestPictureResolution() {
        // Picks the largest supported picture size whose short-side over long-side ratio lies
        // within MAX_ASPECT_DISTORTION of the screen's width/height ratio, and falls back to the
        // camera's current picture size when none qualifies.
        Camera.Parameters cameraParameters = cameraInst.getParameters();
        // 待选照片尺寸
        List<Camera.Size> supportedPicResolutions = cameraParameters.getSupportedPictureSizes();

        StringBuilder picResolutionSb = new StringBuilder();
        for (Camera.Size supportedPicResolution : supportedPicResolutions) {
            picResolutionSb.append(supportedPicResolution.width).append('x')
                    .append(supportedPicResolution.height).append(" ");
        }
        Log.d(TAG, "Supported picture resolutions: " + picResolutionSb);

        // 默认照片尺寸
        Camera.Size defaultPictureResolution = cameraParameters.getPictureSize();
        Log.d(TAG, "default picture resolution " + defaultPictureResolution.width + "x"
                + defaultPictureResolution.height);

        // TODO 这里建议取一个跟当前手机屏幕宽高比例最相近的，这样可以提升显示效果
        // 排序(照片大小)
        List<Camera.Size> sortedSupportedPicResolutions =
                new ArrayList<Camera.Size>(supportedPicResolutions);
        // Sorts by pixel count, largest first, so the first size surviving the filter below is the
        // biggest match; for example, 1920x1080 (2,073,600) comes before 1280x720 (921,600).
        Collections.sort(sortedSupportedPicResolutions, new Comparator<Camera.Size>() {
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        // 移除不符合条件的照片尺寸
        // 当前屏幕宽高比例
        double screenRatio = (double) ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels /
                ADKDisplayUtil.getDisplayMetrics(mContext).heightPixels;
        Iterator<Camera.Size> it = sortedSupportedPicResolutions.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewResolution = it.next();
            int realWidth = supportedPreviewResolution.width;
            int realHeight = supportedPreviewResolution.height;

            // Landscape sizes are flipped to portrait before being compared with the portrait
            // screen ratio. On a 1080x1920 screen (0.5625), 1920x1080 gives 1080/1920 = 0.5625 and
            // stays, while 1440x1080 gives 0.75, off by 0.1875, and is removed.
            boolean isCandidateLandscape = realWidth > realHeight;
            int maybeFlippedWidth = isCandidateLandscape ? realHeight : realWidth;
            int maybeFlippedHeight = isCandidateLandscape ? realWidth : realHeight;

            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenRatio);
            if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove();
            }
        }

        // 如果没有找到尺寸，则返回默认尺寸
        if (sortedSupportedPicResolutions.isEmpty()) {
            return defaultPictureResolution;
        } else {
            return sortedSupportedPicResolutions.get(0);
        }
    }

    // 计算最佳预览尺寸
    private static final double MAX_ASPECT_DISTORTION = 0.15;
    /**
     * MAX_ASPECT_DISTORTION is the largest allowed gap between a candidate's ratio and the screen
     * ratio, shared by the picture and preview searches; preview sizes under 480 * 320 = 153600
     * pixels are dropped.
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320; // normal screen

    /**
     * Works like the picture search, but returns the camera's default when it lists no preview
     * sizes. It drops tiny and badly proportioned sizes, returns at once a size whose flipped
     * dimensions equal the screen's exact pixels, and otherwise returns the largest remaining
     * size, or the default if none remain.
     */
    private Camera.Size findBestPreviewResolution() {
        Camera.Parameters cameraParameters = cameraInst.getParameters();
        Camera.Size defaultPreviewResolution = cameraParameters.getPreviewSize();
        // 待选相机尺寸
        List<Camera.Size> supportedPreviewResolutions = cameraParameters.getSupportedPreviewSizes();

        if (supportedPreviewResolutions == null) {
            return defaultPreviewResolution;
        }

        // 排序(预览大小)
        List<Camera.Size> sortedSupportedPreviewResolutions =
                new ArrayList<Camera.Size>(supportedPreviewResolutions);
        Collections.sort(sortedSupportedPreviewResolutions, new Comparator<Camera.Size>() {
            public int compare(Camera.Size a, Camera.Size b) {
                int aPixels = a.height * a.width;
                int bPixels = b.height * b.width;
                if (bPixels < aPixels) {
                    return -1;
                }
                if (bPixels > aPixels) {
                    return 1;
                }
                return 0;
            }
        });

        StringBuilder previewResolutionSb = new StringBuilder();
        for (Camera.Size supportedPreviewResolution : sortedSupportedPreviewResolutions)
            previewResolutionSb.append(supportedPreviewResolution.width).append('x')
                    .append(supportedPreviewResolution.height)
                    .append(' ');
        Log.v(TAG, "Supported preview resolutions: " + previewResolutionSb);

        // 移除不符合条件的相机尺寸
        // 当前屏幕宽高比例
        double screenRatio = (double) ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels /
                ADKDisplayUtil.getDisplayMetrics(mContext).heightPixels;
        Iterator<Camera.Size> it = sortedSupportedPreviewResolutions.iterator();
        while (it.hasNext()) {
            Camera.Size supportedPreviewResolution = it.next();
            int supportedWidth = supportedPreviewResolution.width;
            int supportedHeight = supportedPreviewResolution.height;
            // For example, 320x240 = 76800 is under the 153600 floor and is removed before the
            // ratio test.
            if (supportedWidth * supportedHeight < MIN_PREVIEW_PIXELS) {
                it.remove();
                continue;
            }

            boolean isCandidateLandscape = supportedWidth > supportedHeight;
            int maybeFlippedWidth = isCandidateLandscape ? supportedHeight : supportedWidth;
            int maybeFlippedHeight = isCandidateLandscape ? supportedWidth : supportedHeight;
            double aspectRatio = (double) maybeFlippedWidth / (double) maybeFlippedHeight;
            double distortion = Math.abs(aspectRatio - screenRatio);
            // 相机宽高比例不符合条件
            if (distortion > MAX_ASPECT_DISTORTION) {
                it.remove();
                continue;
            }

            // 找到跟当前屏幕尺寸完全相等的相机尺寸
            if (maybeFlippedWidth == ADKDisplayUtil.getDisplayMetrics(mContext).widthPixels
                    && maybeFlippedHeight == ADKDisplayUtil.getDisplayMetrics(mContext).heightPixels) {
                // Because the list runs largest first, the first exact screen match found is
                // returned without checking the rest.
                return supportedPreviewResolution;
            }
        }

        // 如果没有找到尺寸，则返回默认尺寸
        if (sortedSupportedPreviewResolutions.isEmpty()) {
            return defaultPreviewResolution;
        } else {
            return sortedSupportedPreviewResolutions.get(0);
        }
    }

    /**
     * Adapter over the shared photo list with one extra leading cell for the camera. getCount
     * gives photos.size() + 1 in both branches.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private List<PhotoItem> photos;
        private int itemViewWidth;// item 宽高
        private BitmapDrawable placeHolderDrawable;// 占位图
        private boolean cameraStart = false;// 是否启动相机

        MyGridViewAdapter(List<PhotoItem> allPhotos) {
            DisplayMetrics displayMetrics = ADKDisplayUtil.getDisplayMetrics(mContext);
            int horizontalSpacing = ADKDisplayUtil.dip2px(mContext, 20);
            // Three columns: the screen width minus 20dp of spacing, split in three. On a 1080 px
            // wide screen where 20dp converts to 60 px, that is (1080 - 60) / 3 = 340 px per
            // square cell.
            itemViewWidth = (displayMetrics.widthPixels - horizontalSpacing) / 3;
            photos = allPhotos;
            placeHolderDrawable = new BitmapDrawable();
        }

        void addOne(PhotoItem photo) {
            // Inserting at index 0 shifts every existing photo one position later, so the new
            // photo sits right after the camera cell; notifyDataSetChanged then redraws the cells.
            photos.add(0, photo);
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the camera cell from ever being recycled as a photo cell, or the
            // reverse.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getCount() {
            if (photos.size() == 0) {
                return 1;
            } else {
                return photos.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            // Cells are resolved through the shared list by position instead, so getItem and
            // getItemId carry no data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("AccessStaticViaInstance")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            int viewType = getItemViewType(position);
            if (convertView == null) {
                // View.inflate is static, so calling it through the null convertView does not
                // dereference it, which is why that warning is suppressed.
                if (viewType == 0) {
                    // Item_0 显示相机
                    convertView = convertView.inflate(mContext, R.layout.item_camera_grid_surface, null);
                    SurfaceView surfaceView = convertView.findViewById(R.id.surfaceView);
                    ImageView img = convertView.findViewById(R.id.img_icgs);
                    img.setImageResource(R.drawable.ic_take_photo_2x);
                    // The preview surface gets the same square size as the photo cells.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemViewWidth, itemViewWidth);
                    surfaceView.setLayoutParams(layoutParams);
                    initCameraSurface(surfaceView);
                    img.setOnClickListener(v -> {
                        // Refuses to launch the camera once the highest selection number has
                        // reached the limit, because a captured photo is added already selected.
                        int sortNumber = getMaxNumber(allPhotos);
                        if (sortNumber >= MAX_SELECT_PHOTO) {
                            return;
                        } else {
                            // The in-grid preview is released before the external camera launches,
                            // and cameraStart becomes false so that onRestart sets it up again.
                            stopCamera();
                            String pictureSystemFilePath = BitmapUtils.getSystemPhotoPath();
                            // The target path, named by the current milliseconds, is stored in
                            // cameraFilePath before launch so that onActivityResult can check the
                            // file the camera writes.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File picFile = new File(pictureSystemFilePath, fileName);
                            cameraFilePath = picFile.getAbsolutePath();
                            photoChooseManager.startCamera(mContext, CAMERA_REQUEST_CODE, cameraFilePath);
                        }
                    });
                } else if (viewType == 1) {
                    // Item_N 显示图片
                    convertView = convertView.inflate(mContext, R.layout.item_camera_grid, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemViewWidth, itemViewWidth);
                    viewHolder.imgPic.setLayoutParams(layoutParams);
                    viewHolder.viewCover.setLayoutParams(layoutParams);
                }
            }// if convertView == null
            else {
                if (viewType == 1) {
                    viewHolder = (ViewHolder) convertView.getTag();
                    // A recycled photo cell shows the empty placeholder until the new request
                    // loads, so the previous photo does not stay visible.
                    viewHolder.imgPic.setImageDrawable(placeHolderDrawable);
                }
            }
            switch (viewType) {
                case 0:
                    return convertView;
                case 1:
                    PhotoItem photoItem = photos.get(position - 1);
                    // Loads the file through Fresco, decoded at about 200x200 and reusing the
                    // cell's old controller. The number badge and cover show only for items whose
                    // sort number is above 0.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file:///" +
                            photoItem.getImageUri())).setResizeOptions(new ResizeOptions(200, 200)).build();
                    AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest).setOldController(viewHolder.imgPic.getController()).build();
                    viewHolder.imgPic.setController(draweeController);
                    int sortNumber = photoItem.getSortNumber();
                    if (sortNumber > 0) {
                        viewHolder.txtSelectNumber.setText("" + sortNumber);
                        viewHolder.txtSelectNumber.setVisibility(View.VISIBLE);
                        viewHolder.viewCover.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.txtSelectNumber.setText("");
                        viewHolder.txtSelectNumber.setVisibility(View.INVISIBLE);
                        viewHolder.viewCover.setVisibility(View.INVISIBLE);
                    }
                    return convertView;
                default:
                    break;
            }
            // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
            return null;
        }

        // 刷新单个视图
        void updateView(View view, String text) {
            // The view is null when the target cell is off screen; getView applies that cell's
            // state later from its sort number.
            if (view == null) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.txtSelectNumber.setText(text);
            // Empty text and "0" both mean unselected, and both hide the badge and the cover.
            if (TextUtils.isEmpty(text) || text.equals("0")) {
                viewHolder.txtSelectNumber.setVisibility(View.INVISIBLE);
                viewHolder.viewCover.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.txtSelectNumber.setVisibility(View.VISIBLE);
                viewHolder.viewCover.setVisibility(View.VISIBLE);
            }
        }

        // 显示相机时，停止相机(再次显示本页面，相机可以被重新启动)
        void stopCamera() {
            destroyCamera();
            cameraStart = false;
        }

        // 显示相机时，开始相机
        void startCamera() {
            // The first visible child is the camera cell only while the grid shows its top row;
            // otherwise nothing is set up and cameraStart stays false.
            if (gridView.getFirstVisiblePosition() != 0) {
                return;
            }
            View item0 = gridView.getChildAt(0);
            SurfaceView surfaceView = item0.findViewById(R.id.surfaceView);
            initCameraSurface(surfaceView);
            cameraStart = true;
        }

        /**
         * The fields are filled by the generated binding class through ButterKnife.bind, and the
         * holder is stored on its cell as the view tag.
         */
        class ViewHolder {
            @BindView(R.id.img_icg_pic)
            SimpleDraweeView imgPic;
            @BindView(R.id.view_cover)
            TextView viewCover;
            @BindView(R.id.txt_icg_selectNumber)
            TextView txtSelectNumber;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
