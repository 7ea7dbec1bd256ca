/*
 * Starts the publish form directly with a saved login, opens the loading-place input, and checks
 * that confirming without a region is refused before taking the popup's default region. Searching
 * the typed keyword must give one result; opening it leads to the map screen, where a tap off the
 * marker changes the address. The map screen's result is handed back by hand through Robolectric
 * shadows, and the test checks that the input screen closes and that the form shows the address
 * the map screen had.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrorel.driverconsigner.activity.MapShowPointActivity;
import com.alrorel.driverconsigner.activity.OrderInputAddressActivity;
import com.alrorel.driverconsigner.activity.OrderPublishActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 发货 → 装货地: search an address, choose the point on MapShowPointActivity, back to the form. */
@RunWith(RobolectricTestRunner.class)
public class MapShowPointTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void searchedPlaceIsChosenOnTheMapAndFillsTheLoadingPlace() {
        runner.saveLogin("13500000004", true, true);
        Activity publish = runner.start(new Intent(RuntimeEnvironment.getApplication(), OrderPublishActivity.class));
        publish.findViewById(R.id.ll_inputFrom).performClick();
        Activity input = runner.followNext();
        assertEquals(OrderInputAddressActivity.class, input.getClass());

        // 确定 without a region is refused
        input.findViewById(R.id.txt_rightText).performClick();
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        input.findViewById(R.id.ll_selectLine).performClick();
        // The popup is confirmed without turning any wheel, so the region the wheels start on is
        // taken, as the next check shows.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_lp_confirm).performClick();
        assertEquals("北京市北京市东城区", ((TextView) input.findViewById(R.id.txt_ssq)).getText().toString());
        ((EditText) input.findViewById(R.id.edit_inputAddress)).setText("天安门");
        input.findViewById(R.id.txt_rightText).performClick();
        runner.settle(300);
        ListView list = input.findViewById(R.id.listView);
        // The search must give exactly one place.
        assertEquals(1, list.getCount());
        // The row view is built from the adapter so the click listener receives a real view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity map = runner.followNext();
        assertEquals(MapShowPointActivity.class, map.getClass());
        assertEquals("天安门", ((TextView) map.findViewById(R.id.txt_addressTitle)).getText().toString());

        // a tap 100 px north of the point: the address becomes the reverse geocode's
        android.view.View mapView = map.findViewById(R.id.mapView);
        long t = SystemClock.uptimeMillis();
        // Only an up event is sent, with the same uptime as both the down time and the event time.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, mapView.getHeight() / 2f - 100, 0));
        runner.settle(300);
        // The address is read back from the screen after the tap, so the final check compares
        // screens rather than a fixed text.
        String address = ((TextView) map.findViewById(R.id.txt_addressDetail)).getText().toString();
        map.findViewById(R.id.txt_rightText).performClick();
        // Confirming finishes the map screen.
        assertTrue(map.isFinishing());
        // the phone hands MapShowPointActivity's result to the screen that asked for it
        shadowOf(input).receiveResult(shadowOf(input).getNextStartedActivityForResult().intent,
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Handing back the result closes the input screen, and the address reaches the form after
        // this settle.
        runner.settle(300);
        assertTrue(input.isFinishing());
        assertEquals(address, ((TextView) publish.findViewById(R.id.txt_fillCarAddress)).getText().toString());
    }
}
