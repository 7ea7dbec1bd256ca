/*
 * Checks the invite page, its share popup and the QR card of a verified account. verified sets up
 * the account through the backend's own identity call rather than through the app's forms, and
 * each test then reaches its screen from the 我的 tab. The QR test decodes the drawn bitmap with
 * ZXing and compares it with the invite link the backend builds from the phone. The last test
 * stops the backend to show that the card's entry opens nothing when the profile cannot load.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alrorel.driverconsigner.activity.InviteActivity;
import com.alrorel.driverconsigner.activity.QRActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Invite friends (page, share popup), my QR card. */
@RunWith(RobolectricTestRunner.class)
public class InviteQrTest {

    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * This is the link the backend is expected to encode. For 13900000032 it is the base URL plus
     * common/invited?phone=13900000032.
     */
    private String inviteLink(String phone) {
        return runner.backend.getBaseUrl() + "common/invited?phone=" + phone;
    }

    /** Logs the user in and verifies it with no portrait of its own (QRActivity draws the code once the served portrait loads). */
    private void verified(String phone) {
        // The account is saved unverified, so the identity call below does the verifying.
        runner.saveLogin(phone, AppRunner.SHIPPER, false);
        Map<String, String> auth = new HashMap<>();
        // All seven fields are set to "1" first, then realName gets a real name so the card has
        // something to show.
        for (String k : new String[]{"realName", "idNumber", "companyName", "plateNum", "vehicleType", "carLong", "weight"}) {
            auth.put(k, "1");
        }
        auth.put("realName", "王师傅");
        // The shipper and driver apps verify through different backend methods.
        runner.backend.call(phone, AppRunner.SHIPPER ? "identityAuthByShipper" : "identityAuthByDriver", auth);

    }

    @Test
    public void theInvitePageSharesTheInvitationAndOpensTheQrCard() throws Exception {
        verified("13900000031");
        Activity invite = runner.tap(SettingsHelpTest.mine(runner, "13900000031"), R.id.rl_invite);
        assertTrue(invite instanceof InviteActivity);
        assertTrue(SettingsHelpTest.loadedPage(invite).contains("<h1>我的邀请</h1>"));

        // the page's 邀请 button calls android.invite()
        WebView web = invite.findViewById(R.id.webView);
        ((InviteActivity.JsObject) shadowOf(web).getJavascriptInterface("android")).invite();
        // Half a second lets the share popup show before it is taken as the latest popup window.
        runner.settle(500);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // With no WeChat installed, the WeChat entry only toasts.
        share.getContentView().findViewById(R.id.ll_shareWx).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        share.getContentView().findViewById(R.id.ll_QR).performClick();
        runner.settle(200);
        // The QR entry starts QRActivity, which is returned as the next started activity.
        assertTrue(runner.followNext() instanceof QRActivity);
    }

    @Test
    public void theQrCardHoldsTheInvitationLink() throws Exception {
        String phone = "13900000032";
        verified(phone);
        Activity qr = runner.tap(SettingsHelpTest.mine(runner, phone), R.id.rl_QR);
        assertTrue(qr instanceof QRActivity);
        // The code is drawn asynchronously, so the test waits until the image view has a drawable.
        runner.waitUntil(() -> ((ImageView) qr.findViewById(R.id.img_QR)).getDrawable() != null);
        assertTrue(SettingsHelpTest.text(qr).contains("王师傅"));

        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_QR)).getDrawable()).getBitmap();
        // Pixels are read row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // If no code is found in the bitmap, decode throws and the test fails.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(inviteLink(phone), link);
        // the same link the share sheet sends
        assertTrue(runner.backend.call(phone, "getInviteInfo", new HashMap<>()).contains("\"url\":\"" + link + "\""));
    }

    @Test
    public void theQrCardIsDrawnWithoutAPortraitAndWaitsForTheProfile() {
        String phone = "13900000033";
        verified(phone);
        // no profile saved yet, so no portrait address: the card still shows the code
        Activity qr = runner.start(new Intent(RuntimeEnvironment.getApplication(), QRActivity.class));
        // A drawable appearing shows the code is drawn even with no portrait address.
        runner.waitUntil(() -> ((ImageView) qr.findViewById(R.id.img_QR)).getDrawable() != null);

        // the profile cannot load: tapping 我的二维码 opens nothing
        runner.backend.stop();
        // With the backend stopped, the profile request fails, so tapping the QR row should start
        // no activity.
        Activity home = SettingsHelpTest.mine(runner, phone);
        home.findViewById(R.id.rl_QR).performClick();
        runner.settle(200);
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
