/*
 * Drives the shipper's receiver address book in a Robolectric-run app. A receiver is added through
 * the form, edited, then deleted. Each step is checked on the list screen and through the
 * backend's getShipperReceiverList answer. The form is always reached from the list: a tap starts
 * it, and the runner's followNext returns the screen that tap opened.
 */
package com.alrorel.driverconsigner;

import static com.alrorel.driverconsigner.ShipperSteps.SHIPPER;
import static com.alrorel.driverconsigner.ShipperSteps.call;
import static com.alrorel.driverconsigner.ShipperSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alrorel.driverconsigner.activity.ReceiverAddNewActivity;
import com.alrorel.driverconsigner.activity.ReceiverListActivity;
import com.google.gson.JsonArray;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiverBookTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        // Runs after every test, including one whose assertion failed, so each test's runner is
        // stopped.
        runner.stop();
    }

    /**
     * Taps the header's right-hand text, which is the form's save action. It waits until the
     * latest toast is the expected one, then settles 1600 ms before the caller checks the form or
     * the backend.
     */
    private void save(ReceiverAddNewActivity form, String toast) {
        form.findViewById(R.id.txt_rightText).performClick();
        runner.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        runner.settle(1600);
    }

    private static void type(ReceiverAddNewActivity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void receiverAddedEditedAndDeleted() {
        runner.saveLogin(SHIPPER, true, true);
        // no screen of the app opens the address book: it is started as its own entry
        ReceiverListActivity list = (ReceiverListActivity) runner.start(new Intent(RuntimeEnvironment.getApplication(), ReceiverListActivity.class));
        runner.settle(300);
        list.findViewById(R.id.btn_addNew).performClick();
        ReceiverAddNewActivity form = (ReceiverAddNewActivity) runner.followNext();
        type(form, R.id.edit_receiverPhone, "13700000001");
        // Saving with only the phone filled is refused with the missing-name toast, so nothing
        // reaches the backend yet.
        form.findViewById(R.id.txt_rightText).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_receiverName, "王五");
        type(form, R.id.edit_receiverCompany, "包头钢铁");
        save(form, "保存成功");
        assertTrue(form.isFinishing());
        runner.returnTo(list);
        // The list reloads after the form closes, so row 0 may not exist at once; its text is read
        // only after it appears.
        runner.waitUntil(() -> row(list.findViewById(R.id.recycler), 0) != null);
        List<String> shown = AppRunner.visibleText(row(list.findViewById(R.id.recycler), 0));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王五", "13700000001", "包头钢铁")));

        row(list.findViewById(R.id.recycler), 0).findViewById(R.id.txt_edit).performClick();
        form = (ReceiverAddNewActivity) runner.followNext();
        type(form, R.id.edit_receiverPhone, "13700000002");
        save(form, "保存成功");
        // Editing must change the one stored receiver rather than add another, hence exactly one
        // entry carrying the new phone.
        JsonArray book = call(runner, SHIPPER, "getShipperReceiverList").getAsJsonArray("data");
        assertEquals(1, book.size());
        assertEquals("13700000002", book.get(0).getAsJsonObject().get("phone").getAsString());

        runner.returnTo(list);
        runner.settle(500);
        row(list.findViewById(R.id.recycler), 0).findViewById(R.id.txt_edit).performClick();
        form = (ReceiverAddNewActivity) runner.followNext();
        form.findViewById(R.id.btn_deleteReceiver).performClick();
        // Presses the delete dialog's positive button; the backend list must then be empty.
        ShipperSteps.positive();
        runner.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call(runner, SHIPPER, "getShipperReceiverList").getAsJsonArray("data").size());
    }
}
