/*
 * Drives the home screen: the map container's markers, the three entry buttons, the location
 * listener and the double-back exit. Most tests build a fresh MainActivity. The location test
 * first clears the location held on FirstApplication's instance, because that value outlives any
 * one activity.
 */
package com.pt.wkar;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.pt.wkar.widget.MapContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric's shadow reports the resource id that the drawable was created from, so shown
     * images can be compared by id.
     */
    private static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mapShowsNineMarkersAndTapSelectsOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapContainer map = main.findViewById(R.id.map_container);
        assertEquals(R.drawable.maphd, shownRes(map.getMapView()));
        assertEquals(10, map.getChildCount());

        // Tapping child 3 gives it pin_bj while child 2 keeps pin_hh. Tapping child 2 then gives
        // it pin_hz and returns child 3 to pin_hh, so only one marker at a time shows its own
        // selected image.
        map.getChildAt(3).performClick();
        assertEquals(R.drawable.pin_bj, shownRes((ImageView) map.getChildAt(3)));
        assertEquals(R.drawable.pin_hh, shownRes((ImageView) map.getChildAt(2)));
        map.getChildAt(2).performClick();
        assertEquals(R.drawable.pin_hz, shownRes((ImageView) map.getChildAt(2)));
        assertEquals(R.drawable.pin_hh, shownRes((ImageView) map.getChildAt(3)));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.ImageButton_part1, R.id.ImageButton_ar, R.id.ImageButton_part2};
        Class<?>[] screens = {Part1Activity.class, AR1Activity.class, Part2Activity.class};
        // buttons and screens are parallel arrays; each click must leave the matching activity as
        // the last one started.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), Env.started(main).getComponent().getClassName());
        }
    }

    @Test
    public void firstLocationFixIsKept() {
        Context app = RuntimeEnvironment.getApplication();
        // Permissions are granted and GPS is enabled before setup, so the activity can register
        // for updates as it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Cleared so that a location left by an earlier test cannot satisfy the assertions below.
        FirstApplication.getInstance().location = null;
        Robolectric.buildActivity(MainActivity.class).setup();

        locations.simulateLocation(fix(31.2151, 121.4471));
        shadowOf(getMainLooper()).idle();
        // A second fix at other coordinates must not replace the first one.
        locations.simulateLocation(fix(31.3, 121.5));
        shadowOf(getMainLooper()).idle();
        assertEquals(31.2151, FirstApplication.getInstance().location.latitude, 1e-9);
        assertEquals(121.4471, FirstApplication.getInstance().location.longitude, 1e-9);
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix carries the current time, so it reads as a fresh reading.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // System.exit would stop the JVM running the tests. This manager turns exit into a
        // SecurityException that carries the status. Its empty checkPermission allows every other
        // action, including putting the previous manager back in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first press is consumed and only shows the toast.
            assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // The second press must call System.exit(0), which lands in the catch; reaching fail
            // means no exit happened.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second press did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
