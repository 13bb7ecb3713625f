/*
 * Builds command texts for a device reached by SMS and hands them to the phone's messaging app.
 * onCreate reads the stored phone number and password once, sets the font on the views, and wires
 * each button. The version, clock-send and calendar buttons first check that both stored values
 * are non-empty, then call sendSMSMessage, which puts the password in front of a short command
 * code. The date dialog's callback and onTimeSet fill the shared yeare, monthOfYearm, dayOfMonthm,
 * hor and mini fields and rewrite the button labels; the clock-send button reads those fields only
 * after both labels have changed. A toggle writes the faalPass1 flag straight to preferences.
 */
package com.example.aseifi.a4relay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

/**
 * The activity is itself the time picker's listener, so the time dialog created in onCreate
 * reports back through onTimeSet rather than through an anonymous listener.
 */
public class MoresettingActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Name of the private preferences file that this screen reads the phone number, password and
     * flags from.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    TextView baner;
    SharedPreferences sharedpreferences1;
    /**
     * These values are read once in onCreate, so preference changes made after this activity was
     * created are not seen until it is created again.
     */
    String etxtPhoneNumber, etxtPassword, message;
    /**
     * Zero-padded date and time parts. The picker callbacks set them in the same step that
     * rewrites the date and time labels, and the clock-send listener only uses them once those
     * labels have changed.
     */
    String yeare, monthOfYearm, dayOfMonthm, hor, mini;
    /**
     * Kept as a field because onTimeSet, which runs outside onCreate, writes the chosen time into
     * this button's label.
     */
    Button time;
    Boolean Pishnamaiesh_SMS;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moresetting);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // MODE_PRIVATE limits the file to this app. Every later read and the toggle's write go
        // through this instance.
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        baner = findViewById(R.id.banerMoreSetting_TXT);
        TextView version_TXT = findViewById(R.id.version_TXT);
        TextView zamanVaTarikh_TXT = findViewById(R.id.zamanVaTarikh_TXT);
        TextView noeTaghvim_TXT = findViewById(R.id.noeTaghvim_TXT);
        TextView tanzimatBarname_TXT = findViewById(R.id.tanzimatBarname_TXT);
        TextView faalPass_TXT = findViewById(R.id.faalPass_TXT);

        ToggleButton faalPass_TGB = findViewById(R.id.faalPass_TGB);

        Button miladiTarikh_BTN = findViewById(R.id.miladiTarikh_BTN);
        Button ersalTime_BTN = findViewById(R.id.ersalTime_BTN);
        Button backMoreSetting_BTN = findViewById(R.id.backMoreSetting_BTN);
        time = findViewById(R.id.time_BTN);
        Button date = findViewById(R.id.date_BTN);
        Button version_BTN = findViewById(R.id.version_BTN);

        // Loads the font from the app's assets folder. createFromAsset throws if the file is
        // missing, so onCreate would fail at this point.
        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");
        baner.setTypeface(yekan);
        zamanVaTarikh_TXT.setTypeface(yekan);
        noeTaghvim_TXT.setTypeface(yekan);
        tanzimatBarname_TXT.setTypeface(yekan);
        faalPass_TXT.setTypeface(yekan);
        faalPass_TGB.setTypeface(yekan);
        miladiTarikh_BTN.setTypeface(yekan);
        ersalTime_BTN.setTypeface(yekan);
        time.setTypeface(yekan);
        date.setTypeface(yekan);
        version_TXT.setTypeface(yekan);
        version_BTN.setTypeface(yekan);

        // The empty-string defaults make a missing value behave like a blank one, so the
        // listeners' equals("") checks catch both cases.
        etxtPhoneNumber = sharedpreferences1.getString("phone1", "");
        etxtPassword = sharedpreferences1.getString("Password1", "");
        if (sharedpreferences1.getBoolean("Pishnamaiesh_1_SMS", false) == false) Pishnamaiesh_SMS = false;
        else Pishnamaiesh_SMS = true;

        noeTaghvim_TXT.setFocusableInTouchMode(true);

        // The toggle shows the stored flag and is on by default when the flag has never been
        // written.
        faalPass_TGB.setChecked(sharedpreferences1.getBoolean("faalPass1", true));

        // Each sending listener runs the same two checks in order, phone number first and then
        // password. It shows one warning toast and stops at the first blank value; here the
        // command code sent is SV.
        version_BTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (etxtPhoneNumber.toString().equals(""))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u0634\u0645\u0627\u0631\u0647 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else if (etxtPassword.toString().equals(""))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062f\u0633\u062a\u06af\u0627\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else sendSMSMessage("SV");

            }

        });

        // Starts SettingActivity without calling finish, so this screen stays under it on the back
        // stack, unlike the system back path in backButtonHandler.
        backMoreSetting_BTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent1 = new Intent(MoresettingActivity.this, SettingActivity.class);
                startActivity(intent1);


            }

        });

        ersalTime_BTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Each label is compared with a fixed literal, and while either still matches,
                // sending is refused. Once onTimeSet and onDateSet have rewritten the labels, the
                // command is TS followed by year, month, day, hour and minute with no separators:
                // 1402, 05, 09, 07, 05 gives TS140205090705, and sendSMSMessage then puts the
                // password in front.
                if (etxtPhoneNumber.toString().equals(""))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u0634\u0645\u0627\u0631\u0647 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else if (etxtPassword.toString().equals(""))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062f\u0633\u062a\u06af\u0627\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else if (time.getText().toString().equals("\u062a\u0646\u0638\u06cc\u0645 \u0632\u0645\u0627\u0646"))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u0632\u0645\u0627\u0646 \u0631\u0627 \u062a\u0646\u0638\u06cc\u0645 \u06a9\u0646\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else if (date.getText().toString().equals("\u062a\u0646\u0638\u06cc\u0645 \u062a\u0627\u0631\u06cc\u062e"))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u062a\u0627\u0631\u06cc\u062e \u0631\u0627 \u062a\u0646\u0638\u06cc\u0645 \u06a9\u0646\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else sendSMSMessage("TS" + yeare + monthOfYearm + dayOfMonthm + hor + mini);

            }

        });

        // Runs the same phone and password checks as the version button, then sends the fixed code
        // CD.
        miladiTarikh_BTN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (etxtPhoneNumber.toString().equals(""))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u0634\u0645\u0627\u0631\u0647 \u0633\u06cc\u0645 \u06a9\u0627\u0631\u062a \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else if (etxtPassword.toString().equals(""))
                    Toast.makeText(MoresettingActivity.this, "\u0644\u0637\u0641\u0627\u064b \u06a9\u0644\u0645\u0647 \u0639\u0628\u0648\u0631 \u062f\u0633\u062a\u06af\u0627\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f!", Toast.LENGTH_SHORT).show();
                else sendSMSMessage("CD");

            }

        });

        // Saves the toggle's new state at once. commit is synchronous, so the write has finished
        // before the toast appears.
        faalPass_TGB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                if (faalPass_TGB.isChecked()) {
                    editor.putBoolean("faalPass1", true);
                    editor.commit();
                    Toast.makeText(MoresettingActivity.this, "\u0631\u0645\u0632 \u0648\u0631\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0641\u0639\u0627\u0644 \u0634\u062f!", Toast.LENGTH_SHORT).show();
                } else {
                    editor.putBoolean("faalPass1", false);
                    editor.commit();
                    Toast.makeText(MoresettingActivity.this, "\u0631\u0645\u0632 \u0648\u0631\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u063a\u06cc\u0631\u0641\u0639\u0627\u0644 \u0634\u062f!", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Opens a Persian-calendar date dialog set to today's date. Its callback stores the picked
        // parts and shows them as year/month/day.
        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PersianCalendar now = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                yeare = Integer.toString(year);
                                // The picker's month is zero-based, so one is added first:
                                // monthOfYear 4 becomes 5, which the chain below pads to 05.
                                // Because of the +1, the padding chain starts at 1 rather than 0.
                                monthOfYearm = Integer.toString(monthOfYear + 1);
                                dayOfMonthm = Integer.toString(dayOfMonth);
                                if (monthOfYearm.equals("1")) monthOfYearm = "01";
                                else if (monthOfYearm.equals("2")) monthOfYearm = "02";
                                else if (monthOfYearm.equals("3")) monthOfYearm = "03";
                                else if (monthOfYearm.equals("4")) monthOfYearm = "04";
                                else if (monthOfYearm.equals("5")) monthOfYearm = "05";
                                else if (monthOfYearm.equals("6")) monthOfYearm = "06";
                                else if (monthOfYearm.equals("7")) monthOfYearm = "07";
                                else if (monthOfYearm.equals("8")) monthOfYearm = "08";
                                else if (monthOfYearm.equals("9")) monthOfYearm = "09";
                                // Days 1 to 9 get a leading zero so this part is always two digits
                                // wide: 9 becomes 09, while 10 passes through unchanged.
                                if (dayOfMonthm.equals("1")) dayOfMonthm = "01";
                                else if (dayOfMonthm.equals("2")) dayOfMonthm = "02";
                                else if (dayOfMonthm.equals("3")) dayOfMonthm = "03";
                                else if (dayOfMonthm.equals("4")) dayOfMonthm = "04";
                                else if (dayOfMonthm.equals("5")) dayOfMonthm = "05";
                                else if (dayOfMonthm.equals("6")) dayOfMonthm = "06";
                                else if (dayOfMonthm.equals("7")) dayOfMonthm = "07";
                                else if (dayOfMonthm.equals("8")) dayOfMonthm = "08";
                                else if (dayOfMonthm.equals("9")) dayOfMonthm = "09";
                                // The clock-send listener compares this text with its literal, so
                                // writing the picked date here is what lets the date check pass.
                                date.setText(yeare + "/" + monthOfYearm + "/" + dayOfMonthm);
                            }
                        },
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay()
                );
                datePickerDialog.setThemeDark(true);
                // Both dialogs are shown through the platform fragment manager under the same tag,
                // tpd.
                datePickerDialog.show(getFragmentManager(), "tpd");

            }
        });

        time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                PersianCalendar now = new PersianCalendar();
                // The dialog is built with the hour and minute from PersianCalendar, and the
                // picked time comes back through this activity's onTimeSet.
                TimePickerDialog ttpd = TimePickerDialog.newInstance(
                        MoresettingActivity.this,
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        false
                );
                ttpd.show(getFragmentManager(), "tpd");
                ttpd.setTitle("\u062a\u0646\u0638\u06cc\u0645 \u0633\u0627\u0639\u062a");
                // After the dialog is shown, its start time is set again from the android.icu
                // Calendar, which needs API level 24 or newer.
                Calendar cal = Calendar.getInstance();
                int hh = cal.get(Calendar.HOUR_OF_DAY);
                int mm = cal.get(Calendar.MINUTE);
                ttpd.setStartTime(hh, mm);

            }
        });

    }

    /**
     * Builds the text as password plus command code and opens a messaging app on an sms: URI,
     * passing that text in the sms_body extra; the user still has to send it from there. If no app
     * can handle the intent, startActivity throws and the catch shows an error toast instead.
     */
    public void sendSMSMessage(String text) {

        message = etxtPassword + text;
        try {
            Intent cnt_msg = new Intent();
            cnt_msg.setAction(Intent.ACTION_VIEW);
            cnt_msg.setData(Uri.parse("sms:" + etxtPhoneNumber.toString()));
            cnt_msg.putExtra("sms_body", message.toString());
            startActivity(cnt_msg);
        } catch (Exception e) {
            Toast.makeText(MoresettingActivity.this, "\u062e\u0637\u0627\u06cc\u06cc \u062f\u0631 \u0627\u0631\u0633\u0627\u0644 \u067e\u06cc\u0627\u0645\u06a9 \u0631\u062e \u062f\u0627\u062f", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Pads hour and minute to two digits, so 7:05 becomes 07 and 05 and the label reads 07:05.
     * Values of 10 and above are left as they are, which keeps every TS command the same width.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        hor = Integer.toString(hourOfDay);
        mini = Integer.toString(minute);
        // Hour 0 has its own branch because hourOfDay can be zero, unlike the month in the date
        // callback, which is at least 1 after its +1.
        if (hor.equals("0")) {
            hor = "00";
        } else if (hor.equals("1")) {
            hor = "01";
        } else if (hor.equals("2")) {
            hor = "02";
        } else if (hor.equals("3")) {
            hor = "03";
        } else if (hor.equals("4")) {
            hor = "04";
        } else if (hor.equals("5")) {
            hor = "05";
        } else if (hor.equals("6")) {
            hor = "06";
        } else if (hor.equals("7")) {
            hor = "07";
        } else if (hor.equals("8")) {
            hor = "08";
        } else if (hor.equals("9")) {
            hor = "09";
        }
        if (mini.equals("0")) {
            mini = "00";
        } else if (mini.equals("1")) {
            mini = "01";
        } else if (mini.equals("2")) {
            mini = "02";
        } else if (mini.equals("3")) {
            mini = "03";
        } else if (mini.equals("4")) {
            mini = "04";
        } else if (mini.equals("5")) {
            mini = "05";
        } else if (mini.equals("6")) {
            mini = "06";
        } else if (mini.equals("7")) {
            mini = "07";
        } else if (mini.equals("8")) {
            mini = "08";
        } else if (mini.equals("9")) {
            mini = "09";
        }
        time.setText(hor + ":" + mini);
    }

    /**
     * Sends the system back button to backButtonHandler instead of the default behaviour of simply
     * finishing.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    /**
     * Opens SettingActivity and then finishes this screen, so pressing back from SettingActivity
     * does not return here.
     */
    public void backButtonHandler() {
        Intent intentCommands = new Intent(this, SettingActivity.class);
        startActivity(intentCommands);
        finish();
    }

}
