/*
 * Robolectric tests for the feedback screen. The screen is reached through Part1Activity's drawer
 * menu item. The tests check that non-empty text reaches the test server, gets a thanks toast and
 * closes the screen. They also check that empty text, or a send through a dead proxy port, keeps
 * the screen open with a toast and sends nothing. The proxy is handed back to the test server
 * after every test.
 */
package com.pt.wkar;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The screen is reached the way a user does: MainActivity, then Part1, then the nav_feedback
     * menu item.
     */
    private static FeedbackActivity open() throws Exception {
        Part1Activity part1 = Env.part1();
        shadowOf(part1).clickMenuItem(R.id.nav_feedback);
        return Env.open(Env.started(part1));
    }

    /**
     * One test points the proxy at a closed port, so it is restored after every test.
     */
    @After
    public void restoreProxy() {
        TestApplication.server.useAsProxy();
    }

    @Test
    public void sendsTheTextThanksAndCloses() throws Exception {
        FeedbackActivity feedback = open();
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("路牌太小了");
        feedback.findViewById(R.id.feedback_send).performClick();
        // Sending happens in the background, so the test waits for the screen to close.
        Env.waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertTrue(TestApplication.server.feedback().contains("路牌太小了"));
    }

    @Test
    public void emptyTextOrFailedSendKeepsTheScreenWithAToast() throws Exception {
        FeedbackActivity feedback = open();
        // Recorded first, so the failed send below can be shown to add nothing.
        int sent = TestApplication.server.feedback().size();
        feedback.findViewById(R.id.feedback_send).performClick();
        // The empty-text toast is checked straight away, without waiting.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes when the block ends, so nothing listens on that port and the send
            // fails to connect.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("无法送达");
        feedback.findViewById(R.id.feedback_send).performClick();
        Env.waitUntil(() -> "网络连接似乎有点问题，请稍后再试。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals(sent, TestApplication.server.feedback().size());
    }
}
