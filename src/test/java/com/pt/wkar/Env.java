/*
 * Shared helpers for the app's Robolectric tests. waitUntil pumps the main looper until a
 * condition holds. started and open follow the intent an activity launched into a fully set-up
 * activity. part1 combines them to reach Part1Activity through MainActivity once its banners have
 * arrived.
 */
package com.pt.wkar;

import android.app.Activity;
import android.content.Intent;

import com.pt.wkar.bean.Rec_WWW_Banner;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Test helpers: waiting for the app's background requests, and following the intents it starts.
 */
class Env {

    /** Runs the main looper until the condition holds, failing after 10 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is checked only after the condition, so one last check always happens past
        // ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs the main looper's pending tasks, so results posted back from
            // background threads get delivered.
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // The real sleep gives background threads time to finish their work.
            Thread.sleep(20);
        }
    }

    /** The intent the activity started last, which must be there. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns. A second call for the same launch
        // gets the next intent or fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        return intent;
    }

    /** Starts the activity an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The cast is unchecked. If the caller's T does not match the named class, the failure
        // shows up as a ClassCastException where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens Part1Activity as a user does: MainActivity with its 2 banners fetched, then ImageButton_part1. */
    static Part1Activity part1() throws Exception {
        // The list is cleared so the wait below counts only this run's banners. It waits for
        // exactly 2.
        Rec_WWW_Banner.getArrayList().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> Rec_WWW_Banner.getArrayList().size() == 2);
        main.findViewById(R.id.ImageButton_part1).performClick();
        return open(started(main));
    }
}
