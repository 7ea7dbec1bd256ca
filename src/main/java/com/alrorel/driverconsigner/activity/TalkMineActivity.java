/*
 * Shows the user's own rating, which is fetched from the server: a numeric score, a star bar and a
 * row of tag views, each with a count. The layout, header and body hooks override BaseActivity.
 * bodyMethod opens a progress dialog and starts the request. The request's success or error
 * callback runs on the main thread and closes that dialog. On success the response is stored in
 * itemData, and fillData then reads it to inflate one tag view per list entry.
 */
package com.alrorel.driverconsigner.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.TalkMine;
import com.alrorel.driverconsigner.http.HttpSignUtil;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.utils.CustomDialog;
import com.alrorel.driverconsigner.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.widget.LinearLineWrapLayout;

public class TalkMineActivity extends BaseActivity {

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.txt_headTitle)
  TextView txtHeadTitle;
  @BindView(R.id.txt_score)
  TextView txtScore;
  @BindView(R.id.txt_talkWho)
  TextView txtTalkWho;
  @BindView(R.id.ratingBar)
  AppCompatRatingBar ratingBar;
  @BindView(R.id.lineWrap_talkTag)
  LinearLineWrapLayout lineWrapTalkTag;

  /**
   * Holds the last successful response; only the success callback sets it, and it does so before
   * fillData reads it.
   */
  private TalkMine itemData;

  @Override
  protected void initView() {
  }

  @Override
  protected void initHeadView(Bundle savedInstanceState) {
    imgBack.setOnClickListener(headBackListener);
    txtHeadTitle.setText("我的评价");
  }

  @Override
  protected int setShowContentView(Bundle savedInstanceState) {
    return R.layout.ac_talk_mine;
  }

  @Override
  protected void bodyMethod() {
    // Both the success and error callbacks close this dialog, so every outcome of the request
    // dismisses it.
    CustomDialog.showProgressDialog(mContext);
    getDataFromServer();
  }

  //-----------------------------------------------------------
  //----------------------网路相关begin----------------------
  //-----------------------------------------------------------

  /**
   * 获取服务器数据
   */
  public void getDataFromServer() {
    Map<String, String> params = new HashMap<>();
    // The signature is computed over the still-empty map and then stored in it under sign, making
    // it the only parameter sent.
    params.put("sign", HttpSignUtil.signParams(params));
    getApiService().talkMine(params)
            .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
            .observeOn(AndroidSchedulers.mainThread())//指定线程回调
            .subscribe(
                    new Consumer<HttpResponse<TalkMine>>() {
                      @Override
                      public void accept(HttpResponse<TalkMine> response) throws Exception {
                        // Code 0 is the only success case; any other code is handed to the shared
                        // error manager together with the server's message.
                        if (response.code == 0) {
                          itemData = response.data;
                          txtScore.setText(itemData.score + "");
                          // The score is rounded up and then halved, so a score of 7.2 gives ceil
                          // 8.0 and a rating of 4.0, while 9.0 gives 4.5.
                          double Ceil = Math.ceil(itemData.score);
                          ratingBar.setRating((float) (Ceil / 2));
                          fillData();
                        } else {
                          mErrorManager.serverResponseErrorHandler(response.code, response.message);
                        }
                        CustomDialog.closeProgressDialog();
                      }
                    },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        ToastUtil.showShort(mContext, "网络异常，请稍后再试");
                        CustomDialog.closeProgressDialog();
                      }
                    });
  }

  /**
   * 设置评价标签
   */
  private void fillData() {
    // A null or empty list hides the whole tag area and adds no views.
    if (itemData.evaluateList == null || itemData.evaluateList.size() == 0) {
      lineWrapTalkTag.setVisibility(View.GONE);
      return;
    }
    View tagView;
    TextView txtTagName;
    TextView txtTagNumber;
    TalkMine.EvaluateListBean bean;
    // One freshly inflated view is appended per entry, in list order.
    for (int i = 0; i < itemData.evaluateList.size(); i++) {
      tagView = View.inflate(mContext, R.layout.item_driver_detail_talk_tag_orange, null);
      txtTagName = tagView.findViewById(R.id.txt_tagName);
      txtTagNumber = tagView.findViewById(R.id.txt_tagNumber);

      bean = itemData.evaluateList.get(i);
      txtTagName.setText(bean.value);
      // Concatenating with an empty string passes text to setText rather than an int, which would
      // be read as a resource id.
      txtTagNumber.setText(bean.evaluatecount + "");
      lineWrapTalkTag.addView(tagView);
    }
  }

  //-----------------------------------------------------------
  //----------------------网路相关end-------------------------
  //-----------------------------------------------------------
}
