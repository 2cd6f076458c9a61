/*
 * Loads every sound once into a SoundPool and plays them by 0-based index. The public static
 * instance is created lazily by whichever caller needs it first, here Bomb or the widget. Raw
 * resources are found by name, "fart" plus the index.
 */
package com.belrevia.thesoundproject;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public class MySoundManager extends AppCompatActivity {
    public static MySoundManager instance;


    /**
     * At most two streams play at once.
     */
    SoundPool mSoundPool= new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
     HashMap<Integer, Integer> mSoundMap= new HashMap<Integer, Integer>();

    Context cont;

    public MySoundManager(Context context) {
        if (mSoundPool != null) {

            // Maps each index to its SoundPool sound ID: with 3 sounds it loads the raw resources
            // fart0, fart1 and fart2 under keys 0 to 2.
            for (int i = 0; i < context.getResources().getInteger(R.integer.number_of_sounds); i++) {
                mSoundMap.put(i, mSoundPool.load( context, context.getResources().getIdentifier("fart" + i, "raw", context.getPackageName()), 1));
            }
        }
        cont=context;
    }


    public void playSound(int index, float rate, Context context) {
          // SoundPool accepts a rate from 0.5 to 2.0, where 1 plays at normal speed.
          mSoundPool.play(mSoundMap.get(index), 1, 1, 1, 0, rate);
    }


    public void playSound(int audioChoice) {
        if (mSoundPool != null) {
            // An index with no entry makes get return null, which throws a NullPointerException
            // when it is unboxed.
            mSoundPool.play(mSoundMap.get(audioChoice), 1, 1, 1, 0, 1f);
        }
    }






}
