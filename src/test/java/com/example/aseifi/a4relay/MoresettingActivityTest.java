/*
 * Robolectric tests of MoresettingActivity. They cover commands built from the stored password,
 * the date and time pickers whose picks are shown on their buttons and then sent, the app-password
 * toggle stored as a boolean, and the blocked state when no number is stored. Each picker is
 * reached by clicking its button, idling the main looper and taking the latest AlertDialog. The
 * test then walks that dialog's view tree for NumberPicker or TimePicker widgets. This relies on
 * the date and time picker dialogs building their views from those widgets.
 */
package com.example.aseifi.a4relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoresettingActivityTest {

    static MoresettingActivity start(boolean withNumber) {
        // start(false) leaves prefs untouched, which gives the no-number case; start(true) writes
        // both the number and the password.
        if (withNumber) MainActivityTest.prefs().edit().putString("phone1", "09121234567").putString("Password1", "1234").commit();
        return Robolectric.buildActivity(MoresettingActivity.class).setup().get();
    }

    /** Opens the picker dialog behind the given button and returns it. */
    static AlertDialog openPicker(MoresettingActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Idling lets any posted work that shows the dialog run before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The walk is depth-first in child order. For the date dialog it yields the year, month and
     * day pickers in that order, because they are added to the layout in that order.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the listener's update of the button text has run before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MoresettingActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void versionAndGregorianCalendarSendTheirCommands() {
        MoresettingActivity activity = start(true);
        activity.findViewById(R.id.version_BTN).performClick();
        MainActivityTest.assertSms(shadowOf(activity).getNextStartedActivity(), "1234SV");
        activity.findViewById(R.id.miladiTarikh_BTN).performClick();
        MainActivityTest.assertSms(shadowOf(activity).getNextStartedActivity(), "1234CD");
    }

    @Test
    public void pickedDateAndTimeAreShownAndSent() {
        MoresettingActivity activity = start(true);
        AlertDialog dateDialog = openPicker(activity, R.id.date_BTN);
        List<NumberPicker> pickers = find(dateDialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
        // The month picker shows 3 for the third month, while the date listener receives 2,
        // because it is zero-based.
        pickers.get(0).setValue(1405);
        pickers.get(1).setValue(3);
        pickers.get(2).setValue(7);
        ok(dateDialog);
        // The date is shown as year/MM/DD, with month and day padded to two digits.
        assertEquals("1405/03/07", text(activity, R.id.date_BTN));

        activity.findViewById(R.id.ersalTime_BTN).performClick();
        // Sending with only a date picked still shows a toast and starts nothing, so the time is
        // required as well.
        assertEquals("\u0644\u0637\u0641\u0627\u064b \u0632\u0645\u0627\u0646 \u0631\u0627 \u062a\u0646\u0638\u06cc\u0645 \u06a9\u0646\u06cc\u062f!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AlertDialog timeDialog = openPicker(activity, R.id.time_BTN);
        TimePicker picker = find(timeDialog.getWindow().getDecorView(), TimePicker.class, new ArrayList<TimePicker>()).get(0);
        picker.setHour(14);
        picker.setMinute(5);
        ok(timeDialog);
        // The minute is padded to two digits: 5 becomes "05".
        assertEquals("14:05", text(activity, R.id.time_BTN));

        activity.findViewById(R.id.ersalTime_BTN).performClick();
        // The digits after "1234TS" come from the picked 1405/03/07 and 14:05. Here the year and
        // the time both give "1405".
        MainActivityTest.assertSms(shadowOf(activity).getNextStartedActivity(), "1234TS140503071405");
    }

    @Test
    public void appPasswordToggleStoresItsState() {
        MoresettingActivity activity = start(false);
        View toggle = activity.findViewById(R.id.faalPass_TGB);
        // The toggle is checked when nothing is stored, so its default state is on.
        assertTrue(((android.widget.ToggleButton) toggle).isChecked());

        toggle.performClick();
        // Each click flips the toggle and stores faalPass1. Because each getBoolean check uses the
        // opposite default, a key that was never written fails the assertion.
        assertFalse(MainActivityTest.prefs().getBoolean("faalPass1", true));
        assertEquals("\u0631\u0645\u0632 \u0648\u0631\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0634\u062f!", ShadowToast.getTextOfLatestToast());
        toggle.performClick();
        assertTrue(MainActivityTest.prefs().getBoolean("faalPass1", false));
        assertEquals("\u0631\u0645\u0632 \u0648\u0631\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0641\u0639\u0627\u0644 \u0634\u062f!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noStoredNumberBlocksTheCommands() {
        MoresettingActivity activity = start(false);
        activity.findViewById(R.id.version_BTN).performClick();
        // No number stored means the command toast shows and no intent is started.
        assertEquals("\u0644\u0637\u0641\u0627\u064b \u0634\u0645\u0627\u0631\u0647 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backButtonAndSystemBackOpenSettings() {
        // Uses the same check as RelayActivity, with this screen's own back button.
        RelayActivityTest.assertBackOpensSettings(start(false), R.id.backMoreSetting_BTN);
    }
}
