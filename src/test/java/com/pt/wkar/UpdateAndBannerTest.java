/*
 * Checks MainActivity's update check and banner request against the stub server. setUpdate sets
 * the version and forced flag the server returns. The app answers with nothing, a dialog, a market
 * intent or a download layout, and with a toast when the server is unreachable. The banner list is
 * static, so tests clear or wait on it. restoreServer resets both the version and the proxy after
 * each test, since several tests change them.
 */
package com.pt.wkar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.pt.wkar.bean.Rec_WWW_Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndBannerTest {

    @After
    public void restoreServer() {
        // Version 1.1 with flag 0 is the baseline, for which sameVersionDoesNothing expects
        // neither a dialog nor an intent.
        TestApplication.server.setUpdate("1.1", "0");
        TestApplication.server.useAsProxy();
    }

    private static AlertDialog updateDialog() throws Exception {
        // The dialog comes from a background answer, so the wait polls for it before the message
        // is read.
        Env.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请下载最新版本应用", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void sameVersionDoesNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner request goes out beside the update check; both are answered by then.
        Env.waitUntil(() -> Rec_WWW_Banner.getArrayList().size() > 0);
        Thread.sleep(300);
        Env.waitUntil(() -> true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newerVersionAsksForTheDownloadPage() throws Exception {
        TestApplication.server.setUpdate("1.2", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The positive button opens the download page in a browser through ACTION_VIEW with the
        // page as data.
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Env.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent browser = Env.started(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example/apps/", browser.getDataString());
    }

    @Test
    public void newerVersionGoesToAnInstalledMarket() throws Exception {
        TestApplication.server.setUpdate("1.2", "0");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        // With this market package installed, a newer version goes straight to a market intent
        // aimed at that package, and no dialog shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Env.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = Env.started(main);
        assertEquals("market://details?id=com.pt.wkar", intent.getDataString());
        assertEquals("com.xiaomi.market", intent.getPackage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void forcedUpdateShowsTheDownloadLayout() throws Exception {
        // Flag 1 makes the update forced. The screen loses the map container, and its download
        // button opens the same page the dialog uses.
        TestApplication.server.setUpdate("2.0", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialog();
        assertNull(main.findViewById(R.id.map_container));
        main.findViewById(R.id.button_download).performClick();
        assertEquals("https://www.example/apps/", Env.started(main).getDataString());
    }

    @Test
    public void bannersAreNumberedFromOne() throws Exception {
        // Cleared first because the list is static and may still hold banners from an earlier
        // activity.
        Rec_WWW_Banner.getArrayList().clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        Env.waitUntil(() -> Rec_WWW_Banner.getArrayList().size() == 2);
        Rec_WWW_Banner first = Rec_WWW_Banner.getArrayList().get(0);
        // The first banner gets index 1, not 0, and the second gets 2.
        assertEquals(1, first.getIndex());
        assertEquals("b", first.getTbtype());
        assertEquals("ak3isapn5uu1k6eu", first.getTburi());
        assertEquals("banner_tsy.png", first.getTbimgname());
        assertEquals(2, Rec_WWW_Banner.getArrayList().get(1).getIndex());
    }

    @Test
    public void serverDownShowsTheNetworkToast() throws Exception {
        // Port 1 is taken to have no listener, so both requests fail. That must show the toast and
        // never the update dialog.
        System.setProperty("http.proxyPort", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        Env.waitUntil(() -> "网络连接似乎有点问题，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
