package application.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.acfm.MessageContainerFragment;
import com.alrorel.driverconsigner.acfm.MineShipperFragment;
import com.alrorel.driverconsigner.acfm.ShipperSourceContainerFragment;
import com.alrorel.driverconsigner.acfm.ShipperSpecialCarFragment;
import com.alrorel.driverconsigner.base.BaseActivity;
import com.alrorel.driverconsigner.bean.AppUpdate;
import com.alrorel.driverconsigner.http.ApiService;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import com.alrorel.driverconsigner.manager.HomeQueueManager;
import com.alrorel.driverconsigner.manager.RongIMManager;

import org.simple.eventbus.Subscriber;

/**
 * 货主端首页: bottom tabs 货源, 专车, 消息, 我的; 消息 shows the unread chat + push count. Checks for an
 * app update on start. 货源's first page shows its GuideActivity through staticThis.
 */
public class HomeActivity extends BaseActivity {

    /** The live home screen; fragments start screens from it. */
    public static Activity staticThis;

    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF666666;

    private final Fragment[] pages = {new ShipperSourceContainerFragment(), new ShipperSpecialCarFragment(),
            new MessageContainerFragment(), new MineShipperFragment()};
    private final String[] tabTitles = {"货源", "专车", "消息", "我的"};
    private TextView[] tabs;
    private TextView txtMsgBadge;

    @Override
    protected int setShowContentView(Bundle savedInstanceState) {
        return R.layout.ac_home;
    }

    @Override
    protected void initHeadView(Bundle savedInstanceState) {
        staticThis = this;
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
        txtMsgBadge = findViewById(R.id.txt_homeBadge2);
    }

    @Override
    protected void bodyMethod() {
        selectTab(0);
        checkAppUpdate();
    }

    private void selectTab(int tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            // after a recreation the manager holds the restored pages under these tags
            Fragment fragment = fm.findFragmentByTag("home" + i);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.fl_homeContainer, pages[i], "home" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setTextColor(i == tab ? COLOR_SELECTED : COLOR_NORMAL);
        }
        transaction.commitNowAllowingStateLoss();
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
}
