/*
 * Reads a building's uri from the intent, shows its cached large image, then fetches the building
 * detail JSON on a background thread. The response refills the shared static lists of Event_BP,
 * People and Audios and stores the name and description in fields. Then, on the UI thread,
 * addSections builds one AnchorView per part with content and a matching tab in both the in-page
 * and the sticky TabLayout. setupListeners links scrolling and tabs through that shared index: tab
 * position i always names anchorViews.get(i). Destroying the page posts stop on ArEventBus, which
 * ends the app's audio player.
 */
package com.pt.wkar;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.bean.Audios;
import com.pt.wkar.bean.Event_BP;
import com.pt.wkar.bean.People;
import com.pt.wkar.bean.Rec_ItemBuildingResult;
import com.pt.wkar.bean.Rec_ItemBuilding_Audio;
import com.pt.wkar.bean.Rec_ItemBuilding_Event;
import com.pt.wkar.bean.Rec_ItemBuilding_Info;
import com.pt.wkar.bean.Rec_ItemBuilding_People;
import com.pt.wkar.event.ArEventBus;
import com.pt.wkar.fragment.AnchorView;
import com.pt.wkar.fragment.CustomScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A building's page: its name and large image, then its description with the audio guide, its
 * people, events and books, each with a tab. Leaving the page stops the audio.
 */
public class InfoBuildingActivity extends AppCompatActivity {

