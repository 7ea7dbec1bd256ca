/*
 * Covers the shipper's own sources. A special-car source is made public, taken offline and back,
 * then deleted. A source's route is shown on the map. A frequent source is republished to a
 * special car and then deleted. Sources are created through ShipperSteps.publish, and the app is
 * started from the launcher. Results are checked on screen and through hall, which the assertions
 * treat as public source ids each followed by ";", empty when there are none.
 */
package com.alrorel.driverconsigner;

import static com.alrorel.driverconsigner.ShipperSteps.SHIPPER;
import static com.alrorel.driverconsigner.ShipperSteps.call;
import static com.alrorel.driverconsigner.ShipperSteps.hall;
import static com.alrorel.driverconsigner.ShipperSteps.positive;
import static com.alrorel.driverconsigner.ShipperSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.MapNavShipperActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.OrderPublishPreviewActivity;
import com.alrorel.driverconsigner.activity.SourceDetailsShipperActivity;
import com.alrorel.driverconsigner.activity.SpecialCarSelectActivity;
import com.amap.api.maps.MapView;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ShipperSourceTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    private void home() {
        // Only stores the shipper's login; the app itself is started in start.
        runner.saveLogin(SHIPPER, true, true);
    }

    private HomeActivity start() {
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        runner.settle(500);
        return home;
    }

    private SourceDetailsShipperActivity detail(HomeActivity home) {
        // Opens the first source on the home list, the one just published.
        row(home.findViewById(R.id.recycler), 0).performClick();
        SourceDetailsShipperActivity detail = (SourceDetailsShipperActivity) runner.followNext();
        runner.settle(500);
        return detail;
    }

    /**
     * Taps a detail button, accepts its dialog, waits for the expected toast and settles.
     */
    private void tapAndConfirm(SourceDetailsShipperActivity detail, int button, String toast) {
        detail.findViewById(button).performClick();
        positive();
        runner.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        runner.settle(300);
    }

    @Test
    public void specialSourceMadePublicSuspendedResumedAndDeleted() {
        home();
        // The source is published as special (orderType 1) for the driver that ShipperSteps.driver
        // returns, so it is not public yet and hall is empty.
        String id = String.valueOf(ShipperSteps.publish(runner, "orderType", "1", "specialCar", ShipperSteps.driver(runner)));
        HomeActivity home = start();
        SourceDetailsShipperActivity detail = detail(home);
        assertEquals("", hall(runner));

        tapAndConfirm(detail, R.id.btn_changeToPublic, "货源已公开");
        assertEquals(id + ";", hall(runner));
        tapAndConfirm(detail, R.id.btn_downUpSource, "货源已下线");
        // The same button toggles: while offline it offers to go online, and hall drops the source
        // until it is back.
        assertEquals("上线货源", ((TextView) detail.findViewById(R.id.btn_downUpSource)).getText().toString());
        assertEquals("", hall(runner));
        tapAndConfirm(detail, R.id.btn_downUpSource, "货源已上线");
        assertEquals(id + ";", hall(runner));

        tapAndConfirm(detail, R.id.btn_cancelSource, "删除货源成功");
        // After deletion the detail screen finishes, and home shows the no-sources text.
        runner.settle(1500);
        assertTrue(detail.isFinishing());
        assertEquals("", hall(runner));
        assertTrue(AppRunner.visibleText(home.getWindow().getDecorView()).contains("当前无发布的货源"));
    }

    @Test
    public void routeOfASourceOnTheMap() {
        home();
        ShipperSteps.publish(runner);
        SourceDetailsShipperActivity detail = detail(start());
        detail.findViewById(R.id.txt_seeNav).performClick();
        MapNavShipperActivity map = (MapNavShipperActivity) runner.followNext();
        runner.settle(500);
        assertEquals("呼和浩特市 → 包头市", ((TextView) map.findViewById(R.id.txt_headTitle)).getText().toString());
        // The title joins pack and receive cities with an arrow. The map carries two markers, and
        // the route button's text begins with 全程.
        assertEquals(2, ((MapView) map.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().size());
        String path = ((TextView) map.findViewById(R.id.btn_path)).getText().toString();
        assertTrue(path, path.startsWith("全程"));
    }

    @Test
    public void frequentSourceRepublishedToASpecialCarAndDeleted() {
        home();
        String driverId = ShipperSteps.driver(runner);
        // Marks the driver as reviewed before adding him, so he is offered in the special-car
        // choice.
        runner.backend.setReview(ShipperSteps.DRIVER, 0, null); // only verified drivers are offered
        call(runner, SHIPPER, "addSpecialCar", "driverId", driverId);
        // isSave 1 also keeps the source as a frequent one, which appears on the third home page.
        ShipperSteps.publish(runner, "isSave", "1", "goodsImg", "20261217/1.jpg");
        HomeActivity home = start();
        ((ViewPager) home.findViewById(R.id.viewPager_fpc)).setCurrentItem(2);
        runner.settle(500);
        android.support.v7.widget.RecyclerView list = null;
        // the 常发货源 page's list
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.alrorel.driverconsigner.acfm.ShipperSourceOftenFragment) {
                list = f.getView().findViewById(R.id.recycler);
            }
        }
        // The again link opens the publish form filled from the frequent source.
        row(list, 0).findViewById(R.id.txt_again).performClick();
        OrderPublishActivity form = (OrderPublishActivity) runner.followNext();
        runner.settle(500);
        form.findViewById(R.id.ll_selectSpecialCar).performClick();
        SpecialCarSelectActivity cars = (SpecialCarSelectActivity) runner.followNext();
        runner.settle(300);
        row(cars.findViewById(R.id.recycler), 0).performClick();
        cars.findViewById(R.id.btn_ok).performClick();
        // Once a special car is chosen, the publish button's text switches to publishing for a
        // special car.
        assertEquals("发布给专车", ((TextView) form.findViewById(R.id.txt_publish)).getText().toString());
        form.findViewById(R.id.txt_publish).performClick();
        OrderPublishPreviewActivity preview = (OrderPublishPreviewActivity) runner.followNext();
        preview.findViewById(R.id.txt_publish2).performClick();
        runner.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 0 is the republished source and index 1 the original; the listed fields must be
        // copied unchanged.
        JsonArray mine = call(runner, SHIPPER, "getSourceListByShipper").getAsJsonArray("data");
        assertEquals(2, mine.size());
        for (String key : new String[]{"packAddress", "receiveCounty", "perTonFee", "singleWeight", "carType", "goodsImg"}) {
            assertEquals(key, mine.get(1).getAsJsonObject().get(key), mine.get(0).getAsJsonObject().get(key));
        }
        String id = mine.get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(1, mine.get(0).getAsJsonObject().get("orderType").getAsInt());
        // The new source is special (orderType 1), so hall still lists only the original. The
        // driver sees the new one first among his special sources.
        assertEquals(mine.get(1).getAsJsonObject().get("id").getAsString() + ";", hall(runner));
        assertEquals(id, call(runner, ShipperSteps.DRIVER, "getSpecialSource", "page", "1", "pageSize", "20")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());

        // Deleting the frequent entry must leave the frequent list empty.
        row(list, 0).findViewById(R.id.txt_delete).performClick();
        positive();
        runner.settle(500);
        assertEquals(0, call(runner, SHIPPER, "getSourceOftenListByShipper").getAsJsonArray("data").size());
    }
}
