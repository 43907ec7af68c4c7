/*
 * Shows a person's detail page with a name, a photo and up to three stacked sections, each with a
 * matching tab in two tab bars. onCreate reads the person id from the intent and starts an
 * asynchronous request in loadPerson. When it returns, the response fills fields and the shared
 * Event_BP list, then the UI thread runs addSections, loadPhoto and setupListeners in that order.
 * The listeners link scroll position and tabs both ways: scrolling moves the selected tab, and
 * picking a sticky tab scrolls to its section.
 */
package com.pt.wkar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.bean.Event_BP;
import com.pt.wkar.bean.Rec_InfoPeople_Event;
import com.pt.wkar.bean.Rec_ItemPeopleResult;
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

public class InfoPeopleActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView nameView;
    private SimpleDraweeView photo;

    private TabLayout tabLayout, stickyTabLayout;
    private CustomScrollView scrollView;
    private LinearLayout container;
    /**
     * True after a finger touches the scroll view and false after a tab pick, so the smooth scroll
     * started by a tab pick does not move the tab indicator while it runs.
     */
    private boolean userScrolling;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private String peopleUri = "6pnc6xdap3cfkcup";
    private String [] tabTitles = {"简介", "事件", "资料"};
    /**
     * Starts at the full tab count, and addSections subtracts one for each section it leaves out;
     * the scroll callback uses it as the number of anchors to search.
     */
    private int visibleTabCount = 3;
    private List<AnchorView> anchorViews = new ArrayList<>();
    private int currentTab = 0;
    private String chsName="";
    private String briefBiography="";
    private String imageUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_people);

        Intent intent = getIntent();
        // Falls back to an empty id when the intent carries no "uri" extra.
        peopleUri = intent.getExtras().getString("uri", "");

        toolbar = findViewById(R.id.toolbar);
        nameView = findViewById(R.id.info_people_name);
        photo = findViewById(R.id.info_people_photo);
        tabLayout = findViewById(R.id.tabLayout);
        stickyTabLayout = findViewById(R.id.stickyTabLayout);
        scrollView = findViewById(R.id.scrollView);
        container = findViewById(R.id.container);

        // Views must be bound before loadPerson, because its callback touches them once the
        // response arrives.
        setupToolbar();
        loadPerson();

    }

    private void loadPerson() {
        // Responses may be kept in a 1 MiB HTTP cache in the app cache directory.
        OkHttpClient client  = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15,TimeUnit.SECONDS)
                .readTimeout(20,TimeUnit.SECONDS)
                .cache(new Cache(this.getCacheDir(), 1 * 1024 * 1024))
                .build();

        // Logs one analytics event per person viewed, keyed by the person id.
        MobclickAgent.onEvent(this,"people_"+peopleUri);
        Request request = new Request.Builder()
                .url("http://dhapi.library.sh.cn/wkl/webapi/person/detail?uri=http://data.library.sh.cn/entity/person/"+peopleUri+"&key=YOUR_API_KEY")
                .method("GET", null)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp callbacks run off the main thread, so the Toast is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(InfoPeopleActivity.this, "网络连接有点问题，请稍后再试。"+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Event_BP holds a static list shared across screens, so it is emptied before this
                // person's events are added.
                Event_BP.getEventB().clear();
                try{
                    String rec = response.body().string();
                    Rec_ItemPeopleResult person = JSON.parseObject(rec,Rec_ItemPeopleResult.class);
                    for(Rec_InfoPeople_Event event:person.getData().getEvent()){
                        String startYear = event.getStartedAtTime();
                        if(!TextUtils.isEmpty(startYear)){
                            // Keeps only the leading four characters as the year, so "1898-03-05"
                            // becomes "1898"; empty or null values pass through unchanged.
                            startYear = startYear.substring(0,4);
                        }
                        Event_BP.setEventB(new Event_BP(startYear,event.getDescription()));
                    }

                    chsName = person.getData().getChs_name();
                    imageUrl = person.getData().getImg();
                    briefBiography = person.getData().getBriefBiography().get(0);
                    Log.d("debug", "VersionByGet: 人物头像"+imageUrl);
                    response.body().close();
                }catch (Exception e){
                    // Any parse or data error is only logged, and the UI step below still runs
                    // with whatever fields were set before the error.
                    Log.e("incopeopleactivityErr",e.getMessage()+"...");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // addSections must run before setupListeners, because the listeners read
                        // anchorViews and the tabs that it builds.
                        addSections();
                        loadPhoto();
                        setupListeners();
                    }
                });

            }
        });
    }

    /**
     * Builds each section only when it has content: the biography needs text, events need a
     * non-empty Event_BP list, and the third section is always added. Each section adds its anchor
     * view and a tab to both tab bars, so the tab positions match the indices in anchorViews.
     */
    private void addSections() {
        nameView.setText(chsName);
        for(int i=0;i<tabTitles.length;i++){

            if(i==0){
                if(TextUtils.isEmpty(briefBiography)){
                    visibleTabCount--;
                }else{
                    AnchorView anchorView = new AnchorView(this);
                    anchorView.setAnchorTxt(tabTitles[i]);
                    anchorView.setTitle(briefBiography,false);
                    anchorViews.add(anchorView);
                    container.addView(anchorView);

                    tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
                    stickyTabLayout.addTab(stickyTabLayout.newTab().setText(tabTitles[i]));
                }
            }

            if(i==1){
                if(Event_BP.getEventB().size()==0){
                    visibleTabCount--;
                }else{
                    AnchorView anchorView = new AnchorView(this);
                    anchorView.setAnchorTxt(tabTitles[i]);
                    anchorView.initEventList();
                    anchorViews.add(anchorView);
                    container.addView(anchorView);

                    tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
                    stickyTabLayout.addTab(stickyTabLayout.newTab().setText(tabTitles[i]));
                }
            }

            if(i==2){
                AnchorView anchorView = new AnchorView(this);
                anchorView.setAnchorTxt(tabTitles[i]);
                anchorView.initBookList();
                anchorViews.add(anchorView);
                container.addView(anchorView);

                tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
                stickyTabLayout.addTab(stickyTabLayout.newTab().setText(tabTitles[i]));
            }
        }
    }

    private void loadPhoto() {
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        // Adds "http:" in front, so imageUrl is expected to be scheme-relative, starting with
        // "//".
        Uri uri = Uri.parse("http:"+imageUrl);
        photo.setImageURI(uri);

    }

    private void setupListeners() {
        // Runs on the first layout pass after the sections are added, when view heights are known,
        // and then removes itself so it runs only once.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenHeight = getScreenHeight();
                int statusBarHeight = getStatusBarHeight(InfoPeopleActivity.this);
                int tabHeight = tabLayout.getHeight();
                int tabHeight2 = 48;
                // Space left under the tabs, for example 1920 - 72 - 144 - 48 = 1656 px; padding
                // the last section to this height lets its anchor scroll up to the tabs.
                int lastWrapHeight = screenHeight - statusBarHeight - tabHeight - tabHeight2;

                AnchorView lastAnchorWrapView = anchorViews.get(anchorViews.size() - 1);

                if(lastAnchorWrapView.getHeight() < lastWrapHeight){
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.height = lastWrapHeight;
                    lastAnchorWrapView.setLayoutParams(params);
                }

                // Places the sticky tab bar over the inline tabLayout before showing it.
                stickyTabLayout.setTranslationY(tabLayout.getTop());
                stickyTabLayout.setVisibility(View.VISIBLE);
                container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        };

        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    userScrolling = true;
                }
                // Returning false leaves the event to the scroll view, so scrolling still works.
                return false;
            }
        });

        scrollView.setCallbacks(new CustomScrollView.ScrollCallback() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                //sticky表头会一直停留在tabLayout的下方
                int translationY = Math.max(t, tabLayout.getTop());

                stickyTabLayout.setTranslationY(translationY);

                if(userScrolling) {
                    //自下而上顺序查找第一个锚点位置小于当前位置的那个：是当前显示的item

                    for(int i=visibleTabCount-1;i>=0;i--) {
                        // Uses the same 660 offset that onTabSelected adds, minus a 10 px margin.
                        // For t = 1500, the last anchor whose top is below 850 is chosen.
                        if(t-660 > anchorViews.get(i).getTop()-10) {
                            syncTabPosition(i);
                            break;
                        }
                    }
                }

            }
        });

        stickyTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中tab后需要滚动到对应位置
                userScrolling = false;
                int tabIndex = tab.getPosition();

                //目的地锚点位置
                int destinationPos = anchorViews.get(tabIndex).getTop();
                // Matches the offset subtracted in onScrollChanged, so a tab pick lands where the
                // scroll check maps back to the same tab.
                scrollView.smoothScrollTo(0, destinationPos + 660);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Moves the sticky indicator only when the visible section changes, so repeated scroll events
     * at one section do not redo the update.
     */
    private void syncTabPosition(int currentVisiblePositon) {
        if(currentTab != currentVisiblePositon){
            stickyTabLayout.setScrollPosition(currentVisiblePositon, 0f, true);
        }

        currentTab = currentVisiblePositon;
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 if the resource is not found.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void setupToolbar() {
        toolbar.setTitle("");
        toolbar.setBackgroundResource(R.color.colorPrimary_Green);
        setSupportActionBar(toolbar);

        // Swaps the default overflow icon for a white one that shows on the green toolbar.
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_horiz_white_24dp));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the screen with a fade animation instead of the default
                // transition.
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.pt_home_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed with no action, and every other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
