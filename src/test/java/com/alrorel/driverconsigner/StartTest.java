package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.alrorel.driverconsigner.activity.LoginActivity;
import com.alrorel.driverconsigner.manager.SpManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void freshInstallStartsOnLoginWithServicePhoneSaved() {
        Activity last = runner.runFromLauncher(true);

        assertEquals(LoginActivity.class, last.getClass());
        runner.waitUntil(() -> runner.backend.servicePhone().equals(SpManager.getApp7788Info4ServicePhone(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))));
    }
}
