/*
 * Preview screen for choosing the colour of the lock-screen clock text, drawn in a custom font
 * over time, am/pm and date views. registerTimeReceiver hooks TimeTickReceiver to ACTION_TIME_TICK
 * and fills the views at once through ClockTextUpdater. Tapping colorlayout opens AmbilWarnaDialog
 * seeded with textColor. Confirming stores the colour as "datetime" in "SettingPreference" and
 * applies it to all three views, and onDetachedFromWindow unregisters the receiver.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import clock.TimeTickReceiver;
import yuku.ambilwarna.AmbilWarnaDialog;

public class Pin_Lock_Screen_Color_Picker extends AppCompatActivity  {

    IntentFilter timeTickFilter;
    private TimeTickReceiver timeReceiver;
    RelativeLayout rootLayout;
    TextView timeView,dateView,amView;
    int savedColor,textColor;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    LinearLayout colorLayout;

    private void registerTimeReceiver() {
        // Create the new receiver and intent filter for updating the clock
        timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);

        timeReceiver = new TimeTickReceiver(
                timeView,
                amView,
                dateView
        );
        // The receiver keeps the three view references passed to it, so the views must be found
        // before this is called.
        registerReceiver(timeReceiver, timeTickFilter);

        // Update the clock immediately
        new ClockTextUpdater(timeView,amView,dateView).update();
    }

    private void applyCustomFont(){

        String fontPath = "fonts/emona.otf";

        // Loads the typeface from assets/fonts/emona.otf and applies that one Typeface to all
        // three clock views.
        Typeface tf = Typeface.createFromAsset(getAssets(),fontPath);
        timeView.setTypeface(tf);
        dateView.setTypeface(tf);
        amView.setTypeface(tf);

    }

    public void showColorPicker() {
        AmbilWarnaDialog colorPicker;
        // The dialog opens on the colour currently in textColor, which is either white or the
        // previously saved value.
        colorPicker = new AmbilWarnaDialog(this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                textColor = color;
                timeView.setTextColor(textColor);
                amView.setTextColor(textColor);
                dateView.setTextColor(textColor);
                // commit writes synchronously before returning, so the new colour is stored before
                // the dialog finishes handling OK.
                editor.putInt("datetime", textColor);
                editor.commit();
                editor.apply();

            }
        });
        colorPicker.show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pin_lock_screen_activity_color_picker);

        timeView = findViewById(R.id.tvTime);
        dateView = findViewById(R.id.tvDate);
        amView = findViewById(R.id.tvam);
        rootLayout = findViewById(R.id.layout);


        registerTimeReceiver();
        startClockUpdates();
        applyCustomFont();
        preferences = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        editor = preferences.edit();

        // The value 1 marks "no colour saved", which falls back to white. A stored colour int that
        // equals exactly 1 would therefore also be shown as white.
        if(preferences.getInt("datetime", 1)==1) {
            textColor = ContextCompat.getColor(this, R.color.white);
            timeView.setTextColor(textColor);
            amView.setTextColor(textColor);
            dateView.setTextColor(textColor);
        }
        else {

            savedColor = preferences.getInt("datetime", 1);
            timeView.setTextColor(savedColor);
            amView.setTextColor(savedColor);
            dateView.setTextColor(savedColor);
            // textColor is kept in step with the saved colour so the picker opens on it.
            textColor=savedColor;
        }


        colorLayout = findViewById(R.id.colorlayout);
        colorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showColorPicker();

            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the registration made in onCreate; the receiver is registered only once per
        // activity instance.
        unregisterReceiver(timeReceiver);
    }

    public void startClockUpdates() {

        final Handler handler = new Handler();

            // Re-posts itself every 999 ms until the activity is destroyed. Each new call creates
            // a fresh Handler on the current thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) startClockUpdates();
                }
            }, 999);
    }
}
