/*
 * Opens the Piano screen and presses its 17 keys from left to right with raw touch events. Each
 * down must play fart4 at a rate that rises by 0.1 per key from 0.5, vibrate for 50 ms and show
 * the pressed drawable. Each up must bring back the plain drawable.
 */
package com.belrevia.thesoundproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {
    /** The keys from left to right. */
    private static final int[] KEYS = {R.id.whiteKey1, R.id.blackKey1, R.id.whiteKey2, R.id.blackKey2,
            R.id.whiteKey3, R.id.whiteKey4, R.id.blackKey3, R.id.whiteKey5, R.id.blackKey4,
            R.id.whiteKey6, R.id.blackKey5, R.id.whiteKey7, R.id.whiteKey8, R.id.blackKey6,
            R.id.whiteKey9, R.id.blackKey7, R.id.whiteKey10};

    @Test
    public void eachKeyPlaysSoundFourAtItsRateVibratesAndShowsThePressedImage() {
        MySoundManager.instance = null;
        Piano piano = Robolectric.buildActivity(Piano.class).setup().get();
        ShadowSoundPool sounds = shadowOf(MySoundManager.instance.mSoundPool);
        Vibrator vibrator = (Vibrator) piano.getSystemService(Context.VIBRATOR_SERVICE);

        for (int i = 0; i < KEYS.length; i++) {
            View key = piano.findViewById(KEYS[i]);
            // Key colour comes from the resource entry name, and its prefix picks which drawables
            // to expect.
            boolean white = piano.getResources().getResourceEntryName(KEYS[i]).startsWith("white");
            touch(key, MotionEvent.ACTION_DOWN);
            List<ShadowSoundPool.Playback> played = sounds.getResourcePlaybacks(R.raw.fart4);
            // Playbacks pile up across keys, so after key i there are i + 1 of them and the newest
            // is at index i.
            assertEquals(i + 1, played.size());
            assertEquals(0.5f + 0.1f * i, played.get(i).rate, 0.001f);
            assertEquals(50, shadowOf(vibrator).getMilliseconds());
            assertEquals(white ? R.drawable.white_key_pressed : R.drawable.black_key_pressed,
                    shadowOf(key.getBackground()).getCreatedFromResId());
            touch(key, MotionEvent.ACTION_UP);
            assertEquals(white ? R.drawable.white_key : R.drawable.black_key,
                    shadowOf(key.getBackground()).getCreatedFromResId());
        }
    }

    private static void touch(View key, int action) {
        // Down time and event time are 0, at the view's point 0,0, with no meta state.
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }
}
