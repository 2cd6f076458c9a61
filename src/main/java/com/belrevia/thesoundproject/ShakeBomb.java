/*
 * Lets the user switch shake-triggered playback on or off, pick which sample plays, and set how
 * hard a shake must be. All three are stored in the PreferencesName SharedPreferences under
 * shakeEnabled, shakeSound and shakeSensivity. onCreate registers a ShakeListener with the sensor
 * service and onDestroy unregisters it. The hearShake callback re-reads the stored flag and
 * sample, and plays at most once per 1500 ms. The sensitivity threshold is handed to
 * ShakeListener.setSensitivityForAll but stored 1000 higher. A banner ad loads only when the
 * proVersion integer resource is 0.
 */
package com.belrevia.thesoundproject;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShakeBomb extends AppCompatActivity implements ShakeListener.Listener {
    private AdView mAdView;
    /**
     * 1-based index of the chosen sample, from 1 to the number_of_sounds resource; it is stored
     * and played as sound - 1.
     */
    private int sound = 1;
    private TextView explanationText;
    private TextView fartSound;
    private TextView shakeSensivityText;
    /**
     * Wall-clock time of the last shake that played; starting at 0 means the first shake always
     * clears the cooldown.
     */
    private long lastSounds = 0;
    private TextView progressText;
    /**
     * Minimum gap in milliseconds between shake-triggered sounds, measured from lastSounds.
     */
    private float minCoolDown = 1500;
    /**
     * Threshold at bar progress 100; maxSensivity, 20.0, is the threshold at progress 0.
     */
    float minSensivity = 9.5f;
    public static float maxSensivity = 20.0f;
    SharedPreferences prefs;
    /**
     * Shared by every listener in onCreate; each change is committed with apply.
     */
    SharedPreferences.Editor editor;
    TextView fartSoundT;
    SensorManager sm;
    ShakeListener sd;
    private TextView high;
    private TextView low;

    Context cont;

    @Override
    public void onStart() {
        super.onStart();
        StartMenu.resetAdTimer(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_bomb);
        sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener is started on every creation of this screen and unregistered in onDestroy,
        // so shakes are heard only while it is alive; hearShake still checks the enabled flag.
        sd = new ShakeListener(this);
        sd.start(sm);
        if (getResources().getInteger(R.integer.proVersion) == 0) {
            mAdView = findViewById(R.id.adView3);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        cont = this;

        fartSound = findViewById(R.id.fartSound3);
        //We need an Editor object to make preference changes.
        SharedPreferences settings = getSharedPreferences("PreferencesName", Context.MODE_PRIVATE);
        editor = settings.edit();
        high = findViewById(R.id.high);
        low = findViewById(R.id.low);
        shakeSensivityText = findViewById(R.id.shakeSensivityText);
        progressText = findViewById(R.id.progressText);
        // Found by the same id as fartSound, so both fields refer to one view, and showing or
        // hiding either changes both.
        fartSoundT = findViewById(R.id.fartSound3);
        if (MySoundManager.instance == null)
            MySoundManager.instance = new MySoundManager(getApplicationContext());
        explanationText = findViewById(R.id.shakeExplanation);
        explanationText.setMovementMethod(new ScrollingMovementMethod());
        prefs = getSharedPreferences("PreferencesName", Context.MODE_PRIVATE);
        // The stored index is 0-based but sound is kept 1-based here; playSound and fartNames get
        // sound - 1.
        sound = prefs.getInt("shakeSound", 0) + 1;
        fartSound.setText(getResources().getString(R.string.FARTSOUND) + sound);
        Log.v("meins",  prefs.getFloat("shakeSensivity", 0)+" is a first number");
        SeekBar shakeSensitivityBar = findViewById(R.id.seekBar);
        // getFloat returns its default 0 when nothing was saved, and every value written here is
        // at least 1000 + 9.5, so 0 means first run. Then the midpoint 9.5 + 10.5 × 0.5 = 14.75 is
        // used, saved as 1014.75, with the bar at 50.
        if (prefs.getFloat("shakeSensivity", 0) == 0) {
            editor.putFloat("shakeSensivity", minSensivity + (maxSensivity - minSensivity) * 0.5f + 1000);
            editor.apply();
            ShakeListener.setSensitivityForAll(minSensivity + (maxSensivity - minSensivity) * 0.5f);
            shakeSensitivityBar.setProgress(50);
        } else {
            ShakeListener.setSensitivityForAll(prefs.getFloat("shakeSensivity", 0) - 1000);
            // The bar is inverted: a higher progress means a lower threshold
            shakeSensitivityBar.setProgress(100 - (int) ((prefs.getFloat("shakeSensivity", 0) - 1000 - minSensivity) * 100 / (maxSensivity - minSensivity)));
        }
        Log.v("meins", "wert" + ShakeListener.sensitivity);
        progressText.setText("" + shakeSensitivityBar.getProgress());
        // The listener is attached after the initial setProgress, so restoring the bar does not
        // write the preference back.
        shakeSensitivityBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress 0 gives 9.5 + 100 × 10.5 / 100 = 20.0, progress 100 gives 9.5, and
                // progress 30 gives 9.5 + 70 × 0.105 = 16.85.
                ShakeListener.setSensitivityForAll(minSensivity +
                        (100 - progress) * (maxSensivity - minSensivity) /( 100));
                // Saved with the same +1000 offset that onCreate subtracts on the next start; the
                // threshold and the stored value must change together.
                editor.putFloat("shakeSensivity", minSensivity + (100 - progress) * (maxSensivity - minSensivity) / 100 + 1000);
                editor.apply();
                Log.v("meins", "wert" + ShakeListener.sensitivity);
                progressText.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String[] fartNames = getResources().getStringArray(R.array.fart_names);
        // fartNames is 0-based, so the 1-based sound is shifted down by one.
        fartSound.setText(fartNames[sound - 1]);
        Button left_Button;
        left_Button = findViewById(R.id.leftButton3);
        left_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sound--;
                // Stepping down from the first sample wraps to the last: with 5 sounds, 1 becomes
                // 0 and then 5.
                if (sound == 0)
                    sound = getResources().getInteger(R.integer.number_of_sounds);
                // Previews the newly chosen sample using its 0-based index.
                MySoundManager.instance.playSound(sound - 1);
                String[] fartNames = getResources().getStringArray(R.array.fart_names);
                fartSound.setText(fartNames[sound - 1]);
                // Saved 0-based, matching what onCreate adds 1 to and what hearShake plays
                // directly.
                editor.putInt("shakeSound", sound - 1);
                editor.apply();
            }
        });
        Button right_Button;
        right_Button = findViewById(R.id.rightButton3);
        right_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sound++;
                // Stepping up past the last sample wraps to the first: with 5 sounds, 5 becomes 6
                // and then 1.
                if (sound == getResources().getInteger(R.integer.number_of_sounds) + 1)
                    sound = 1;
                MySoundManager.instance.playSound(sound - 1);
                String[] fartNames = getResources().getStringArray(R.array.fart_names);
                fartSound.setText(fartNames[sound - 1]);
                editor.putInt("shakeSound", sound - 1);
                editor.apply();
            }
        });

        Button enabledButton = findViewById(R.id.enabledB1);
        enabledButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The stored flag, not the button text, decides which way to switch; the single
                // apply after the if/else commits the putInt from either branch.
                if (prefs.getInt("shakeEnabled", 0) == 0) {
                    editor.putInt("shakeEnabled", 1);
                    enabledButton.setText(getResources().getString(R.string.Disable));
                    explanationText.setText(getResources().getString(R.string.ShakeExplanation));
                    left_Button.setVisibility(View.VISIBLE);
                    right_Button.setVisibility(View.VISIBLE);
                    fartSound.setVisibility(View.VISIBLE);
                    shakeSensitivityBar.setVisibility(View.VISIBLE);
                    low.setVisibility(View.VISIBLE);
                    high.setVisibility(View.VISIBLE);
                    shakeSensivityText.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    fartSoundT.setVisibility(View.VISIBLE);
                    startBackgroundService();
                } else {
                    stopBackgroundService();
                    explanationText.setText("");
                    editor.putInt("shakeEnabled", 0);
                    enabledButton.setText(getResources().getString(R.string.Enable));
                    left_Button.setVisibility(View.GONE);
                    right_Button.setVisibility(View.GONE);
                    low.setVisibility(View.GONE);
                    high.setVisibility(View.GONE);
                    shakeSensivityText.setVisibility(View.GONE);
                    shakeSensitivityBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    fartSoundT.setVisibility(View.GONE);
                }
                editor.apply();
            }
        });
        // Sets the starting visibility from the saved flag, mirroring the two toggle branches
        // above, so a control added to one place must be added to all three.
        if (prefs.getInt("shakeEnabled", 0) == 0) {
            enabledButton.setText(getResources().getString(R.string.Enable));
            explanationText.setText("");
            left_Button.setVisibility(View.GONE);
            right_Button.setVisibility(View.GONE);
            fartSound.setVisibility(View.GONE);
            low.setVisibility(View.GONE);
            high.setVisibility(View.GONE);
            shakeSensivityText.setVisibility(View.GONE);
            shakeSensitivityBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            fartSoundT.setVisibility(View.GONE);
        } else {
            explanationText.setText(getResources().getString(R.string.ShakeExplanation));
            enabledButton.setText(getResources().getString(R.string.Disable));
            left_Button.setVisibility(View.VISIBLE);
            right_Button.setVisibility(View.VISIBLE);
            fartSound.setVisibility(View.VISIBLE);
            shakeSensitivityBar.setVisibility(View.VISIBLE);
            low.setVisibility(View.VISIBLE);
            high.setVisibility(View.VISIBLE);
            shakeSensivityText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            fartSoundT.setVisibility(View.VISIBLE);
        }
        // Tapping the sample name replays it whether or not shaking is enabled.
        fartSoundT.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MySoundManager.instance.playSound(sound - 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sensor callbacks once the screen is gone, pairing with the registration in
        // onCreate.
        sm.unregisterListener(sd);
    }

    private void stopBackgroundService() {
        int backgroundServiceEnabled = prefs.getInt("backgroundServiceEnabled", 0);
    }

    @Override
    public void hearShake() {
        // Both conditions must hold. For example, after a sound at 10 000 ms, a shake at 11 200 ms
        // (gap 1 200) is dropped and one at 11 600 ms (gap 1 600) plays.
        if (prefs.getInt("shakeEnabled", 0) == 1 && System.currentTimeMillis() - lastSounds > minCoolDown) {
            // Set before playing, so the cooldown counts from when this shake was accepted.
            lastSounds = System.currentTimeMillis();
            prefs = getSharedPreferences("PreferencesName", Context.MODE_PRIVATE);
            // This local shadows the 1-based field and holds the stored 0-based index, so it goes
            // to playSound without subtracting 1.
            int sound = prefs.getInt("shakeSound", 0);
            MySoundManager.instance.playSound(sound);
            // The toast appears only when a sound actually plays, never for shakes dropped by the
            // cooldown or the flag.
            Toast.makeText(this, (getResources().getString(R.string.Fart_Toast)), Toast.LENGTH_SHORT).show();

        }
    }


    private void startBackgroundService() {

    }
}
