/*
 * Checks the notices tab on the home screen. A notice push shows a dot on the tab, opening the tab
 * hides the dot and lists the notice added to the fake backend, and tapping that notice loads its
 * page in a web view.
 */
package com.alrorel.driverconsigner.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.alrorel.driverconsigner.AppRunner;
import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.activity.WebNoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import application.activity.HomeActivity;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void noticePushMarksTheNoticesTabWhichListsTheBackendsNoticesAndOpensOne() {
        Im.fresh();
        // The notice page is served by the fake backend, so the web view's last loaded URL can be
        // compared with it.
        String url = runner.backend.getBaseUrl() + "notice/1.html";
        runner.backend.addNotice("春节停运通知", "2月1日至7日暂停发货", url);
        runner.saveLogin("13900000001", AppRunner.SHIPPER, true);
        HomeActivity home = Im.home(runner);
        // Opens the second home tab first, where the notices tab is, so the push arrives while it
        // is shown.
        home.findViewById(R.id.txt_homeTab2).performClick();
        runner.settle(500);

        Im.push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":\"notice\",\"content\":\"新公告\"}");
        runner.settle(500);
        // The dot is found inside the parent of the label reading 通知, which is the notices tab
        // itself.
        View tab = (View) Im.find(home.getWindow().getDecorView(), "通知").getParent();
        View noticeDot = tab.findViewById(R.id.view_newMessage);
        assertEquals(View.VISIBLE, noticeDot.getVisibility());

        Im.tap(home, "通知");
        runner.settle(1000);
        // Once read, the dot is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, noticeDot.getVisibility());
        assertTrue(AppRunner.visibleText(home.getWindow().getDecorView()).contains("2月1日至7日暂停发货"));
        Im.tap(home, "春节停运通知");
        WebNoticeActivity page = (WebNoticeActivity) runner.followNext();
        runner.settle(500);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
