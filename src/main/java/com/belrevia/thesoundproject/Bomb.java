/*
 * Runs a countdown screen: the user picks a sound, enters a number of seconds and taps Start, and
 * when the time is up the chosen sound plays and the bomb image shakes. The left and right buttons
 * cycle a 1-based sound index with wrap-around. The click listeners and the polling runnable share
 * that index, along with timerRunning, startTime and seconds. On a valid entry the Start button
 * only records the start time and sets timerRunning. The runnable, posted once in onCreate and
 * reposted every 10 ms, does the counting and the firing. Ads load only when the proVersion
 * integer resource is 0.
 */
package com.belrevia.thesoundproject;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Bomb extends AppCompatActivity {



    ImageView bomb;
    Animation myAnim;
    private AdView mAdView;
    private TextView fartSound;
    private TextView countDownT;
    private Button startB;
    private long startTime;
    private int seconds;
    private boolean timerRunning;
    /**
     * Holds 1..number_of_sounds, so every call into MySoundManager and every lookup in fart_names
     * subtracts one.
     */
    private int sound=1;

    @Override
    public  void onStart()
    {
   super.onStart();
        StartMenu.resetAdTimer(this);}


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bomb);




        //fart animation
        myAnim = AnimationUtils.loadAnimation(this, R.anim.milkshake);


        if(  getResources().getInteger ( R.integer. proVersion   )==0   ) {
            //Check if Ad is needed
            mAdView =  findViewById ( R.id. adView2   );
            AdRequest adRequest = new AdRequest. Builder(). build();
            mAdView. loadAd(adRequest);
        }

        // Built with the application context rather than the activity, so the shared instance does
        // not hold on to this screen.
        if(MySoundManager.instance == null)
        {
            MySoundManager.instance = new MySoundManager(getApplicationContext());
        }


        bomb =  findViewById(R.id.bomb);

        fartSound=findViewById(R.id.fartSound1);
        fartSound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replays the current selection without changing it.
                MySoundManager.instance.playSound(sound-1);
            }
        });


        countDownT=findViewById(R.id.countDownT);
        countDownT.setText("");


        //Set sound buttons
        Button leftButt= findViewById(R.id.leftButton1);
        leftButt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sound--;
                // Wraps from the first sound to the last: with 5 sounds, 1 becomes 0 here and is
                // replaced by 5.
                if(sound==0){ sound=getResources().getInteger(R.integer.number_of_sounds);

                }
                //change name
                MySoundManager.instance.playSound(sound-1);
                String[] name = getResources().getStringArray(R.array.fart_names);
                fartSound.setText(name[sound-1]);
            }
        });
        //change name
        String[] name=getResources().getStringArray(R.array.fart_names);
        // Sets the starting label for sound 1, which is name[0].
        fartSound.setText(name[sound-1]);

        Button rightButt= findViewById(R.id.rightButton1);
        rightButt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sound++;
                // Wraps from the last sound to the first: with 5 sounds, 5 becomes 6, which equals
                // 5 + 1, so it resets to 1.
                if(sound==(getResources().getInteger(R.integer.number_of_sounds)+1)){ sound=1;

                }
                MySoundManager.instance.playSound(sound-1);
                String[] name=getResources().getStringArray(R.array.fart_names);
                fartSound.setText(name[sound-1]);
            }
        });



        //set up activity. This will start the repeating handler at the bottom

        handler1.post(runnableCode);

        final  Button buttonStart = findViewById(R.id.start);

        startB=buttonStart;
        buttonStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!timerRunning) {
                    //if button press is start button


                    //get length


                    EditText edittext = findViewById(R.id.secondsInput);
                    // Empty or non-numeric input leaves secs at 0, so it gets the same "please
                    // enter a time" toast as a typed 0.
                    int secs = 0;
                    try {
                        secs = Integer.parseInt(edittext.getText().toString());
                        Log.v("", secs + " is a number");
                    } catch (NumberFormatException e) {
                        Log.v("", edittext.getText() + " is not a number");
                    }
                    if (secs == 0) {
                        Toast.makeText(Bomb.this, getResources().getString(R.string.PleaseEnterTime), Toast.LENGTH_SHORT).show();
                    } else {
                        // The limit applies only to a non-pro build when a pro version exists. For
                        // example, with a limit of 60, entering 90 shows the toast and the popup,
                        // and no countdown starts.
                        if(getResources().getInteger(R.integer.proVersion)==0 &&                getResources().getInteger ( R.integer. proVersionExists   )==1         ){
                            if(secs> Math.abs(getResources().getInteger ( R.integer. maxBombTimeInNonProVersion   )))
                            { Toast.makeText(Bomb.this,  "max: "+getResources().getInteger ( R.integer. maxBombTimeInNonProVersion   )+"s" +"   " +     getResources().getString(R.string.BuyPro)  , Toast.LENGTH_LONG).show();
                            StartMenu.ShowProVersionPopup(Bomb.this);}
                            else {
                                // The runnable reads startTime and seconds on its next tick, at
                                // most 10 ms later, once timerRunning is true.
                                startTime = System.currentTimeMillis();
                                seconds = secs;


                                Log.v("", seconds + " is a number");

                                buttonStart.setText(getResources().getString(R.string.stop));
                                countDownT.setText(seconds + "s");
                                timerRunning = true;
                            }
                        }
                        else {
                            startTime = System.currentTimeMillis();
                            seconds = secs;


                            Log.v("", seconds + " is a number");

                            buttonStart.setText(getResources().getString(R.string.stop));
                            countDownT.setText(seconds + "s");
                            timerRunning = true;
                        }
                    }
                }
                else
                {
                    // Stopping shows the originally entered seconds again, not the time that was
                    // left.
                    timerRunning=false;
                    countDownT.setText(seconds + "s");
                    buttonStart.setText(getResources().getString(R.string.start));
                }

            }
        });


    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick; without this the runnable keeps reposting itself after the
        // activity is gone.
        handler1.removeCallbacks(runnableCode);
    }

    /**
     * Created with the activity, so it posts to the main thread, the same thread the click
     * listeners run on.
     */
    Handler handler1 = new Handler();
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            if (timerRunning) {
                // Fires only once elapsed time is strictly past the limit: for 10 seconds, the
                // first tick after 10000 ms.
                if (System.currentTimeMillis() - startTime > (seconds * 1000)) {

                    timerRunning = false;
                    startB.setText(getResources().getString(R.string.start));



                    // Plays whichever sound is selected at firing time, so changing the selection
                    // during a countdown changes what plays.
                    MySoundManager.instance.playSound(sound-1);
                    bomb.startAnimation(myAnim);
                    countDownT.setText("0s");


                } else {

                    // Adding one second rounds the display up. For 10 seconds with 2500 ms
                    // elapsed, (11000 - 2500) / 1000 gives 8. At 10000 ms elapsed it still shows
                    // 1, so 0 appears only when the countdown fires.
                    countDownT.setText((int) (((1 + seconds) * 1000 - (System.currentTimeMillis() - startTime)) / 1000L) + "s");
                }
            }
            // Reposts itself every 10 ms until onDestroy removes it, whether or not a countdown
            // runs, so ticks keep coming after Stop.
            handler1.postDelayed(this, 10);


        }
    };



}
