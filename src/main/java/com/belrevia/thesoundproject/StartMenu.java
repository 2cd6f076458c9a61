package com.belrevia.thesoundproject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Launcher screen with one button for each screen. Also holds the ad timer shared by the screens
 * and the pro version popup.
 */
public class StartMenu extends AppCompatActivity {
    /**
     * Time in ms from the last resetAdTimer until the interstitial ad shows.
     */
    static final long AD_INTERVAL = 60000;
    /**
     * Uses the main looper, so showAd runs on the UI thread even when the timer is reset from
     * elsewhere.
     */
    static final Handler adHandler = new Handler(Looper.getMainLooper());
    static InterstitialAd interstitialAd;
    /**
     * This is one shared instance, so removeCallbacks in stopAdTimer can find and drop the pending
     * post.
     */
    static final Runnable showAd = new Runnable() {
        @Override
        public void run() {
            interstitialAd.show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_menu);
        openOnClick(R.id.bombButton, Bomb.class);
        openOnClick(R.id.shakeButton, ShakeBomb.class);
        openOnClick(R.id.pianoButton, Piano.class);
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(StartMenu.this, screen));
            }
        });
    }

    /**
     * Cancels any pending ad and, in the free build (proVersion 0), schedules the next one.
     */
    public static void resetAdTimer(Context context) {
        // Cancels any earlier post first, so at most one showAd is pending. Each reset restarts
        // the full AD_INTERVAL.
        stopAdTimer(context);
        if (context.getResources().getInteger(R.integer.proVersion) == 0) {
            // Each reset replaces interstitialAd, so showAd always shows the latest loaded ad.
            interstitialAd = new InterstitialAd(context);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            adHandler.postDelayed(showAd, AD_INTERVAL);
        }
    }

    public static void stopAdTimer(Context context) {
        adHandler.removeCallbacks(showAd);
    }

    /**
     * A null listener on the OK button still dismisses the dialog.
     */
    public static void ShowProVersionPopup(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.BuyPro)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
