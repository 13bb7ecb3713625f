/*
 * Robolectric tests of SettingActivity. They check that saving writes the values MainActivity
 * later sends with, and that each button and system back starts the expected screen. The started
 * screen is identified by the class name of the next started intent.
 */
package com.example.aseifi.a4relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Takes the queued intent off the queue. When nothing was started it is null, and the call
     * throws NullPointerException, which fails the calling test.
     */
    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void savedNumberAndPasswordAreWhatTheMainScreenUses() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.shomarehSim_ETX)).setText("09121234567");
        ((EditText) settings.findViewById(R.id.ramzDastgah_ETX)).setText("1234");
        settings.findViewById(R.id.zakhireh_BTN).performClick();

        // A new MainActivity built after the save reads the same preferences. No keys are seeded
        // directly, so the body "1234R1ON" can only come from the save.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View on1 = main.findViewById(R.id.rele_ON_1_BTN);
        MainActivityTest.touch(on1, MotionEvent.ACTION_DOWN);
        MainActivityTest.touch(on1, MotionEvent.ACTION_UP);
        MainActivityTest.assertSms(shadowOf(main).getNextStartedActivity(), "1234R1ON");
    }

    @Test
    public void relayAndMoreSettingsButtonsOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tanzimatRele_BTN).performClick();
        assertEquals(RelayActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());

        // A fresh activity is built because the first one has already finished.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tanzimatBishtar_BTN).performClick();
        assertEquals(MoresettingActivity.class.getName(), started(settings));
    }

    @Test
    public void backOpensTheMainScreen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(settings));
        assertTrue(settings.isFinishing());
    }
}
