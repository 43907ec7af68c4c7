/*
 * Hosts the walking navigation view that WalkNavigateHelper builds for this activity, and quits
 * the helper once the activity is destroyed.
 */
package com.pt.wkar;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;

/**
 * Shows the walking navigation that AR1Activity planned, until the screen is left.
 */
public class ARWalkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(WalkNavigateHelper.getInstance().onCreate(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quit runs after super on every way out of the screen, back press or finish alike, so the
        // navigation never outlives its view.
        WalkNavigateHelper.getInstance().quit();
    }
}
