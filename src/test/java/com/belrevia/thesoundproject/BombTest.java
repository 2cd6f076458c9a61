/*
 * Drives the Bomb screen through Robolectric and checks only what it shows or plays. The shadowed
 * SoundPool of MySoundManager records which raw sounds played, and the TextViews give the chosen
 * name, the countdown and the button label. The paused main looper's clock is moved by hand so the
 * countdown's delayed work runs on demand.
 */
package com.belrevia.thesoundproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BombTest {
    private ActivityController<Bomb> controller;
    private Bomb bomb;
    private ShadowSoundPool sounds;
    private String[] names;

    @Before
    public void openBomb() {
        // Cleared so that the instance read just below is the one made for this activity, not one
        // left by an earlier test.
        MySoundManager.instance = null;
        controller = Robolectric.buildActivity(Bomb.class).setup();
        bomb = controller.get();
        sounds = shadowOf(MySoundManager.instance.mSoundPool);
        // Entries line up with the raw sounds by index, as the tests pair names[4] with fart4.
        names = bomb.getResources().getStringArray(R.array.fart_names);
    }

    private String text(int id) {
        return ((TextView) bomb.findViewById(id)).getText().toString();
    }

    private void start(String seconds) {
        ((EditText) bomb.findViewById(R.id.secondsInput)).setText(seconds);
        bomb.findViewById(R.id.start).performClick();
    }

    private void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void leftAndRightWrapThroughTheSoundsAndTheNamePlaysIt() {
        assertEquals(names[0], text(R.id.fartSound1));
        // Left from the first entry wraps to index 4, the last, and each arrow press plays the
        // newly chosen sound.
        bomb.findViewById(R.id.leftButton1).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.fart4));
        assertEquals(names[4], text(R.id.fartSound1));
        bomb.findViewById(R.id.rightButton1).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.fart0));
        assertEquals(names[0], text(R.id.fartSound1));

        // Drops earlier playbacks so that only tapping the name can meet the check below, not the
        // right press that also played fart0.
        sounds.clearPlayed();
        bomb.findViewById(R.id.fartSound1).performClick();
        assertTrue(sounds.wasResourcePlayed(R.raw.fart0));
    }

    @Test
    public void countdownPlaysTheSoundOnceAndShakesTheBombAtZero() {
        // Selecting fart1 plays it at once, and clearing that playback lets the count below see
        // only the countdown's.
        bomb.findViewById(R.id.rightButton1).performClick();
        sounds.clearPlayed();
        start("2");
        assertEquals(bomb.getString(R.string.stop), text(R.id.start));
        assertEquals("2s", text(R.id.countDownT));
        advance(1200);
        assertEquals("1s", text(R.id.countDownT));
        assertFalse(sounds.wasResourcePlayed(R.raw.fart1));
        // That makes 3.2 s in all, past the 2 s end, yet fart1 played exactly once, so reaching
        // zero plays it once and does not repeat.
        advance(2000);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.fart1).size());
        assertEquals("0s", text(R.id.countDownT));
        assertEquals(bomb.getString(R.string.start), text(R.id.start));
        assertTrue(bomb.myAnim.hasStarted());
    }

    @Test
    public void stopHaltsTheCountdown() {
        start("3");
        advance(1000);
        bomb.findViewById(R.id.start).performClick();
        assertEquals(bomb.getString(R.string.start), text(R.id.start));
        advance(5000);
        // After a stop the display reads the entered 3s rather than an elapsed count, and no sound
        // plays.
        assertEquals("3s", text(R.id.countDownT));
        assertFalse(sounds.wasResourcePlayed(R.raw.fart0));
    }

    @Test
    public void leavingTheScreenEndsTheCountdown() {
        start("2");
        controller.pause().stop().destroy();
        advance(3000);
        assertFalse(sounds.wasResourcePlayed(R.raw.fart0));
    }

    @Test
    public void nonNumericOrZeroSecondsAskForATime() {
        for (String input : new String[] {"abc", "0"}) {
            // Reset each round so that the toast read below comes from this input.
            ShadowToast.reset();
            start(input);
            assertEquals(bomb.getString(R.string.PleaseEnterTime), ShadowToast.getTextOfLatestToast());
            assertEquals(bomb.getString(R.string.start), text(R.id.start));
        }
    }

    @Test
    public void freeBuildCapsTheTimeAndOffersTheProVersion() {
        // 11 s is over the free build's 10 s cap, so the toast names the cap, the pro popup opens
        // and no countdown starts. 10 s is then accepted, so the cap is inclusive.
        start("11");
        assertEquals("max: 10s   " + bomb.getString(R.string.BuyPro), ShadowToast.getTextOfLatestToast());
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertEquals(bomb.getString(R.string.BuyPro), shadowOf(popup).getMessage().toString());
        assertEquals(bomb.getString(R.string.start), text(R.id.start));
        assertEquals("", text(R.id.countDownT));
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OK click posts the dialog's dismissal to the main looper, so it must run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());

        start("10");
        assertEquals("10s", text(R.id.countDownT));
    }
}
