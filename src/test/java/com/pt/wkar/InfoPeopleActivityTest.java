/*
 * Checks the person page. open starts it for a uri extra and waits until the person's name shows.
 * It then idles the main looper so that queued layout and tab work has run, compares the labels of
 * the inline and sticky tab bars and checks the photo request. open leaves the activity in page,
 * and the tab and view lookups that follow depend on that. The first test checks the section
 * content and how the sticky bar follows scrolling; the second checks which tabs remain for people
 * with fewer sections.
 */
package com.pt.wkar;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the 1080x1920 screen the page's offsets are written for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InfoPeopleActivityTest {

    private InfoPeopleActivity page;

    private void open(String uri, String name, String tabs) throws Exception {
        // setup() runs create, start and resume, so the views exist by the time waitUntil polls
        // the name.
        page = Robolectric.buildActivity(InfoPeopleActivity.class, new Intent().putExtra("uri", uri)).setup().get();
        Env.waitUntil(() -> name.equals(text(page.getWindow().getDecorView(), R.id.info_people_name)));
        shadowOf(getMainLooper()).idle();
        // Both bars must carry the same labels, because the sticky bar stands in for the inline
        // one once that one scrolls away.
        assertEquals(tabs, tabs(R.id.tabLayout));
        assertEquals(tabs, tabs(R.id.stickyTabLayout));
        // The photo's request, as its controller names it (the host can't decode the image).
        assertTrue(((SimpleDraweeView) page.findViewById(R.id.info_people_photo)).getController()
                .toString().contains("uri=http://wkl.library.sh.cn/sites/default/files/person/" + uri + ".jpg"));
    }

    /**
     * Joins the tab labels with single spaces and trims the last one: three tabs give "简介 事件 资料",
     * and a bar with no tabs gives an empty string.
     */
    private String tabs(int id) {
        TabLayout tabs = page.findViewById(id);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            s.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return s.toString().trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPersonSectionsAndTabsThatFollowScrolling() throws Exception {
        open("ujzde8gxd6ncf10e", "巴金", "简介 事件 资料");
        ViewGroup container = page.findViewById(R.id.container);
        assertTrue(text(container.getChildAt(0), R.id.titleText).startsWith("巴金，原名李尧棠"));
        RecyclerView events = container.getChildAt(1).findViewById(R.id.eventList);
        assertEquals("1931", text(events.getChildAt(0), R.id.yearnum));
        assertEquals("《家》开始连载。", text(events.getChildAt(0), R.id.name));

        TabLayout sticky = page.findViewById(R.id.stickyTabLayout);
        View scroll = page.findViewById(R.id.scrollView);
        // Selecting the second sticky tab should scroll its section into view; one second of
        // looper time lets that scroll finish.
        sticky.getTabAt(1).select();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The section's top relative to the visible window is the container's offset plus the
        // child's offset minus the scroll. It must sit at or below the sticky bar, so the bar
        // doesn't hide it, and above half the scroll view's height.
        int sectionTop = container.getTop() + container.getChildAt(1).getTop() - scroll.getScrollY();
        assertTrue(sectionTop + "", sectionTop >= sticky.getHeight() && sectionTop < scroll.getHeight() / 2);

        // A drag from y 1500 to y 900 moves the finger 600 px up, which scrolls the content down.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        shadowOf(getMainLooper()).idle();
        // The translation matches the scroll, which keeps the sticky bar pinned at the top of the
        // window. The third tab view inside the bar's first child must then be the selected one.
        assertEquals(scroll.getScrollY(), (int) sticky.getTranslationY());
        assertTrue(((ViewGroup) sticky.getChildAt(0)).getChildAt(2).isSelected());
    }

    @Test
    public void dropsSectionsThePersonLacks() throws Exception {
        // Each call replaces page; the expected tab strings list only the sections that each
        // person has.
        open("tr5tmg12cc8oazp8", "哈同", "简介 资料");
        open("i26b21fkvl5ehhgz", "赵丹", "事件 资料");
    }
}
