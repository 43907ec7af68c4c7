/*
 * Robolectric tests for AR2Activity. They check how it is reached from AR1, the scan-line
 * animation and GL preview, and that the preview is added only after a granted camera answer. They
 * also check the five-second hint that a recognition event hides, and where each button leads.
 * Every controller built through start is recorded, and teardown pauses, stops and destroys all of
 * them. Even activities a test has already finished get this full shutdown.
 */
package com.pt.wkar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import com.pt.wkar.event.ArEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.tensorflow.demo.DetectorActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AR2ActivityTest {
    /**
     * Every AR2 controller a test builds, kept so teardown can shut down each one.
     */
    private final List<ActivityController<AR2Activity>> started = new ArrayList<>();

    /** Leaving each AR2 ends its hint timer and takes it off the bus. */
    @After
    public void leave() {
        for (ActivityController<AR2Activity> c : started) {
            c.pause().stop().destroy();
        }
    }

    private AR2Activity start(Intent intent) {
        ActivityController<AR2Activity> c = Robolectric.buildActivity(AR2Activity.class, intent).setup();
        // The controller is recorded before returning, so teardown reaches it even if the test
        // fails afterwards.
        started.add(c);
        return c.get();
    }

    private AR2Activity startWithCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A null intent starts AR2 with no extras, as if launched directly.
        return start(null);
    }

    @Test
    public void opensFromAr1WithScanLineAndGlViewDespiteRefusedEngine() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AR1Activity ar1 = Robolectric.buildActivity(AR1Activity.class).setup().get();
        // AR1's arModeButton finishes AR1. The intent it started is then used to open AR2.
        ar1.findViewById(R.id.arModeButton).performClick();
        assertTrue(ar1.isFinishing());
        AR2Activity ar2 = start(Env.started(ar1));
        assertTrue(shadowOf((View) ar2.findViewById(R.id.scan_line)).getAnimations().get(0) instanceof TranslateAnimation);
        // The engine logs "Initialization Failed." under the HelloAR tag in this environment. The
        // GL view must still be added and the activity must stay open.
        assertEquals("Initialization Failed.", ShadowLog.getLogsForTag("HelloAR").get(0).msg);
        assertTrue(((ViewGroup) ar2.findViewById(R.id.preview)).getChildAt(0) instanceof GLView);
        assertFalse(ar2.isFinishing());
    }

    @Test
    public void glViewOnlyOnceCameraIsGranted() {
        // The shadow keeps the camera denied in both cases below. The granted case therefore
        // passes only if the activity goes by the result array it is handed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        String[] camera = {Manifest.permission.CAMERA};
        AR2Activity denied = start(null);
        // The request code is read back from the shadow rather than assumed.
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, ((ViewGroup) denied.findViewById(R.id.preview)).getChildCount());

        AR2Activity granted = start(null);
        granted.onRequestPermissionsResult(shadowOf(granted).getLastRequestedPermission().requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(((ViewGroup) granted.findViewById(R.id.preview)).getChildAt(0) instanceof GLView);
    }

    @Test
    public void hintShowsAfterFiveSecondsAndARecognitionHidesIt() throws Exception {
        // Time is measured on the wall clock, because waitUntil passes time by sleeping.
        long begin = System.currentTimeMillis();
        final View hint = startWithCamera().findViewById(R.id.hint_view);
        assertEquals(View.INVISIBLE, hint.getVisibility());
        Env.waitUntil(() -> hint.getVisibility() == View.VISIBLE);
        assertTrue(System.currentTimeMillis() - begin >= 5000);
        // A recognition posted on the shared event bus must hide the hint again. This is waited
        // for rather than checked at once.
        ArEventBus.getInstance().postRecognized("target");
        Env.waitUntil(() -> hint.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void listButtonOpensListWhoseNavigationClosesIt() throws Exception {
        AR2Activity ar2 = startWithCamera();
        ar2.findViewById(R.id.listButton).performClick();
        // Opening the list leaves AR2 running underneath.
        assertFalse(ar2.isFinishing());
        AR2ListActivity list = Env.open(Env.started(ar2));
        Toolbar toolbar = list.findViewById(R.id.list_toolbar);
        // Every ImageButton in the toolbar is clicked. The navigation icon is the one expected to
        // close the list.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(list.isFinishing());
    }

    @Test
    public void buttonsSwitchModeOrCloseAndBackIsIgnored() {
        AR2Activity ar2 = startWithCamera();
        ar2.onBackPressed();
        assertFalse(ar2.isFinishing());
        ar2.findViewById(R.id.backButton).performClick();
        assertTrue(ar2.isFinishing());
        assertEquals(AR1Activity.class.getName(), Env.started(ar2).getComponent().getClassName());

        ar2 = startWithCamera();
        ar2.findViewById(R.id.detectorButton).performClick();
        assertTrue(ar2.isFinishing());
        assertEquals(DetectorActivity.class.getName(), Env.started(ar2).getComponent().getClassName());

        ar2 = startWithCamera();
        ar2.findViewById(R.id.closeButton).performClick();
        assertTrue(ar2.isFinishing());
    }
}
