package application.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.acfm.DriverFindOrderFragment;
import com.alrorel.driverconsigner.acfm.DriverOftenLineFragment;
import com.alrorel.driverconsigner.acfm.DriverSpecialGoodsFragment;
import com.alrorel.driverconsigner.acfm.MessageContainerFragment;
import com.alrorel.driverconsigner.acfm.MineDriverFragment;
import com.alrorel.driverconsigner.activity.OrderFindSelectionActivity;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.AppUpdate;
import com.alrorel.driverconsigner.bean.Selection;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.manager.HomeQueueManager;
import com.alrorel.driverconsigner.manager.RongIMManager;
import com.alrorel.driverconsigner.manager.SpManager;

import java.io.Serializable;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 司机端首页: bottom tabs 找货 (找货大厅 / 常跑路线), 专货, 消息, 我的. 消息 shows the unread chat + push
 * count, 专货 a mark while assigned goods are unseen. Checks for an app update on start.
 */
public class HomeActivity extends BaseActivity {

    /** The live home screen; fragments start screens from it. */
    public static Activity staticThis;

    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF666666;

    // pages 0 and 1 both belong to tab 0 (找货)
    private final Fragment[] pages = {new DriverFindOrderFragment(), new DriverOftenLineFragment(),
            new DriverSpecialGoodsFragment(), new MessageContainerFragment(), new MineDriverFragment()};
    private final String[] tabTitles = {"找货", "专货", "消息", "我的"};
    private TextView[] tabs;
    private TextView txtFindOrder, txtOftenLine, txtSpecialBadge, txtMsgBadge;
    private View llFindTabs;
    private int findPage;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_home;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        staticThis = this;
        llFindTabs = findViewById(R.id.ll_homeFindTabs);
        txtFindOrder = findViewById(R.id.txt_homeFindOrder);
        txtOftenLine = findViewById(R.id.txt_homeOftenLine);
        txtFindOrder.setOnClickListener(v -> {
            findPage = 0;
            selectTab(0);
        });
        txtOftenLine.setOnClickListener(v -> {
            findPage = 1;
            selectTab(0);
        });
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findViewById(R.id.txt_homeTab0), findViewById(R.id.txt_homeTab1),
                findViewById(R.id.txt_homeTab2), findViewById(R.id.txt_homeTab3)};
        for (int i = 0; i < tabs.length; i++) {
            int tab = i;
            tabs[i].setText(tabTitles[i]);
            tabs[i].setOnClickListener(v -> selectTab(tab));
        }
        txtSpecialBadge = findViewById(R.id.txt_homeBadge1);
        txtMsgBadge = findViewById(R.id.txt_homeBadge2);
    }

    @Override
    protected void bodyMethod() {
        showSpecialGoodsTips(true);
        selectTab(0);
        checkAppUpdate();
    }

    private void selectTab(int tab) {
        int page = tab == 0 ? findPage : tab + 1;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // after a recreation the manager holds the restored pages under these tags
            Fragment fragment = fm.findFragmentByTag("home" + i);
            if (i == page) {
                if (fragment == null) {
                    transaction.add(R.id.fl_homeContainer, pages[i], "home" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == tab ? COLOR_SELECTED : COLOR_NORMAL);
        }
        txtFindOrder.setTextColor(findPage == 0 ? COLOR_SELECTED : COLOR_NORMAL);
        txtOftenLine.setTextColor(findPage == 1 ? COLOR_SELECTED : COLOR_NORMAL);
        llFindTabs.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        if (tab == 1) {
            SpManager.saveSpecialGoodsHasNew(mSetting, false);
            txtSpecialBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Queue of the home's start tasks; each answer runs the next one.
     */
    private void checkAppUpdate() {
        ApiService apiService = getApiService();
        HomeQueueManager queue = HomeQueueManager.getInstance(mContext);
        queue.addAppUpdateListener(new HomeQueueManager.AppUpdateListener() {
            @Override
            public void onAppUpdateResult(HttpResponse<AppUpdate> result) {
                queue.executeTask(apiService);
            }

            @Override
            public void onAppUpdateError(Throwable e) {
                queue.executeTask(apiService);
            }
        });
        queue.addTask(HomeQueueManager.TaskType.App_Update);
        queue.executeTask(apiService);
    }

    @Override
    public void onResume() {
        super.onResume();
        new RongIMManager(appContext, getApiService(), mSetting).getUnReadNumber();
    }

    @Override
    protected void onDestroy() {
        if (staticThis == this) {
            staticThis = null;
        }
        super.onDestroy();
    }

    /**
     * (chat unread, push unread)
     */
    @Subscriber(tag = "refresh_home_unread_msg")
    private void showUnreadCount(Pair<Integer, Integer> unread) {
        int count = unread.first + unread.second;
        txtMsgBadge.setText(count > 99 ? "99+" : String.valueOf(count));
        txtMsgBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Subscriber(tag = "refresh_special_car_tips")
    private void showSpecialGoodsTips(boolean refresh) {
        txtSpecialBadge.setVisibility(SpManager.getSpecialGoodsHasNew(mSetting) ? View.VISIBLE : View.GONE);
    }

    /**
     * 找货大厅's filter button: opens the filter screen, which answers to DriverFindOrderFragment.
     */
    @Subscriber(tag = "jump_order_limit_selection")
    private void jumpOrderLimitSelection(Pair<Selection, List> pair) {
        Intent intent = new Intent(mContext, OrderFindSelectionActivity.class);
        intent.putExtra("Domain_Selection", pair.first);
        intent.putExtra("list_limit_select_list", (Serializable) pair.second);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
