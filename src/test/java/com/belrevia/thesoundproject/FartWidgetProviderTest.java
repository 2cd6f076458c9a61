/*
 * Builds a home-screen widget through the shadowed AppWidgetManager, clicks its button and checks
 * the sound played. With nothing saved the sound is fart0, and after widgetSound is set to 3 it is
 * fart3.
 */
package com.belrevia.thesoundproject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class FartWidgetProviderTest {

    @Test
    public void widgetButtonPlaysTheSavedSoundOrTheFirstOne() {
        MySoundManager.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(FartWidgetProvider.class, R.layout.fart_widget);
        View button = widgets.getViewFor(id).findViewById(R.id.widget_button);

        button.performClick();
        // Runs what the click queued on the main looper. The SoundPool shadow is taken only
        // afterwards, once the click has made MySoundManager.instance again.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSoundPool sounds = shadowOf(MySoundManager.instance.mSoundPool);
        assertTrue(sounds.wasResourcePlayed(R.raw.fart0));

        // commit writes at once, so the next click already reads 3.
        context.getSharedPreferences("PreferencesName", 0).edit().putInt("widgetSound", 3).commit();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sounds.wasResourcePlayed(R.raw.fart3));
    }
}
