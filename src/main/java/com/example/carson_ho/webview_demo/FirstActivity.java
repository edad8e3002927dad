/*
 * Shows a splash image for a set time, then lays an animated loading bar over it, and opens the
 * game screen once two things are true: the splash sequence is over and the MainApplication.x5Load
 * flag is set. postDelay re-schedules itself on the main thread, one image per step. When it
 * passes the last image, it sends a message to handler and sets logosEnd. A background thread
 * checks both flags every 100 ms, starts the chosen activity and finishes this one. A duplicate
 * launcher start that is not the task root is closed at once.
 */
package com.example.carson_ho.webview_demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qs.kb.huawei.R;

public class FirstActivity extends Activity {
     /**
      * Set by the last postDelay step on the main thread and read by the polling thread in
      * onCreate.
      */
     public boolean logosEnd = false;
     /**
      * Shared index into logos and delays; it starts at 0, so onCreate shows the first image.
      */
     int ind;
     /**
      * Paired by index with delays, so both arrays must have the same length.
      */
     int[] logos;
     long[] delays; // 每个开屏停留的时间

    ImageView iv;
    ViewGroup vg;
    TextView tishi;

    /**
     * Lets the handler inflate the loading layout using this activity as context.
     */
    public static Activity activity;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The null check inflates and adds the overlay only once, however many messages
            // arrive.
            if (vg== null)
            {
                LayoutInflater inflater = LayoutInflater.from(FirstActivity.activity);
                vg = (ViewGroup) inflater.inflate(R.layout.loading, null);
                ImageView image = vg.findViewById(R.id.imageView3);
                tishi = vg.findViewById(R.id.textView2);
                tishi.setText("加载中.......");
                // Grows the image across X from zero to full width, with the pivot at its left
                // edge, leaving Y unchanged, so it fills like a bar; it repeats every 1000 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        0f, 1f,//X轴的初始值和结束值
                        1f, 1f,//Y轴初始值和结束值
                        Animation.RELATIVE_TO_SELF, 0.0f,//X轴的伸缩模式，以及伸缩的轴心
                        Animation.RELATIVE_TO_SELF, 0.5f //Y轴的
                );
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                scaleAnimation.setDuration(1000);
                image.startAnimation(scaleAnimation);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT
                );
                // addContentView layers the overlay over the splash ImageView instead of replacing
                // it.
                FirstActivity.this.addContentView(vg, layoutParams);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirstActivity.activity = this;
        // One image shown for 3000 ms: after that delay ind becomes 1, which is >= length 1, so
        // the overlay appears and logosEnd is set.
        logos = new int[]{R.drawable.jiankang1};
        delays = new long[]{3000L};

        iv=new ImageView(this);
        iv.setBackgroundResource(logos[ind]);
        setContentView(iv);

        postDelay();


        // Started from the launcher but not as the task root, so the app already has a task;
        // finishing this copy brings the existing one forward.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        };
        // Only logs below API 23 and sleeps; it touches no shared state.
        new Thread(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    Log.d("X5","use x5 kit");
                }

                try {
                    Thread.sleep(100);
                }catch (Exception e){}

            }
        }).start();



        new Thread(new Runnable() {
            public void run() {
                // wait until the X5 core is loaded and the splash logos have finished, while this screen is still open
                while(!isFinishing() && !isDestroyed())
                {
                    // Picks the screen by API level: 23 or higher opens MainActivityWebkit, lower
                    // opens MainActivity.
                    if (MainApplication.x5Load &&logosEnd)
                    {
                        Intent intent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            intent = new Intent(FirstActivity.this, MainActivityWebkit.class);
                        } else {
                            Log.d("X5","use x5 kit");
                            intent = new Intent(FirstActivity.this, MainActivity.class);
                        }
                        FirstActivity.this.startActivity(intent);
                        // Finishing keeps Back from returning to the splash; break ends the
                        // polling.
                        FirstActivity.this.finish();
                        break;
                    }
                    try {
                        Thread.sleep(100);
                    }catch (Exception e){
                    }
                }

            }
        }).start();
    }

    /**
     * The new Handler is bound to the calling main thread, and delays[ind] is read when the step
     * is scheduled. Each step either shows the next image and schedules again, or ends the
     * sequence.
     */
    public void postDelay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ind++;
                if (ind>=logos.length) {
                FirstActivity.this.handler.sendEmptyMessage(0);
                logosEnd = true;
                } else {
                    iv.setBackgroundResource(logos[ind]);
                    postDelay();
                }
            }
        }, delays[ind]);
    }
}
