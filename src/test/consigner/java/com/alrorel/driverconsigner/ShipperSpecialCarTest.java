/*
 * Covers the shipper's special cars, with the shipper logged in by the ShipperOrders helper. The
 * first test searches phones from the home tab, adds the helper's driver and removes him again.
 * The second checks that preselected cars show as chosen and that a special source lists its cars.
 * Dialogs are answered through confirm, and screens that taps start are taken with followNext.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alrorel.driverconsigner.activity.SpecialCarDriverActivity;
import com.alrorel.driverconsigner.activity.SpecialCarDriverDetailActivity;
import com.alrorel.driverconsigner.activity.SpecialCarSelectActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsShipperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ShipperSpecialCarTest {

    private final AppRunner runner = new AppRunner();
    private final ShipperOrders o = new ShipperOrders(runner);

    @After
    public void tearDown() {
        runner.stop();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle(1500);
    }

    /**
     * Types a phone and taps the tips view. It returns the screen that tap started, or null when
     * none opened.
     */
    private Activity search(Activity add, String phone) {
        ((EditText) add.findViewById(R.id.edit_searchPhone)).setText(phone);
        Activity next = o.tap(add, R.id.ll_tipsView);
        runner.settle(800);
        return next;
    }

    /** 专车 searches a phone (a wrong one is refused, an unknown one invited), adds the driver, and removes him from his page. */
    @Test
    public void searchInviteAddAndRemoveASpecialCar() {
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab1).performClick();
        runner.settle(1000);
        Activity add = o.tap(home, R.id.txt_searchPhone);

        // A seven-digit number opens nothing and gives the wrong-number toast. An unregistered
        // eleven-digit number opens the driver screen, and its confirm reports the invitation
        // message as sent.
        assertEquals(null, search(add, "1390000"));
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        assertTrue(search(add, "13900000099") instanceof SpecialCarDriverActivity);
        confirm();
        String sent = AppRunner.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(sent, sent.contains("邀请短信已成功发送给司机"));

        // The helper's registered driver is found, and his phone shows on the result screen.
        Activity found = search(add, ShipperOrders.DRIVER);
        assertTrue(ShipperOrders.text(found), ShipperOrders.text(found).contains(ShipperOrders.DRIVER));
        found.findViewById(R.id.btn_ok).performClick();
        confirm();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After the add toast, the backend's special-car list includes the driver.
        assertTrue(o.call(ShipperOrders.SHIPPER, "getSpecialCarList", "status", "").toString().contains(ShipperOrders.DRIVER));

        RecyclerView rows = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.isVisible()) rows = f.getView().findViewById(R.id.recycler);
        rows.getChildAt(0).performClick();
        runner.settle(300);
        Activity page = runner.followNext();
        assertTrue(page instanceof SpecialCarDriverDetailActivity);
        runner.settle(800);
        // The detail page's header action, once confirmed, removes the driver from the backend
        // list.
        page.findViewById(R.id.txt_rightText).performClick();
        confirm();
        assertTrue(o.call(ShipperOrders.SHIPPER, "getSpecialCarList", "status", "").toString(),
                !o.call(ShipperOrders.SHIPPER, "getSpecialCarList", "status", "").toString().contains(ShipperOrders.DRIVER));
    }

    /** The chosen special cars preselected when publishing (SpecialCarSelectActivity), and a special source's 已指定专车 list. */
    @Test
    public void specialCarsChosenForASource() {
        o.call(ShipperOrders.SHIPPER, "addSpecialCar", "driverId", o.driverId);
        // The driver id passed in string_ids is shown as selected; a tap on the row clears the
        // selection.
        Activity select = runner.start(new Intent(RuntimeEnvironment.getApplication(), SpecialCarSelectActivity.class).putExtra("string_ids", o.driverId));
        runner.settle(800);
        RecyclerView rows = select.findViewById(R.id.recycler);
        ImageView check = rows.getChildAt(0).findViewById(R.id.img_select);
        assertEquals(R.drawable.ic_select_press, Shadows.shadowOf(check.getDrawable()).getCreatedFromResId());
        rows.getChildAt(0).performClick();
        runner.settle(300);
        assertEquals(R.drawable.ic_select_nopress, Shadows.shadowOf(check.getDrawable()).getCreatedFromResId());

        // A special source (orderType 1) for the same driver. Its car-count link opens a list
        // showing him as not yet taken.
        String source = o.call(ShipperOrders.SHIPPER, "createOrder", "packCity", "110100", "receiveCity", "310100", "goodsType", "1",
                "freightFee", "50000", "carNum", "1", "singleWeight", "20000", "orderType", "1", "specialCar", o.driverId).get("orderId").getAsString();
        Activity detail = runner.start(new Intent(RuntimeEnvironment.getApplication(), SourceDetailsShipperActivity.class).putExtra("string_source_id", source));
        runner.settle(800);
        Activity list = o.tap(detail, R.id.include_specialCarNumber);
        assertTrue(ShipperOrders.text(list), ShipperOrders.text(list).contains("未接单"));
    }
}
