/*
 * Sets up the recovery question and turns the screen lock on. onCreate clears secondlock and Pin
 * in mypreference and fills the spinner with four fixed questions; each selection stores its text
 * as Question. Submit with a non-empty answer stores Answer, sets Pin to pinable and sets
 * ScreenLock_Preference in SettingPreference, the switch the notification listener checks. It then
 * starts Pin_ScreenLock_serv, opens Pin_Lock_Main_activity and finishes.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevo.secret.lock.screen.keypad.pin.pinlock_rec.Pin_ScreenLock_serv;

public class Pin_Lock_Default_code extends AppCompatActivity {
    EditText answerInput;
    Spinner questionSpinner;
    Button submitButton;
    SharedPreferences prefs;
    SharedPreferences settingPrefs;
    /**
     * Spinner positions index this array directly, so the adapter and the stored Question text
     * stay in step only while both use this same array.
     */
    String[] questions = {
            "What is your pet name?",
            "What is your date of birth?",
            "What is your favourite city?",
            "What is your hobby?",

    };

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Only sets the window's soft-input mode to hidden, and only while the input method is
        // accepting text.
        if (imm.isAcceptingText()) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock_default_code);

        questionSpinner = findViewById(R.id.spinner1);
        answerInput = findViewById(R.id.edit_text);
        submitButton = findViewById(R.id.submit);
        submitButton.setText("Submit");
        ArrayAdapter<String> adapter
                = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                questions);
        prefs = getSharedPreferences("mypreference", MODE_PRIVATE);
        settingPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

        questionSpinner.setAdapter(adapter);

        SharedPreferences.Editor editor = prefs.edit();

        // Each visit wipes secondlock and Pin before any answer is given, so leaving this screen
        // early leaves Pin empty.
        editor.putString("secondlock", "");
        editor.putString("Pin", "");
        // commit writes synchronously, so the cleared values are saved before the screen is shown.
        editor.commit();
        RelativeLayout layout = findViewById(R.id.bd);
        layout.setBackgroundResource(R.drawable.lock_bg_1);


        questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial selection, so Question is stored as the first
                // question even if the user never touches it.
                int pos = questionSpinner.getSelectedItemPosition();

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Question", questions[pos]);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Toast.makeText(getApplicationContext(), "No selected", Toast.LENGTH_SHORT).show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = answerInput.getText().toString();
                // Only an empty answer is rejected; text made only of spaces is accepted and
                // stored as typed.
                if (answer.equals("")) {
                    Toast.makeText(getApplicationContext(), "write answer", Toast.LENGTH_SHORT).show();
                } else {
                    hideKeyboard();
                    Toast.makeText(getApplicationContext(), "password successfuly created", Toast.LENGTH_SHORT).show();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("Answer", answerInput.getText().toString());
                    editor.putString("Pin", "pinable");
                    editor.commit();
                    settingPrefs.edit().putBoolean("ScreenLock_Preference", true).commit();
                    // On API 26 and up both start calls run, so the service receives two start
                    // commands; below API 26 only startService runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(Pin_Lock_Default_code.this, Pin_ScreenLock_serv.class));

                    }
                    startService(new Intent(Pin_Lock_Default_code.this, Pin_ScreenLock_serv.class));

                    // No flags are set, so the main screen joins this task, and finish removes
                    // this screen from the back stack.
                    Intent intent = new Intent(Pin_Lock_Default_code.this, Pin_Lock_Main_activity.class);
                    startActivity(intent);
                    Pin_Lock_Default_code.this.finish();
                }
            }
        });
    }
}
