/*
 * Checks the coupon list and the received-ratings screen of a logged-in shipper account against
 * data seeded into the backend replacement before the 我的 tab is opened. Each test seeds through
 * runner.backend, reaches the home through SettingsHelpTest.mine, taps one row and reads the
 * visible text of the screen it opens. The runner is stopped after every test.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RatingBar;

import com.alrorel.driverconsigner.activity.CouponContainerActivity;
import com.alrorel.driverconsigner.activity.TalkMineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My coupons, the ratings I received. */
@RunWith(RobolectricTestRunner.class)
public class CouponRatingTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own runner.
     */
    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    /** The text of the coupon page of that status (string_type). */
    private static List<String> page(Activity a, String type) {
        // Pages are matched by their string_type argument, not by their order in the fragment
        // manager. A fragment without arguments would throw here.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("string_type"))) {
                return AppRunner.visibleText(f.getView());
            }
        }
        // No attached fragment carries that status, so the test fails and names the status it
        // asked for.
        throw new AssertionError("no page " + type);
    }

    @Test
    public void theCouponsListByStatusFromTheBackend() {
        runner.saveLogin("13900000051", AppRunner.SHIPPER, true);
        runner.backend.addCoupon("13900000051", 10, 2, 30);
        // The ￥10 coupon is expected only on the unused page ("0") and the ￥5 one only on the
        // expired page ("2"). Page "1" shows 暂无数据.
        runner.backend.addCoupon("13900000051", 5, 0, -1);
        Activity coupons = runner.tap(SettingsHelpTest.mine(runner, "13900000051"), R.id.ll_coupon);
        assertTrue(coupons instanceof CouponContainerActivity);
        List<String> unused = page(coupons, "0");
        assertTrue(unused.toString(), unused.contains("￥10") && unused.contains("新手奖励") && !unused.contains("￥5"));
        assertTrue(page(coupons, "1").contains("暂无数据"));

        // The third tab is clicked and the UI is allowed to settle before page "2" is read.
        coupons.findViewById(R.id.txt_tab3).performClick();
        runner.settle(1000);
        List<String> expired = page(coupons, "2");
        assertTrue(expired.toString(), expired.contains("￥5") && expired.contains("已过期") && !expired.contains("￥10"));
    }

    @Test
    public void theRatingsReceivedShowTheScoreAndTagCounts() {
        runner.saveLogin("13900000052", AppRunner.SHIPPER, true);
        runner.backend.addRating("13900000052", 9, "态度很好", "准时守约");
        // The two scores 9 and 6 average (9 + 6) / 2 = 7.5. 态度很好 is in both ratings, so its count
        // is 2, and 准时守约 is in one, so 1.
        runner.backend.addRating("13900000052", 6, "态度很好");
        Activity talk = runner.tap(SettingsHelpTest.mine(runner, "13900000052"), R.id.rl_mineTalk);
        assertTrue(talk instanceof TalkMineActivity);
        List<String> text = AppRunner.visibleText(talk.getWindow().getDecorView());
        assertTrue(text.toString(), text.containsAll(java.util.Arrays.asList("7.5", "态度很好", "2", "准时守约", "1")));
        // The bar is checked apart from the 7.5 text and is expected to show 4.0, within 0.01.
        assertEquals(4.0f, ((RatingBar) talk.findViewById(R.id.ratingBar)).getRating(), 0.01);
    }
}
