/*
 * Tests the driver verification screen under the PhotoSteps.CardCamera shadow, which lets
 * PhotoSteps.shoot supply what each card photo reads. In the accepted path the test picks the
 * vehicle spec, enters a weight, adds a portrait, shoots three cards and submits. The backend then
 * holds the card's name and plate, the weight in kilograms and renzhenStatus 2. The refused path
 * checks the tips in the order the screen gives them: spec, weight range, portrait, then front of
 * the driving licence. An unreadable card photo is dropped, and the status stays 1.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.AuthDriverActivity;
import com.alrorel.driverconsigner.activity.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoSteps.CardCamera.class)
public class AuthDriverTest {

    /**
     * Semicolon-separated key=value pairs given to PhotoSteps.shoot as the card's recognised text;
     * name and plateNum reappear as realName and plateNum on the backend.
     */
    static final String DRIVING_LICENCE = "name=王大力;sex=男;address=呼和浩特市新城区;issueDate=2015-03-02;vehicleType=A2;"
            + "number=150102198001011234;validStartDate=2015-03-02;validEndDate=2025-03-02";
    static final String VEHICLE_LICENCE = "plateNum=蒙A12345;model=解放J6P;registerDate=2016-05-01;issueDate=2016-05-03";

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    /**
     * Saves a driver login, with false as the second argument as for the other drivers, then opens
     * the screen with string_type 1.
     */
    private AuthDriverActivity open(String phone) {
        runner.saveLogin(phone, false, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthDriverActivity.class).putExtra("string_type", 1);
        return (AuthDriverActivity) runner.start(intent);
    }

    /**
     * The dialog may show only after the click is handled, so the test waits until an AlertDialog
     * is the latest dialog and showing. Reading it at once could get an older dialog or null. It
     * then takes the first list item.
     */
    private void pick(AuthDriverActivity auth, int button) {
        auth.findViewById(button).performClick();
        runner.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, 0, 0);
    }

    @Test
    public void newDriverPhotographsCardsAndSubmitsForReview() {
        AuthDriverActivity auth = open("13900000001");
        pick(auth, R.id.btn_chooseCarType);
        pick(auth, R.id.btn_chooseCarLength);
        ((EditText) auth.findViewById(R.id.edit_carWeight)).setText("18");
        PhotoSteps.portrait(runner, auth);
        auth.findViewById(R.id.btn_auth).performClick();
        // The first tap, with spec, weight and portrait set, only moves on to the card step, where
        // the button reads 申请认证.
        assertEquals("申请认证", ((TextView) auth.findViewById(R.id.btn_auth)).getText().toString());

        PhotoSteps.shoot(runner, auth, R.id.img_driverCard, DRIVING_LICENCE);
        PhotoSteps.shoot(runner, auth, R.id.img_driverLicense, VEHICLE_LICENCE);
        PhotoSteps.shoot(runner, auth, R.id.img_driverLicenseBack, "type=back");
        auth.findViewById(R.id.btn_auth).performClick();
        // The wait covers the card uploads and the submission; the screen then opens a next
        // activity and the runner reaches HomeActivity.
        runner.settle(2000);
        assertNotNull(runner.followNext());
        assertNotNull(runner.reached(HomeActivity.class));

        JsonObject all = JsonParser.parseString(runner.backend.call("13900000001", "getUserAllInfo", new HashMap<>()))
                .getAsJsonObject().getAsJsonObject("data");
        assertEquals("王大力", all.get("realName").getAsString());
        assertEquals("蒙A12345", all.get("plateNum").getAsString());
        assertEquals("18000", all.get("weight").getAsString());
        assertTrue(all.get("userLogo").getAsString().endsWith(".jpg"));
        // After submission the status is 2; in the refusal test nothing is submitted and it stays
        // 1.
        assertEquals(2, JsonParser.parseString(runner.backend.call("13900000001", "isAuth", new HashMap<>()))
                .getAsJsonObject().getAsJsonObject("data").get("renzhenStatus").getAsInt());
    }

    @Test
    public void wrongWeightMissingPhotoAndUnreadableCardAreRefused() {
        AuthDriverActivity auth = open("13900000002");
        TextView next = auth.findViewById(R.id.btn_auth);
        next.performClick();
        // Each tap of next shows the first unmet requirement, so the tips come one at a time as
        // each is fixed.
        assertEquals("请选择车辆规格", PhotoSteps.tips());
        pick(auth, R.id.btn_chooseCarType);
        pick(auth, R.id.btn_chooseCarLength);
        ((EditText) auth.findViewById(R.id.edit_carWeight)).setText("41");
        next.performClick();
        // 41 tonnes is out of the 1-40 range; 40 passes on to the portrait check.
        assertEquals("车辆载重范围在1-40吨", PhotoSteps.tips());
        ((EditText) auth.findViewById(R.id.edit_carWeight)).setText("40");
        next.performClick();
        assertEquals("请上传头像照", PhotoSteps.tips());

        // a photo of no card is uploaded, but not recognised: the photo is dropped
        PhotoSteps.portrait(runner, auth);
        next.performClick();
        // A null card text stands for a photo of no card: the upload happens but recognition
        // fails.
        PhotoSteps.shoot(runner, auth, R.id.img_driverCard, null);
        assertEquals("未能识别证件信息，请拍摄清晰完整的证件照片", ShadowToast.getTextOfLatestToast());
        next.performClick();
        // The dropped photo leaves the front of the driving licence missing, so next asks for it
        // again.
        assertEquals("请上传驾驶证正面", PhotoSteps.tips());
        assertEquals(1, JsonParser.parseString(runner.backend.call("13900000002", "isAuth", new HashMap<>()))
                .getAsJsonObject().getAsJsonObject("data").get("renzhenStatus").getAsInt());
    }
}
