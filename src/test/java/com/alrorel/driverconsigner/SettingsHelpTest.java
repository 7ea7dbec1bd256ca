/*
 * Tests the 我的 tab's settings, about-us, update and help screens against the backend replacement,
 * and holds helpers the other test classes share. mine logs in and opens that tab, text collects a
 * screen's visible text, and loadedPage fetches the HTML a web view last loaded. The update test
 * swaps in a DownloadManager.Request shadow so the download lands in a plain folder under external
 * storage. It then runs the queued downloads and checks the written file and the install intent.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.alrorel.driverconsigner.activity.AboutUsActivity;
import com.alrorel.driverconsigner.activity.HelpActivity;
import com.alrorel.driverconsigner.activity.SettingActivity;
import com.alrorel.driverconsigner.activity.WebHelpActivity;
import com.alrorel.driverconsigner.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import application.activity.HomeActivity;

/** Settings, about us with the platform documents, the update check, help. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHelpTest {

    /**
     * JUnit 4 creates a new instance for each test, so each test gets a new runner, stopped in
     * tearDown.
     */
    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    /** Logs in (verified), starts the app from its launcher and opens the 我的 tab. */
    static HomeActivity mine(AppRunner runner, String phone) {
        // Each caller passes its own phone so that accounts differ between tests.
        runner.saveLogin(phone, AppRunner.SHIPPER, true);
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab3).performClick();
        // A full second lets the tab's content show before the caller taps one of its rows.
        runner.settle(1000);
        return home;
    }

    static String text(Activity a) {
        // Returns the list's toString, which also serves as a readable assertion message.
        return AppRunner.visibleText(a.getWindow().getDecorView()).toString();
    }

    /** The page the screen's web view loaded, as the backend serves it. */
    static String loadedPage(Activity a) throws Exception {
        // The screen's web view must have the id webView and have loaded a URL. A null URL makes
        // new URL throw.
        String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // With \A as the delimiter, next() returns the whole body. An empty body throws
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void settingsShowTheVerificationAndClearTheCache() throws Exception {
        // A 2 KB file in the cache directory lets the test see the clear-cache action delete it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.jpg");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        Activity setting = runner.tap(mine(runner, "13900000011"), R.id.txt_setting);
        assertTrue(setting instanceof SettingActivity);
        assertTrue(text(setting), text(setting).contains("已认证"));

        setting.findViewById(R.id.rl_clearCache).performClick();
        // The test waits 1600 ms for the cache clear before reading the toast.
        runner.settle(1600);
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheCompanyAndLegalPages() throws Exception {
        Activity about = runner.tap(runner.tap(mine(runner, "13900000012"), R.id.txt_setting), R.id.rl_aboutUs);
        assertTrue(about instanceof AboutUsActivity);
        // The version check runs asynchronously when the screen opens, and the screen shows 已是最新版本
        // once it answers.
        runner.waitUntil(() -> text(about).contains("已是最新版本"));

        Activity company = runner.tap(about, R.id.rl_companyInfo);
        assertTrue(company instanceof WebViewActivity);
        assertTrue(text(company).contains("公司介绍"));
        assertTrue(loadedPage(company).contains("<h1>公司介绍</h1>"));
        // The legal page opens the same way, from rl_falv.
        assertTrue(loadedPage(runner.tap(about, R.id.rl_falv)).contains("<h1>法律声明</h1>"));

        // checking by hand finds nothing newer: the code's message
        about.findViewById(R.id.rl_update).performClick();
        // A check started by hand also finds no newer version, and toasts 当前已是最新版本.
        runner.settle(500);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** The phone keeps the legacy external storage of an app that targets API 28: any public folder. */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The request this shadow stands behind. The destination is set on it, so the download
         * manager sees the change.
         */
        @RealObject DownloadManager.Request real;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Resolves the public folder under external storage and creates it, so the download
            // has a directory to write into.
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            dir.mkdirs();
            // Returns the request from setDestinationUri so that chained builder calls keep
            // working.
            return real.setDestinationUri(Uri.fromFile(new File(dir, subPath)));
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void anUpdateOfferedOnHomeIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Any bytes serve as the package, because only their exact round trip to the saved file is
        // checked.
        byte[] apk = "PK-new-app".getBytes(StandardCharsets.UTF_8);
        // The offered version name 1.1.0 is what ends up in the downloaded file's name.
        runner.backend.setLatestVersion(30, "1.1.0", 0, "修复问题", apk);
        runner.saveLogin("13900000013", AppRunner.SHIPPER, true);
        runner.runFromLauncher(false);

        // After start, the update offer is the latest dialog, and its positive button starts the
        // download.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle(200);

        // runDownloads completes the queued download and returns the written file, here
        // freight-1.1.0.apk.
        File file = runner.runDownloads();
        assertEquals("freight-1.1.0.apk", file.getName());
        assertTrue(java.util.Arrays.equals(apk, java.nio.file.Files.readAllBytes(file.toPath())));
        // Once the file is written, the app hands it to the installer with an ACTION_VIEW intent
        // carrying the APK MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void helpListsTheQuestionsOpensAnAnswerAndCallsTheService() throws Exception {
        Activity help = runner.tap(mine(runner, "13900000014"), R.id.rl_helpAndService);
        assertTrue(help instanceof HelpActivity);
        // The question list loads asynchronously, so seeing one group title means the list has
        // arrived.
        runner.waitUntil(() -> text(help).contains("钱包与提现"));

        android.view.ViewGroup list = help.findViewById(R.id.ll_container);
        // Clicking the third group expands it, making its questions visible in the screen text.
        list.getChildAt(2).performClick();
        assertTrue(text(help), text(help).contains("提现多久到账"));
        android.view.ViewGroup answers = list.getChildAt(2).findViewById(R.id.ll_childContainer);
        // The second question in that group opens WebHelpActivity with its answer page.
        answers.getChildAt(1).performClick();
        runner.settle(200);
        Activity answer = runner.followNext();
        assertTrue(answer instanceof WebHelpActivity);
        assertTrue(loadedPage(answer).contains("<h1>提现多久到账</h1>"));

        // The service button dials the backend's service phone as a tel: URI.
        help.findViewById(R.id.txt_callService).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + runner.backend.servicePhone(), dial.getDataString());
    }
}
