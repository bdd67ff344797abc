/*
 * Robolectric tests of MainActivity's splash: it shows the splash layout, and finishing it at
 * once, as Back would, is expected to leave Device.run(2000) with no next screen.
 */
package com.renratro.android.mobilebackup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.renratro.android.mobilebackup.activity.MainActivity;
import com.renratro.android.mobilebackup.uscc.R;

import org.junit.Test;

import standin.Device;

public class StartTest extends AppTest {
    @Test public void mainActivityShowsTheSplash() {
        assertNotNull(Device.launch(MainActivity.class).findViewById(R.id.layout_splashscreen));
    }

    @Test public void backOnTheSplashStartsNothing() throws Exception {
        Device.launch(MainActivity.class).finish();
        assertNull(Device.run(2000));
    }
}
