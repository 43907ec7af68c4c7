/*
 * Shows the first content section: a toolbar with a search and feedback menu, an auto-scrolling
 * banner carousel, and two-column grids of buildings and people with entries that open their full
 * lists. The carousel combines four fixed local banners with the banners MainActivity downloaded
 * into Rec_WWW_Banner, so downloaded ones appear only if that request finished before this screen
 * was built. A banner tap looks up the same static Rec_Banner list by position and opens a
 * building, person or video screen according to its type.
 */
package com.pt.wkar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pt.wkar.adapter.GridAdapterBuilding;
import com.pt.wkar.adapter.GridAdapterPeople;
import com.pt.wkar.bean.Buildings;
import com.pt.wkar.bean.People;
import com.pt.wkar.bean.Rec_Banner;
import com.pt.wkar.bean.Rec_WWW_Banner;
import com.pt.wkar.util.ScreenUtil;
import com.pt.wkar.widget.BannerPager;
import com.pt.wkar.widget.SpacesItemDecoration;

import java.util.ArrayList;

public class Part1Activity extends AppCompatActivity implements BannerPager.BannerClickListener {
    private RecyclerView buildingList;
    private RecyclerView peopleList;

    private BannerPager bannerPager;
    private TextView buildingEntry;
    private TextView peopleEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.color.colorPrimaryDark);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_menu_150_24dp));
        // The navigation icon closes this screen with the same fade used to open it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Part1Activity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });

        buildingEntry = (TextView) findViewById(R.id.tv_building_entry);
        peopleEntry = (TextView) findViewById(R.id.tv_people_entry);
        bannerPager = (BannerPager) findViewById(R.id.banner_pager);
        buildingList = (RecyclerView) findViewById(R.id.rv_building_list);
        peopleList = (RecyclerView) findViewById(R.id.rv_people_list);

        // Turns off nested scrolling for both grids, so they do not run it as nested scroll
        // children.
        buildingList.setNestedScrollingEnabled(false);
        peopleList.setNestedScrollingEnabled(false);


        buildingEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Part1Activity.this, BuildingActivity.class);
                startActivity(intent);
                Part1Activity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });

        peopleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Part1Activity.this, PeopleActivity.class);
                startActivity(intent);
                Part1Activity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });

        setupBanner();
        setupBuildingList();
        setupPeopleList();
    }

    /**
     * Height keeps a 600:1080 ratio to the screen width: a 720 px wide screen gives 600 × 720 /
     * 1080 = 400 px.
     */
    private void setupBanner() {
        ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
        params.height = (int) (600f * ScreenUtil.getScreenWidth(this) / 1080f);
        bannerPager.setLayoutParams(params);

        // Rec_Banner holds a static list, so it is cleared before refilling; otherwise each new
        // instance of this screen would add the entries again.
        Rec_Banner.getArray().clear();

        // Fixed entries use index 0 to mark them as local drawables. Type "v" opens the bundled
        // video, and type "b" carries a building id as its link.
        Rec_Banner.setArray(new Rec_Banner(R.drawable.video, "v", "", "", 0));
        Rec_Banner.setArray(new Rec_Banner(R.drawable.building_b, "b", "uyqtjpz062tqjvty", "", 0));
        Rec_Banner.setArray(new Rec_Banner(R.drawable.building_p, "b", "4eqww5yazhokuxt6", "", 0));
        Rec_Banner.setArray(new Rec_Banner(R.drawable.building_w, "b", "amknmwvk01qaykng", "",0));

        // Downloaded entries take a placeholder drawable, keep their server type, uri and image
        // name, and keep the 1-based index given in MainActivity.fetchBanners.
        if (Rec_WWW_Banner.getArrayList().size()>0)
        {
            for (Rec_WWW_Banner r : Rec_WWW_Banner.getArrayList()
                    ) {
                Rec_Banner.setArray(new Rec_Banner(R.drawable.building_w,r.getTbtype(),r.getTburi(),r.getTbimgname(),r.getIndex()));
            }
        }

        // The carousel gets a drawable id for local entries and the index for downloaded ones.
        // With two downloaded banners the list is the four drawable ids followed by 1 and 2, in
        // the same order as Rec_Banner, so a carousel position also indexes that list.
        ArrayList<Integer> imgs = new ArrayList<>();
        for (Rec_Banner r : Rec_Banner.getArray()
                ) {
            if (r.getIndex()==0)
                imgs.add(r.getImg());
            else
                imgs.add(r.getIndex());
        }

        bannerPager.setImage(imgs);
        bannerPager.setOnBannerListener(this);
        bannerPager.startAutoScroll();
    }

    /**
     * Two columns with every item one span wide, so items sit in pairs; the adapter handles its
     * own item clicks.
     */
    private void setupBuildingList() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        buildingList.setLayoutManager(manager);
        GridAdapterBuilding adapter = new GridAdapterBuilding(this, Buildings.getBuildings());
        adapter.setItemClickListener(adapter);
        buildingList.setAdapter(adapter);
        buildingList.setItemAnimator(new DefaultItemAnimator());
        buildingList.addItemDecoration(new SpacesItemDecoration(12));
    }

    /**
     * Same two-column layout and 12 spacing as the building grid, filled from People.getPeople().
     */
    private void setupPeopleList() {
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        peopleList.setLayoutManager(manager);
        GridAdapterPeople adapter = new GridAdapterPeople(this, People.getPeople());
        adapter.setOnItemClickListener(adapter);
        peopleList.setAdapter(adapter);
        peopleList.setItemAnimator(new DefaultItemAnimator());
        peopleList.addItemDecoration(new SpacesItemDecoration(12));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_part1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not handled here fall through to the default handling, which covers the toolbar's
        // own actions.
        int id = item.getItemId();

        switch (id) {
            case R.id.nav_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                return true;
            case R.id.nav_feedback:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void onBannerClick(int position) {
        if (Rec_Banner.getArray().get(position).getType().equals("b")) {
            Intent intent = new Intent(this,InfoBuildingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uri", Rec_Banner.getArray().get(position).getLink());
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (Rec_Banner.getArray().get(position).getType().equals("p")){
            Intent intent = new Intent(this,InfoPeopleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uri", Rec_Banner.getArray().get(position).getLink());
            intent.putExtras(bundle);
            startActivity(intent);
        }else if (Rec_Banner.getArray().get(position).getType().equals("v")){
            Intent intent = new Intent(this,VideoActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("uri", "asset:///video.mp4");
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }
}
