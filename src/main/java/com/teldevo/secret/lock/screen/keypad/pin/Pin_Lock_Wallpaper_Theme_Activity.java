/*
 * Lets the user pick one of nine background themes by tapping its image, then closes. The choice
 * is stored as bgtheme, a value from 1 to 9, in the SettingPreference file, and
 * Pin_Lock_Starting_Window reads it when it creates its overlay.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Pin_Lock_Wallpaper_Theme_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Image n maps to bgtheme value n in onClick.
     */
    ImageView themeImage1,themeImage2,themeImage3,themeImage4,themeImage5,themeImage6,themeImage7,themeImage8,themeImage9;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_lock_background_theme);

        this.prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        this.editor = prefs.edit();

        themeImage1 = findViewById(R.id.theme1);
        themeImage2 = findViewById(R.id.theme2);
        themeImage3 = findViewById(R.id.theme3);
        themeImage4 = findViewById(R.id.theme4);
        themeImage5 = findViewById(R.id.theme5);
        themeImage6 = findViewById(R.id.theme6);
        themeImage7 = findViewById(R.id.theme7);
        themeImage8 = findViewById(R.id.theme8);
        themeImage9 = findViewById(R.id.theme9);
        Toast.makeText(this, "Tap to select Theme", Toast.LENGTH_SHORT).show();
        themeImage1.setOnClickListener(this);
        themeImage2.setOnClickListener(this);
        themeImage3.setOnClickListener(this);
        themeImage4.setOnClickListener(this);
        themeImage5.setOnClickListener(this);
        themeImage6.setOnClickListener(this);
        themeImage7.setOnClickListener(this);
        themeImage8.setOnClickListener(this);
        themeImage9.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each theme view writes its number with commit, so the value is saved before finish runs.
        // An unknown id returns early with no toast, and the screen stays open.
        switch (v.getId()){
            case R.id.theme1:
                editor.putInt("bgtheme", 1).commit();
                break;
            case R.id.theme2:
                editor.putInt("bgtheme", 2).commit();
                break;
            case R.id.theme3:
                editor.putInt("bgtheme", 3).commit();
                break;
            case R.id.theme4:
                editor.putInt("bgtheme", 4).commit();
                break;
            case R.id.theme5:
                editor.putInt("bgtheme", 5).commit();
                break;
            case R.id.theme6:
                editor.putInt("bgtheme", 6).commit();
                break;
            case R.id.theme7:
                editor.putInt("bgtheme", 7).commit();
                break;
            case R.id.theme8:
                editor.putInt("bgtheme", 8).commit();
                break;
            case R.id.theme9:
                editor.putInt("bgtheme", 9).commit();
                break;
            default:
                return;
        }
        // Reached only after a theme has been saved.
        Toast.makeText(getApplicationContext(), "Theme Selected",Toast.LENGTH_SHORT).show();
        finish();
    }
}
