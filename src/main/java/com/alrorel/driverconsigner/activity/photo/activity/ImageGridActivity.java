/*
 * Lets the user pick several images from one folder and posts their paths. initView reads the
 * earlier selection and the limit from the intent and takes the image list ImageFolderActivity
 * cached under "photo_intent_list". It resets that list's flags, then re-marks the paths chosen
 * before. Selection lives in two places kept in step: each ImageItem's isSelected flag, which
 * drives the grid's check mark, and selectList, which holds paths for the count and the result. On
 * OK the paths are joined with ";" and posted on EventBus under the tag "imageSelectComplete". The
 * flags and list are then reset and the screen closes.
 */
package com.alrorel.driverconsigner.activity.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.photo.domain.ImageItem;
import com.alrorel.driverconsigner.activity.photo.utils.AlbumHelper;
import com.alrorel.driverconsigner.activity.photo.utils.BitmapCache;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.utils.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/*****************************************
 * 功能说明：这个是选择图片最后一步，显示一个相册里面的所有图片，多选
 ******************************************/
public class ImageGridActivity extends BaseActivity {
    public static final String TAG = ImageGridActivity.class.getSimpleName();
    /**
     * Selected paths in the order they were added; its size is checked against maxPicNumber and it
     * becomes the posted result.
     */
    private List<String> selectList = new ArrayList<>();
    public static final String EXTRA_IMAGE_LIST = "imagelist";
    // 选择按钮
    @BindView(R.id.bt_ok)
    Button btnOK;
    // gridView的adapter
    private MyAdapter adapter;
    // 用来导入图片列表的
    private AlbumHelper albumHelperHelper;
    private List<ImageItem> dataList;
    // 返回按钮
    @BindView(R.id.img_back)
    ImageView imgBack;
    // 标题
    @BindView(R.id.txt_headTitle)
    TextView txtHeadTitle;
    // 显示手机里的所有图片的列表控件
    @BindView(R.id.gridview)
    GridView gridView;
    // 上次打开时候，选择了的图片
    private String lastTimeSelectPath;
    // 最多选择？张图片
    private int maxPicNumber;

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        //      设置点击事件
        imgBack.setOnClickListener(headBackListener);
        //      设置标题文字
        txtHeadTitle.setText("相册");
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra("string_path")) {
            lastTimeSelectPath = intent.getStringExtra("string_path");
        }
        // Falls back to 9 when the intent carries no "int_max_number".
        maxPicNumber = intent.getIntExtra("int_max_number", 9);
        Log.e(TAG, "最多选择 = " + maxPicNumber + "图片");
        albumHelperHelper = AlbumHelper.getHelper();
        albumHelperHelper.init(getApplicationContext());
        // Unchecked cast of whatever is stored under the key; null when nothing is stored, which
        // getCount treats as an empty grid.
        dataList = (List<ImageItem>) App.getInstance().getCache4Key("photo_intent_list");
        // 清除上次未确认离开时留在缓存里的选中状态
        if (dataList != null) {
            for (ImageItem item : dataList) {
                item.isSelected = false;
            }
        }
        handlerIntentSelectPath();
    }

    // 如果intent传进来的有选择的图片路径。用这个方法处理一下
    private void handlerIntentSelectPath() {
        // With no earlier selection, nothing is pre-marked and the button label is left as it is.
        if (TextUtils.isEmpty(lastTimeSelectPath)) {
            return ;
        }
        // E.g. "a.jpg;b.jpg" gives two paths. Each item matching one of them is marked and added,
        // so selectList follows dataList order, and paths not in this folder are dropped.
        String pathStr[] = lastTimeSelectPath.split(";");
        for (int i = 0; i < dataList.size(); i++) {
            ImageItem imageItem = dataList.get(i);
            for (int j = 0; j < pathStr.length; j++) {
                if (imageItem.imagePath.equals(pathStr[j])) {
                    imageItem.isSelected = true;
                    selectList.add(imageItem.imagePath);
                }
            }
        }
        Log.e(TAG, "lastTimeSelectPath：" + lastTimeSelectPath);
        Log.e(TAG, "图册：" + dataList.toString());
        // Shows the count of re-marked items on the OK button.
        changeTips();
    }

    @Override
    protected void bodyMethod() {
        // A transparent selector keeps the tap highlight from drawing over the check overlay.
        gridView.setSelector(new ColorDrawable(0));
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(((adapterView, view, i, l) -> {
            ImageItem imageItem = dataList.get(i);
            // With a limit of 9 and 9 picked, tapping an unpicked image only shows a toast;
            // tapping a picked one still unpicks it.
            if (!imageItem.isSelected && selectList.size() == maxPicNumber) {
                ToastUtil.showShort(mContext, "最多选择" + maxPicNumber + "张图片");
                return;
            }
            imageItem.isSelected = !imageItem.isSelected;
            // isExist keeps a path from being added twice; the else branch handles unpicking, and
            // remove(Object) drops the first equal path.
            if (imageItem.isSelected && !isExist(imageItem.imagePath)) {
                selectList.add(imageItem.imagePath);
            } else {
                Log.v(TAG, "多余的，移除前 .... selectList.size() =  " + selectList.size());
                selectList.remove(imageItem.imagePath);

                Log.v(TAG, "多余的，移除后 .... selectList.size() =  " + selectList.size());
            }
            changeTips();
            // Redraws the cells so check marks follow the changed flag.
            adapter.notifyDataSetChanged();
        }));
        btnOK.setOnClickListener((v -> {
            // E.g. ["a","b"] builds "a;b;" and the trailing ";" is cut to give "a;b"; no selection
            // posts an empty string.
            StringBuilder stringBuilder = new StringBuilder();
            for (String string : selectList) {
                stringBuilder.append(string);
                stringBuilder.append(";");
            }
            String result = stringBuilder.toString();
            if (!TextUtils.isEmpty(result)) {
                result = result.substring(0, result.length() - 1);
            }
            EventBus.getDefault().post(result, "imageSelectComplete");
            // Clears both the list and every flag, so the items come back unpicked the next time
            // they are shown.
            selectList.clear();
            for(int i = 0;i<dataList.size();i++){
                ImageItem imageItem = dataList.get(i);
                if(imageItem.isSelected){
                    imageItem.isSelected = false;
                }
            }
            finish();
        }));
    }

    /**
     * Linear search by string equality over selectList.
     */
    private boolean isExist(String imagePath) {
        int size = selectList.size();
        for (int i = 0; i < size; i++) {
            if (selectList.get(i).equals(imagePath))
                return true;
        }
        return false;
    }

    /**
     * Label shows the count in parentheses, e.g. 3 picked gives "(3)" after the text.
     */
    private void changeTips() {
        final int selectedSize = selectList.size();
        btnOK.setText(MessageFormat.format("完成({0})", selectedSize));

    }

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.photos_activity_photos_image_grid;
    }

    /**
     * Reads dataList directly; getItem returns null, so callers look items up by position in
     * dataList.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * The bitmap is only set when params[0] equals the path stored as the view's tag, so a
         * recycled cell does not show another item's image that finished loading late.
         */
        BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
            @Override
            public void imageLoad(ImageView imageView, Bitmap bitmap,
                                  Object... params) {
                if (imageView != null && bitmap != null) {
                    String url = (String) params[0];
                    if (url != null && url.equals((String) imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        Log.e(TAG, "callback, bmp not match");
                    }
                } else {
                    Log.e(TAG, "callback, bmp null");
                }
            }
        };

        @Override
        public int getCount() {
            if (dataList != null) {
                return dataList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder mHolder;
            // A new cell gets a Holder stored in its tag; a recycled cell reuses it and skips the
            // findViewById lookups.
            if (convertView == null) {
                mHolder = new Holder();
                convertView = View.inflate(mContext,R.layout.photos_item_image_grid, null);

                mHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.img_iig_imageView);
                mHolder.selected = (ImageView) convertView
                        .findViewById(R.id.img_iig_selected);
                mHolder.text = (TextView) convertView
                        .findViewById(R.id.item_image_grid_text);

                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }

            ImageItem imageItem = dataList.get(position);

            // The tag is set before loading starts so the callback can compare against the current
            // path.
            mHolder.imageView.setTag(imageItem.imagePath);
            cache.displayBmp(mHolder.imageView, imageItem.thumbPath,
                    imageItem.imagePath, callback);
            if (imageItem.isSelected) {
                mHolder.selected.setImageResource(R.drawable.photos_icon_data_select);
                mHolder.text.setBackgroundResource(R.drawable.photos_relatly_line);
            } else {
                // Both overlay and background are reset, since a recycled cell may still show an
                // earlier item's picked state.
                mHolder.selected.setImageBitmap(null);
                mHolder.text.setBackgroundColor(0x00000000);
            }

            return convertView;
        }

        public MyAdapter() {
        }

        //增加内部类Holder

        class Holder {
            private ImageView imageView;
            private ImageView selected;
            private TextView text;

        }

        /**
         * One BitmapCache per adapter, shared by every cell it draws.
         */
        BitmapCache cache = new BitmapCache();
    }
}
