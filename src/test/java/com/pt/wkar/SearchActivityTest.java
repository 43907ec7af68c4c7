/*
 * Checks the search screen, where submit builds the activity, submits a query through the
 * SearchView and waits for result rows. results and search hold the latest activity for the
 * assertions that follow. Rows are plain strings: a person and a building open their pages, a 502
 * error page clears the rows and shows a toast, and no match shows a placeholder row that opens
 * nothing.
 */
package com.pt.wkar;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;
    private ListView results;

    private void submit(String query) throws Exception {
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = search.findViewById(R.id.list_search_result);
        ((SearchView) search.findViewById(R.id.search_input)).setQuery(query, true);
        Env.waitUntil(() -> results.getCount() > 0);
    }

    @Test
    public void listsMatchesAndOpensPersonOrBuilding() throws Exception {
        submit("巴金");
        assertEquals(2, results.getCount());
        assertEquals("巴金", results.getItemAtPosition(0));
        assertEquals("巴金故居", results.getItemAtPosition(1));

        // Row 0 is the person and row 1 the building; each click must open the matching page with
        // that record's uri.
        results.performItemClick(null, 0, 0);
        Intent person = Env.started(search);
        assertEquals(InfoPeopleActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("ujzde8gxd6ncf10e", person.getStringExtra("uri"));
        results.performItemClick(null, 1, 1);
        Intent building = Env.started(search);
        assertEquals(InfoBuildingActivity.class.getName(), building.getComponent().getClassName());
        assertEquals("if3k5yb021u3c4vd", building.getStringExtra("uri"));

        search.findViewById(R.id.button_cancel_search).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void errorPageEmptiesTheRowsAndToasts() throws Exception {
        submit("巴金");
        // A local server on a free port answers every path with 502 and a short HTML body. Making
        // it the proxy means the second search gets that error page.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] page = "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            ((SearchView) search.findViewById(R.id.search_input)).setQuery("巴金", true);
            // A page that fails must empty the rows that the first search filled.
            Env.waitUntil(() -> results.getCount() == 0);
            assertEquals("网络连接有点问题，请稍后再试。", ShadowToast.getTextOfLatestToast());
        } finally {
            // stop(0) closes the server at once, and the proxy is set back for later tests.
            failing.stop(0);
            TestApplication.server.useAsProxy();
        }
    }

    @Test
    public void noMatchShowsPlaceholderThatOpensNothing() throws Exception {
        submit("无此人");
        assertEquals(1, results.getCount());
        assertEquals("暂未搜索到结果", results.getItemAtPosition(0));
        results.performItemClick(null, 0, 0);
        // The placeholder row must start no activity at all.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
