/*
 * Runs the image-recognition AR mode. It animates a scan line, starts the recognition engine with
 * appKey, and adds a GLView to the preview once camera permission is available. It listens on
 * ArEventBus for recognition events. A timer shows a hint every five seconds until the first
 * recognition cancels it. Permission requests go through requestCameraThen, which stores a
 * callback per request code for onRequestPermissionsResult to run.
 */
package com.pt.wkar;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.easyar.Engine;

import com.pt.wkar.event.ArEventBus;
import com.pt.wkar.event.ArEventListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.tensorflow.demo.DetectorActivity;

public class AR2Activity extends AppCompatActivity implements ArEventListener {

    /**
     * The action to take once a camera permission request is answered. requestCameraThen runs
     * onSuccess directly when no request is needed.
     */
    private interface PermissionCallback {
        void onSuccess();

        void onDenied();
    }

    private static String appKey = "YOUR_EASYAR_LICENSE_KEY";

    /**
     * Maps each outstanding permission request code to the callback waiting for its answer.
     * requestCounter supplies the codes, counting up from 0, so each request gets its own entry.
     */
    private HashMap<Integer, PermissionCallback> pendingCallbacks = new HashMap<Integer, PermissionCallback>();
    private int requestCounter = 0;
    private GLView glView;
    private Timer hintTimer;

    private ImageView scanLine;
    private ImageButton backButton;
    private ImageView detectorView;
    private ImageView closeView;
    private ImageButton listButton;
    private ImageView hintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ar_mp");
        setContentView(R.layout.activity_ar2);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        scanLine = (ImageView) this.findViewById(R.id.scan_line);
        backButton = (ImageButton) this.findViewById(R.id.backButton);
        detectorView = (ImageView) this.findViewById(R.id.detectorButton);
        closeView = (ImageView) this.findViewById(R.id.closeButton);
        listButton = (ImageButton) this.findViewById(R.id.listButton);
        hintView = (ImageView) this.findViewById(R.id.hint_view);
        hintView.setVisibility(View.INVISIBLE);

        // One listener handles all four buttons by view id. Back and detector replace this screen,
        // while the list button opens on top of it.
        View.OnClickListener clicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.backButton:
                        Intent arMode = new Intent(AR2Activity.this, AR1Activity.class);
                        startActivity(arMode);
                        finish();
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                    case R.id.detectorButton:
                        Intent detector = new Intent(AR2Activity.this, DetectorActivity.class);
                        startActivity(detector);
                        finish();
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                    case R.id.closeButton:
                        AR2Activity.this.finish();
                        break;
                    case R.id.listButton:
                        Intent list = new Intent(AR2Activity.this, AR2ListActivity.class);
                        startActivity(list);
                        break;
                    default:
                        break;
                }
            }
        };

        backButton.setOnClickListener(clicklistener);
        detectorView.setOnClickListener(clicklistener);
        closeView.setOnClickListener(clicklistener);
        listButton.setOnClickListener(clicklistener);

        // Moves the scan line from -65 to 35 times its own height on the vertical axis, at a
        // steady speed. Each pass takes 3000 ms and starts over. With 20000 repeats it plays 20001
        // times, about 16.7 hours.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -65.0f, Animation.RELATIVE_TO_SELF, 35.0f);
        trans.setDuration(3000);
        trans.setRepeatCount(20000);
        trans.setRepeatMode(Animation.RESTART);
        trans.setInterpolator(new LinearInterpolator());
        scanLine.startAnimation(trans);


        // A failed engine start is only logged. The GLView is still created and added.
        if (!Engine.initialize(this, appKey)) {
            Log.e("HelloAR", "Initialization Failed.");
        }

        glView = new GLView(this, this);
        // The GLView exists before the request, but is added to the preview only on success. When
        // permission is denied, the preview stays empty.
        requestCameraThen(new PermissionCallback() {
            @Override
            public void onSuccess() {
                ((ViewGroup) findViewById(R.id.preview)).addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onDenied() {
            }
        });

        // Registration lets the bus deliver onRecognized. onDestroy removes it.
        ArEventBus.getInstance().register(this);
        scheduleHint();
    }

    /**
     * The first run is at 5000 ms, then every 5000 ms after that. The timer thread cannot touch
     * views, so each run posts the visibility change to the UI thread. Setting VISIBLE again has
     * no further effect.
     */
    private void scheduleHint() {
        hintTimer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hintView.setVisibility(View.VISIBLE);
                    }
                });
            }
        };

        hintTimer.schedule(timerTask, 5000, 5000);
    }

    @Override
    public void onRecognized(final String recognitionResult) {
        // Cancelling stops further hint runs. A cancelled Timer cannot be scheduled again, so the
        // hint does not come back on this screen. Repeated cancel calls are allowed.
        hintTimer.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hintView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @TargetApi(23)
    private void requestCameraThen(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The code is taken, then the counter advances, so the first request uses 0 and
                // the next 1.
                int requestCode = requestCounter++;
                pendingCallbacks.put(requestCode, callback);
                requestPermissions(new String[]{Manifest.permission.CAMERA}, requestCode);
            }
            else {
                callback.onSuccess();
            }
        }
        else {
            callback.onSuccess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes not recorded here, such as ones already answered, are passed to super only. The
        // callback is removed before it runs, so each request is handled at most once. onDenied
        // runs once per denied result, and onSuccess runs only if none was denied.
        if (pendingCallbacks.containsKey(requestCode)) {
            PermissionCallback callback = pendingCallbacks.get(requestCode);
            pendingCallbacks.remove(requestCode);
            boolean failed = false;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    failed = true;
                    callback.onDenied();
                }
            }
            if (!failed) {
                callback.onSuccess();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) { glView.onResume(); }
    }

    @Override
    protected void onPause() {
        // The GL view is paused before the activity's own pause work, and resumed only after
        // super.onResume.
        if (glView != null) { glView.onPause(); }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ArEventBus.getInstance().unregister(this);
        // Cancelling ends the timer's thread, so no task posts to views after the screen is gone.
        if (hintTimer != null) {
            hintTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
