/*
 * Controls a four-relay device by text message. Each relay has an ON and an OFF image button, and
 * releasing one opens a messaging app pre-filled with the stored device password followed by a
 * command such as R2ON, addressed to the stored SIM number. The phone number, password and
 * optional relay names are read from the MyPrefs shared preferences once, in onCreate, and kept in
 * fields that the handlers check before building a message. sendSMSMessage composes the relay and
 * CC commands, the status button builds its own CHECK message, and the call button opens the
 * dialer. The settings button starts SettingActivity and finishes this one, so stored values are
 * read again only when this activity is next created.
 */
package com.example.aseifi.a4relay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {
    /**
     * Only these three views are fields; every other view is a final local in onCreate, so the
     * anonymous listeners can capture it.
     */
    Button tanzimat_BTN,vaziatDastgah_BTN,sharzhStatus;
    /**
     * Used for the phone number, password and boolean reads; it opens the same MyPrefs file as
     * sharedpreferences1.
     */
    SharedPreferences sharedpreferences;
    /**
     * Used only for the relay-name lookups; it is the same MyPrefs preferences as
     * sharedpreferences, so either handle sees the other's values.
     */
    SharedPreferences sharedpreferences1;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * A copy of the stored phone number taken in onCreate, or "" when nothing is stored. Every
     * handler treats "" as not configured.
     */
    String etxtPhoneNumber;
    /**
     * A copy of the stored device password taken in onCreate, or "". It is prefixed to each relay
     * and CC command, so an empty value blocks those sends.
     */
    String etxtPassword;
//sms
    String message;

    Boolean Pishnamaiesh_SMS;




    /**
     * Looks up every view, applies the custom font, labels the relay titles and loads the
     * credentials, then attaches the listeners. All the listeners read the credential fields
     * loaded here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null
        // and the first setTypeface call throws.
        setContentView(R.layout.activity_main);

        //TextView
                 //OFF
        final TextView relay_OFF_1_TXT=findViewById(R.id.relay_OFF_1_TXT);
        final TextView relay_OFF_2_TXT=findViewById(R.id.relay_OFF_2_TXT);
        final TextView relay_OFF_3_TXT=findViewById(R.id.relay_OFF_3_TXT);
        final TextView relay_OFF_4_TXT=findViewById(R.id.relay_OFF_4_TXT);
               //ON
        final TextView relay_ON_1_TXT=findViewById(R.id.relay_ON_1_TXT);
        final TextView relay_ON_2_TXT=findViewById(R.id.relay_ON_2_TXT);
        final TextView relay_ON_3_TXT=findViewById(R.id.relay_ON_3_TXT);
        final TextView relay_ON_4_TXT=findViewById(R.id.relay_ON_4_TXT);
               //Title Text
        final TextView rele_TITLE_1_TXT=findViewById(R.id.rele_TITLE_1_TXT);
        final TextView rele_TITLE_2_TXT=findViewById(R.id.rele_TITLE_2_TXT);
        final TextView rele_TITLE_3_TXT=findViewById(R.id.rele_TITLE_3_TXT);
        final TextView rele_TITLE_4_TXT=findViewById(R.id.rele_TITLE_4_TXT);
               //TAMAS
        final TextView tamas_TXT=findViewById(R.id.tamas_TXT);

        // ImageButton
                 //OFF
        final ImageButton rele_OFF_1_BTN=findViewById(R.id.rele_OFF_1_BTN);
        final ImageButton rele_OFF_2_BTN=findViewById(R.id.rele_OFF_2_BTN);
        final ImageButton rele_OFF_3_BTN=findViewById(R.id.rele_OFF_3_BTN);
        final ImageButton rele_OFF_4_BTN=findViewById(R.id.rele_OFF_4_BTN);
                 //ON
        final ImageButton rele_ON_1_BTN=findViewById(R.id.rele_ON_1_BTN);
        final ImageButton rele_ON_2_BTN=findViewById(R.id.rele_ON_2_BTN);
        final ImageButton rele_ON_3_BTN=findViewById(R.id.rele_ON_3_BTN);
        final ImageButton rele_ON_4_BTN=findViewById(R.id.rele_ON_4_BTN);
                //CALL
        final ImageButton call_BTN=findViewById(R.id.call_BTN);
        tanzimat_BTN=findViewById(R.id.tanzimat_BTN);

        // Button
        sharzhStatus=findViewById(R.id.sharzhStatus);
        vaziatDastgah_BTN=findViewById(R.id.vaziatDastgah_BTN);


        // Loads one font from the app assets and applies it to all the labels and text buttons,
        // not to the image buttons.
        Typeface myFont = Typeface.createFromAsset(getAssets(),"BYekan+.ttf");
        relay_OFF_1_TXT.setTypeface(myFont);
        relay_OFF_2_TXT.setTypeface(myFont);
        relay_OFF_3_TXT.setTypeface(myFont);
        relay_OFF_4_TXT.setTypeface(myFont);
        relay_ON_1_TXT.setTypeface(myFont);
        relay_ON_2_TXT.setTypeface(myFont);
        relay_ON_3_TXT.setTypeface(myFont);
        relay_ON_4_TXT.setTypeface(myFont);
        rele_TITLE_1_TXT.setTypeface(myFont);
        rele_TITLE_2_TXT.setTypeface(myFont);
        rele_TITLE_3_TXT.setTypeface(myFont);
        rele_TITLE_4_TXT.setTypeface(myFont);
        tamas_TXT.setTypeface(myFont);
        vaziatDastgah_BTN.setTypeface(myFont);
        sharzhStatus.setTypeface(myFont);
        tanzimat_BTN.setTypeface(myFont);



        // Both preference handles are fetched before the title and credential reads that follow;
        // MODE_PRIVATE keeps the file to this app.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        sharedpreferences1 = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);


        // A relay title is replaced only when a name is stored. For example, namerele1 = "Pump"
        // gives the relay number followed by "(Pump)"; an empty or missing name keeps the layout's
        // default text.
        if (!sharedpreferences1.getString("namerele1", "").equals("")) {
            String s = sharedpreferences1.getString("namerele1", "");
            rele_TITLE_1_TXT.setText("رله 1 (" + s + ")");
        }
        if (!sharedpreferences1.getString("namerele2", "").equals("")) {
            String s2 = sharedpreferences1.getString("namerele2", "");
            rele_TITLE_2_TXT.setText("رله 2 (" + s2 + ")");
        }
        if (!sharedpreferences1.getString("namerele3", "").equals("")) {
            String s3 = sharedpreferences1.getString("namerele3", "");
            rele_TITLE_3_TXT.setText("رله 3 (" + s3 + ")");
        }
        if (!sharedpreferences1.getString("namerele4", "").equals("")) {
            String s4 = sharedpreferences1.getString("namerele4", "");
            rele_TITLE_4_TXT.setText("رله 4 (" + s4 + ")");
        }

        // Read only here, so values changed elsewhere while this activity is alive are not seen
        // until it is created again.
        etxtPhoneNumber = sharedpreferences.getString("phone1","");
        etxtPassword = sharedpreferences.getString("Password1","");
        Pishnamaiesh_SMS = sharedpreferences.getBoolean("Pishnamaiesh_1_SMS",false);







        // The call button checks only the phone number, since dialing needs no password.
        call_BTN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(MainActivity.this, "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_SHORT).show();
                }
                else{
                    call();
                }


            }});


        //off rele btn 1
        rele_OFF_1_BTN.setOnTouchListener(new View.OnTouchListener() {
            // All eight relay buttons share this touch pattern: press shows buttenon2, release
            // restores buttenoff2 and sends the command. Only the marker string differs.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;
                // Returning true on ACTION_DOWN claims the gesture; without it the view would not
                // receive the matching ACTION_UP that triggers the send.
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_OFF_1_BTN.setBackgroundResource(R.drawable.buttenon2);
                    handlerReturn=true;
                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    rele_OFF_1_BTN.setBackgroundResource(R.drawable.buttenoff2);

               handlerReturn=true;

                    // The phone number is checked first, so when both values are empty only the
                    // phone-number toast appears and nothing is sent.
                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
     // With password "1234" the composed body is "1234R1OFF".
     sendSMSMessage("R1OFF");

                    }
                }
                return handlerReturn;
            }

        });



        //off_rele_btn
        rele_OFF_2_BTN.setOnTouchListener(new View.OnTouchListener() {

            // Same flow as relay 1 OFF, but it sends marker R2OFF.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_OFF_2_BTN.setBackgroundResource(R.drawable.buttenon2);
             handlerReturn=true;
                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    rele_OFF_2_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    handlerReturn=true;

                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R2OFF");

                    }
                }
                return handlerReturn;
            }

        });





      //off rele btn
        rele_OFF_3_BTN.setOnTouchListener(new View.OnTouchListener() {

            // Same flow as relay 1 OFF, but it sends marker R3OFF.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_OFF_3_BTN.setBackgroundResource(R.drawable.buttenon2);
                    handlerReturn=true;
                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                   rele_OFF_3_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    handlerReturn=true;

                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R3OFF");

                    }
                }
                return handlerReturn;
            }

        });





        //off rele btn 4
        rele_OFF_4_BTN.setOnTouchListener(new View.OnTouchListener() {
            // Same flow as relay 1 OFF, but it sends marker R4OFF.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_OFF_4_BTN.setBackgroundResource(R.drawable.buttenon2);
                    handlerReturn=true;
                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                 rele_OFF_4_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    handlerReturn=true;


                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R4OFF");

                    }
                }
                return handlerReturn;
            }
        });

        //on rele btn
        rele_ON_1_BTN.setOnTouchListener(new View.OnTouchListener() {
            // Same press-and-release flow for switching relay 1 on, with marker R1ON.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_ON_1_BTN.setBackgroundResource(R.drawable.buttenon2);
                    handlerReturn=true;
                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    rele_ON_1_BTN.setBackgroundResource(R.drawable.buttenoff2);
                 handlerReturn=true;


                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R1ON");

                    }
                }
                return handlerReturn;
            }
        });



//on rele btn 2
        rele_ON_2_BTN.setOnTouchListener(new View.OnTouchListener() {
            // Switches relay 2 on with marker R2ON; the validation order matches the other relay
            // buttons.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;

                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_ON_2_BTN.setBackgroundResource(R.drawable.buttenon2);
                    handlerReturn=true;
                }else if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    rele_ON_2_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    handlerReturn=true;


                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R2ON");

                    }

                }
           return handlerReturn;
            }
        });

        //on rele btn3
        rele_ON_3_BTN.setOnTouchListener(new View.OnTouchListener() {
            // Switches relay 3 on with marker R3ON, using the same checks as the others.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;

                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_ON_3_BTN.setBackgroundResource(R.drawable.buttenon2);
                    handlerReturn=true;

                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    rele_ON_3_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    handlerReturn=true;


                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R3ON");

                    }
                }
            return handlerReturn;
            }
        });

        //on rele btn4
        rele_ON_4_BTN.setOnTouchListener(new View.OnTouchListener() {
            // Switches relay 4 on with marker R4ON, using the same checks as the others.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean handlerReturn=false;

                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                    rele_ON_4_BTN.setBackgroundResource(R.drawable.buttenon2);
               handlerReturn=true;
                }else
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){

                   rele_ON_4_BTN.setBackgroundResource(R.drawable.buttenoff2);
                    handlerReturn=true;


                    if (etxtPhoneNumber.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else if (etxtPassword.toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    }
                    else {
                        sendSMSMessage("R4ON");

                    }
                }
                return handlerReturn;
            }
        });








        //sharzhStatus
        sharzhStatus.setOnClickListener(new View.OnClickListener(){
            // Sends the CC command with the password prefix, so both the phone number and the
            // password must be set. The early returns end the handler after a toast.
            @Override
            public void onClick(View arg0) {
                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                    return;
                }else if (etxtPassword.toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً کلمه عبور دستگاه را وارد نمایید!", Toast.LENGTH_LONG).show();
                    return;
                }
                else {
                    sendSMSMessage("CC");

                }
            }
        });

        //vaziatDastgah_BTN
        vaziatDastgah_BTN.setOnClickListener(new View.OnClickListener(){
            // Checks only the phone number, because this body carries no password.
            @Override
            public void onClick(View arg0) {
                if (etxtPhoneNumber.toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "لطفاً شماره سیم کارت را وارد نمایید!", Toast.LENGTH_LONG).show();
                }
                else{
                    Intent cnt_msg = new Intent();
                    cnt_msg.setAction(Intent.ACTION_VIEW);

                    // The sms: URI carries the recipient; a messaging app opened by ACTION_VIEW
                    // reads the sms_body extra as the draft text.
                    cnt_msg.setData(Uri.parse("sms:" + etxtPhoneNumber.toString()));

                    // Unlike sendSMSMessage, the body is the bare word CHECK with no password
                    // prefix.
                    cnt_msg.putExtra("sms_body", "CHECK");
                    // If no app can handle the sms: intent, startActivity throws, and the toast
                    // stands in for a crash.
                    try {
                        startActivity(cnt_msg);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "خطایی در ارسال پیامک رخ داد", Toast.LENGTH_SHORT).show();
                    }

                    message = etxtPassword;
                }

            }});

//tanzimat_BTN
        tanzimat_BTN.setOnClickListener(new View.OnClickListener() {
            // Opens the settings screen and finishes this activity. Returning to the main screen
            // therefore creates a fresh instance whose onCreate reloads the preferences.
            @Override
            public void onClick(View v) {

                Intent intentCommands = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intentCommands);

//Finish MainActivity
                finish();

            }
        });



    }

    /**
     * Replaces the default back behaviour, which would close the screen at once, with a
     * confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        backButtonHandler();
    }

    /**
     * Builds and shows a yes/no dialog. Only the positive button leaves the app; the negative one
     * just dismisses the dialog.
     */
    public void backButtonHandler() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setTitle("خروج از برنامه");
        alertDialog.setMessage("آیا مایل به خروج از برنامه هستید؟");
        alertDialog.setPositiveButton("بلی", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity, so the whole stack closes rather than only this screen.
                finishAffinity();
            }
        });
        alertDialog.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }


    /**
     * Prefixes the stored password to the given command and opens a messaging app addressed to the
     * stored number. The code never sends the text itself; the user sends it from that app.
     * Callers must first check that the phone number and password are non-empty.
     */
    public void sendSMSMessage(String marker) {




        // Plain concatenation with no separator: password "1234" and marker "CC" give "1234CC".
        // The result is kept in the message field.
        message = etxtPassword+marker;



//Send SMS

        try {
            // ACTION_VIEW with an sms: URI opens a compose screen rather than sending directly, so
            // no SMS permission is needed here.
            Intent cnt_msg = new Intent();
            cnt_msg.setAction(Intent.ACTION_VIEW);

            cnt_msg.setData(Uri.parse("sms:" + etxtPhoneNumber.toString()));

            cnt_msg.putExtra("sms_body", message.toString());
            startActivity(cnt_msg);


        } catch (Exception e) {
            // Reached when startActivity fails, for example when no app handles sms: URIs. The
            // user gets a toast and nothing is sent.
            Toast.makeText(this, "خطایی در ارسال پیامک رخ داد", Toast.LENGTH_SHORT).show();



        }
    }







    /**
     * Opens the dialer with the stored number filled in; ACTION_DIAL waits for the user to place
     * the call.
     */
    private void call(){
        try {
         // Called only after the click handler has confirmed the phone number is non-empty.
         Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+etxtPhoneNumber.toString()));
        startActivity(intent);
    }
        catch (Exception e) {
        // On failure the user is told to check the app's permissions and is then taken to the
        // app-details settings screen.
        Toast.makeText(getApplicationContext(), "لطفاً دسترسی های برنامه را بررسی نمایید!", Toast.LENGTH_LONG).show();
        e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the settings screen at this app's own details page.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // Opened with request code 100; nothing in this activity reads that result.
            startActivityForResult(intent, 100);



    }

    }



}
