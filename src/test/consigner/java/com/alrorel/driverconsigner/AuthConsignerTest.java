/*
 * Runs the app under Robolectric, with the camera shadow named in @Config, from the launcher to
 * the shipper verification form. The test fills that form with a portrait and three photographed
 * documents, submits it, and checks the profile and status that runner.backend then holds. It then
 * marks the review on the backend, restarts the app, and walks the profile screens down to the
 * document and licence pages. The runner is stopped after each test.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alrorel.driverconsigner.activity.AuthConsignerActivity;
import com.alrorel.driverconsigner.activity.CardDriverInfoActivity;
import com.alrorel.driverconsigner.activity.CardDriverLicenseInfoActivity;
import com.alrorel.driverconsigner.activity.ViewPagerLargeImageGallery;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSteps.CardCamera.class)
public class AuthConsignerTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void shipperPhotographsIdCardAndLicenceAndSubmits() {
        runner.saveLogin("13700000001", true, false);
        // 发货 asks an unverified shipper to verify first; 去认证 opens the shipper's form
        runner.runFromLauncher(false);
        runner.reached(HomeActivity.class).findViewById(R.id.fab_publish).performClick();
        ShipperSteps.positive();
        Activity auth = runner.waitForNext();
        assertTrue(auth instanceof AuthConsignerActivity);
        auth.findViewById(R.id.btn_auth).performClick();
        // Submitting before any photo is refused with the portrait tip.
        assertEquals("请上传头像照", PhotoSteps.tips());

        PhotoSteps.portrait(runner, auth);
        // The key=value fields passed with each shot are what the backend later returns: the third
        // shot's company name and registration number come back as companyName and creditCode.
        PhotoSteps.shoot(runner, auth, R.id.img_idCard, "name=李红;sex=女;address=包头市昆都仑区;number=150203199001011234");
        PhotoSteps.shoot(runner, auth, R.id.img_idCardBack, "authority=包头市公安局;startDate=2015.01.01;endDate=2035.01.01");
        PhotoSteps.shoot(runner, auth, R.id.img_companyCard, "companyName=包头红运物流有限公司;legalPerson=李红;address=包头市;regNum=91150200MA0N123456");
        auth.findViewById(R.id.btn_auth).performClick();
        // The submission is given time to finish before the next screen is expected to be the home
        // screen again.
        runner.settle(2000);
        assertTrue(runner.followNext() instanceof HomeActivity);

        // Reads the whole stored profile for the same account straight from the backend, with no
        // parameters.
        JsonObject all = JsonParser.parseString(runner.backend.call("13700000001", "getUserAllInfo", new HashMap<>()))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("包头红运物流有限公司", all.get("companyName").getAsString());
        assertEquals("91150200MA0N123456", all.get("creditCode").getAsString());
        // The ID card picture must have been uploaded under the backend's base URL.
        assertTrue(all.get("numberPic").getAsString().startsWith(runner.backend.getBaseUrl() + "alrorel-sfz/"));
        assertEquals(2, JsonParser.parseString(runner.backend.call("13700000001", "isAuth", new HashMap<>()))
                .getAsJsonObject().getAsJsonObject("data").get("renzhenStatus").getAsInt());

        // approved, the shipper opens 我的 › 设置 › 个人资料 › 证件信息 and both licence screens, which have no pictures
        runner.backend.setReview("13700000001", 0, null);
        // Restarted from the launcher after the backend change, then the home screen is reached
        // again.
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(1000);
        // Each tap returns the screen it opened: settings first, then the personal data screen.
        Activity info = runner.tap(runner.tap(home, R.id.txt_setting), R.id.rl_userInfo);
        // Waits until the screen shows the name given in the ID card shot.
        runner.waitUntil(() -> AppRunner.visibleText(info.getWindow().getDecorView()).contains("李红"));
        Activity cards = runner.tap(info, R.id.rl_passport);
        Activity licence = runner.tap(cards, R.id.rl_driverInfo);
        assertTrue(licence instanceof CardDriverInfoActivity);
        // tapping the empty picture opens the gallery with one empty page
        assertTrue(runner.tap(licence, R.id.img_carLicense1) instanceof ViewPagerLargeImageGallery);
        // The same documents screen also opens the driving licence screen.
        assertTrue(runner.tap(cards, R.id.rl_driverLicense) instanceof CardDriverLicenseInfoActivity);
    }
}
