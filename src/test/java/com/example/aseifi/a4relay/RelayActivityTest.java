/*
 * Robolectric tests of RelayActivity, where each of the four relays has a name field and a time
 * field with send buttons. A send builds password + "R" + relay number + "N" or "T" + the typed
 * text. The text is stored under namereleN or zamanRele_N only when a number is stored and the
 * field is filled. Stored values refill the fields when the screen opens. assertBackOpensSettings
 * is shared with MoresettingActivityTest.
 */
package com.example.aseifi.a4relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.aseifi.a4relay.MainActivityTest.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RelayActivityTest {

    static RelayActivity start(boolean withNumber) {
        if (withNumber) prefs().edit().putString("phone1", "09121234567").putString("Password1", "1234").commit();
        return Robolectric.buildActivity(RelayActivity.class).setup().get();
    }

    /**
     * The text is set straight on the view, and the activity reads it only when the button is
     * clicked.
     */
    static void type(RelayActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void nameIsSentAndStoredOnlyWhenTyped() {
        RelayActivity activity = start(true);
        type(activity, R.id.namerele1_ETX, "Pump");
        activity.findViewById(R.id.nameRele_1_BTN).performClick();
        // "1234" + "R1" + "N" + "Pump".
        MainActivityTest.assertSms(shadowOf(activity).getNextStartedActivity(), "1234R1NPump");
        assertEquals("Pump", prefs().getString("namerele1", null));

        // The relay 2 name field is empty, so a toast shows and nothing is sent.
        activity.findViewById(R.id.nameRele_2_BTN).performClick();
        assertEquals("لطفاً نام رله دوم را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteNameSendsTheBareCommandAndClearsTheStoredName() {
        // The name is seeded before start, so the screen opens with it.
        prefs().edit().putString("namerele2", "Fan").commit();
        RelayActivity activity = start(true);
        activity.findViewById(R.id.deletename_2_BTN).performClick();
        // Delete sends the name command with nothing after "N". It stores "" rather than removing
        // the key, and the null default in getString tells the two cases apart.
        MainActivityTest.assertSms(shadowOf(activity).getNextStartedActivity(), "1234R2N");
        assertEquals("", prefs().getString("namerele2", null));
    }

    @Test
    public void timeIsSentAndStoredOnlyWhenTyped() {
        RelayActivity activity = start(true);
        type(activity, R.id.zamanRele_4_EXT, "30");
        activity.findViewById(R.id.ZamanRele_4_BTN).performClick();
        // "1234" + "R4" + "T" + "30", and the same "30" is stored.
        MainActivityTest.assertSms(shadowOf(activity).getNextStartedActivity(), "1234R4T30");
        assertEquals("30", prefs().getString("zamanRele_4", null));

        activity.findViewById(R.id.ZamanRele_1_BTN).performClick();
        assertEquals("لطفاً زمان رله اول را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noStoredNumberBlocksEveryCommand() {
        RelayActivity activity = start(false);
        type(activity, R.id.namerele3_ETX, "Pump");
        activity.findViewById(R.id.nameRele_3_BTN).performClick();
        assertEquals("لطفاً شماره سیم کارت را وارد نمایید!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Null means the key was never written: without a number, the typed name is neither sent
        // nor stored.
        assertNull(prefs().getString("namerele3", null));
    }

    @Test
    public void storedNamesAndTimesFillTheFields() {
        prefs().edit().putString("namerele4", "Lamp").putString("zamanRele_2", "15").commit();
        // start(false) adds no keys, so only the two seeded values are present.
        RelayActivity activity = start(false);
        assertEquals("Lamp", ((EditText) activity.findViewById(R.id.namerele4_ETX)).getText().toString());
        assertEquals("15", ((EditText) activity.findViewById(R.id.zamanRele_2_EXT)).getText().toString());
    }

    /** The back button opens SettingActivity; system back does too and finishes the screen. */
    static void assertBackOpensSettings(android.app.Activity activity, int backButton) {
        activity.findViewById(backButton).performClick();
        // started() removes the intent it reads, so this check and the next one each see a
        // separate start.
        assertEquals(SettingActivity.class.getName(), SettingActivityTest.started(activity));
        activity.onBackPressed();
        assertEquals(SettingActivity.class.getName(), SettingActivityTest.started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonAndSystemBackOpenSettings() {
        assertBackOpensSettings(start(false), R.id.backRelay_BTN);
    }
}
