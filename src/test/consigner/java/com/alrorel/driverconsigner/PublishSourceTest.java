/*
 * Three Robolectric tests of publishing a goods source as a shipper: the full form reached from
 * the home screen, the template form started on its own with a line seeded on runner.backend, and
 * a form refused before anything is sent. The helpers act for the user on the sub-screens. address
 * drives the input and map screens and hands the map's result back through shadows, photo writes a
 * small JPEG where the camera intent asked, pick turns a region wheel by reading its adapter
 * through reflection, and click taps a grid cell. Each test checks both what the screens show and
 * what ShipperSteps.call reads back from the backend.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.MapShowPointActivity;
import com.alrorel.driverconsigner.activity.OrderInputAddressActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;
import com.alrorel.driverconsigner.activity.OrderPublishPreviewActivity;
import com.alrorel.driverconsigner.activity.OrderPublishSelectionActivity;
import com.alrorel.driverconsigner.activity.OrderPublishTemplateActivity;
import com.alrorel.driverconsigner.activity.OrderTemplateLineActivity;
import com.alrorel.driverconsigner.view.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import com.google.gson.JsonObject;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishSourceTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void publishedSourceShowsInMySourcesAndInTheDriversHall() throws Exception {
        runner.saveLogin(ShipperSteps.SHIPPER, true, true);
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.fab_publish).performClick();
        OrderPublishActivity form = (OrderPublishActivity) runner.followNext();
        // Lets the form finish loading before its rows are tapped.
        runner.settle(500);

        // Read inside address: only the loading place taps the map beside the marker, which is why
        // the stored packAddress below is a street rather than the searched place.
        tapMap = true;
        // The three region names are matched by pick against the province, city and district
        // wheels.
        address(form, R.id.ll_inputFrom, "新华广场", "内蒙古自治区", "呼和浩特市", "新城区");
        tapMap = false;
        address(form, R.id.ll_inputTo, "包头万达广场", "内蒙古自治区", "包头市", "昆都仑区");

        form.findViewById(R.id.ll_selectGoodsType).performClick();
        OrderPublishSelectionActivity sel = (OrderPublishSelectionActivity) runner.followNext();
        // The grid cells chosen here are what the home list row at the end shows as goods type,
        // length and body.
        click(sel, R.id.myGridView4, 1);
        sel.findViewById(R.id.btn_ok).performClick();
        form.findViewById(R.id.ll_selectCarType).performClick();
        sel = (OrderPublishSelectionActivity) runner.followNext();
        click(sel, R.id.myGridView2, 2);
        click(sel, R.id.myGridView3, 1);
        sel.findViewById(R.id.btn_ok).performClick();
        runner.settle(200);

        ((EditText) form.findViewById(R.id.edit_inputPrice)).setText("120");
        ((EditText) form.findViewById(R.id.edit_carWeight)).setText("30");
        ((EditText) form.findViewById(R.id.edit_carNumber)).setText("2");
        ((EditText) form.findViewById(R.id.edit_receiveName)).setText("王五");
        ((EditText) form.findViewById(R.id.edit_receivePhone)).setText("13700000009");
        photo(form);
        form.findViewById(R.id.rl_setOften).performClick(); // 设为常发货源

        form.findViewById(R.id.txt_publish).performClick();
        OrderPublishPreviewActivity preview = (OrderPublishPreviewActivity) runner.followNext();
        preview.findViewById(R.id.txt_publish2).performClick();
        // Polls until the success toast appears.
        runner.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        runner.settle(2000);

        JsonObject source = ShipperSteps.call(runner, ShipperSteps.SHIPPER, "getSourceListByShipper").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("150102", source.get("packCounty").getAsString());
        assertEquals("内蒙古自治区呼和浩特市新城区新华大街", source.get("packAddress").getAsString());
        assertEquals("150203", source.get("receiveCounty").getAsString());
        // Values are stored scaled: 120 typed per ton becomes "12000", and 30 typed becomes 30000
        // in singleWeight.
        assertEquals("12000", source.get("perTonFee").getAsString());
        assertEquals(30000, source.get("singleWeight").getAsInt());
        assertEquals("钢材", source.get("goodsTypeName").getAsString());
        assertEquals("王五 13700000009", source.get("receiveName").getAsString() + " " + source.get("receiveMob").getAsString());
        assertTrue(source.get("goodsImg").getAsString().endsWith(".jpg"));
        // 设为常发货源 added exactly one entry to the often-used list.
        assertEquals(1, ShipperSteps.call(runner, ShipperSteps.SHIPPER, "getSourceOftenListByShipper").getAsJsonArray("data").size());
        assertTrue(form.isFinishing() && preview.isFinishing());
        List<String> mine = AppRunner.visibleText(home.getWindow().getDecorView());
        // The list text is passed as the failure message so a mismatch shows what the home screen
        // had.
        assertTrue(mine.toString(), mine.contains("钢材 / 30吨 / 每吨120.0元\n6.8米 / 高栏"));
        // The hall string must be exactly this source's id followed by a semicolon.
        assertEquals(source.get("id").getAsString() + ";", ShipperSteps.hall(runner));
    }

    @Test
    public void publishedFromATemplateLine() throws Exception {
        runner.saveLogin(ShipperSteps.SHIPPER, true, true);
        // The seeded line has freightFee 50000 and an empty perTonFee; the preview later shows it
        // as 500元/车 and the backend stores 50000.
        runner.backend.addTemplateLine(ShipperSteps.publish(runner, "freightFee", "50000", "perTonFee", ""));
        // no screen of the app opens it: it is started as its own entry
        OrderPublishTemplateActivity form = (OrderPublishTemplateActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), OrderPublishTemplateActivity.class));
        form.findViewById(R.id.txt_fillCarAddress).performClick();
        // Choosing an address before a line is refused.
        assertEquals("请先选择货源路线", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_selectLine).performClick();
        OrderTemplateLineActivity lines = (OrderTemplateLineActivity) runner.followNext();
        runner.settle(300);
        // Picks the first line in the list.
        ShipperSteps.row(lines.findViewById(R.id.recycler), 0).performClick();
        runner.settle(200);
        assertEquals("呼和浩特市新城区 - 包头市昆都仑区", ((TextView) form.findViewById(R.id.txt_carLine)).getText().toString());

        // No region is passed, so the popup is skipped and only the search and map steps run.
        address(form, R.id.txt_fillCarAddress, "新华广场");
        address(form, R.id.txt_dischargeAddress, "万达广场");
        ((EditText) form.findViewById(R.id.edit_carWeight)).setText("20");
        ((EditText) form.findViewById(R.id.edit_carNumber)).setText("1");
        ((EditText) form.findViewById(R.id.edit_receivePhone)).setText("13700000009");
        photo(form);
        form.findViewById(R.id.txt_publish).performClick();
        OrderPublishPreviewActivity preview = (OrderPublishPreviewActivity) runner.followNext();
        assertTrue(AppRunner.visibleText(preview.getWindow().getDecorView()).contains("500元/车"));
        preview.findViewById(R.id.txt_publish2).performClick();
        runner.waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject source = ShipperSteps.call(runner, ShipperSteps.SHIPPER, "getSourceListByShipper").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("内蒙古自治区包头市昆都仑区钢铁大街66号(包头万达广场)", source.get("receiveAddress").getAsString());
        assertEquals("50000", source.get("freightFee").getAsString());
        assertEquals("13700000009", source.get("receiveMob").getAsString());
        assertEquals(20000, source.get("singleWeight").getAsInt());
        // Only a prefix is checked, since the hall may list more sources after this one.
        assertTrue(ShipperSteps.hall(runner).startsWith(source.get("id").getAsString() + ";"));
    }

    /** What the form and the address screen refuse before anything is sent. */
    @Test
    public void incompleteFormAndAddressAreRefused() {
        runner.saveLogin(ShipperSteps.SHIPPER, true, true);
        OrderPublishActivity form = (OrderPublishActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), OrderPublishActivity.class));
        runner.settle(300);
        form.findViewById(R.id.txt_publish).performClick();
        // Publishing an empty form is refused at the first missing field.
        assertEquals("请选择装货地", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_inputFrom).performClick();
        OrderInputAddressActivity in = (OrderInputAddressActivity) runner.followNext();
        ((EditText) in.findViewById(R.id.edit_inputAddress)).setText("新华广场");
        in.findViewById(R.id.txt_rightText).performClick();
        // A keyword without a region is refused, and after the settle the result list is still
        // empty.
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        runner.settle(300);
        assertEquals(0, ((AdapterView<?>) in.findViewById(R.id.listView)).getCount());
        // Nothing reached the backend.
        assertEquals(0, ShipperSteps.call(runner, ShipperSteps.SHIPPER, "getSourceListByShipper").getAsJsonArray("data").size());
    }

    /**
     * Set by the first test around one address call only.
     */
    private boolean tapMap;

    /** 装货地/卸货地: region from the popup (when given), search, first place, its map, 确定. */
    private void address(Activity form, int row, String keyword, String... region) throws Exception {
        form.findViewById(row).performClick();
        OrderInputAddressActivity in = (OrderInputAddressActivity) runner.followNext();
        // The region is optional; when it is given, the three wheels are set in order and the
        // popup is confirmed.
        if (region.length > 0) {
            in.findViewById(R.id.ll_selectLine).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            int[] wheels = {R.id.id_province, R.id.id_city, R.id.id_district};
            for (int i = 0; i < 3; i++) {
                pick(popup.getContentView().findViewById(wheels[i]), region[i]);
            }
            popup.getContentView().findViewById(R.id.btn_lp_confirm).performClick();
        }
        ((EditText) in.findViewById(R.id.edit_inputAddress)).setText(keyword);
        in.findViewById(R.id.txt_rightText).performClick();
        runner.settle(300);
        ((AdapterView<?>) in.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        MapShowPointActivity map = (MapShowPointActivity) runner.followNext();
        if (tapMap) { // the user taps the map beside the marker: the address of that point, from the reverse geocoding
            View mapView = map.findViewById(R.id.mapView);
            // An up event only, at time 0, 100 px right of the map centre.
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mapView.getWidth() / 2f + 100, mapView.getHeight() / 2f, 0));
            runner.settle(200);
        }
        map.findViewById(R.id.txt_rightText).performClick();
        // Answers the request the input screen made when it opened the map, with a fixed result
        // code and no data intent.
        shadowOf(in).receiveResult(shadowOf(in).getNextStartedActivityForResult().intent, 10064, null);
        runner.settle(200);
    }

    /** 拍照: the camera app writes the picture where the app asked and answers OK. */
    private static void photo(Activity form) throws Exception {
        ((AdapterView<?>) form.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Taps the first cell of the picture grid and takes the first option it offers, which
        // starts the camera intent read next.
        ShipperSteps.chooseItem(0);
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file goes to the app's external pictures folder under the last path segment of the
        // EXTRA_OUTPUT uri, where the app expects the shot.
        try (OutputStream out = new FileOutputStream(new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shot.getLastPathSegment()))) {
            // A 40 by 30 bitmap compressed at quality 90, so the file holds a valid JPEG.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // OK with no data, since the picture is already in the file.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Turns the wheel to the row of that name. */
    private static void pick(WheelView wheel, String name) throws Exception {
        // WheelView has no getter for its adapter, so the field is read through reflection; the
        // cast requires the popup's wheels to use ArrayWheelAdapter.
        java.lang.reflect.Field f = WheelView.class.getDeclaredField("viewAdapter");
        f.setAccessible(true);
        com.alrorel.driverconsigner.view.wheel.adapters.ArrayWheelAdapter<?> a = (com.alrorel.driverconsigner.view.wheel.adapters.ArrayWheelAdapter<?>) f.get(wheel);
        for (int i = 0; i < a.getItemsCount(); i++) {
            // The first row whose text equals the name exactly is chosen.
            if (name.equals(String.valueOf(a.getItemText(i)))) {
                // setCurrentItem notifies the wheel's changing listeners as a user's turn would,
                // but only when the index actually changes.
                wheel.setCurrentItem(i);
                return;
            }
        }
        // A name not found fails the test with that name.
        throw new AssertionError(name);
    }

    private static void click(Activity a, int grid, int position) {
        AdapterView<?> g = a.findViewById(grid);
        // The cell's view comes from the grid's adapter, so the item click listener gets a real
        // view and position.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, 0);
    }
}
