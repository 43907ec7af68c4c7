/*
 * Robolectric tests that drive AR1Activity the way a user would. They cover the camera-permission
 * answer, the building labels that appear over the camera after one orientation event, and the
 * point dialog a tapped label opens. They also cover what its detail, navigate, detector and close
 * buttons start or finish. The application's location is shared across tests, so it is saved
 * before each test and put back after. The static helpers must be called in order:
 * startWithLabels, then tap.
 */
package com.pt.wkar;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.dialog.PoiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import map.baidu.ar.camera.find.FindArCamGLView;

import org.tensorflow.demo.DetectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AR1ActivityTest {
    /**
     * Some tests overwrite the application's location. It is held here so the next test starts
     * from the value the app had before.
     */
    private LatLng savedLocation;

    @Before
    public void saveLocation() {
        savedLocation = FirstApplication.getInstance().location;
    }

    @After
    public void restoreLocation() {
        FirstApplication.getInstance().location = savedLocation;
    }

    /** AR1 with the camera granted, its labels laid out by one orientation update. */
    static AR1Activity startWithLabels() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera is granted before the activity is built, so its start already sees the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added to the shadow manager before setup, so the activity finds a
        // rotation-vector sensor to register with.
        Sensor s = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sm).addSensor(s);
        AR1Activity ar1 = Robolectric.buildActivity(AR1Activity.class).setup().get();
        // The values {0, 0, 0, 1} are a rotation vector with zero x, y and z parts, which is the
        // identity orientation. This single event is what lays the labels out in layout_game.
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(new float[]{0, 0, 0, 1}).build());
        return ar1;
    }

    /** Taps the named label and returns the point dialog it opens. */
    static PoiDialog tap(AR1Activity ar1, String name) {
        ViewGroup game = ar1.findViewById(R.id.layout_game);
        // Every child is cast to TextView, so the labels must be the only children. Each label
        // whose text matches is clicked, so a duplicated name would be clicked twice.
        for (int i = 0; i < game.getChildCount(); i++) {
            if (((TextView) game.getChildAt(i)).getText().toString().equals(name)) {
                game.getChildAt(i).performClick();
            }
        }
        // This returns the latest dialog whether or not a label matched. A missing name therefore
        // gives an older dialog or null, not a failure.
        return (PoiDialog) ShadowDialog.getLatestDialog();
    }

    /** AR1 opened without the camera permission, its request answered as the system does. */
    private static AR1Activity answerCameraRequest(boolean grant) {
        Application app = RuntimeEnvironment.getApplication();
        // The camera is denied so that setup has to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        AR1Activity ar1 = Robolectric.buildActivity(AR1Activity.class).setup().get();
        // The activity asks with request code 1, and the answer below is sent with that same code.
        assertEquals(1, shadowOf(ar1).getLastRequestedPermission().requestCode);
        assertFalse(ar1.isFinishing()); // the dialog is still open
        if (grant) {
            // The shadow's permission state is set to match the answer, so any later permission
            // check agrees with the result being delivered.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // Robolectric records a permission request but never answers it, so the result is
        // delivered by hand.
        ar1.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return ar1;
    }

    @Test
    public void refusedCameraPermissionToastsAndCloses() {
        AR1Activity ar1 = answerCameraRequest(false);
        assertEquals("请开启摄像头权限", ShadowToast.getTextOfLatestToast());
        assertTrue(ar1.isFinishing());
    }

    @Test
    public void cameraPermissionGrantedOnFirstLaunchShowsCameraView() {
        AR1Activity ar1 = answerCameraRequest(true);
        assertFalse(ar1.isFinishing());
        assertTrue(((ViewGroup) ar1.findViewById(R.id.layout_cameraview)).getChildAt(0) instanceof FindArCamGLView);
    }

    @Test
    public void labelsOverCameraOpenPoiDialogWithImageAndDetail() {
        // The splash screen is set up first. The image check below reads the building_b
        // preferences, which the test expects to be filled by then.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AR1Activity ar1 = startWithLabels();
        assertTrue(((ViewGroup) ar1.findViewById(R.id.layout_cameraview)).getChildAt(0) instanceof FindArCamGLView);
        // Six labels are expected after the one orientation event.
        assertEquals(6, ((ViewGroup) ar1.findViewById(R.id.layout_game)).getChildCount());

        PoiDialog dialog = tap(ar1, "武康大楼");
        assertTrue(dialog.isShowing());
        assertEquals("武康大楼", ((TextView) dialog.findViewById(R.id.poi_title)).getText().toString());
        // The expected image is whatever the building_b preferences hold under the building's uri,
        // or "" if absent. The dialog must request exactly that uri.
        String image = ar1.getSharedPreferences("building_b", 0).getString("amknmwvk01qaykng", "");
        PipelineDraweeController shown = (PipelineDraweeController) ((SimpleDraweeView) dialog.findViewById(R.id.poi_image)).getController();
        assertTrue(shown.isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri(image).build()));

        // Tapping detail must start InfoBuildingActivity with the building's uri and also dismiss
        // the dialog.
        dialog.findViewById(R.id.poi_detail).performClick();
        Intent detail = Env.started(ar1);
        assertEquals(InfoBuildingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("amknmwvk01qaykng", detail.getStringExtra("uri"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void navigateWithoutLocationToastsAndStays() {
        FirstApplication.getInstance().location = null;
        AR1Activity ar1 = startWithLabels();
        tap(ar1, "丁香花园").findViewById(R.id.poi_navigate).performClick();
        assertEquals("获取位置失败了,请尝试开启位置权限。", ShadowToast.getTextOfLatestToast());
        // The shadow is queried directly here because Env.started would throw when nothing was
        // started.
        assertNull(shadowOf(ar1).getNextStartedActivity());
        assertFalse(ar1.isFinishing());
    }

    @Test
    public void navigateWithLocationWalksUntilLeft() {
        // A known start point, so the walk screen's text can be checked exactly.
        FirstApplication.getInstance().location = new LatLng(31.2, 121.44);
        AR1Activity ar1 = startWithLabels();
        tap(ar1, "丁香花园").findViewById(R.id.poi_navigate).performClick();
        Intent walk = Env.started(ar1);
        // The walk intent carries "from_ar" as its uri, and AR1 closes itself once navigation
        // starts.
        assertEquals("from_ar", walk.getStringExtra("uri"));
        assertTrue(ar1.isFinishing());

        ActivityController<ARWalkActivity> nav = Robolectric.buildActivity(ARWalkActivity.class, walk).setup();
        TextView view = (TextView) ((ViewGroup) nav.get().findViewById(android.R.id.content)).getChildAt(0);
        // The start point is the location set above. The end point is the tapped place's
        // coordinates.
        assertEquals("步行导航\n起点 31.2, 121.44\n终点 31.217898, 121.444543", view.getText().toString());
        // The first walk screen is destroyed, then a second is opened without an intent. That
        // second screen shows no route, so no route outlives the first screen.
        nav.pause().stop().destroy();
        view = (TextView) ((ViewGroup) Robolectric.buildActivity(ARWalkActivity.class).setup().get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("步行导航\n无路线", view.getText().toString());
    }

    @Test
    public void detectorOrCloseButtonLeavesAndBackIsIgnored() throws Exception {
        AR1Activity ar1 = startWithLabels();
        // Back is ignored, so the activity stays open.
        ar1.onBackPressed();
        assertFalse(ar1.isFinishing());
        ar1.findViewById(R.id.detectorButton).performClick();
        assertTrue(ar1.isFinishing());
        // Env.open actually builds the started activity, which proves the intent names
        // DetectorActivity.
        assertTrue(Env.open(Env.started(ar1)) instanceof DetectorActivity);

        // A fresh activity is needed because the first one is already finishing.
        ar1 = startWithLabels();
        ar1.findViewById(R.id.closeButton).performClick();
        assertTrue(ar1.isFinishing());
    }
}
