/*
 * Drives the login screen's two document links and the home ad through the backend replacement. It
 * checks both the web view's last loaded URL and the HTML the backend serves at that URL. The
 * second test shows the ad dialog itself, follows the ad tap to AdWebActivity, then calls the
 * page's JavaScript bridge directly to open the share popup. With no WeChat installed, the share
 * choice toasts and the popup closes.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alrorel.driverconsigner.acfm.HomeAdDialogFragment;
import com.alrorel.driverconsigner.activity.AdWebActivity;
import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.activity.WebViewActivity;
import com.alrorel.driverconsigner.http.ApiFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import application.activity.HomeActivity;

/** The platform documents, the home ad and its share sheet. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsAdTest {

    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void theLoginLinksOpenTheServedDocumentsAndAnUnknownOneIsRefused() throws Exception {
        // With no saved login, the launcher path is expected to end on LoginActivity.
        Activity login = runner.runFromLauncher(false);
        assertTrue(login instanceof LoginActivity);
        Activity terms = runner.tap(login, R.id.txt_agree);
        assertTrue(terms instanceof WebViewActivity);
        assertTrue(SettingsHelpTest.text(terms).contains("服务协议"));
        assertTrue(SettingsHelpTest.loadedPage(terms).contains("<h1>服务协议</h1>"));
        // The second link opens the privacy page the same way. loadedPage refetches the HTML at
        // the URL the web view last loaded.
        assertTrue(SettingsHelpTest.loadedPage(runner.tap(login, R.id.txt_agree2)).contains("<h1>隐私政策</h1>"));

        // An int_index of 5 names no document, so the screen toasts 暂无内容 and finishes itself.
        Activity none = runner.start(new Intent(login, WebViewActivity.class).putExtra("int_index", 5));
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void theHomeAdOpensItsPageWhoseInviteShowsTheShareSheet() throws Exception {
        runner.saveLogin("13900000061", AppRunner.SHIPPER, true);
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        // shown as HomeQueueManager's App_Show_AD_Dialog task would (no ad method exists)
        HomeAdDialogFragment ad = new HomeAdDialogFragment();
        // Both the image and the target page are built on the backend's base URL, so the backend
        // serves both.
        ad.init(runner.backend.getBaseUrl() + "static/ad.png", runner.backend.getBaseUrl() + "common/invited");
        ad.show(home.getSupportFragmentManager(), "home_ad");
        runner.settle(200);
        // Tapping the image starts the target page, which followNext returns as the next started
        // activity.
        ad.getView().findViewById(R.id.img_ad).performClick();
        runner.settle(200);
        Activity page = runner.followNext();
        assertTrue(page instanceof AdWebActivity);
        WebView web = page.findViewById(R.id.webView);
        // The page URL carries the token ApiFactory holds after the saved login, appended as a
        // query parameter.
        assertEquals(runner.backend.getBaseUrl() + "common/invited?token=" + ApiFactory.apiToken, shadowOf(web).getLastLoadedUrl());
        assertTrue(SettingsHelpTest.loadedPage(page).contains("<h1>邀请注册</h1>"));

        ((AdWebActivity.JsObject) shadowOf(web).getJavascriptInterface("android")).invite();
        // Half a second lets the popup show, so the latest popup window is the share sheet.
        runner.settle(500);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_shareTimeLine).performClick();
        // Without WeChat the timeline share only toasts, and the sheet is dismissed.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isShowing());
    }
}
