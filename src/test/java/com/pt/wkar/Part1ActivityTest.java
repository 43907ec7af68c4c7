/*
 * Covers the first part's page, mostly opened the way a user reaches it through Env.part1. The
 * tests cover the toolbar, the banner's size, its paging, timer and taps, the two four-card grids
 * and the menu. A tapped banner page, card or menu item is checked through the intent it starts:
 * its target class and its "uri" extra. The banner's auto-advance runs on the main looper, so
 * idleFor of five seconds moves it one page; the tests that tap banner pages depend on that
 * timing.
 */
package com.pt.wkar;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pt.wkar.util.ScreenUtil;
import com.pt.wkar.widget.SpacesItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Part1ActivityTest {
    /**
     * Each record is a name followed directly by its uri, and records are separated by spaces. The
     * outer spaces let the first and last records match the " name+uri " pattern that check looks
     * for.
     */
    private static final String BUILDINGS = " 巴金故居if3k5yb021u3c4vd 黄兴故居uyqtjpz062tqjvty 罗密欧阳台jpewp50mwi6sv1vu 武康大楼amknmwvk01qaykng"
            + " 唐绍仪旧居ak3isapn5uu1k6eu 莫觞清旧居w66p0twqlp6w6bw4 陈立夫旧居8dr8j4zmyf2pcyfn 正广和老屋4i58zbd2c3ribkcd"
            + " 密丹公寓rkdm0anh4h5wenaw 上海汽车工业公司办公楼fcryfptin8zm6qe4 ";
    private static final String PEOPLE = " 哈同tr5tmg12cc8oazp8 唐绍仪8m1yi6brq6blydie 颜福庆tmfx38fzkpqrdq6l 赵丹i26b21fkvl5ehhgz ";

    @Test
    public void opensFromHomeWithToolbarSizedBannerAndDecoratedGrids() throws Exception {
        Part1Activity part1 = Env.part1();
        Toolbar toolbar = part1.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_menu_150_24dp, shadowOf(toolbar.getOverflowIcon()).getCreatedFromResId());
        // The banner's height is 600/1080 of the screen width, truncated to an int: a screen 1080
        // px wide gives 600, and one 720 px wide gives 400.
        assertEquals((int) (600f * ScreenUtil.getScreenWidth(part1) / 1080f), part1.findViewById(R.id.banner_pager).getHeight());
        for (int id : new int[]{R.id.rv_building_list, R.id.rv_people_list}) {
            assertTrue(((RecyclerView) part1.findViewById(id)).getItemDecorationAt(0) instanceof SpacesItemDecoration);
        }
        // The navigation ImageButton closes the page, so clicking it must leave the activity
        // finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) { // the navigation button
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(part1.isFinishing());
    }

    @Test
    public void bannerShowsBuiltInAndFetchedPagesScrollingEveryFiveSeconds() throws Exception {
        // Robolectric marks windows invisible unless asked, and Fresco loads only into visible views;
        // its BitmapFactory ignores inBitmap, so Fresco's decode fails here: the download is checked.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            ViewGroup banner = (ViewGroup) ((ViewGroup) Env.part1().findViewById(R.id.banner_pager)).getChildAt(0);
            ViewPager pager = (ViewPager) banner.getChildAt(0);
            RadioGroup indicator = (RadioGroup) banner.getChildAt(1);
            // Six pages, with one indicator button for each.
            assertEquals(6, pager.getAdapter().getCount());
            assertEquals(6, indicator.getChildCount());
            // Each five seconds of looper time advance the pager by one. After page 5 it wraps
            // back to 0, and the checked indicator always follows the current page.
            for (int page : new int[]{0, 1, 2, 3, 4, 5, 0}) {
                assertEquals(page, pager.getCurrentItem());
                assertTrue(((RadioButton) indicator.getChildAt(page)).isChecked());
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            // The two fetched images count as loaded once they are in Fresco's disk cache, which
            // shows that they were downloaded.
            for (String image : new String[]{"banner_tsy.png", "banner_yfq.png"}) {
                Uri uri = Uri.parse("http://banner-host.example:9000/files/banner/" + image);
                Env.waitUntil(() -> Fresco.getImagePipeline().isInDiskCacheSync(uri));
            }
        } finally {
            // Cleared in finally so later tests get Robolectric's default windows again.
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    @Test
    public void closedPageStopsItsBannerScrolling() {
        ActivityController<Part1Activity> page = Robolectric.buildActivity(Part1Activity.class).setup();
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) page.get().findViewById(R.id.banner_pager)).getChildAt(0)).getChildAt(0);
        // After destroy, five seconds pass and the pager stays on page 0, so the auto-advance
        // callback no longer runs.
        page.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void bannerTapsOpenVideoBuildingAndPerson() throws Exception {
        Part1Activity part1 = Env.part1();
        ViewPager pager = (ViewPager) ((ViewGroup) ((ViewGroup) part1.findViewById(R.id.banner_pager)).getChildAt(0)).getChildAt(0);
        // Every page reports the pager's current one when tapped.
        pager.getChildAt(0).performClick();
        Intent video = Env.started(part1);
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("asset:///video.mp4", video.getStringExtra("uri"));
        // One period moves the banner to page 1, which opens a building.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        pager.getChildAt(0).performClick();
        Intent building = Env.started(part1);
        assertEquals(InfoBuildingActivity.class.getName(), building.getComponent().getClassName());
        assertEquals("uyqtjpz062tqjvty", building.getStringExtra("uri"));
        // Four more periods reach page 5, which opens a person.
        for (int i = 0; i < 4; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        pager.getChildAt(0).performClick();
        Intent person = Env.started(part1);
        assertEquals(InfoPeopleActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("tmfx38fzkpqrdq6l", person.getStringExtra("uri"));
    }

    @Test
    public void gridsShowFourBuildingsAndThePeopleAndOpenTheTappedOne() throws Exception {
        Part1Activity part1 = Env.part1();
        check(part1, R.id.rv_building_list, R.id.tv_title, BUILDINGS, InfoBuildingActivity.class);
        check(part1, R.id.rv_people_list, R.id.name, PEOPLE, InfoPeopleActivity.class);
    }

    /**
     * Clicks each of the four visible cards and expects the given page class. The card's name
     * followed by the started uri must form one record in all. The set must end with four names,
     * so no card repeats; the card's name is the failure message.
     */
    private static void check(Part1Activity part1, int grid, int nameId, String all, Class<?> page) {
        RecyclerView list = part1.findViewById(grid);
        assertEquals(4, list.getChildCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            View card = list.getChildAt(i);
            String name = ((TextView) card.findViewById(nameId)).getText().toString();
            card.performClick();
            Intent intent = Env.started(part1);
            assertEquals(page.getName(), intent.getComponent().getClassName());
            assertTrue(name, all.contains(" " + name + intent.getStringExtra("uri") + " "));
            names.add(name);
        }
        assertEquals(4, names.size());
    }

    @Test
    public void menuOpensSearchAndFeedback() throws Exception {
        Part1Activity part1 = Env.part1();
        // Each menu item starts its screen directly; Env.started reads the latest started intent
        // after each click.
        shadowOf(part1).clickMenuItem(R.id.nav_search);
        assertEquals(SearchActivity.class.getName(), Env.started(part1).getComponent().getClassName());
        shadowOf(part1).clickMenuItem(R.id.nav_feedback);
        assertEquals(FeedbackActivity.class.getName(), Env.started(part1).getComponent().getClassName());
    }
}
