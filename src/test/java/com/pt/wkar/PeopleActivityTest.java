/*
 * Checks the people list, which is reached from the first part's entry and loaded over the network
 * from the stub server. Once loaded it shows 24 people, the first of them with a name and
 * description. The visible rows must be in Chinese collation order, and a row tap and the search
 * item start their screens. A second test points the HTTP proxy at a closed port and expects the
 * network toast.
 */
package com.pt.wkar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.Collator;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleActivityTest {

    @Test
    public void listsPeopleByNameOpensPersonAndSearch() throws Exception {
        Part1Activity part1 = Robolectric.buildActivity(Part1Activity.class).setup().get();
        part1.findViewById(R.id.tv_people_entry).performClick();
        Intent intent = Env.started(part1);
        PeopleActivity people = Env.open(intent);
        RecyclerView list = people.findViewById(R.id.id_recycleview);
        // More than one row means the loaded data has been bound, not just the first layout pass.
        Env.waitUntil(() -> list.getChildCount() > 1);
        assertEquals(View.GONE, people.findViewById(R.id.progressbar).getVisibility());
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("巴金", name(list, 0));
        assertEquals("作家，著有《家》《春》《秋》", ((TextView) list.getChildAt(0).findViewById(R.id.PeopleDesc)).getText().toString());
        // Only the visible rows are compared; each name must sort no later than the next one under
        // the China locale's collator.
        Collator chinese = Collator.getInstance(Locale.CHINA);
        for (int i = 1; i < list.getChildCount(); i++) {
            assertTrue(chinese.compare(name(list, i - 1), name(list, i)) <= 0);
        }
        // The row shows this local avatar drawable, found by the resource id it was created from.
        assertEquals(R.drawable.avatar_rawpixel_561415_unsplash,
                shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.PeoplePic)).getDrawable()).getCreatedFromResId());

        list.getChildAt(0).performClick();
        Intent person = Env.started(people);
        assertEquals(InfoPeopleActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("ujzde8gxd6ncf10e", person.getStringExtra("uri"));

        shadowOf(people).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), Env.started(people).getComponent().getClassName());

        // Opening the same intent again must still give 24 items, so a second load does not add
        // duplicates.
        PeopleActivity again = Env.open(intent);
        Env.waitUntil(() -> again.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(24, ((RecyclerView) again.findViewById(R.id.id_recycleview)).getAdapter().getItemCount());
    }

    private static String name(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void serverDownShowsNetworkToast() throws Exception {
        // Binding port 0 takes a free port, and the try-with-resources closes it again, so
        // requests through that port as proxy find no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            Robolectric.buildActivity(PeopleActivity.class).setup();
            Env.waitUntil(() -> "网络连接有点问题，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // useAsProxy is the same call TestApplication makes at startup, so later tests begin
            // with the usual setting.
            TestApplication.server.useAsProxy();
        }
    }
}