    private TabLayout tabLayout, stickyTabLayout;
    private CustomScrollView scrollView;
    private LinearLayout container;
    /**
     * True after a finger touches the page and false after a tab tap, so the tab highlight follows
     * only scrolls the user makes.
     */
    private boolean userScrolling;
    /**
     * Kept in a field so the listener can remove itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private String buildingUri = "";
    private List<AnchorView> anchorViews = new ArrayList<>();
    /**
     * Index of the highlighted tab, used to skip setScrollPosition while the visible section has
     * not changed.
     */
    private int currentTab = 0;
    /**
     * name and description are filled on the network thread and read on the UI thread after the
     * fetch; both stay empty if parsing fails early.
     */
    private String name = "";
    private String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_building);
        // A missing uri extra gives an empty string, which still builds the request below.
        buildingUri = getIntent().getExtras().getString("uri", "");

        tabLayout = findViewById(R.id.tabLayout);
        stickyTabLayout = findViewById(R.id.stickyTabLayout);
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(R.id.container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setBackgroundResource(R.color.colorPrimary_Green);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });

        // The image URL is looked up by uri in the building_b preferences; when it is absent, the
        // layout's own image stays.
        String imageUrl = getSharedPreferences("building_b", MODE_PRIVATE).getString(buildingUri, "");
        if (!TextUtils.isEmpty(imageUrl)) {
            ((SimpleDraweeView) findViewById(R.id.info_building_photo)).setImageURI(Uri.parse(imageUrl));
        }
        loadBuilding();
    }

    private void loadBuilding() {
        // A fresh client is built for each page, with a 1 MiB response cache in the app cache dir.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(this.getCacheDir(), 1 * 1024 * 1024))
                .build();

        // Records one analytics event per building, its id built from the uri.
        MobclickAgent.onEvent(this, "building_" + buildingUri);
        Request request = new Request.Builder()
                .url("http://dhapi.library.sh.cn/wkl/webapi/architecture/detail?uri=http://data.library.sh.cn/entity/architecture/" + buildingUri + "&key=YOUR_API_KEY")
                .method("GET", null)
                .build();

        // Callbacks arrive on an OkHttp thread; views are only touched inside runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InfoBuildingActivity.this, "网络连接有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The shared lists are emptied first, so one building's rows never mix with another's.
                Event_BP.getEventB().clear();
                People.getBuildingPeople().clear();
                Audios.getAudio().clear();
                try {
                    // The whole body is mapped onto Rec_ItemBuildingResult; a null list or missing
                    // data throws and is caught below.
                    Rec_ItemBuilding_Info info = JSON.parseObject(response.body().string(), Rec_ItemBuildingResult.class).getData();
                    for (Rec_ItemBuilding_Event event : info.getEvent()) {
                        String startYear = event.getStartedAtTime();
                        if (!TextUtils.isEmpty(startYear)) {
                            // Keeps the first four characters, so 1923-05-01 becomes 1923; a
                            // shorter non-empty value throws and ends the parsing.
                            startYear = startYear.substring(0, 4);
                        }
                        Event_BP.setEventB(new Event_BP(startYear, event.getDescription()));
                    }
                    for (Rec_ItemBuilding_People person : info.getRelation()) {
                        People.setBuildingPeople(new People(person.getName(), 0, person.getUri()));
                    }
                    for (Rec_ItemBuilding_Audio audio : info.getShlaudio()) {
                        Audios.getAudio().add(new Audios(audio.getTitle(), audio.getUrl()));
                    }
                    // Set only when every loop above has succeeded; an earlier exception leaves
                    // the previous values in place.
                    name = info.getName();
                    description = info.getDescription();
                    response.body().close();
                } catch (Exception e) {
                    Log.e("InfoBuildingActivity", e.getMessage() + "...");
                }
                // Also runs after a parse error, so the page always gets at least its last
                // section.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addSections();
                        setupListeners();
                    }
                });
            }
        });
    }

    /**
     * A section with nothing to show is left out together with its tab.
     */
    private void addSections() {
        ((TextView) findViewById(R.id.info_building_name)).setText(name);
        // Sections are added in a fixed order, and that order fixes each tab's position.
        if (!TextUtils.isEmpty(description)) {
            addSection("简介").setTitle(description, true);
        }
        if (People.getBuildingPeople().size() > 0) {
            addSection("人物").initBuildingPeopleList();
        }
        if (Event_BP.getEventB().size() > 0) {
            addSection("事件").initEventList();
        }
        // Always added, so anchorViews is never empty once setupListeners runs; its onGlobalLayout
        // reads the last element.
        addSection("资料").initBookList();
    }

    private AnchorView addSection(String title) {
        AnchorView anchorView = new AnchorView(this);
        anchorView.setAnchorTxt(title);
        // Adding the view and both tabs in one place keeps anchorViews, tabLayout and
        // stickyTabLayout at the same index for each section.
        anchorViews.add(anchorView);
        container.addView(anchorView);
        tabLayout.addTab(tabLayout.newTab().setText(title));
        stickyTabLayout.addTab(stickyTabLayout.newTab().setText(title));
        return anchorView;
    }

    private void setupListeners() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The last section is padded to a screen below the tabs, so its tab can scroll it up.
                int lastWrapHeight = getResources().getDisplayMetrics().heightPixels - tabLayout.getHeight() - 48;
                AnchorView lastAnchorView = anchorViews.get(anchorViews.size() - 1);
                if (lastAnchorView.getHeight() < lastWrapHeight) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lastWrapHeight);
                    lastAnchorView.setLayoutParams(params);
                }
                // Places the sticky tabs exactly over the in-page tabs before they become visible.
                stickyTabLayout.setTranslationY(tabLayout.getTop());
                stickyTabLayout.setVisibility(View.VISIBLE);
                // Removed after one run, so the padding and placement happen once and later
                // layouts do not trigger them again.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only a touch marks the scroll as the user's; smoothScrollTo from a tab tap
                    // does not.
                    userScrolling = true;
                }
                // Returning false lets the ScrollView handle the touch as usual.
                return false;
            }
        });

        scrollView.setCallbacks(new CustomScrollView.ScrollCallback() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The sticky tabs stay just below the top while the page scrolls.
                stickyTabLayout.setTranslationY(Math.max(t, tabLayout.getTop()));
                // While a tab tap's smooth scroll runs this is false, so the tabs are not
                // re-picked mid-animation.
                if (userScrolling) {
                    // The last section whose anchor is above the current position is the one shown.
                    for (int i = anchorViews.size() - 1; i >= 0; i--) {
                        // Uses the same 660 offset as onTabSelected: a tap on a section whose
                        // anchor top is 300 scrolls to t = 960, and 960 - 660 = 300 > 290 selects
                        // that section here.
                        if (t - 660 > anchorViews.get(i).getTop() - 10) {
                            if (currentTab != i) {
                                // Only moves the tab indicator and does not select the tab, so
                                // onTabSelected and its scroll are not triggered from here.
                                stickyTabLayout.setScrollPosition(i, 0f, true);
                            }
                            currentTab = i;
                            break;
                        }
                    }
                }
            }
        });

        stickyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cleared first so the scroll callback will not move the highlight while
                // smoothScrollTo runs.
                userScrolling = false;
                // The tab position is also the section index, since addSection adds both together.
                scrollView.smoothScrollTo(0, anchorViews.get(tab.getPosition()).getTop() + 660);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // A tap on the tab that is already selected does nothing, so it will not scroll back
            // to that section.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FirstApplication releases its player on this message, so audio started from this page
        // stops here.
        ArEventBus.getInstance().postMessage("stop");
    }
}
