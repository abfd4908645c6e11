/*
 * Shows a full-screen overlay that asks the stored security question. On a matching answer it
 * opens Pin_Lock_Main_activity and finishes both Pin_Lock_Starting_Window.instance and itself.
 * onCreate builds window parameters, inflates the layout into a RelativeLayout added directly
 * through WindowManager, and wires the check, cancel and touch listeners. onPause, onResume and
 * onBackPressed each call bringAppToFront to move this task forward again, and the lifecycle
 * methods keep MyApplication.forgetPasswordActive updated. onDestroy reads and resets the "index"
 * setting to decide that flag, then removes the overlay view that onCreate added.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import util.WindowUtils;

public class Pin_Lock_Forget_Password extends AppCompatActivity {

    /**
     * preferences is the "mypreference" file holding the question and answer; settings is
     * "SettingPreference", whose "index" value onDestroy reads and resets.
     */
    SharedPreferences preferences,settings;
    TextView  questionView,toastView;
    EditText answerInput;
    String  question,enteredAnswer;
    Button checkButton,cancelButton;
    WindowManager windowManager;
    /**
     * Created in onCreate from settings and used by onDestroy to write "index" back to 0.
     */
    static SharedPreferences.Editor editor;
    RelativeLayout rootLayout;
    String questions[]={"What is your pet name?", "What is your date of birth?","What is your favourite city?", "What is your hobby?"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Static handle to the running instance, set before anything else in onCreate.
        instance = this;

        WindowManager.LayoutParams localLayoutParams;
        // The window type depends on the API level: 23 and 24 use TYPE_TOAST, 26 and up use
        // TYPE_APPLICATION_OVERLAY, and every other level falls to TYPE_SYSTEM_ERROR. For example,
        // API 25 fails the first test (25 > 24) and the second (25 < 26), so it takes the last
        // branch.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)){
            localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,PixelFormat.TRANSLUCENT);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            localLayoutParams= new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,PixelFormat.TRANSLUCENT);
        } else{
            localLayoutParams= new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,PixelFormat.TRANSLUCENT);
        }



        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        rootLayout= new RelativeLayout(this.getBaseContext());

        // Width and height come from the portrait-ordered real display size, so the overlay is
        // sized as if the device were upright whatever its current rotation.
        Point screenSize = getSortedScreenSize(this);
        localLayoutParams.width = screenSize.x;
        localLayoutParams.height = screenSize.y;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowUtils.setDisplayCutoutMode(localLayoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        localLayoutParams.format = PixelFormat.RGBA_8888;
        localLayoutParams.gravity = Gravity.START | Gravity.TOP;
        // This assignment replaces the flags passed to the LayoutParams constructor above, so only
        // these three flags are in effect when the view is added.
        localLayoutParams.flags =WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // The layout is inflated into rootLayout rather than set as the activity content, which is
        // why every lookup below goes through rootLayout.findViewById.
        View.inflate(this, R.layout.pin_lock_forget_security, rootLayout);

        // Add Custom View to the Window
        try{
            // If the overlay cannot be added, the whole process ends through System.exit(0) rather
            // than continuing without a visible screen.
            windowManager.addView(rootLayout, localLayoutParams);
        }
        catch (Exception e){
            System.exit(0);
        }

        activity=Pin_Lock_Forget_Password.this;

        settings = getSharedPreferences("SettingPreference", MODE_PRIVATE);
        editor = settings.edit();

        preferences=getSharedPreferences("mypreference", MODE_PRIVATE);
        // The question is read once here; the answer is read again on every tap of the check
        // button.
        question = preferences.getString("Question", null);


        questionView = rootLayout.findViewById(R.id.question_tv);
        cancelButton = rootLayout.findViewById(R.id.cancel);
        toastView = rootLayout.findViewById(R.id.toastv);
        toastView.setVisibility(View.INVISIBLE);
        toastView.setText("Answer not match");
        questionView.setText(question);

        answerInput = rootLayout.findViewById(R.id.edit_text);
        checkButton = rootLayout.findViewById(R.id.check);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Empty input never reaches the comparison; it shows "Please enter your Answer"
                // instead.
                if(!answerInput.getText().toString().isEmpty()){
                    resetSoftInputMode();
                enteredAnswer=answerInput.getText().toString();
                String answer=preferences.getString("Answer",null);

                    // The comparison ignores case, so a stored "Rex" accepts "rex" or "REX", but
                    // surrounding spaces still make it fail.
                    if (answer.equalsIgnoreCase(enteredAnswer)){

                        Intent intent = new Intent(Pin_Lock_Forget_Password.this, Pin_Lock_Main_activity.class);
                        startActivity(intent);
                        // The starting window is closed through its static instance before this
                        // activity finishes, so neither lock screen remains behind the main
                        // screen.
                        Pin_Lock_Starting_Window.instance.finish();
                        Pin_Lock_Forget_Password.this.finish();

                    }
                    else {

                        toastView.setText("Answer not match");
                        toastView.setVisibility(View.VISIBLE);


                    }

                }
                else {

                    toastView.setVisibility(View.VISIBLE);
                    toastView.setText("Please enter your Answer");

                }
            }
        });


        // Touching the field hides any error text. Returning false leaves the touch unconsumed, so
        // the EditText still takes focus and places the cursor.
        answerInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                toastView.setVisibility(View.INVISIBLE);
                return false;
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                resetSoftInputMode();
                // Cancel goes back to the starting window, reusing it through CLEAR_TOP in a new
                // task with no transition animation.
                Intent intent = new Intent(Pin_Lock_Forget_Password.this, Pin_Lock_Starting_Window.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                Pin_Lock_Forget_Password.this.finish();

            }
        });

        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);

    }
    /**
     * Asks ActivityManager to move this activity's task to the front. Any Throwable is printed and
     * otherwise ignored.
     */
    public final void bringAppToFront() {

        try {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            am.moveTaskToFront(getTaskId(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static Activity activity;
    static Pin_Lock_Forget_Password instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A non-zero "index" is reset to 0 with a synchronous commit and leaves
        // forgetPasswordActive true. A zero, or a missing key, sets it false.
        int index = settings.getInt("index", 0);
        if (index==0){

            MyApplication.forgetPasswordActive = false;

        }
        else {
            editor.putInt("index", 0);
            editor.commit();
            MyApplication.forgetPasswordActive = true;

        }

        // onCreate exits the process if addView fails, so the overlay is attached by the time this
        // removal runs.
        windowManager.removeView(rootLayout);
        rootLayout.removeAllViews();

    }



    @Override
    public void onBackPressed() {
        // Back does not close the screen; it only pulls the task to the front again.
        bringAppToFront();
    }

    @Override
    protected void onPause() {
        // The flag is set before bringAppToFront so that it is already true while the task is
        // being moved forward.
        MyApplication.forgetPasswordActive = true;
        bringAppToFront();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MyApplication.forgetPasswordActive =true ;
        super.onResume();
        // Immersive mode and black system bars are reapplied on every resume, because returning to
        // the screen can bring the bars back.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        Window window = this.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        bringAppToFront();
    }


    /**
     * Returns the real display size with the smaller side in x and the larger in y. For example, a
     * reported 2400×1080 becomes (1080, 2400), and 1080×2400 stays the same.
     */
    public static Point getSortedScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        int min = Math.min(point.x, point.y);
        int max = Math.max(point.x, point.y);
        point.x = min;
        point.y = max;
        return point;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Skips the superclass key handling and reports every key as not handled by this method.
        return false;

    }

    public void resetSoftInputMode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The soft input mode is changed only while an input method is accepting text, and the
        // change is made on the activity's own window.
        if (imm.isAcceptingText()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
