/*
 * Robolectric tests that drive the driver app's cargo hall, source detail, frequent routes,
 * assigned-goods push and dashboard against the backend held by AppRunner. Each test first saves a
 * driver login, registers a shipper and publishes sources through the Cargo helpers, and only then
 * starts the app, because the assertions read the hall as soon as home() returns. After that, the
 * tests click views and compare the visible strings gathered by text(). pick() drives the province
 * and city wheels of a route popup. tearDown stops the runner after every test.
 */
package com.alrorel.driverconsigner;

import static com.alrorel.driverconsigner.Cargo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.OftenLineAddActivity;
import com.alrorel.driverconsigner.activity.OftenLineOrderListActivity;
import com.alrorel.driverconsigner.activity.OrderWaitPayActivity;
import com.alrorel.driverconsigner.view.wheel.WheelView;
import org.robolectric.shadows.ShadowToast;
import java.util.Arrays;
import com.google.gson.JsonObject;

import com.alrorel.driverconsigner.activity.OrderFindSelectionActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsDriverActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp")
public class DriverCargoTest {
    /**
     * Phone number the driver logs in with; a second driver in the detail test uses a different
     * number.
     */
    static final String DRIVER = "13800000001";
    /**
     * JUnit builds a new instance for each test method, so every test gets its own runner and
     * backend state.
     */
    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    private HomeActivity home() {
        // Launches the app, waits until HomeActivity is reached, then settles so the first hall
        // page has time to load before any text is read.
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        runner.settle(1000);
        return home;
    }

    private static List<String> text(Activity a) {
        // Flattens the activity's decor view into its visible strings, in layout order; tests rely
        // on that order when they compare indexOf values.
        return AppRunner.visibleText(a.getWindow().getDecorView());
    }

    @Test
    public void hallListsTheCityNearbySortsAndFilters() {
        runner.saveLogin(DRIVER, false, true);
        // The shipper must be registered before publish, since every source below is published
        // under SHIPPER.
        register(runner, SHIPPER, true);
        // The publish arguments are origin city, latitude, longitude, destination, goods kind and
        // weight in kilograms; for example 8000 is shown as "建材 / 8吨" and 15000 as "15吨".
        publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000);          // 煤炭 near
        publish(runner, HOHHOT, 40.50, 111.40, BEIJING, 2, 25000);          // 钢材 farther, newer
        publish(runner, BAOTOU, 40.65, 109.84, BEIJING, 3, 8000);           // 建材 nearby city
        publish(runner, SHANGHAI, 31.23, 121.47, BEIJING, 4, 8000);         // 粮食 far away
        HomeActivity home = home();

        List<String> t = text(home);
        // The nearby-sources heading must exist and must not be the first string, which means
        // own-city rows sit above it, and the Baotou source must be listed under it.
        assertTrue(t.toString(), t.indexOf("附近货源") > 0 && t.toString().contains("建材 / 8吨"));
        assertFalse(t.toString(), t.toString().contains("粮食"));
        // With the default sort, the later-published steel row comes before the coal row.
        assertTrue(t.toString(), t.toString().indexOf("钢材") < t.toString().indexOf("煤炭"));

        home.findViewById(R.id.ll_sort).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sort dialog is distance; coal at 40.80,111.75 then lists above steel at
        // 40.50,111.40.
        sort.getListView().performItemClick(null, 1, 1);
        runner.settle(1000);
        t = text(home);
        assertEquals("距离排序", ((android.widget.TextView) home.findViewById(R.id.txt_sort)).getText().toString());
        assertTrue(t.toString(), t.toString().indexOf("煤炭") < t.toString().indexOf("钢材"));

