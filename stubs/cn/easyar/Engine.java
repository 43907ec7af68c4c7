// Stand-in for the EasyAR SDK's Engine so the app's code runs; the licence check stays in force
// here: initialize refuses every key.
package cn.easyar;

import android.app.Activity;

public class Engine {
    public static boolean initialize(Activity activity, String key) {
        return false;
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
