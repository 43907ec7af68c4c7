/*
 * Robolectric tests for the building list and the network-failure path. The first test resets the
 * static building lists, places the user at a known building, and waits for the background load.
 * It then checks the two tabs, the distance order and what tapping a row starts. The second test
 * points the HTTP proxy at a port with no listener, so every request fails. It restores the test
 * server as proxy in finally, so later tests are unaffected.
 */
package com.pt.wkar;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.bean.BuildingListInfo;
import com.pt.wkar.bean.Building_Img_S;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuildingActivityTest {

    /**
     * The pager's children are its pages in order, and each page holds one recycler_view.
     */
    private static RecyclerView page(ViewPager pager, int i) {
        return (RecyclerView) pager.getChildAt(i).findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsBuildingsByDistanceAndByRoad_tapOpensBuildingPage() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The static lists are cleared so the rows come from this run's fetch, not from a previous
        // test.
        BuildingListInfo.getListArray().clear();
        Building_Img_S.getArrayList().clear();
        FirstApplication.getInstance().location = new LatLng(31.210919, 121.444788); // at 武康大楼
        BuildingActivity activity = Robolectric.buildActivity(BuildingActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.view_pager);
        // The data arrives in the background. Both pages must exist and the first must have rows
        // before anything is read.
        Env.waitUntil(() -> pager.getChildCount() == 2 && page(pager, 0).getChildCount() > 0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("按距离", tabs.getTabAt(0).getText());
        assertEquals("按名称", tabs.getTabAt(1).getText());

        RecyclerView byDistance = page(pager, 0);
        View first = byDistance.getChildAt(0);
        assertEquals("武康大楼", text(first, R.id.tv_title));
        assertEquals("淮海中路1842-1858号", text(first, R.id.tv_road));
        assertTrue(text(first, R.id.tv_desc).startsWith("邬达克设计"));
        // The distance reads "0m" because the location set above is that building's own position.
        assertEquals("0m", text(first, R.id.tv_dis));
        assertTrue(((SimpleDraweeView) first.findViewById(R.id.icon)).getController().toString().contains("wu_kang_da_lou_.png"));
        assertEquals("宋庆龄故居", text(byDistance.getChildAt(1), R.id.tv_title)); // 80m, before 120m
        assertEquals("80m", text(byDistance.getChildAt(1), R.id.tv_dis));
        // The by-name page is checked only through its first row's road.
        assertEquals("安福路201号", text(page(pager, 1).getChildAt(0), R.id.tv_road));

        first.performClick();
        Intent next = Env.started(activity);
        assertEquals(InfoBuildingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("amknmwvk01qaykng", next.getStringExtra("uri"));
    }

    @Test
    public void serverDownShowsNetworkToastOnListAndPage() throws Exception {
        int closed;
        // Port 0 asks for any free port. Closing the socket straight away leaves nothing listening
        // there, so every proxied connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            Robolectric.buildActivity(BuildingActivity.class).setup();
            // The list produces the first toast, and the building page below produces the second.
            Env.waitUntil(() -> ShadowToast.shownToastCount() == 1);
            Intent page = new Intent(FirstApplication.getInstance(), InfoBuildingActivity.class).putExtra("uri", "amknmwvk01qaykng");
            Robolectric.buildActivity(InfoBuildingActivity.class, page).setup();
            Env.waitUntil(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("网络连接有点问题，请稍后再试。", ShadowToast.getTextOfLatestToast());
        } finally {
            // This runs in finally so a failed assertion still hands the proxy back to the test
            // server.
            TestApplication.server.useAsProxy();
        }
    }
}
