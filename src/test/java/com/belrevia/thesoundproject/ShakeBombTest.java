/*
 * Drives the ShakeBomb screen, whose settings live in the PreferencesName SharedPreferences under
 * shakeEnabled, shakeSound and shakeSensivity. setUp gives the shadowed SensorManager an
 * accelerometer. shake sends one reading straight to the registered listeners, and advance moves
 * the main looper's clock so that cool-downs pass. The tests check saving, restoring and the shake
 * itself.
 */
package com.belrevia.thesoundproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShakeBombTest {
    private SharedPreferences prefs;
    private String[] names;

    @Before
    public void setUp() {
        MySoundManager.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("PreferencesName", 0);
        names = context.getResources().getStringArray(R.array.fart_names);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without this the shadowed SensorManager has no accelerometer to hand out from
        // getDefaultSensor, either to the screen or to shake.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private ShakeBomb open() {
        return Robolectric.buildActivity(ShakeBomb.class).setup().get();
    }

    private static String text(ShakeBomb screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void enableAndDisableSaveTheFlagAndShowOrHideTheControls() {
        ShakeBomb screen = open();
        View enabled = screen.findViewById(R.id.enabledB1);
        View left = screen.findViewById(R.id.leftButton3);
        // With no saved flag the sound controls start hidden.
        assertEquals(View.GONE, left.getVisibility());

        enabled.performClick();
        // Each getInt default here is the opposite of the expected value, so a missing key fails
        // the check.
        assertEquals(1, prefs.getInt("shakeEnabled", 0));
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(screen.getString(R.string.Disable), text(screen, R.id.enabledB1));

        enabled.performClick();
        assertEquals(0, prefs.getInt("shakeEnabled", 1));
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(screen.getString(R.string.Enable), text(screen, R.id.enabledB1));
    }

    @Test
    public void leftAndRightSaveAndPlayTheShakeSound() {
        ShakeBomb screen = open();
        ShadowSoundPool sounds = shadowOf(MySoundManager.instance.mSoundPool);
        assertEquals(names[0], text(screen, R.id.fartSound3));

        screen.findViewById(R.id.rightButton3).performClick();
        // -1 cannot be a sound index, so only a saved value passes.
        assertEquals(1, prefs.getInt("shakeSound", -1));
        assertTrue(sounds.wasResourcePlayed(R.raw.fart1));
        assertEquals(names[1], text(screen, R.id.fartSound3));

        screen.findViewById(R.id.leftButton3).performClick();
        // From index 1, two left presses go to 0 and then wrap to 4.
        screen.findViewById(R.id.leftButton3).performClick();
        assertEquals(4, prefs.getInt("shakeSound", -1));
        assertTrue(sounds.wasResourcePlayed(R.raw.fart4));
        assertEquals(names[4], text(screen, R.id.fartSound3));
    }

    @Test
    public void seekBarSavesTheSensitivityAndHandsItToTheListener() {
        ShakeBomb screen = open();
        SeekBar bar = screen.findViewById(R.id.seekBar);
        assertEquals(50, bar.getProgress());
        // With empty prefs the screen saves its starting value at once: progress 50, stored as
        // 1014.75.
        assertEquals(1014.75f, prefs.getFloat("shakeSensivity", 0), 0.001f);

        bar.setProgress(70);
        // Both asserted pairs fit threshold = 20 - 0.105 × progress, with the stored value 1000
        // higher. 50 gives 14.75 and 70 gives 12.65, so a higher bar means a lower threshold and a
        // lighter shake counts.
        assertEquals(1012.65f, prefs.getFloat("shakeSensivity", 0), 0.001f);
        assertEquals(12.65f, ShakeListener.sensitivity, 0.001f);
        assertEquals("70", text(screen, R.id.progressText));
    }

    @Test
    public void reopeningRestoresTheSavedSettings() {
        prefs.edit().putInt("shakeEnabled", 1).putInt("shakeSound", 4)
                .putFloat("shakeSensivity", 1012.65f).commit();
        ShakeBomb screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.leftButton3).getVisibility());
        assertEquals(names[4], text(screen, R.id.fartSound3));
        // The saved 1012.65 maps back to progress 70 and threshold 12.65.
        assertEquals(70, ((SeekBar) screen.findViewById(R.id.seekBar)).getProgress());
        assertEquals(12.65f, ShakeListener.sensitivity, 0.001f);
    }

    @Test
    public void aShakeAboveTheSensitivityPlaysTheSavedSoundOncePerCoolDownWhileEnabled() {
        prefs.edit().putInt("shakeEnabled", 1).putInt("shakeSound", 2).commit();
        ShakeBomb screen = open();
        ShadowSoundPool sounds = shadowOf(MySoundManager.instance.mSoundPool);
        advance(2000);

        // A reading of (0, 0, z) has length z. 9.8, about gravity at rest, stays under the 14.75
        // starting threshold, while 20 goes over it.
        shake(screen, 9.8f);
        assertFalse(sounds.wasResourcePlayed(R.raw.fart2));
        shake(screen, 20f);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.fart2).size());
        assertEquals(screen.getString(R.string.Fart_Toast), ShadowToast.getTextOfLatestToast());
        advance(1000);
        shake(screen, 20f);
        // One second after a played shake another shake is ignored, but at 1.6 s one plays, so the
        // cool-down is longer than 1 s and at most 1.6 s.
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.fart2).size());
        advance(600);
        shake(screen, 20f);
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.fart2).size());

        // Disabling, then waiting well past the cool-down, must leave the count at 2.
        screen.findViewById(R.id.enabledB1).performClick();
        advance(2000);
        shake(screen, 20f);
        assertEquals(2, sounds.getResourcePlaybacks(R.raw.fart2).size());
    }

    @Test
    public void leavingTheScreenStopsHearingShakes() {
        prefs.edit().putInt("shakeEnabled", 1).commit();
        ActivityController<ShakeBomb> controller = Robolectric.buildActivity(ShakeBomb.class).setup();
        controller.pause().stop().destroy();
        advance(2000);
        shake(controller.get(), 20f);
        // No shakeSound is saved, so fart0 is the sound that would play, and nothing plays because
        // the screen must have stopped hearing shakes after destroy.
        assertFalse(shadowOf(MySoundManager.instance.mSoundPool).wasResourcePlayed(R.raw.fart0));
    }

    private static void shake(ShakeBomb screen, float z) {
        // The reading goes through the screen's own sm field, the manager whose listeners receive
        // it.
        Sensor accelerometer = screen.sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(screen.sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, z}).setTimestamp(1).build());
    }

    private static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
