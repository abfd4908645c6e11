/*
 * Exit dialog for an activity. The yes view finishes that activity and removes its task, the no
 * view opens a share chooser carrying a store link to this app, and changing the rating opens the
 * app's store page. onCreate wires all three views, so the layout must contain yesTv, noTv and
 * exit_rating.
 */
package com.teldevo.secret.lock.screen.keypad.pin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class ExitDialog extends Dialog implements
        View.OnClickListener {



    Activity ownerActivity;

    public Context context;

    TextView yesText;

    TextView noText;

    RatingBar ratingBar;


    /**
     * The dialog is built on activity. The separate context is used only for the rating intents.
     */
    public ExitDialog(Activity activity,Context context) {




        super(activity);



        this.ownerActivity = activity;
        this.context=context;


    }

    @Override

    public void onClick(View v) {



        if((v.getId()== R.id.yesTv)) {

            ownerActivity.finishAndRemoveTask();

        }

        if((v.getId()==R.id.noTv)) {



            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);



            // The shared text ends with this app's package name, taken from the owner activity's
            // application context.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Pin Lock Screen: https://play.google.com/store/apps/details?id="+ownerActivity.getApplicationContext().getPackageName());

            sendIntent.setType("text/plain");



            Intent shareIntent = Intent.createChooser(sendIntent, null);

            ownerActivity.startActivity(shareIntent);

            dismiss();

        }

        // Reached for every clicked view, so a click on the rating bar only closes the dialog.
        dismiss();

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);

        setContentView(R.layout.pin_lock_back_dialogbox);


        yesText = findViewById(R.id.yesTv);

        noText = findViewById(R.id.noTv);

        ratingBar=findViewById(R.id.exit_rating);



        yesText.setOnClickListener(this);

        noText.setOnClickListener(this);

        ratingBar.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                try {
                    // The web store page is tried first. If no activity can handle it, the market
                    // scheme is tried instead, and a failure there propagates.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                }

            }
        });





    }

}
