/*
 * Checks the app's entry points. The launcher activity is found through the package manager's
 * launch intent rather than named, each of its three buttons must start the matching screen, and
 * that screen must set up without finishing. A second test follows the shared ad timer on
 * StartMenu's static handler as screens open.
 */
package com.belrevia.thesoundproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

    @Test
    public void launcherIntentStartsTheMenuThatOpensEachScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the launch intent itself, as the system would start it.
        Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

        int[] buttons = {R.id.bombButton, R.id.shakeButton, R.id.pianoButton};
        Class<?>[] screens = {Bomb.class, ShakeBomb.class, Piano.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next)
                    .setup().get();
            // isFinishing stays false only if the screen did not call finish while being set up.
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void bombAndShakeScheduleTheAdAndPianoCancelsIt() {
        Robolectric.buildActivity(Bomb.class).setup();
        // One static handler and runnable serve every screen, so each setup replaces the last
        // one's effect: Bomb and ShakeBomb leave showAd pending, and Piano leaves none.
        assertTrue(StartMenu.adHandler.hasCallbacks(StartMenu.showAd));
        Robolectric.buildActivity(Piano.class).setup();
        assertFalse(StartMenu.adHandler.hasCallbacks(StartMenu.showAd));
        Robolectric.buildActivity(ShakeBomb.class).setup();
        assertTrue(StartMenu.adHandler.hasCallbacks(StartMenu.showAd));
    }
}
