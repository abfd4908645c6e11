/*
 * Four-box PIN keypad for the lock screen. Each of the ten digit keys feeds addDigit, which fills
 * the first empty box; once the fourth box is filled, it compares the four digits with the PIN
 * stored under "confirmpassword". A match plays the unlock sound if the settings preferences
 * enable it and finishes the hosting Activity. A mismatch shows an error and clears all boxes. The
 * boxes' text is the state shared by the digit keys and the cancel key, while the four digit
 * fields keep the values used in the comparison. The stored PIN is read when the view is built, so
 * a later change is not seen by this instance.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class PinKeypadView extends RelativeLayout {

    private TextView cancelButton;
    /**
     * Holds the digit last written into box 1; the other three digit fields mirror boxes 2 to 4.
     * After a mismatch they are overwritten rather than cleared, and a comparison runs only once
     * all four boxes are refilled.
     */
    String firstDigit = "";
    private TextView forgetButton;
    private TextView passcodeLabel;
    private EditText pinBox1;
    private EditText pinBox2;
    private EditText pinBox3;
    private EditText pinBox4;
    private TextView buttonOne;
    private TextView buttonTwo;
    private TextView buttonThree;
    private TextView buttonFour;
    private TextView buttonFive;
    private TextView buttonSix;
    private TextView buttonSeven;
    private TextView buttonEight;
    private TextView buttonNine;
    private TextView buttonZero;
    MediaPlayer keySound;
    SharedPreferences settingPrefs;
    boolean soundEnabled;
    String secondDigit = "";
    String thirdDigit = "";
    String fourthDigit = "";
    /**
     * Read from the PreferenceNames.prefName file under "confirmpassword" and compared as a plain
     * string against the four entered digits.
     */
    String storedPassword;
    int pressCount = 0;
    private Context context;
    private SharedPreferences passcodePrefs;

    private void initViews() {
        settingPrefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        passcodePrefs = context.getSharedPreferences(PreferenceNames.prefName, Context.MODE_PRIVATE);
        soundEnabled = passcodePrefs.getBoolean("sound", true);
        storedPassword = passcodePrefs.getString("confirmpassword", "");
        // The layout must be inflated before any findViewById below, since every view is looked up
        // inside it.
        addView(inflate(getContext(), R.layout.pin_lock_enter_code, null));
        pinBox1 = findViewById(R.id.password01);
        pinBox2 = findViewById(R.id.password02);
        pinBox3 = findViewById(R.id.password03);
        pinBox4 = findViewById(R.id.password04);
        setupKeypad();
    }


    private void setupKeypad() {

        buttonOne = findViewById(R.id.one);
        buttonTwo = findViewById(R.id.two);
        buttonThree = findViewById(R.id.three);
        buttonFour = findViewById(R.id.four);
        buttonFive = findViewById(R.id.five);
        buttonSix = findViewById(R.id.six);
        buttonSeven = findViewById(R.id.seven);
        buttonEight = findViewById(R.id.eight);
        buttonNine = findViewById(R.id.nine);
        buttonZero = findViewById(R.id.zero);
        cancelButton = findViewById(R.id.cancel);
        passcodeLabel = findViewById(R.id.tv_passcode);
        forgetButton = findViewById(R.id.forget);



        // One font is used for all keypad text: digits at size 35, the label at 25, and cancel and
        // forget at 20, in setTextSize's default unit of scaled pixels.
        Typeface keypadFont = Typeface.createFromAsset(context.getAssets(), "fonts/emona.otf");

        buttonOne.setTextSize(35);
        buttonOne.setTypeface(keypadFont);

        buttonTwo.setTypeface(keypadFont);
        buttonTwo.setTextSize(35);

        buttonThree.setTypeface(keypadFont);
        buttonThree.setTextSize(35);

        buttonFour.setTypeface(keypadFont);
        buttonFour.setTextSize(35);

        buttonFive.setTypeface(keypadFont);
        buttonFive.setTextSize(35);

        buttonSix.setTypeface(keypadFont);
        buttonSix.setTextSize(35);

        buttonSeven.setTypeface(keypadFont);
        buttonSeven.setTextSize(35);

        buttonEight.setTypeface(keypadFont);
        buttonEight.setTextSize(35);

        buttonNine.setTypeface(keypadFont);
        buttonNine.setTextSize(35);

        buttonZero.setTypeface(keypadFont);
        buttonZero.setTextSize(35);

        cancelButton.setTypeface(keypadFont);
        cancelButton.setTextSize(20);

        passcodeLabel.setTypeface(keypadFont);
        passcodeLabel.setTextSize(25);

        forgetButton.setTypeface(keypadFont);
        forgetButton.setTextSize(20);


        // Each digit key only forwards its digit as a string; all filling and checking happens in
        // addDigit.
        buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("1");
            }
        });
        buttonTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("2");

            }
        });
        buttonThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("3");
            }
        });
        buttonFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("4");

            }
        });
        buttonFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("5");
            }
        });
        buttonSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("6");
            }
        });
        buttonSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("7");
            }
        });

        buttonEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("8");
            }
        });

        buttonNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("9");
            }
        });
        buttonZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                addDigit("0");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restoring the prompt also replaces a previous mismatch message.
                passcodeLabel.setText(R.string.enter_passcode);

                // Clears only the last filled box, scanning from box 4 back to box 1. For example,
                // with boxes 1 and 2 filled, one press empties box 2. With all boxes empty, only
                // the prompt changes.
                if (!pinBox4.getText().toString().equalsIgnoreCase("")) {
                    pinBox4.setBackgroundResource(R.drawable.pin_set_un);
                    pinBox4.setText("");
                } else if (!pinBox3.getText().toString().equalsIgnoreCase("")) {
                    pinBox3.setBackgroundResource(R.drawable.pin_set_un);
                    pinBox3.setText("");
                } else if (!pinBox2.getText().toString().equalsIgnoreCase("")) {
                    pinBox2.setBackgroundResource(R.drawable.pin_set_un);
                    pinBox2.setText("");
                } else if (!pinBox1.getText().toString().equalsIgnoreCase("")) {
                    pinBox1.setBackgroundResource(R.drawable.pin_set_un);
                    pinBox1.setText("");
                }
            }
        });
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, Pin_Lock_Forget_Password.class);
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // Pin_Lock_Starting_Window.instance must be set when this key is pressed, or this
                // line throws NullPointerException.
                Pin_Lock_Starting_Window.instance.finish();

            }
        });
    }

    public PinKeypadView(Context context) {
        super(context);
        this.context = context;
        initViews();
        settingPrefs = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
        passcodePrefs = context.getSharedPreferences(PreferenceNames.prefName, Context.MODE_PRIVATE);
        soundEnabled = passcodePrefs.getBoolean("sound", true);
        storedPassword = passcodePrefs.getString("confirmpassword", "");
        // Created once per view; onDetachedFromWindow releases it, so it cannot be used after
        // detach.
        keySound=MediaPlayer.create(context,R.raw.lock_voice);
    }

    void addDigit(String digit) {
        // Fills the first empty box in the order 1 to 4 and clears the label, which removes an
        // earlier mismatch message. If all four boxes are already full, no box changes and the
        // digit is dropped.
        if (pinBox1.getText().toString().equalsIgnoreCase("")) {
            firstDigit = digit;
            pinBox1.setText(firstDigit);
            pinBox1.setBackgroundResource(R.drawable.pin_set_pre);

            passcodeLabel.setText("");


        } else if (pinBox2.getText().toString().equalsIgnoreCase("")) {
            secondDigit = digit;
            pinBox2.setText(secondDigit);
            pinBox2.setBackgroundResource(R.drawable.pin_set_pre);
            passcodeLabel.setText("");


        } else if (pinBox3.getText().toString().equalsIgnoreCase("")) {
            thirdDigit = digit;
            pinBox3.setText(thirdDigit);
            pinBox3.setBackgroundResource(R.drawable.pin_set_pre);
            passcodeLabel.setText("");
        } else if (pinBox4.getText().toString().equalsIgnoreCase("")) {
            fourthDigit = digit;
            pinBox4.setText(fourthDigit);
            pinBox4.setBackgroundResource(R.drawable.pin_set_pre);
            passcodeLabel.setText("");
        }


        // The check runs on every press once box 4 holds a digit. For example, pressing 1, 2, 3, 4
        // builds "1234". If storedPassword is "1234", the sound may play and the Activity
        // finishes; otherwise all boxes are cleared from 4 down to 1.
        if (!pinBox4.getText().toString().equalsIgnoreCase("")) {
            String enteredPin = firstDigit + secondDigit + thirdDigit + fourthDigit;

            // On a match the context is cast to Activity and finished, so this view must be hosted
            // by an Activity.
            if (enteredPin.equals(storedPassword)) {
                // Whether the unlock sound plays depends on the "sound" key in the
                // SettingPreference file, which defaults to false here.
                boolean sound = settingPrefs.getBoolean("sound", false);
                if (sound) {
                    keySound.start();
                }
                ((Activity) context).finish();
            } else {

                passcodeLabel.setText("Pincode not matched");
                pinBox4.setBackgroundResource(R.drawable.pin_set_un);
                pinBox4.setText("");
                pinBox3.setBackgroundResource(R.drawable.pin_set_un);
                pinBox3.setText("");
                pinBox2.setBackgroundResource(R.drawable.pin_set_un);
                pinBox2.setText("");
                pinBox1.setBackgroundResource(R.drawable.pin_set_un);
                pinBox1.setText("");
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The unlock sound may still be playing as the lock window closes: release it once it ends.
        if (keySound.isPlaying()) keySound.setOnCompletionListener(MediaPlayer::release); else keySound.release();
    }
}
