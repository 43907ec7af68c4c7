/*
 * Robolectric tests for a building's page. The page loads in the background into one section per
 * tab, in tab order: about, people, events, books. The tests check each section's rows, the
 * portraits of every related person across all buildings, and the audio rows. The audio tests
 * check that only the played row's bar moves, and that leaving the page or rebinding a row stops
 * its progress-polling loop.
 */
package com.pt.wkar;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.adapter.GridAdapterAudio;
import com.pt.wkar.bean.Audios;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoBuildingActivityTest {
    /**
     * The base address of one building's audio files. Each track adds its number and ".mp3".
     */
    private static final String AUDIO = "http://wkl.library.sh.cn/sites/default/files/audio/amknmwvk01qaykng_";

    private static ActivityController<InfoBuildingActivity> open(String uri) throws Exception {
        Intent intent = new Intent(FirstApplication.getInstance(), InfoBuildingActivity.class).putExtra("uri", uri);
        ActivityController<InfoBuildingActivity> page = Robolectric.buildActivity(InfoBuildingActivity.class, intent).setup();
        LinearLayout sections = page.get().findViewById(R.id.container);
        // The page loads in the background, so the helper waits until the first section exists.
        Env.waitUntil(() -> sections.getChildCount() > 0);
        return page;
    }

    private static String tabs(InfoBuildingActivity page) {
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // Tab titles are joined with spaces and trimmed. Four tabs give, for example, "简介 人物 事件
        // 资料".
        String titles = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles += tabs.getTabAt(i).getText() + " ";
        }
        return titles.trim();
    }

    /** The rows of a section's list, once all are laid out. */
    private static RecyclerView rows(InfoBuildingActivity page, int section, int list) throws Exception {
        RecyclerView rows = ((LinearLayout) page.findViewById(R.id.container)).getChildAt(section).findViewById(list);
        // This waits until every adapter item has a laid-out row. It therefore assumes the whole
        // list fits on screen, otherwise the wait times out.
        Env.waitUntil(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int drawn(ImageView icon) {
        // The resource id the icon's drawable was created from, so the idle and playing states can
        // be told apart.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsSectionsWithAudioPeopleEventsBooks_personTapOpensPerson() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The section indexes used below follow the tab order checked just after this.
        InfoBuildingActivity page = open("pos57bp8hm1v58x1").get();
        assertEquals("贝祖诒、蒋士云夫妇旧居", text(page.getWindow().getDecorView(), R.id.info_building_name));
        assertTrue(((SimpleDraweeView) page.findViewById(R.id.info_building_photo)).getController().toString().contains("/styles/large/public/architecture/_zao7159.jpg"));
        assertEquals("简介 人物 事件 资料", tabs(page));

        View about = ((LinearLayout) page.findViewById(R.id.container)).getChildAt(0);
        assertEquals("银行家贝祖诒与夫人蒋士云的寓所。", text(about, R.id.titleText));
        assertEquals("普通话讲解", text(rows(page, 0, R.id.audioList).getChildAt(0), R.id.tv_title));
        RecyclerView people = rows(page, 1, R.id.buildingPeopleList);
        assertEquals("贝祖诒", text(people.getChildAt(0), R.id.tv_title));
        assertEquals("蒋士云", text(people.getChildAt(1), R.id.tv_title));
        assertEquals("1936", text(rows(page, 2, R.id.eventList).getChildAt(0), R.id.yearnum));
        assertTrue(text(rows(page, 3, R.id.bookList).getChildAt(0), R.id.tv_title).contains("武康路"));

        // Tapping the second person must open that person's own page with their uri.
        people.getChildAt(1).performClick();
        Intent person = Env.started(page);
        assertEquals(InfoPeopleActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("nbqns6puq80idw37", person.getStringExtra("uri"));
    }

    @Test
    public void everyRelatedPersonHasOwnPortrait() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Set<String> names = new HashSet<>();
        Set<Integer> portraits = new HashSet<>();
        // Every key in the lock preferences is treated as a building uri. The preferences are read
        // after the splash screen has run.
        for (String uri : FirstApplication.getInstance().getSharedPreferences("lock", Context.MODE_PRIVATE).getAll().keySet()) {
            ActivityController<InfoBuildingActivity> page = open(uri);
            if (tabs(page.get()).contains("人物")) {
                RecyclerView people = rows(page.get(), 1, R.id.buildingPeopleList);
                for (int i = 0; i < people.getChildCount(); i++) {
                    names.add(text(people.getChildAt(i), R.id.tv_title));
                    // The portrait is the row icon's background, identified by its resource id.
                    portraits.add(shadowOf(people.getChildAt(i).findViewById(R.id.icon).getBackground()).getCreatedFromResId());
                }
            }
            // Each page is shut down before the next opens, so earlier pages do not keep running.
            page.pause().stop().destroy();
        }
        // Sets remove duplicates. If two people shared a portrait, or one fell back to the
        // default, the portrait set would come out smaller than 22.
        assertEquals(22, names.size());
        assertEquals(22, portraits.size());
        assertFalse(portraits.contains(R.drawable.portrait_default));
    }

    @Test
    public void buildingWithoutPeopleOrEventsShowsOnlyDescriptionAndBooks() throws Exception {
        // A building with no people and no events gets only these two tabs.
        assertEquals("简介 资料", tabs(open("amknmwvk01qaykng").get()));
    }

    @Test
    public void audioRowPlaysWithItsBar_leavingStopsPlayerAndPolling() throws Exception {
        for (int n = 1; n <= 2; n++) {
            // Each track is registered as lasting 10000 ms with no preparation delay, so
            // ShadowMediaPlayer can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + n + ".mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        ActivityController<InfoBuildingActivity> page = open("amknmwvk01qaykng");
        RecyclerView audio = rows(page.get(), 0, R.id.audioList);
        ImageView idleIcon = audio.getChildAt(0).findViewById(R.id.icon);
        ImageView playIcon = audio.getChildAt(1).findViewById(R.id.icon);
        ProgressBar bar = audio.getChildAt(1).findViewById(R.id.audio_progress);
        playIcon.performClick();
        // This moves the looper clock 4 s. 4000 of 10000 ms is 40%, and the lower bound of 35
        // allows for the polling interval lagging behind.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(FirstApplication.getInstance().isPlaying());
        assertTrue("progress " + bar.getProgress(), bar.getProgress() >= 35 && bar.getProgress() <= 40);
        assertEquals(R.drawable.ic_audio_playing, drawn(playIcon));
        // The row that was not tapped keeps its idle icon and an empty bar.
        assertEquals(R.drawable.ic_audio_idle, drawn(idleIcon));
        assertEquals(0, ((ProgressBar) audio.getChildAt(0).findViewById(R.id.audio_progress)).getProgress());

        page.pause().stop().destroy();
        // Destroying the page must stop playback.
        assertFalse(FirstApplication.getInstance().isPlaying());
        // One more second lets any loop still posted run out, before the application plays again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        FirstApplication.getInstance().play(AUDIO + "2.mp3"); // the left page's bar no longer follows
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, bar.getProgress());
    }

    /** A row's bar that counts the polling loop's updates. */
    private static class CountedBar extends ProgressBar {
        /**
         * Counts setProgress calls, so a loop still running after it should stop shows up as a
         * nonzero count.
         */
        int updates;

        CountedBar(Context context) {
            super(context);
            updates = 0; // the constructor's own setProgress does not count
        }

        @Override
        public synchronized void setProgress(int progress) {
            super.setProgress(progress);
            updates++;
        }
    }

    @Test
    public void reboundOrReusedAudioRowRunsOnlyItsLatestLoop() throws Exception {
        ActivityController<InfoBuildingActivity> page = open("amknmwvk01qaykng");
        ArrayList<Audios> tracks = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            tracks.add(new Audios("讲解" + n, AUDIO + n + ".mp3"));
        }
        // The adapter is built directly with three tracks, so its binding can be driven by hand.
        GridAdapterAudio adapter = new GridAdapterAudio(page.get(), tracks);
        GridAdapterAudio.ItemHolder row = (GridAdapterAudio.ItemHolder) adapter.onCreateViewHolder(rows(page.get(), 0, R.id.audioList), 0);
        CountedBar bar = new CountedBar(page.get());
        // The counting bar replaces the holder's bar before any bind, so every update the loop
        // makes is counted.
        row.progressBar = bar;

        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 0); // bound again, as after a change notice
        shadowOf(getMainLooper()).idle();
        // The second bind must replace the first bind's loop. Only one update therefore runs when
        // the looper idles.
        assertEquals(1, bar.updates);

        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 2); // reused for a row without progress
        shadowOf(getMainLooper()).idle();
        // The count is reset after the binds' own updates, so only later polling would be counted.
        bar.updates = 0;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A further second of looper time brings no update, so no loop is left running for this
        // holder.
        assertEquals(0, bar.updates);
        page.pause().stop().destroy();
    }
}
