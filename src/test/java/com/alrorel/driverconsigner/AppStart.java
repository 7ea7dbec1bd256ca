package com.alrorel.driverconsigner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher on the backend replacement, printing
 * each screen it reaches and saving a PNG of it under target/screens/.
 * Run with: mvn test -Dtest=AppStart (add -Pconsigner for the consigner app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() {
        AppRunner runner = new AppRunner();
        try {
            runner.runFromLauncher(true);
        } finally {
            runner.stop();
        }
    }
}
