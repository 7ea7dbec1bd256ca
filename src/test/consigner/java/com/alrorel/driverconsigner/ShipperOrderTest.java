package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alrorel.driverconsigner.activity.ConfirmWeightActivity;
import com.alrorel.driverconsigner.activity.OrderContainerShipperActivity;
import com.alrorel.driverconsigner.activity.OrderDetailShipperActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ShipperOrderTest {

    private final AppRunner runner = new AppRunner();
    private final ShipperOrders o = new ShipperOrders(runner);

    @After
    public void tearDown() {
        runner.stop();
    }

    /** S14, S7, S8, S9: 我的 shows the taken order's badge; 进行中 lists it; its detail confirms loading with the real weight. */
    @Test
    public void dashboardListsTheTakenOrderAndItsDetailConfirmsLoading() {
        String order = o.taken(null, "150");
        runner.backend.setBalance(ShipperOrders.SHIPPER, 123456);
        runner.runFromLauncher(false);
        HomeActivity home = runner.reached(HomeActivity.class);
        home.findViewById(R.id.txt_homeTab3).performClick();
        runner.settle(1000);
        String mine = ShipperOrders.text(home);
        assertTrue(mine, mine.contains("1234.56元"));
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.txt_badgeDoing)).getText().toString());

        Activity list = o.tap(home, R.id.ll_orderIndex1);
        assertTrue(list instanceof OrderContainerShipperActivity);
        runner.settle(1000);
        RecyclerView rows = null;
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments())
            if (f.getUserVisibleHint()) rows = f.getView().findViewById(R.id.recycler);
        rows.getChildAt(0).performClick();
        runner.settle(300);
        Activity detail = runner.followNext();
        assertTrue(detail instanceof OrderDetailShipperActivity);
        runner.settle(1000);
        assertTrue(ShipperOrders.text(detail), ShipperOrders.text(detail).contains("王收货"));

        ConfirmWeightActivity confirm = (ConfirmWeightActivity) o.tap(detail, R.id.btn_fillCarOk);
        confirm.findViewById(R.id.btn_inputOk).performClick();
        assertEquals("请输入实际载重", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.edit_inputTon)).setText("18.5");
        ((EditText) confirm.findViewById(R.id.edit_receiveName)).setText("李收货");
        confirm.findViewById(R.id.btn_inputOk).performClick();
        runner.settle(1000);
        assertEquals(1, o.detail(order).get("status").getAsInt());
        assertEquals("18500", o.detail(order).get("realSingleWeight").getAsString());
        assertEquals("李收货", o.call(ShipperOrders.DRIVER, "getOrderDetailByDriver", "orderBranchId", order).get("receiveName").getAsString());
        assertTrue(ShipperOrders.text(detail), ShipperOrders.text(detail).contains("李收货"));
    }
}
