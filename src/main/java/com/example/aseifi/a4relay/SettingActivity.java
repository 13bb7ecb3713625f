/*
 * Lets the user enter the device's SIM number and password, pre-filled from earlier saves, and
 * writes them to the shared preferences when the save button is pressed. The relay-settings and
 * more-settings buttons start their screens, and system back starts MainActivity. Each of these
 * routes finishes this screen, so moving between screens replaces it rather than stacking it.
 */
package com.example.aseifi.a4relay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Settings screen: stores the relay box's SIM number ("phone1") and password ("Password1") in
 * "MyPrefs", which every command of the app is built from, and opens the relay and more-settings
 * screens.
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * The other screens read the number and password from this same file name. SettingActivityTest
     * saves here, and MainActivity then sends with those values, so renaming the file breaks that
     * link.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        final EditText shomarehSim_ETX = findViewById(R.id.shomarehSim_ETX);
        final EditText ramzDastgah_ETX = findViewById(R.id.ramzDastgah_ETX);
        Button zakhireh_BTN = findViewById(R.id.zakhireh_BTN);
        Button tanzimatRele_BTN = findViewById(R.id.tanzimatRele_BTN);
        Button tanzimatBishtar_BTN = findViewById(R.id.tanzimatBishtar_BTN);

        Typeface yekan = Typeface.createFromAsset(getAssets(), "BYekan+.ttf");
        shomarehSim_ETX.setTypeface(yekan);
        ramzDastgah_ETX.setTypeface(yekan);
        zakhireh_BTN.setTypeface(yekan);
        tanzimatRele_BTN.setTypeface(yekan);
        tanzimatBishtar_BTN.setTypeface(yekan);

        // An unset key fills the field with "", the same value a blank field would store on save.
        shomarehSim_ETX.setText(sharedpreferences1.getString("phone1", ""));
        ramzDastgah_ETX.setText(sharedpreferences1.getString("Password1", ""));

        zakhireh_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stored as typed: the other screens treat "" as not set.
                SharedPreferences.Editor editor = sharedpreferences1.edit();
                editor.putString("phone1", shomarehSim_ETX.getText().toString());
                editor.putString("Password1", ramzDastgah_ETX.getText().toString());
                // commit() writes the file before returning, so the values are on disk by the time
                // the toast shows.
                editor.commit();
                Toast.makeText(SettingActivity.this, "اطلاعات ذخیره شد", Toast.LENGTH_SHORT).show();
            }});

        tanzimatRele_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, RelayActivity.class));
                // Finishing here means RelayActivity's own back starts a fresh SettingActivity
                // (see RelayActivityTest), and that new screen reloads the saved fields in
                // onCreate.
                finish();
            }});

        tanzimatBishtar_BTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, MoresettingActivity.class));
                finish();
            }});
    }

    @Override
    public void onBackPressed() {
        // Back does not pop to an earlier screen; it always goes to MainActivity through the
        // handler below.
        backButtonHandler();
    }

    public void backButtonHandler() {
        Intent intentCommands = new Intent(this, MainActivity.class);
        startActivity(intentCommands);
        finish();
    }

}
