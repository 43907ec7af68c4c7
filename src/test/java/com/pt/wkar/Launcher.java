/*
 * Opens the app through the package manager's launch intent, as the system launcher would. It lets
 * the splash delay pass, opens the screen the splash started and prints each screen's visible text
 * as a flat list of "Type: text" lines. The printing walks the view tree depth first from the
 * decor view.
 */
package com.pt.wkar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher does, lets the splash time pass and prints the screen that
 * shows. Run with: mvn -B -q test -Dtest=Launcher (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The launch intent is resolved for the app's own package from its manifest, so the real
        // entry activity is used.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pt.wkar");
        Activity splash = Env.open(launch);
        print(splash);
        // Two seconds of looper time cover the splash delay, which SplashActivityTest places
        // between 1.9 and 2.1 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        Activity screen = Env.open(Env.started(splash));
        // Lets the update check and the banner request answer.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The network answers arrive on other threads in real time, so the thread sleeps. The idle
        // after it runs the callbacks those answers posted to the main looper.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Skips views that aren't VISIBLE together with their whole subtree. It uses a TextView's
     * text, or any other view's content description, and puts newlines into spaces so each view
     * takes one line. The indent is passed down unchanged, so the output stays flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + text.toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
