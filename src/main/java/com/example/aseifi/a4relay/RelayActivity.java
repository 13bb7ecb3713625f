/*
 * Screen for naming four relays and setting a time value for each. It does this by composing SMS
 * commands for a remote device and remembering what was entered. On creation it reads the SIM
 * phone number, device password, names and times from a private preferences file and fills the
 * edit fields. Each button then checks that number and password are present, prefixes the password
 * to a short command such as R1N or R2T, and passes it to sendSMSMessage, which opens a messaging
 * app with the text prefilled. Afterwards the handler writes the new value back to the preferences
 * file, and both the back key and the back button lead to SettingActivity.
 */
package com.example.aseifi.a4relay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class RelayActivity extends AppCompatActivity {

    TextView baner;
    SharedPreferences sharedpreferences1;
    /**
     * message holds the last composed SMS text. etxtPassword and etxtPhoneNumber are copies of the
     * stored password and number taken once in onCreate and never refreshed by this class, so
     * edits made on another screen only show up when this activity is created again.
     */
    String message, etxtPassword, etxtPhoneNumber;
    /**
     * Mirrors the stored Pishnamaiesh_1_SMS flag as read in onCreate, false when that key was
     * never stored.
     */
    Boolean Pishnamaiesh_SMS;
    /**
     * Name of the preferences file opened in private mode in onCreate; every key this screen reads
     * and writes lives in this one file.
     */
    public static final String MyPREFERENCES = "MyPrefs";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay);
        // Keeps the layout in portrait whatever the device rotation, so the screen is always shown
        // in the one orientation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be opened before the reads further down and before any button handler runs, since
        // all of them use this field.
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        baner = findViewById(R.id.banerRelay_TXT);
        final TextView zamavaNameRele_TXT = findViewById(R.id.zamavaNameRele_TXT);
        final TextView namerele1_TXT = findViewById(R.id.namerele1_TXT);
        final TextView namerele2_TXT = findViewById(R.id.namerele2_TXT);
        final TextView namerele3_TXT = findViewById(R.id.namerele3_TXT);
        final TextView namerele4_TXT = findViewById(R.id.namerele4_TXT);
        final TextView saniyeh1_TXT = findViewById(R.id.saniyeh1_TXT);
        final TextView saniyeh2_TXT = findViewById(R.id.saniyeh2_TXT);
        final TextView saniyeh3_TXT = findViewById(R.id.saniyeh3_TXT);
        final TextView saniyeh4_TXT = findViewById(R.id.saniyeh4_TXT);
        final TextView zamann_TXT = findViewById(R.id.zamann_TXT);

        final EditText namerele1_ETX = findViewById(R.id.namerele1_ETX);
        final EditText namerele2_ETX = findViewById(R.id.namerele2_ETX);
        final EditText namerele3_ETX = findViewById(R.id.namerele3_ETX);
        final EditText namerele4_ETX = findViewById(R.id.namerele4_ETX);
        final EditText zamanRele_1_EXT = findViewById(R.id.zamanRele_1_EXT);
        final EditText zamanRele_2_EXT = findViewById(R.id.zamanRele_2_EXT);
        final EditText zamanRele_3_EXT = findViewById(R.id.zamanRele_3_EXT);
        final EditText zamanRele_4_EXT = findViewById(R.id.zamanRele_4_EXT);

        Button backRelay_BTN = findViewById(R.id.backRelay_BTN);

        final Button nameRele_1_BTN = findViewById(R.id.nameRele_1_BTN);
        final Button nameRele_2_BTN = findViewById(R.id.nameRele_2_BTN);
        final Button nameRele_3_BTN = findViewById(R.id.nameRele_3_BTN);
        final Button nameRele_4_BTN = findViewById(R.id.nameRele_4_BTN);
        final Button deletename_1_BTN = findViewById(R.id.deletename_1_BTN);
        final Button deletename_2_BTN = findViewById(R.id.deletename_2_BTN);
        final Button deletename_3_BTN = findViewById(R.id.deletename_3_BTN);
        final Button deletename_4_BTN = findViewById(R.id.deletename_4_BTN);
        final Button ZamanRele_1_BTN = findViewById(R.id.ZamanRele_1_BTN);
        final Button ZamanRele_2_BTN = findViewById(R.id.ZamanRele_2_BTN);
        final Button ZamanRele_3_BTN = findViewById(R.id.ZamanRele_3_BTN);
        final Button ZamanRele_4_BTN = findViewById(R.id.ZamanRele_4_BTN);

        // تعریف فونت ها در برنامه
        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");
        // The single Typeface loaded on the line above is applied to every label, field and button
        // below, so the Persian text on this screen renders in the same font.
        baner.setTypeface(yekan);
        namerele1_TXT.setTypeface(yekan);
        namerele2_TXT.setTypeface(yekan);
        namerele3_TXT.setTypeface(yekan);
        namerele4_TXT.setTypeface(yekan);
        saniyeh1_TXT.setTypeface(yekan);
        saniyeh2_TXT.setTypeface(yekan);
        saniyeh3_TXT.setTypeface(yekan);
        saniyeh4_TXT.setTypeface(yekan);
        zamavaNameRele_TXT.setTypeface(yekan);
        zamann_TXT.setTypeface(yekan);

        namerele1_ETX.setTypeface(yekan);
        namerele2_ETX.setTypeface(yekan);
        namerele3_ETX.setTypeface(yekan);
        namerele4_ETX.setTypeface(yekan);
        zamanRele_1_EXT.setTypeface(yekan);
        zamanRele_2_EXT.setTypeface(yekan);
        zamanRele_3_EXT.setTypeface(yekan);
        zamanRele_4_EXT.setTypeface(yekan);

        nameRele_1_BTN.setTypeface(yekan);
        nameRele_2_BTN.setTypeface(yekan);
        nameRele_3_BTN.setTypeface(yekan);
        nameRele_4_BTN.setTypeface(yekan);
        deletename_1_BTN.setTypeface(yekan);
        deletename_2_BTN.setTypeface(yekan);
        deletename_3_BTN.setTypeface(yekan);
        deletename_4_BTN.setTypeface(yekan);
        ZamanRele_1_BTN.setTypeface(yekan);
        ZamanRele_2_BTN.setTypeface(yekan);
        ZamanRele_3_BTN.setTypeface(yekan);
        ZamanRele_4_BTN.setTypeface(yekan);


        // phone1 and Password1 are not written anywhere in this class. An absent key yields an
        // empty string, which is exactly what every button handler tests for before it will send
        // anything.
        etxtPhoneNumber = sharedpreferences1.getString("phone1", "");
        etxtPassword = sharedpreferences1.getString("Password1", "");
        // Names default to empty when never saved, leaving the fields blank on first use.
        namerele1_ETX.setText(sharedpreferences1.getString("namerele1", ""));
        namerele2_ETX.setText(sharedpreferences1.getString("namerele2", ""));
        namerele3_ETX.setText(sharedpreferences1.getString("namerele3", ""));
        namerele4_ETX.setText(sharedpreferences1.getString("namerele4", ""));


        // Times are stored and restored as the raw text typed, with no numeric parsing or range
        // check at any point in this class.
        zamanRele_1_EXT.setText(sharedpreferences1.getString("zamanRele_1", ""));
        zamanRele_2_EXT.setText(sharedpreferences1.getString("zamanRele_2", ""));
        zamanRele_3_EXT.setText(sharedpreferences1.getString("zamanRele_3", ""));
        zamanRele_4_EXT.setText(sharedpreferences1.getString("zamanRele_4", ""));


        // An absent key reads as false, so the field becomes true only when the flag was
        // explicitly stored as true.
        if (!sharedpreferences1.getBoolean("Pishnamaiesh_1_SMS", false))
            Pishnamaiesh_SMS = false;
        else {
            Pishnamaiesh_SMS = true;
        }


        // Starts SettingActivity without finishing this one, unlike backButtonHandler, so this
        // screen stays beneath it on the back stack.
        backRelay_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent1 = new Intent(RelayActivity.this,SettingActivity.class);
                startActivity(intent1);

            }});

        // Checks run in order: missing number first, then missing password, each with its own
        // warning toast. Only when both are present does it send the bare R1N command, a name
        // command with nothing after it, and clear the stored name. The edit field is not cleared,
        // so it keeps showing the old name until the screen is rebuilt from preferences.
        deletename_1_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Calling toString on a String returns the same string, so this is a plain
                // emptiness test; a number made only of spaces still passes.
                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    // With the stored password 1234 the prefilled text becomes 1234R1N.
                    sendSMSMessage( "R1N" );
                    // The stored name is cleared right after the messaging app is opened, whether
                    // or not the user actually sends the message there. commit writes
                    // synchronously and its boolean result is ignored.
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele1", "");
                    editor.commit();
                }
            }});

        // Same flow as the first delete handler, for relay 2 with command R2N and key namerele2.
        deletename_2_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R2N" );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele2", "");
                    editor.commit();
                }
            }});

        // Same flow as the first delete handler, for relay 3 with command R3N and key namerele3.
        deletename_3_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R3N" );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele3", "");
                    editor.commit();
                }
            }});

        // Same flow as the first delete handler, for relay 4 with command R4N and key namerele4.
        deletename_4_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R4N" );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele4", "");
                    editor.commit();
                }
            }});

        // Adds a third check after number and password: the time field must not be empty. It then
        // sends R1T followed by the typed text and saves that text under zamanRele_1.
        ZamanRele_1_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (zamanRele_1_EXT.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً زمان رله اول را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    // Password 1234 and time 30 give the text 1234R1T30. The time is appended
                    // exactly as typed, so any characters the field accepts end up in the command.
                    sendSMSMessage( "R1T" + zamanRele_1_EXT.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    // Saved even when sendSMSMessage caught an error, because that method shows
                    // its toast and returns normally instead of signalling failure.
                    editor.putString("zamanRele_1", zamanRele_1_EXT.getText().toString() );
                    editor.commit();
                }
            }});

        // Same three checks and flow as the relay 1 time handler, using R2T and key zamanRele_2.
        ZamanRele_2_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (zamanRele_2_EXT.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً زمان رله دوم را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R2T" + zamanRele_2_EXT.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("zamanRele_2", zamanRele_2_EXT.getText().toString() );
                    editor.commit();
                }
            }});

        // Same three checks and flow as the relay 1 time handler, using R3T and key zamanRele_3.
        ZamanRele_3_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (zamanRele_3_EXT.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً زمان رله سوم را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R3T" + zamanRele_3_EXT.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("zamanRele_3", zamanRele_3_EXT.getText().toString() );
                    editor.commit();
                }
            }});

        // Same three checks and flow as the relay 1 time handler, using R4T and key zamanRele_4.
        ZamanRele_4_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (zamanRele_4_EXT.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً زمان رله چهارم را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R4T" + zamanRele_4_EXT.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("zamanRele_4", zamanRele_4_EXT.getText().toString() );
                    editor.commit();
                }
            }});

        // Refuses an empty name, so the bare R1N form is only ever produced by the delete button.
        // Otherwise it sends R1N followed by the name and saves the name under namerele1.
        nameRele_1_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (namerele1_ETX.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً نام رله اول را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    // Password 1234 and name Pump give 1234R1NPump. There is no separator, so the
                    // device side must split the password from the command by its own rules.
                    sendSMSMessage( "R1N" + namerele1_ETX.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele1", namerele1_ETX.getText().toString() );
                    editor.commit();
                }
            }});

        // Same checks and flow as the relay 1 name handler, using R2N and key namerele2.
        nameRele_2_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (namerele2_ETX.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً نام رله دوم را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R2N" + namerele2_ETX.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele2", namerele2_ETX.getText().toString() );
                    editor.commit();
                }
            }});

        // Same checks and flow as the relay 1 name handler, using R3N and key namerele3.
        nameRele_3_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (namerele3_ETX.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً نام رله را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R3N" + namerele3_ETX.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele3", namerele3_ETX.getText().toString() );
                    editor.commit();
                }
            }});

        // Same checks and flow as the relay 1 name handler, using R4N and key namerele4.
        nameRele_4_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً کلمه عبور دستگاه را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else if (namerele4_ETX.getText().toString().equals("")) {
                    Toast.makeText(RelayActivity.this, "لطفاً نام رله چهارم را وارد نمایید!" , Toast.LENGTH_SHORT).show();
                } else {
                    sendSMSMessage( "R4N" + namerele4_ETX.getText().toString() );
                    SharedPreferences.Editor editor = sharedpreferences1.edit();
                    editor.putString("namerele4", namerele4_ETX.getText().toString() );
                    editor.commit();
                }
            }});

    }

    /**
     * Prefixes the stored password to cmd, keeps the result in message, and hands it to an app
     * that handles sms: URIs, with the number as recipient and the text in the sms_body extra.
     * Nothing is sent from here; the user completes the send in that app. If starting the activity
     * throws, for example when no app can handle the intent, a toast reports the error and the
     * method returns normally.
     */
    public void sendSMSMessage(String cmd) {

        message = etxtPassword + cmd;
        try {
            Intent cnt_msg = new Intent();
            cnt_msg.setAction(Intent.ACTION_VIEW);
            // Callers check for an empty number before calling, so the URI always carries a
            // recipient when reached through the buttons.
            cnt_msg.setData(Uri.parse("sms:" + etxtPhoneNumber.toString()));
            cnt_msg.putExtra("sms_body", message.toString());
            startActivity(cnt_msg);
        } catch (Exception e) {
            Toast.makeText(this, "خطایی در ارسال پیامک رخ داد", Toast.LENGTH_SHORT).show();



        }
    }

    @Override
    public void onBackPressed() {
        backButtonHandler();
        return;
    }
    /**
     * Starts SettingActivity and then finishes this activity, so leaving by the back key keeps no
     * copy of this screen on the back stack, unlike the on-screen back button.
     */
    public void backButtonHandler() {
        Intent intentCommands = new Intent(this, SettingActivity.class);
        startActivity(intentCommands);
        finish();
    }

}
