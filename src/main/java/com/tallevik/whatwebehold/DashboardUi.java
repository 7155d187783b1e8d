package com.tallevik.whatwebehold;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tallevik.whatwebehold.iodev.Banner_Ads;
import com.tallevik.whatwebehold.iodev.InterstitialAds;

public class DashboardUi extends AppCompatActivity {
    ImageButton btn_sound, btn_ply, btn_rate, btn_more, btn_prv;
    MediaPlayer btnClick, mMediaPlayer;
    Dialog dialog, dialog_exit_dash;
    private WebView rate_webview;
    boolean doubleBackToExitPressedOnce_dash = true;
    boolean imagesound = true;
    Button  bb_start;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and fullscreen flags must be set before setContentView or they do not
        // apply.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dashboard_ui);
        dialog = new Dialog(this);
        dialog_exit_dash = new Dialog(this);

        btnClick = MediaPlayer.create(this, R.raw.btn_click);
        btn_rate = findViewById(R.id.btn_rate);
        btn_more = findViewById(R.id.btn_moregames);
        btn_prv = findViewById(R.id.btn_privacy);
        btn_ply = findViewById(R.id.btn_play);
        btn_sound = findViewById(R.id.bnt_sound);

        btn_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imagesound true means music is playing; a stopped MediaPlayer cannot start again
                // without preparing, so turning sound back on releases it and creates a new player.
                if (imagesound) {
                    mMediaPlayer.stop();
                    btn_sound.setBackground(getDrawable(R.drawable.btn_sound2));
                    imagesound = false;

                } else {

                    mMediaPlayer.release();
                    mMediaPlayer = MediaPlayer.create(DashboardUi.this, R.raw.music);
                    mMediaPlayer.start();
                    mMediaPlayer.setLooping(true);
                    btn_sound.setBackground(getDrawable(R.drawable.btn_sound1));
                    imagesound = true;

                }
            }
        });

        /*here we handle click listenner of play button,
         * first we stop music then we call interstitial ad
         * ad will call intent for main activity*/
        btn_ply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Music stops before the ad, and MainActivity is opened only once the ad reports
                // it has finished.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                interstitialad();
            }
        });

        /*on click listenner of rate us
         * which call method of rateus dialog*/
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openDialog();
            }

        });

        /*on click listenner of more button
         * which opens the more apps link */
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app)));
                startActivity(intent);

            }

        });

        /*on click listenner of privacy button */
        btn_prv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy)));
                startActivity(intent);
            }
        });


    }


    public void interstitialad()  {
        /* if connected to internet
         * show the interstitial ad and then open main activity,
         * otherwise show an alert*/
        if (CheckConnection.isNetworkConnected(this)) {
            // This dashboard is finished after MainActivity starts, so back from there does not
            // return here.
            InterstitialAds.showInter(DashboardUi.this, new InterstitialAds.AdFinished() {
                @Override
                public void onAdFinished() {
                    Intent intent = new Intent(DashboardUi.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }  else if (!CheckConnection.isNetworkConnected(this)) {
            // Offline: show an alert and stay on the dashboard instead of showing the ad.
            CheckConnection.showAlert(this, "please check connection and try again", "Internet connection error !");
        } else {
            CheckConnection.isNetworkConnected(this);
            CheckConnection.showAlert(this, "please check connection and try again", "Internet connection error !");

        }
    }

    private void opendialogexit_dash() {
        dialog_exit_dash.setContentView(R.layout.dialog_exit);
        dialog_exit_dash.getWindow().setBackgroundDrawable(new ColorDrawable(getColor(android.R.color.transparent)));
        dialog_exit_dash.show();
    }



    @Override
    public void onPause() {
        super.onPause();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from stopped starts DashboardUi again; single top hands it to this instance.
        restart();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave; it stops the music and shows the exit dialog.
        mMediaPlayer.stop();
        opendialogexit_dash();
    }

    public void btn_exit_ok(View view) {

        btnClick.start();
        finish();
        // System.exit(0) ends the whole process, not only this activity.
        System.exit(0);
        dialog_exit_dash.dismiss();

    }

    /**
     * Closes the exit dialog and toggles music; since back press already stopped it, this usually
     * releases it and starts a new looping player, if sound is on.
     */
    public void btn_exit_clos(View view) {
        btnClick.start();

            dialog_exit_dash.dismiss();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        } else if (imagesound) {
            mMediaPlayer.release();
            mMediaPlayer = MediaPlayer.create(this, R.raw.music);
            mMediaPlayer.start();
            mMediaPlayer.setLooping(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With sound on, every resume releases the old player and starts a new looping one, and
        // onPause stops it, so music follows the activity's visible lifetime.
        if (imagesound) {
            if (mMediaPlayer != null) mMediaPlayer.release();
            mMediaPlayer = MediaPlayer.create(this, R.raw.music);
            mMediaPlayer.start();
            mMediaPlayer.setLooping(true);
        }

        // The banner is set up again on each resume.
        Banner_Ads.initialBanner(this);
    }

    public void restart() {
        Intent intent = new Intent(this, DashboardUi.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    /*the code bellow is about rateus dialog in this is using BottomSheetDialog with rate us web view */
    public void openDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(
                DashboardUi.this, R.style.SheetDialog);
        // The title must be removed before the content view is set.
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.rate_us);
        mBottomSheetDialog.show();
        TextView tv_cancel = mBottomSheetDialog.findViewById(R.id.tv_cancel);
        WebView ratus = mBottomSheetDialog.findViewById(R.id.ratus_webview);
        // Cancel is the explicit close for the sheet.
        tv_cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        String rateus = getString(R.string.rate_us);
        // JavaScript is on for the page named by the rate_us string.
        ratus.getSettings().setJavaScriptEnabled(true);
        ratus.loadUrl(rateus);
    }



}
