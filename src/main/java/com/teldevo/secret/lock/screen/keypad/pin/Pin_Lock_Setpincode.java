/*
 * Runs a two-step PIN creation screen. Ten digit keys feed four display buttons that act as slots,
 * a cancel key empties the last filled slot, and OK first ends the entry and then compares the
 * confirmation with it. The slot buttons' text decides where the next digit goes, while pin1 to
 * pin4 hold the digits that are joined into a code. A matching pair is saved to the preferences
 * file named by PreferenceNames.prefName, and the screen then hands over to Pin_Lock_Default_code.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Pin_Lock_Setpincode extends AppCompatActivity implements View.OnClickListener {
    /**
     * Digits for slots one to four. Each is set when its slot is filled and they are joined in
     * order on OK, so slot one gives the leftmost digit of the code.
     */
    String pin1 = "";
    String pin2 = "";
    String pin3 = "";
    String pin4 = "";
    /**
     * Code from the first entry, kept while the user types it again for confirmation.
     */
    String pinCode;
    String confirmPinCode;
    /**
     * False during the first entry and true once OK has accepted four digits. It is not reset on a
     * mismatch, so later attempts are compared against the same first code.
     */
    private boolean confirming = false;
    private Button digitButton1;
    private Button digitButton2;
    private Button digitButton3;
    private Button digitButton4;
    RelativeLayout backgroundLayout;
    TextView title;
    private SharedPreferences prefs;
    private SharedPreferences settingsPrefs;

    /**
     * Places the digit in the first slot whose button text is empty, scanning from slot one, and
     * gives that slot the filled background. With all four slots full the call does nothing, so
     * extra key presses are ignored until a slot is cleared.
     */
    void addDigit(String digit) {
        if (this.digitButton1.getText().toString().equalsIgnoreCase("")) {
            this.pin1 = digit;
            this.digitButton1.setText(digit);
            this.digitButton1.setBackgroundResource(R.drawable.pin_set_pre);
        } else if (this.digitButton2.getText().toString().equalsIgnoreCase("")) {
            this.pin2 = digit;
            this.digitButton2.setText(digit);
            this.digitButton2.setBackgroundResource(R.drawable.pin_set_pre);
        } else if (this.digitButton3.getText().toString().equalsIgnoreCase("")) {
            this.pin3 = digit;
            this.digitButton3.setText(digit);
            this.digitButton3.setBackgroundResource(R.drawable.pin_set_pre);
        } else if (this.digitButton4.getText().toString().equalsIgnoreCase("")) {
            this.pin4 = digit;
            this.digitButton4.setText(digit);
            this.digitButton4.setBackgroundResource(R.drawable.pin_set_pre);
        }
    }

    @Override
    public void onClick(View view) {
        // Digit keys call addDigit with their character, and cancel and OK are handled below. Any
        // other id falls through with no effect.
        switch (view.getId()){
            case R.id.zero:
                addDigit("0");
                break;
            case R.id.one:
                addDigit("1");
                break;
            case R.id.two:
                addDigit("2");
                break;
            case R.id.three:
                addDigit("3");
                break;
            case R.id.four:
                addDigit("4");
                break;
            case R.id.five:
                addDigit("5");
                break;
            case R.id.six:
                addDigit("6");
                break;
            case R.id.seven:
                addDigit("7");
                break;
            case R.id.eight:
                addDigit("8");
                break;
            case R.id.nine:
                addDigit("9");
                break;
            case R.id.cancel:
                // Cancel empties only the highest filled slot, checking from slot four down, so
                // repeated presses erase from right to left. With every slot empty it does
                // nothing. The matching pin field keeps its old digit until addDigit overwrites it
                // when the slot is filled again.
                if (!this.digitButton4.getText().toString().equalsIgnoreCase("")) {
                    this.digitButton4.setBackgroundResource(R.drawable.pin_set_un);
                    this.digitButton4.setText("");
                    return;
                } else if (!this.digitButton3.getText().toString().equalsIgnoreCase("")) {
                    this.digitButton3.setBackgroundResource(R.drawable.pin_set_un);
                    this.digitButton3.setText("");
                    return;
                } else if (!this.digitButton2.getText().toString().equalsIgnoreCase("")) {
                    this.digitButton2.setBackgroundResource(R.drawable.pin_set_un);
                    this.digitButton2.setText("");
                    return;
                } else if (!this.digitButton1.getText().toString().equalsIgnoreCase("")) {
                    this.digitButton1.setBackgroundResource(R.drawable.pin_set_un);
                    this.digitButton1.setText("");
                    return;
                } else {
                    return;
                }
            case R.id.ok:
                // OK acts only once the fourth slot is filled, which by the fill order means all
                // four are; with fewer digits it is ignored.
                if (!this.digitButton4.getText().toString().equalsIgnoreCase("")) {
                    if (!this.confirming) {
                        // For example, slots holding 1, 2, 3 and 4 give "1234". The slots and
                        // digit fields are then emptied so the same four buttons can take the
                        // confirmation entry.
                        this.pinCode = this.pin1 + this.pin2 + this.pin3 + this.pin4;
                        this.digitButton1.setText("");
                        this.digitButton2.setText("");
                        this.digitButton3.setText("");
                        this.digitButton4.setText("");
                        this.pin1 = "";
                        this.pin2 = "";
                        this.pin3 = "";
                        this.pin4 = "";
                        this.digitButton1.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton2.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton3.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton4.setBackgroundResource(R.drawable.pin_set_un);
                        this.title.setText("Enter Confirm Pincode");
                        this.confirming = true;
                        return;
                    } else {
                        this.digitButton1.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton2.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton3.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton4.setBackgroundResource(R.drawable.pin_set_un);
                        this.confirmPinCode = this.pin1 + this.pin2 + this.pin3 + this.pin4;
                        // Equal strings mean the two entries match, as with "1234" typed twice.
                        // "1234" followed by "1243" takes the mismatch path.
                        if (this.confirmPinCode.equals(this.pinCode)) {
                            // commit writes synchronously, so the code is stored before the next
                            // screen starts.
                            this.prefs.edit().putString("confirmpassword", this.confirmPinCode).commit();
                            // A missing key reads as 1, so a first-time setup moves the stored
                            // value to 2; any other stored value is kept.
                            if (this.prefs.getInt("lastpinactivity", 1) == 1) {
                                this.prefs.edit().putInt("lastpinactivity", 2).apply();
                            }
                            startActivity(new Intent(this, Pin_Lock_Default_code.class));
                            // Finishing removes this screen from the back stack, so pressing back
                            // on the next screen does not return here.
                            finish();
                            return;
                        }
                        // On a mismatch only the slots are cleared. confirming stays true and
                        // pinCode is kept, so the user types the confirmation again and it is
                        // checked against the first code.
                        this.title.setText("Pincode not matched");
                        Toast.makeText(getApplicationContext(), "Password not matched", Toast.LENGTH_SHORT).show();
                        this.digitButton1.setText("");
                        this.digitButton1.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton2.setText("");
                        this.digitButton2.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton3.setText("");
                        this.digitButton3.setBackgroundResource(R.drawable.pin_set_un);
                        this.digitButton4.setText("");
                        this.digitButton4.setBackgroundResource(R.drawable.pin_set_un);
                        return;
                    }
                }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, because window features cannot be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pin_lock_create_code);
        this.backgroundLayout = findViewById(R.id.imgBackground);

        // The confirmed code is written to this file in onClick.
        this.prefs = getSharedPreferences(PreferenceNames.prefName, MODE_PRIVATE);
        this.settingsPrefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);

        this.digitButton1 = findViewById(R.id.password01);
        this.digitButton2 = findViewById(R.id.password02);
        this.digitButton3 = findViewById(R.id.password03);
        this.digitButton4 = findViewById(R.id.password04);
        this.title = findViewById(R.id.password_title);
        TextView one = findViewById(R.id.one);
        TextView two = findViewById(R.id.two);
        TextView three = findViewById(R.id.three);
        TextView four = findViewById(R.id.four);
        TextView five = findViewById(R.id.five);
        TextView six = findViewById(R.id.six);
        TextView seven = findViewById(R.id.seven);
        TextView eight = findViewById(R.id.eight);
        TextView nine = findViewById(R.id.nine);
        TextView zero = findViewById(R.id.zero);
        TextView cancel = findViewById(R.id.cancel);
        TextView ok = findViewById(R.id.ok);
        // This activity is the single listener for all twelve keys, and onClick tells them apart
        // by view id.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        one.setTextSize(35.0f);
        two.setTextSize(35.0f);
        three.setTextSize(35.0f);
        four.setTextSize(35.0f);
        five.setTextSize(35.0f);
        six.setTextSize(35.0f);
        seven.setTextSize(35.0f);
        eight.setTextSize(35.0f);
        nine.setTextSize(35.0f);
        zero.setTextSize(35.0f);
        cancel.setTextSize(35.0f);
        ok.setTextSize(22.0f);
        // The screen starts in entry mode, and onClick later switches this title to the
        // confirmation prompt.
        this.title.setText("Create New Pincode");
    }
}
