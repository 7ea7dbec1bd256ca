package com.alrorel.driverconsigner;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import application.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest {

    private final AppRunner runner = new AppRunner();
    private final boolean shipper = "consigner".equals(System.getProperty("app.flavor"));

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void savedLoginStartsOnHomeWithItsFourTabs() {
        runner.saveLogin("13900000001", shipper, true);

        runner.runFromLauncher(false);

        // the shipper's first run shows GuideActivity over the home
        HomeActivity home = runner.reached(HomeActivity.class);
        List<String> text = AppRunner.visibleText(home.getWindow().getDecorView());
        List<String> tabs = shipper ? Arrays.asList("货源", "专车", "消息", "我的") : Arrays.asList("找货", "专货", "消息", "我的");
        assertTrue(text.toString(), text.containsAll(tabs));
    }
}
