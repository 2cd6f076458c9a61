/*
 * Turns a row of seventeen key buttons into a playable keyboard: onCreate looks up each key and
 * gives it its own touch listener. On a press, the listener asks the shared
 * MySoundManager.instance to play sample number sound. The second argument is deepestTone plus
 * halbtonSchritt times the key's position. The listener then buzzes the device through vibrate and
 * swaps the key to its pressed drawable. On release it restores the normal drawable.
 * MySoundManager.instance is created here when still null, so it exists before any key can be
 * touched.
 */
package com.belrevia.thesoundproject;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Piano extends AppCompatActivity {
    /**
     * Added once per key position, so the value passed to playSound rises by 0.1 from each wired
     * key to the next, white and black keys alike.
     */
    float halbtonSchritt = 0.1f;
    /**
     * Value passed for whiteKey1 at position 0; every other key adds halbtonSchritt times its
     * position, so the seventeen keys span 0.5 up to 0.5 + 16 × 0.1 = 2.1.
     */
    float deepestTone = 0.5f;
    /**
     * Sample index passed as the first argument of every playSound call here; all keys share it,
     * so only the second argument tells them apart.
     */
    int sound = 4;
    /**
     * Application context set in onCreate, used to build MySoundManager.instance if needed and
     * passed to each playSound call; unlike the activity, it lives as long as the process.
     */
    Context cont;

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the screen comes to the foreground, not only on first launch, because
        // onStart follows both onCreate and onRestart.
        StartMenu.stopAdTimer(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piano);
        cont = getApplicationContext();
        // MySoundManager.instance is a static shared with other screens such as ShakeBomb, which
        // does the same null check; creating it only when null avoids replacing one another screen
        // already made.
        if (MySoundManager.instance == null)
            MySoundManager.instance = new MySoundManager(cont);
        // Every key below is wired the same way; only the view id, the white or black drawable
        // pair and the multiplier of halbtonSchritt change, so adding or moving a key means
        // keeping all three in step.
        Button whiteKey1 = findViewById(R.id.whiteKey1);
        whiteKey1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for ACTION_DOWN claims the gesture, which Android needs before it
                // delivers the later ACTION_UP to this listener; any other action falls to
                // default, returns false and leaves the drawable unchanged.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Position 0, so the second argument is deepestTone itself, 0.5.
                        MySoundManager.instance.playSound(sound, deepestTone, cont);
                        // Every press vibrates, before the key's drawable changes.
                        vibrate();
                        // The pressed drawable stays until ACTION_UP reaches this same view.
                        whiteKey1.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey1.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button blackKey1 = findViewById(R.id.blackKey1);
        blackKey1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Position 1 gives 0.5 + 0.1 = 0.6; the multiplier is the key's place in
                        // the order wired here, not the number in its name.
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt, cont);
                        vibrate();
                        blackKey1.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey1.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey2 = findViewById(R.id.whiteKey2);
        whiteKey2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // whiteKey2 is position 2 because blackKey1 comes between it and
                        // whiteKey1, giving 0.5 + 0.1 × 2 = 0.7.
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 2, cont);
                        vibrate();
                        whiteKey2.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey2.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button blackKey2 = findViewById(R.id.blackKey2);
        blackKey2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 3, cont);
                        vibrate();
                        blackKey2.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey2.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey3 = findViewById(R.id.whiteKey3);
        whiteKey3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 4, cont);
                        vibrate();
                        whiteKey3.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey3.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey4 = findViewById(R.id.whiteKey4);
        whiteKey4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // whiteKey3 (position 4) and whiteKey4 (position 5) have no black key
                        // between them, yet the step is still one halbtonSchritt: 0.9 then 1.0.
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 5, cont);
                        vibrate();
                        whiteKey4.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey4.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button blackKey3 = findViewById(R.id.blackKey3);
        blackKey3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 6, cont);
                        vibrate();
                        blackKey3.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey3.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey5 = findViewById(R.id.whiteKey5);
        whiteKey5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 7, cont);
                        vibrate();
                        whiteKey5.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey5.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        Button blackKey4 = findViewById(R.id.blackKey4);
        blackKey4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // blackKey4 is position 8, giving 1.3; in this wiring the black keys sit
                        // at positions 1, 3, 6, 8, 10, 13 and 15, and the white keys at 0, 2, 4,
                        // 5, 7, 9, 11, 12, 14 and 16.
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 8, cont);
                        vibrate();
                        blackKey4.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey4.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey6 = findViewById(R.id.whiteKey6);
        whiteKey6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 9, cont);
                        vibrate();
                        whiteKey6.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey6.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button blackKey5 = findViewById(R.id.blackKey5);
        blackKey5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 10, cont);
                        vibrate();
                        blackKey5.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey5.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey7 = findViewById(R.id.whiteKey7);
        whiteKey7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 11, cont);
                        vibrate();
                        whiteKey7.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey7.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey8 = findViewById(R.id.whiteKey8);
        whiteKey8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Position 12 gives 0.5 + 12 × 0.1 = 1.7; in float arithmetic the result
                        // may sit a tiny amount off that decimal.
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 12, cont);
                        vibrate();
                        whiteKey8.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey8.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button blackKey6 = findViewById(R.id.blackKey6);
        blackKey6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 13, cont);
                        vibrate();
                        blackKey6.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey6.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey9 = findViewById(R.id.whiteKey9);
        whiteKey9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 14, cont);
                        vibrate();
                        whiteKey9.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey9.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button blackKey7 = findViewById(R.id.blackKey7);
        blackKey7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 15, cont);
                        vibrate();
                        blackKey7.setBackgroundResource(R.drawable.black_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        blackKey7.setBackgroundResource(R.drawable.black_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
        Button whiteKey10 = findViewById(R.id.whiteKey10);
        whiteKey10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Highest position, 16: 0.5 + 1.6 = 2.1, the top of the keyboard's range.
                        MySoundManager.instance.playSound(sound, deepestTone + halbtonSchritt * 16, cont);
                        vibrate();
                        whiteKey10.setBackgroundResource(R.drawable.white_key_pressed);
                        break;
                    case MotionEvent.ACTION_UP:
                        whiteKey10.setBackgroundResource(R.drawable.white_key);
                        break;
                    default:
                        return false;
                }
                return true;
            }

        });
    }

    /**
     * Buzzes for 50 ms on each key press. From API level 26 it uses a VibrationEffect one-shot at
     * the device's default amplitude. Older versions only have the plain millisecond overload. The
     * vibrator service is looked up on every call rather than kept in a field.
     */
    public void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(50);
        }
    }

}
