/*
 * Builds a lock-screen panel from a layout, animates the date and slide hint, and starts a shimmer
 * effect. It styles the clock text with a bundled font and a color read from preferences. The
 * constructor runs init, which finds the text views before the time-tick receiver is built around
 * them. The receiver is registered only later, when the view is attached. The hosting context must
 * be an Activity, because the refresh loop casts it.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Lock-screen clock with a slide hint. It registers a time-tick receiver when attached and
 * unregisters it when detached.
 */
public class ClockSliderView extends RelativeLayout {
    private Context mContext;
    TextView timeText, tvam, tvdate, slider;
    /**
     * Built once in init and reused for each register and unregister pair, so attach and detach
     * act on the same instance.
     */
    private clock.TimeTickReceiver timeTickReceiver;
    IntentFilter timeTick;
    int datetimestyle;
    SharedPreferences settingsPrefs;




    private void init() {

        settingsPrefs = mContext.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);



        addView(inflate(getContext(), R.layout.pin_lock_slider_activity, null));

        timeText = findViewById(R.id.tvTime);
        tvdate = findViewById(R.id.tvDate);
        tvam = findViewById(R.id.tvam);
        slider = findViewById(R.id.slider);

        Animation anim_slider = AnimationUtils.loadAnimation(mContext, R.anim.slideranimation);
        tvdate.startAnimation(anim_slider);
        slider.startAnimation(anim_slider);

        ShimmerFrameLayout shimmerContainer =  findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();

        timeTickReceiver();
        scheduleRefresh();

        Typeface clockFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/emona.otf");
        timeText.setTypeface(clockFont);
        tvdate.setTypeface(clockFont);
        tvam.setTypeface(clockFont);
        slider.setTypeface(clockFont);

        // A stored "datetime" value of 1 selects white; any other stored int is used directly as
        // an ARGB text color. For example, a stored -1 (0xFFFFFFFF) also gives white, through the
        // else branch.
        datetimestyle = settingsPrefs.getInt("datetime",1);



        if(settingsPrefs.getInt("datetime",1)==1)
        {
            timeText.setTextColor(Color.WHITE);
            tvam.setTextColor(Color.WHITE);
            tvdate.setTextColor(Color.WHITE);
            slider.setTextColor(Color.WHITE);


        }
        else
        {
            timeText.setTextColor(datetimestyle);
            tvam.setTextColor(datetimestyle);
            tvdate.setTextColor(datetimestyle);
            slider.setTextColor(datetimestyle);
        }

    }

    private void timeTickReceiver() {

        timeTick = new IntentFilter();
        timeTick.addAction(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new clock.TimeTickReceiver(timeText,tvam,tvdate);
        // The updater runs once here on the same three views the receiver was given, because
        // ACTION_TIME_TICK arrives only once a minute.
        new ClockTextUpdater(this.timeText, this.tvam,this.tvdate).update();
    }

    public void scheduleRefresh()
    {
       // Posts a runnable that re-posts itself every 999 ms until the hosting Activity reports
       // isDestroyed. mContext must be an Activity, or the cast throws ClassCastException on the
       // first run.
       Handler handler= new Handler();
       handler.postDelayed(new Runnable() {


           @Override
           public void run() {
               if (!((Activity) mContext).isDestroyed()) scheduleRefresh();
           }
       }, 999);

    }

    public ClockSliderView(Context context) {
        super(context);
        this.mContext=context;
        init();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mContext.registerReceiver(this.timeTickReceiver, this.timeTick);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Matches the registration made in onAttachedToWindow.
        getContext().unregisterReceiver(this.timeTickReceiver);

    }

}
