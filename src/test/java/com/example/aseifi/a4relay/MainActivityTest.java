/*
 * Robolectric tests that check MainActivity from outside. Each test seeds "MyPrefs" strings,
 * builds the activity through setup(), and drives it with raw touch events or clicks. It then
 * checks the next started Intent, the latest toast, the relay titles or the exit dialog. Relay
 * buttons are driven with touch(ACTION_DOWN) and touch(ACTION_UP) rather than performClick,
 * because their pressed look and their command are tied to touch events. The static helpers prefs,
 * start, touch and assertSms are reused by the tests of the other screens.
 */
package com.example.aseifi.a4relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the same file name and mode as the app's screens, read through Robolectric's
     * application, so tests can both seed it and inspect what the activities wrote.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    /** Stores the given "MyPrefs" strings (key, value, key, value...) and starts MainActivity. */
    static MainActivity start(String... keysAndValues) {
        SharedPreferences.Editor editor = prefs().edit();
        // The loop steps by two, so an odd argument count throws ArrayIndexOutOfBoundsException on
        // the last key. start() with no arguments writes nothing, and it keeps any keys written
        // earlier in the same test.
        for (int i = 0; i < keysAndValues.length; i += 2) editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        // The values are committed before the activity is built, so they are already there when
        // setup() runs its creation.
        editor.commit();
        // setup() drives create, start, resume and visible, so the views can be found and clicked
        // right away.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void touch(View button, int action) {
        // Sends one synthetic event at (0,0) with downTime and eventTime 0 and no meta state. This
        // obtain overload takes (downTime, eventTime, action, x, y, metaState).
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Every command in these tests opens an sms: draft to the seeded number, with the text in the
     * sms_body extra, rather than sending the message directly.
     */
    static void assertSms(Intent intent, String body) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("sms:09121234567", intent.getDataString());
        assertEquals(body, intent.getStringExtra("sms_body"));
    }

    @Test
    public void relayButtonsOpenTheirCommandDraftsAndShowPressed() {
        MainActivity activity = start("phone1", "09121234567", "Password1", "1234");
        View on2 = activity.findViewById(R.id.rele_ON_2_BTN);
        touch(on2, MotionEvent.ACTION_DOWN);
        // While pressed, the background is built from buttenon2; after release it is buttenoff2.
        // The draft is checked only after the release.
        assertEquals(R.drawable.buttenon2, shadowOf(on2.getBackground()).getCreatedFromResId());
        touch(on2, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.buttenoff2, shadowOf(on2.getBackground()).getCreatedFromResId());
        // The body is built as password + "R" + relay number + "ON": "1234" + "R2ON".
        assertSms(shadowOf(activity).getNextStartedActivity(), "1234R2ON");

        View off3 = activity.findViewById(R.id.rele_OFF_3_BTN);
        touch(off3, MotionEvent.ACTION_DOWN);
        touch(off3, MotionEvent.ACTION_UP);
        // The OFF form: "1234" + "R3" + "OFF".
        assertSms(shadowOf(activity).getNextStartedActivity(), "1234R3OFF");
    }

    @Test
    public void relayButtonAsksForTheNumberFirstThenThePassword() {
        // With no keys at all, the number check fails first, so its toast shows and no intent is
        // started.
        MainActivity activity = start();
        View on1 = activity.findViewById(R.id.rele_ON_1_BTN);
        touch(on1, MotionEvent.ACTION_DOWN);
        touch(on1, MotionEvent.ACTION_UP);
        assertEquals("لطفاً شماره سیم کارت را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the number present but no password, the password toast shows instead.
        activity = start("phone1", "09121234567");
        View off4 = activity.findViewById(R.id.rele_OFF_4_BTN);
        touch(off4, MotionEvent.ACTION_DOWN);
        touch(off4, MotionEvent.ACTION_UP);
        assertEquals("لطفاً کلمه عبور دستگاه را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chargeStatusSendsCcAndDeviceStatusSendsCheckWithoutPassword() {
        MainActivity activity = start("phone1", "09121234567", "Password1", "1234");
        activity.findViewById(R.id.sharzhStatus).performClick();
        assertSms(shadowOf(activity).getNextStartedActivity(), "1234CC");

        // An empty password is accepted for the status button, whose body is just "CHECK" with no
        // password prefix.
        activity = start("phone1", "09121234567", "Password1", "");
        activity.findViewById(R.id.vaziatDastgah_BTN).performClick();
        assertSms(shadowOf(activity).getNextStartedActivity(), "CHECK");

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no SMS app. The screen shows the send-failure toast, and the test does
        // not fail on an exception.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.vaziatDastgah_BTN).performClick();
        assertEquals("خطایی در ارسال پیامک رخ داد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callOpensTheDialerOnTheStoredNumber() {
        MainActivity activity = start("phone1", "09121234567", "Password1", "1234");
        activity.findViewById(R.id.call_BTN).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals("tel:09121234567", intent.getDataString());
    }

    @Test
    public void storedRelayNameShowsInItsTitle() {
        MainActivity activity = start("namerele1", "Pump");
        // The title is the relay label with the stored name in parentheses. Relay 2 has no stored
        // name, so its title shows without one.
        assertEquals("رله 1 (Pump)", ((TextView) activity.findViewById(R.id.rele_TITLE_1_TXT)).getText().toString());
        assertEquals("رله 2", ((TextView) activity.findViewById(R.id.rele_TITLE_2_TXT)).getText().toString());
    }

    @Test
    public void settingsButtonOpensSettingsAndFinishes() {
        MainActivity activity = start();
        activity.findViewById(R.id.tanzimat_BTN).performClick();
        // started() removes the queued intent, so only one start is expected here.
        assertEquals(SettingActivity.class.getName(), SettingActivityTest.started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The main looper is idled so the dialog's button handling runs before isFinishing is
        // read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button on a second dialog is what finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
