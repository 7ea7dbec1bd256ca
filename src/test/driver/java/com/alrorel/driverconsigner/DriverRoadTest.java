package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import com.alrorel.driverconsigner.activity.SourceDetailAskServiceActivity;
import com.alrorel.driverconsigner.service.TrackService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** On the road: navigation to the loading or unloading address, the track report, the cargo enquiry page. */
@RunWith(RobolectricTestRunner.class)
public class DriverRoadTest {

    private final AppRunner runner = new AppRunner();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        runner.stop();
    }

    private View popup(int id) {
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    // the detail's 查看导航 plans the route in the app, then hands the chosen address to a map app
    @Test
    public void navigationOpensTheChosenAddressInAMapApp() {
        Carry c = new Carry(runner);
        Activity detail = c.openRow(c.ordersFromMine(R.id.ll_orderIndex2));
        detail.findViewById(R.id.txt_seeNav).performClick();
        Activity nav = runner.followNext();
        runner.settle(2000);
        assertTrue(Carry.text(nav), Carry.text(nav).contains("前往:北京市"));

        nav.findViewById(R.id.ll_goToAddress).performClick();
        runner.settle(2000);
        nav.findViewById(R.id.calculate_route_start_navi).performClick();
        popup(R.id.ll_openBaidu).performClick();
        assertEquals("百度地图未安装", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        shadowOf(app.getPackageManager()).installPackage(amap);
        nav.findViewById(R.id.calculate_route_start_navi).performClick();
        popup(R.id.ll_openGaode).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", map.getPackage());
        assertTrue(map.getDataString(), map.getDataString().contains("dlat=39.9&dlon=116.4&dname=北京市东城区"));
    }

    // the track service, once started, gets its ids from the backend and starts gathering
    @Test
    public void trackServiceStartsGathering() {
        runner.register(Carry.DRIVER, false, false);
        runner.call(Carry.DRIVER, "identityAuthByDriver", "realName", "王强", "plateNum", "蒙A12345", "vehicleType", "高栏", "carLong", "9.6", "weight", "20");
        runner.saveLogin(Carry.DRIVER, false, true);
        // 我的 saves the driver's car, which the service names its track terminal by
        runner.tap(runner.runFromLauncher(false), R.id.txt_homeTab3);
        app.startService(new Intent(app, TrackService.class));
        runner.waitUntil(() -> "定位采集开启成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    // the enquiry page shows the shipper's enquiry page and lets its page dial a number
    @Test
    public void enquiryPageLoadsAndDials() throws Exception {
        runner.saveLogin(Carry.DRIVER, false, true);
        Activity ask = runner.start(new Intent(app, SourceDetailAskServiceActivity.class).putExtra("string_id", "1002"));
        WebView web = ask.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/copartner/sourceEnquiry.html?packId=1002"));
        assertTrue(SettingsHelpTest.loadedPage(ask).contains("<h1>货源询问</h1>"));

        ((SourceDetailAskServiceActivity.JsObject) shadowOf(web).getJavascriptInterface("android")).callOtherDriver("13800000000");
        runner.settle(200);
        assertEquals("tel:13800000000", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