        home.findViewById(R.id.ll_limit).performClick();
        runner.settle(200);
        // The filter tab opens OrderFindSelectionActivity, reached here through followNext rather
        // than created directly.
        OrderFindSelectionActivity filter = (OrderFindSelectionActivity) runner.followNext();
        runner.settle(200);
        ((GridView) filter.findViewById(R.id.myGridView1)).performItemClick(null, 3, 3);   // 20-30 吨
        filter.findViewById(R.id.btn_ok).performClick();
        // OK must close the filter screen; the hall reloads only after the settle that follows.
        assertTrue(filter.isFinishing());
        runner.settle(1000);
        t = text(home);
        assertTrue(t.toString(), t.toString().contains("钢材 / 25吨"));
        // Only the 25 t steel source falls in the 20 to 30 t band; the 15 t coal and 8 t
        // building-material sources drop out.
        assertFalse(t.toString(), t.toString().contains("煤炭") || t.toString().contains("建材"));
    }

    @Test
    public void hallFollowsThePickedOriginProvinceAndDestinationCity() {
        runner.saveLogin(DRIVER, false, true);
        register(runner, SHIPPER, true);
        publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000);
        publish(runner, BAOTOU, 40.65, 109.84, SHANGHAI, 2, 25000);
        publish(runner, SHANGHAI, 31.23, 121.47, BEIJING, 4, 8000);
        HomeActivity home = home();

        // Wheel index 0 in the city column picks the whole province, so both Inner Mongolia
        // sources show, and the nearby section and the Shanghai source go away.
        pick(home, R.id.ll_fromAddress, 4, 0);                    // 内蒙古自治区 全省
        runner.settle(1000);
        String t = text(home).toString();
        assertTrue(t, t.contains("内蒙古自治区") && t.contains("煤炭") && t.contains("钢材"));
        assertFalse(t, t.contains("粮食") || t.contains("附近货源"));
        // Narrowing the destination to Shanghai leaves only the Baotou to Shanghai steel source.
        pick(home, R.id.ll_toAddress, 2, 1);                      // 上海市 上海市 全市
        runner.settle(1000);
        t = text(home).toString();
        assertTrue(t, t.contains("钢材") && !t.contains("煤炭"));
    }

    @Test
    public void hallLoadsTheNextPageWhenScrolledToTheEnd() {
        runner.saveLogin(DRIVER, false, true);
        register(runner, SHIPPER, true);
        // Twelve coal sources weighing 1 to 12 t are published, oldest first, so the first page
        // shows the 12 t one but not the 1 t one.
        for (int t = 1; t <= 12; t++) {
            publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, t * 1000);
        }
        HomeActivity home = home();
        assertTrue(text(home).toString(), text(home).toString().contains("煤炭 / 12吨"));
        // "煤炭 / 1吨" cannot match the 10 t to 12 t rows, because the digit after the 1 differs.
        assertFalse(text(home).toString(), text(home).toString().contains("煤炭 / 1吨"));

        RecyclerView list = home.findViewById(R.id.recycler);
        // The smooth scroll to the last loaded row triggers loading the next page; the second
        // scroll, after the settle, reaches the end of the longer list so its last rows are laid
        // out.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.settle(1500);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.settle(300);
        assertTrue(text(home).toString(), text(home).toString().contains("煤炭 / 1吨"));
        // Here contains is checked on the list, so the end-of-list marker must be a whole string
        // of its own.
        assertTrue(text(home).toString(), text(home).contains("已显示全部货源"));
    }

    @Test
    public void sourceDetailShowsTheCargoDialsServiceAndRefusesATakenSource() {
        runner.saveLogin(DRIVER, false, true);
        register(runner, SHIPPER, true);
        // The id of this first source is kept, because the second driver takes it before the app
        // starts.
        String taken = publish(runner, HOHHOT, 40.80, 111.75, SHANGHAI, 2, 20000);
        // Trailing key and value pairs are passed as extra source fields; this remark must appear
        // in the detail.
        publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000, "goodsRemark", "需要篷布");
        register(runner, "13800000002", false);
        runner.backend.setBalance("13800000002", 5000);
        // With a 5000 balance and payPlatform 3, the second driver takes the first source, so the
        // driver under test later finds it already gone.
        call(runner, "13800000002", "createPayOrderByDriver", "sourceId", taken, "payPlatform", "3");
        HomeActivity home = home();

        // Opens the coal source by clicking its hall row, and its detail then shows the cities,
        // cargo, weight, remark and the pay button.
        row(home.getWindow().getDecorView(), "煤炭").performClick();
        SourceDetailsDriverActivity detail = (SourceDetailsDriverActivity) runner.followNext();
        runner.settle(1000);
        List<String> t = text(detail);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("呼和浩特市", "北京市", "煤炭/15吨", "需要篷布", "支付信息费")));
        detail.findViewById(R.id.btn_askService).performClick();
        // The service button starts a dial intent whose data is "tel:" plus the backend's service
        // phone.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:" + runner.backend.servicePhone(), dial.getDataString());

        // The taken source is opened directly by id through the "string_source_id" extra instead
        // of through the hall.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SourceDetailsDriverActivity.class).putExtra("string_source_id", taken);
        Activity other = runner.start(intent);
        runner.settle(1000);
        other.findViewById(R.id.btn_payServiceMoney).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleText(tip.getWindow().getDecorView()).contains("该货源已被抢光"));
        // Refusing the taken source must show only the tip dialog and start no pay screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Picks province p and city c in the route's city popup and confirms. */
    private void pick(Activity add, int button, int p, int c) {
        // The route button opens a popup window, and the latest popup of the application is taken
        // as that one.
        add.findViewById(button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(p);
        ((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(c);
        // The wheel positions only take effect when confirm is clicked; city index 0 stands for
        // the whole province in the calls below.
        popup.findViewById(R.id.btn_lp_confirm).performClick();
    }

    @Test
    public void frequentRouteIsAddedListsItsCargoAndIsDeleted() {
        runner.saveLogin(DRIVER, false, true);
        register(runner, SHIPPER, true);
        publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000);
        publish(runner, BAOTOU, 40.65, 109.84, SHANGHAI, 2, 25000);
        HomeActivity home = home();
        // Switches the home screen to the frequent-route tab, where the add button is visible
        // while the driver has no routes.
        home.findViewById(R.id.txt_homeOftenLine).performClick();
        runner.settle(500);
        home.findViewById(R.id.btn_addNewOftenLine).performClick();
        OftenLineAddActivity add = (OftenLineAddActivity) runner.followNext();

        add.findViewById(R.id.btn_ok).performClick();
        // Saving with no origin chosen is refused by a toast.
        assertEquals("请选择始发地", ShadowToast.getTextOfLatestToast());
        pick(add, R.id.btn_addFromCity, 3, 1);                    // 内蒙古 呼和浩特
        // A whole-province origin is refused once a city is already chosen, and the refusal is a
        // dialog rather than a toast.
        pick(add, R.id.btn_addFromCity, 3, 0);                    // 内蒙古 全省: refused beside a city
        assertTrue(AppRunner.visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您已经选择了一个市级区域，不能再选择省级区域了"));
        pick(add, R.id.btn_addToCity, 0, 0);                      // 北京 全市: a province is the only entry
        // After a whole-region destination is picked, the add-destination button hides, so no more
        // destinations can be added.
        assertFalse(add.findViewById(R.id.btn_addToCity).isShown());
        assertTrue(text(add).toString(), text(add).containsAll(Arrays.asList("呼和浩特", "北京市")));
        add.findViewById(R.id.btn_ok).performClick();
        runner.settle(1500);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful save toasts and closes the add screen.
        assertTrue(add.isFinishing());

        runner.settle(500);
        // The home list now holds the new route, and its row opens the cargo list for Hohhot to
        // Beijing.
        row(home.getWindow().getDecorView(), "呼和浩特").performClick();
        OftenLineOrderListActivity list = (OftenLineOrderListActivity) runner.followNext();
        runner.settle(1000);
        // Only the coal source matches the route; the Baotou steel source must not appear.
        assertTrue(text(list).toString(), text(list).toString().contains("煤炭 / 15吨") && !text(list).toString().contains("钢材"));

        home.findViewById(R.id.ll_startDelete).performClick();
        // In delete mode, clicking the row selects it, and the bottom button then reads as
        // confirm-delete.
        row(home.getWindow().getDecorView(), "呼和浩特").performClick();
        TextView delete = home.findViewById(R.id.txt_delete);
        assertEquals("确定删除", delete.getText().toString());
        delete.performClick();
        runner.settle(1000);
        // The backend must hold no routes afterwards, and the add button reappears because the
        // list is empty.
        assertEquals(0, call(runner, DRIVER, "getOftenLineByDriver").getAsJsonArray("data").size());
        assertTrue(home.findViewById(R.id.btn_addNewOftenLine).isShown());
    }

    @Test
    public void frequentRouteSwitchListsTheChosenLinesCargo() {
        runner.saveLogin(DRIVER, false, true);
        register(runner, SHIPPER, true);
        publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000);
        publish(runner, BAOTOU, 40.65, 109.84, SHANGHAI, 2, 25000);
        // Two routes are created directly on the backend; flag 0 goes with the province-level
        // entry, and flag 1 with the city entries.
        call(runner, DRIVER, "addOftenLineByDriver", "packCitys", "150000", "packFlag", "0", "packCityNames", "内蒙古",
                "receiveCitys", "310000", "receiveFlag", "0", "receiveCityNames", "上海市");
        call(runner, DRIVER, "addOftenLineByDriver", "packCitys", "" + HOHHOT, "packFlag", "1", "packCityNames", "呼和浩特市",
                "receiveCitys", "" + BEIJING, "receiveFlag", "1", "receiveCityNames", "北京市");
        HomeActivity home = home();
        home.findViewById(R.id.txt_homeOftenLine).performClick();
        runner.settle(500);
        // Opening the Hohhot route first shows its cargo; the limit dialog then switches to
        // another saved route.
        row(home.getWindow().getDecorView(), "呼和浩特").performClick();
        OftenLineOrderListActivity list = (OftenLineOrderListActivity) runner.followNext();
        list.findViewById(R.id.ll_limit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);   // 内蒙古 -- 上海
        runner.settle(1000);
        // After switching to the Inner Mongolia to Shanghai route, only steel is listed.
        assertTrue(text(list).toString(), text(list).toString().contains("钢材 / 25吨") && !text(list).toString().contains("煤炭"));
    }

    @Test
    public void assignedGoodsPushMarksTheSpecialTabWhichListsThem() {
        // saveLogin returns the login data, and its userId is needed to assign a source to this
        // driver.
        String me = runner.saveLogin(DRIVER, false, true).get("userId").getAsString();
        register(runner, SHIPPER, true);
        // With orderType 1 and specialCar set to this driver, the source is assigned and stays out
        // of the public hall, as the next assertion checks.
        String id = publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000, "orderType", "1", "specialCar", me);
        HomeActivity home = home();
        assertFalse(text(home).toString(), text(home).toString().contains("煤炭"));
        View badge = home.findViewById(R.id.txt_homeBadge1);
        assertFalse(badge.isShown());

        // The push payload is serialized into the "extra" field, and that object is serialized
        // again into the broadcast's EXTRA, so it is JSON nested inside a JSON string.
        JsonObject push = new JsonObject(), extra = new JsonObject();
        push.addProperty("type", "assignGoodsMsg");
        push.addProperty("msgId", id);
        push.addProperty("content", "您有新的专货");
        extra.addProperty("extra", push.toString());
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(home.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra.toString());
        // The notification-opened broadcast is sent to the app's own package; its receiver opens
        // the source detail by msgId and marks the badge.
        home.sendBroadcast(opened);
        runner.settle(500);
        SourceDetailsDriverActivity detail = (SourceDetailsDriverActivity) runner.followNext();
        runner.settle(1000);
        assertTrue(text(detail).toString(), text(detail).contains("煤炭/15吨"));
        assertTrue(badge.isShown());

        home.findViewById(R.id.txt_homeTab1).performClick();
        runner.settle(1000);
        // Opening the assigned-goods tab clears the badge and lists the assigned source.
        assertFalse(badge.isShown());
        assertTrue(text(home).toString(), text(home).toString().contains("煤炭 / 15吨"));
    }

    @Test
    public void dashboardShowsBalanceCouponsAndTheUnpaidOrder() {
        runner.saveLogin(DRIVER, false, true);
        register(runner, SHIPPER, true);
        String id = publish(runner, HOHHOT, 40.80, 111.75, BEIJING, 1, 15000);
        // Balance is kept in fen, so 12345 shows on the dashboard as "123.45元".
        runner.backend.setBalance(DRIVER, 12345);
        runner.backend.addCoupon(DRIVER, 5, 1, 30);
        // An order created with payPlatform 1 and never paid appears on the dashboard with its
        // route and sets the pending-payment badge to 1.
        call(runner, DRIVER, "createPayOrderByDriver", "sourceId", id, "payPlatform", "1");
        HomeActivity home = home();
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(1000);
        List<String> t = text(home);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("123.45元", "1张", "呼和浩特市 - 北京市")));
        assertEquals("1", ((TextView) home.findViewById(R.id.txt_badgePay)).getText().toString());
        assertTrue(home.findViewById(R.id.txt_badgePay).isShown());
        home.findViewById(R.id.rl_goHandle).performClick();
        // The to-handle row leads to the waiting-for-payment screen.
        assertTrue(runner.followNext() instanceof OrderWaitPayActivity);
    }
}
