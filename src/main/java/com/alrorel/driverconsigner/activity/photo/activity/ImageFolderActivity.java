/*
 * Shows the phone's image folders in a grid and hands the folder the user taps to
 * ImageGridActivity. bodyMethod reads the earlier selection ("string_path") and the limit
 * ("int_max_number") from the launching intent. It then loads the folders through AlbumHelper in
 * initData and binds them to ImageBucketAdapter. On a tap, the folder's imageList goes into the
 * app cache under "photo_intent_list", and the path and limit extras are forwarded. The grid
 * screen is started and this one finishes, so the grid gets its images from that cache entry, not
 * from the intent.
 */
package com.alrorel.driverconsigner.activity.photo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.photo.adapter.ImageBucketAdapter;
import com.alrorel.driverconsigner.activity.photo.domain.ImageBucket;
import com.alrorel.driverconsigner.activity.photo.utils.AlbumHelper;
import com.alrorel.driverconsigner.app.App;
import com.alrorel.driverconsigner.base.BaseActivity;

import java.util.List;

/**
 * 这个是显示手机里的所有图片的相册
 *
 */
public class ImageFolderActivity extends BaseActivity {
	private String TAG = ImageFolderActivity.class.getSimpleName();

	// 显示手机里的所有图片的列表控件
	@BindView(R.id.gridview)
	GridView gridView;

	/**
	 * Folders from AlbumHelper, minus any folder named "formats"; grid positions index straight
	 * into this list.
	 */
	List<ImageBucket> dataList;

	AlbumHelper albumHelper;
	// 返回按钮
	@BindView(R.id.img_back)
	ImageView imgBack;
	// 标题
	@BindView(R.id.txt_headTitle)
	TextView txtHeadTitle;
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	// 选择图片时 跳出去 未聚焦时  按钮小图标
	public static Bitmap unfocusedBitmap = null;
	// 上次选择了的图片路径
	private String selectPath;
	/**
	 * Falls back to 9 when the intent carries no "int_max_number".
	 */
	private int maxPicNumber;
	// gridView的adapter
	ImageBucketAdapter adapter;

	public void initHeadView(Bundle savedInstanceState){
		//      设置点击事件
		imgBack.setOnClickListener(headBackListener);
		//      设置标题文字
		txtHeadTitle.setText("相册");
	}

	/**
	 * The helper is initialised before initData because initData reads folders from it, and the
	 * adapter is built after initData because it takes dataList.
	 */
	public void bodyMethod(){
		Intent intent = getIntent();
		if(intent.hasExtra("string_path")){
			selectPath = intent.getStringExtra("string_path");
		}

		// 需要选择的图片个数

		maxPicNumber = intent.getIntExtra("int_max_number",9);

		Log.e(TAG ,"最多选择 = " + maxPicNumber + "图片");
		albumHelper = AlbumHelper.getHelper();
		// Given the application context rather than this activity, so the helper returned by the
		// static getHelper does not keep the activity alive.
		albumHelper.init(getApplicationContext());
		initData();
		adapter = new ImageBucketAdapter(this,dataList);



		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener((adapterView,view,position,l)->{
			// The key must match the one ImageGridActivity reads with getCache4Key, or the grid
			// finds no images.
			App.getInstance().getCache().put("photo_intent_list",
					dataList.get(position).imageList);
			Intent intent2 = new Intent(mContext,ImageGridActivity.class);

			// The earlier selection is only forwarded when present, so the grid can re-mark those
			// paths.
			if(!TextUtils.isEmpty(selectPath)){
				intent2.putExtra("string_path",selectPath);
			}
			intent2.putExtra("int_max_number",maxPicNumber);
			startActivity(intent2);
			// Finishing here means Back on the grid screen does not return to this folder list.
			finish();
		});
	}

	private void initData() {

		dataList = albumHelper.getImagesBucketList(true);

		unfocusedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.photos_icon_addpic_unfocused);

		// 去掉名为 formats 的文件夹
		int removePos = -1;
		// Only the first folder named "formats" is removed; e.g. names [Camera, formats,
		// Screenshots] give removePos 1 and leave [Camera, Screenshots].
		for(int i = 0; i < dataList.size(); i++){
			if(dataList.get(i).bucketName.equals("formats")){
				removePos = i;
				break;
			}
		}
		if(removePos != -1){
			dataList.remove(removePos);
		}

		for (ImageBucket imageBucket : dataList)
		{
			// Logs the first image path of each folder.
			Log.v(TAG,"文件夹地址: " + imageBucket.imageList.get(0).imagePath);

		}
	}

	@Override
	public int setShowContentView(Bundle savedInstanceState) {
		return R.layout.photos_activity_image_folder;
	}

	@Override
	protected void initView() {


	}
}
