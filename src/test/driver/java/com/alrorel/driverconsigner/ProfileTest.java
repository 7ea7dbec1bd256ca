/*
 * Checks what a driver sees of their own profile once their submitted data has been reviewed. The
 * reviewed helper uploads a licence photo to the backend over HTTP, submits the driver's data
 * naming that photo, sets the review result, starts the app from the launcher and then opens 设置
 * directly. Each test walks from 设置 through the profile screens with the local tap, which clicks,
 * settles and starts whatever screen the app asked for. One test covers an accepted review (status
 * 0) and the other a refused one (status 3) with its reason.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alrorel.driverconsigner.activity.AuthDriverActivity;
import com.alrorel.driverconsigner.activity.CardDriverInfoActivity;
import com.alrorel.driverconsigner.activity.CarInfoActivity;
import com.alrorel.driverconsigner.activity.SettingActivity;
import com.alrorel.driverconsigner.activity.UserInfoActivity;
import com.alrorel.driverconsigner.activity.ViewPagerLargeImageGallery;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    /** A driver whose data (with an uploaded licence photo) was submitted and then reviewed; the app starts and opens 设置. */
    private Activity reviewed(String phone, int status, String reason) throws Exception {
        runner.saveLogin(phone, false, false);
        // The photo is stored under the same path the app later builds from driverLicPic, which is
        // base URL + "alrorel-jsz/" + "20261201/1001.jpg"; the gallery test compares its URL with
        // exactly this.
        HttpURLConnection put = (HttpURLConnection) new URL(runner.backend.getBaseUrl() + "alrorel-jsz/20261201/1001.jpg").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream o = put.getOutputStream()) {
            o.write(PhotoSteps.picture(null));
        }
        // The upload has to succeed before the submission below refers to it by key.
        assertEquals(200, put.getResponseCode());
        Map<String, String> p = new HashMap<>();
        String[] kv = {"realName", "王大力", "idNumber", "150102198001011234", "plateNum", "蒙A12345", "vehicleType", "高栏",
                "carLong", "9.6", "weight", "18", "brandModel", "解放J6P", "carClass", "A2", "driverLicPic", "20261201/1001.jpg",
                "validStartDate", "2015-03-02", "validEndDate", "2025-03-02", "firstIssueData", "2015-03-02"};
        // Turns the flat key, value array into the request map, so the array must have an even
        // length.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        runner.backend.call(phone, "identityAuthByDriver", p);
        // The review result is set after the submission, so the app sees it when it starts.
        runner.backend.setReview(phone, status, reason);
        runner.runFromLauncher(false);
        // 设置 is opened directly with an empty portrait extra, not by tapping through the home
        // screen.
        Intent setting = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("string_portrait", "");
        return runner.start(setting);
    }

    /**
     * Settles for only 300 ms, less than AppRunner.tap, and returns null when no screen was asked
     * for.
     */
    private Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        runner.settle(300);
        return runner.followNext();
    }

    @Test
    public void verifiedDriverSeesProfileCarAndLicencePhoto() throws Exception {
        Activity setting = reviewed("13900000011", 0, null);
        assertTrue(AppRunner.visibleText(setting.getWindow().getDecorView()).contains("已认证"));

        UserInfoActivity info = (UserInfoActivity) tap(setting, R.id.rl_userInfo);
        // The profile is filled in after the screen opens, so this waits for the name (up to 30 s)
        // before reading the other fields.
        runner.waitUntil(() -> AppRunner.visibleText(info.getWindow().getDecorView()).contains("王大力"));
        List<String> seen = AppRunner.visibleText(info.getWindow().getDecorView());
        assertTrue(seen.toString(), seen.contains("150102198001011234") && seen.contains("13900000011") && seen.contains("蒙A12345"));

        Activity car = tap(info, R.id.rl_carInfo);
        assertTrue(car instanceof CarInfoActivity);
        // The car screen joins vehicleType and carLong from the submission into "高栏 9.6米" and
        // shows weight 18 as "18吨".
        assertTrue(AppRunner.visibleText(car.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("高栏 9.6米", "18吨", "解放J6P")));

        // The profile screen is still open, so the card list is reached from it again.
        Activity cards = tap(info, R.id.rl_passport);
        Activity licence = tap(cards, R.id.rl_driverInfo);
        assertTrue(licence instanceof CardDriverInfoActivity);
        assertTrue(AppRunner.visibleText(licence.getWindow().getDecorView()).contains("A2"));
        Activity gallery = tap(licence, R.id.img_carLicense1);
        assertTrue(gallery instanceof ViewPagerLargeImageGallery);
        // The gallery gets the photo URLs in arr_string; the first one is the licence photo.
        String url = gallery.getIntent().getStringArrayExtra("arr_string")[0];
        assertEquals(runner.backend.getBaseUrl() + "alrorel-jsz/20261201/1001.jpg", url);
        // Reads the photo back to show that the URL serves the bytes that were uploaded.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(PhotoSteps.picture(null), in.readAllBytes());
        }
    }

    @Test
    public void refusedDriverSeesReasonAndVerifiesAgain() throws Exception {
        Activity setting = reviewed("13900000012", 3, "驾驶证照片不清晰");
        assertTrue(AppRunner.visibleText(setting.getWindow().getDecorView()).contains("认证未通过"));
        setting.findViewById(R.id.rl_auth).performClick();
        // For a refused review, tapping 认证 shows the reason in a dialog instead of opening a
        // screen.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleText(d.getWindow().getDecorView()).contains("驾驶证照片不清晰"));
        // Confirming the dialog should open AuthDriverActivity, so the driver can submit the data
        // again.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runner.settle(100);
        assertTrue(runner.followNext() instanceof AuthDriverActivity);
    }
}
