/*
 * An app widget whose button plays a stored sound. onUpdate gives each widget ID the same layout,
 * a label and a button whose PendingIntent broadcasts a custom action back to this provider.
 * onReceive catches that action, creates the shared MySoundManager if none exists, and plays the
 * sound index saved under "widgetSound".
 */
package com.belrevia.thesoundproject;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class FartWidgetProvider extends AppWidgetProvider {
    /**
     * Action string that marks a broadcast as a widget button tap in onReceive.
     */
    private static final String MY_BUTTON_START = "myButtonStart";
    /**
     * Replaced on every loop pass, so after onUpdate it holds only the last widget's views.
     */
    RemoteViews remoteViews;



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.fart_widget);
            remoteViews.setTextViewText(R.id.textView, "hallo");

            //Intents and Pending Intents
            Intent intentUpdate = new Intent(context, FartWidgetProvider.class);
            intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            PendingIntent.getBroadcast(
                    context,
                    0,
                    intentUpdate,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Tapping the widget button broadcasts MY_BUTTON_START back to this provider.
            remoteViews.setOnClickPendingIntent(R.id.widget_button, getPendingSelfIntent(context, MY_BUTTON_START));


            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

        }


    }



    @Override
    public void onEnabled(Context context){
        super.onEnabled(context);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass still turns the standard widget broadcasts into calls such as onUpdate;
        // only the custom action is handled below.
        super.onReceive(context, intent);

        if (MY_BUTTON_START.equals(intent.getAction())) {

            // SoundPool loads sounds asynchronously, so a tap that creates the instance may reach
            // play before its sound has loaded.
            if(MySoundManager.instance == null)
            {
                MySoundManager.instance = new MySoundManager(context);
            }

            SharedPreferences prefs = context.getSharedPreferences(
                    "PreferencesName", Context.MODE_PRIVATE);
            // Read as a 0-based MySoundManager index, unlike Bomb's 1-based selection.
            int sound= prefs.getInt("widgetSound",   0   ); //0 is the default

        MySoundManager.instance.playSound(sound);
        }
    }

    protected PendingIntent getPendingSelfIntent(Context context, String action) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        // An explicit intent to this class with a fixed request code, so each widget's button
        // sends the same broadcast.
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }


}
