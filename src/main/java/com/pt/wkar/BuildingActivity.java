/*
 * Fetches the building list from the web API on a background thread and turns each JSON row into a
 * BuildingListInfo. Each row is appended to that class's shared static list, and two tabbed pages
 * are then shown over that list. Each row's distance comes from coordinates stored in
 * SharedPreferences under the row's uri, measured from the location fix held by FirstApplication.
 * The shared list is only filled while it is empty, so a later visit reuses the first result. The
 * pager and its tabs are attached only after the request ends, on the UI thread; a network failure
 * leaves them empty and shows a toast.
 */
package com.pt.wkar;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.pt.wkar.adapter.ListPagerAdapter;
import com.pt.wkar.bean.BuildingListInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lists the buildings by distance and by name. The shared BuildingListInfo store is filled from
 * the web API at most once per process.
 */
public class BuildingActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundResource(R.color.colorPrimaryDark);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        loadBuildings();
    }

    private void loadBuildings() {
        // A new client is built for each load, with a 1 MiB disk cache (1024 * 1024 bytes) in the
        // app cache dir; connect and write time out after 10 s, read after 20 s.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).cache(new Cache(getCacheDir(), 1024 * 1024))
                .build();
        Request request = new Request.Builder()
                .url("http://api.heritage.example/wkl/webapi/architecture/list?key=YOUR_API_KEY")
                .method("GET", null)
                .build();
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, which is why
        // every view update below goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure no pages are set up, so the pager stays empty until the screen is
                // opened again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BuildingActivity.this, "网络连接有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONArray data = JSON.parseObject(response.body().string()).getJSONArray("data");
                    // only fill the shared list once
                    if (data.size() > 0 && BuildingListInfo.getListArray().size() == 0) {
                        // Both stores are keyed by the building's uri: lock holds its coordinates
                        // as latitude,longitude for distanceTo, and building_s holds a string
                        // passed as the row's last field; a missing key gives an empty string.
                        SharedPreferences coordinates = getSharedPreferences("lock", MODE_PRIVATE);
                        SharedPreferences images = getSharedPreferences("building_s", MODE_PRIVATE);
                        for (int i = 0; i < data.size(); i++) {
                            JSONObject b = data.getJSONObject(i);
                            String uri = b.getString("uri");
                            // Every row starts with the same bundled default drawable.
                            BuildingListInfo.getListArray().add(new BuildingListInfo(R.drawable.building_default,
                                    b.getString("name"), b.getString("address"), b.getString("description"),
                                    distanceTo(coordinates.getString(uri, "")), uri, images.getString(uri, "")));
                        }
                    }
                    // Closing after parsing releases the connection; an exception thrown earlier
                    // skips this line.
                    response.body().close();
                } catch (Exception e) {
                    // A parse error ends the loop early; rows already added stay, and because the
                    // list is then non-empty it is not refilled later in the process.
                    Log.e("BuildingActivity", e.getMessage() + "...");
                }
                // Also runs after a parse error, so the pages always appear and show whatever the
                // shared list holds.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPages();
                    }
                });
            }
        });
    }

    /**
     * Metres from the first location fix to "latitude,longitude"; empty without a fix.
     */
    private String distanceTo(String coordinates) {
        LatLng here = FirstApplication.getInstance().location;
        // Either missing piece gives an empty string rather than a guessed distance.
        if (here == null || TextUtils.isEmpty(coordinates)) {
            return "";
        }
        // The text must hold two comma-separated numbers; a malformed value throws, and the
        // caller's catch turns that into an early end of loading.
        String[] latLng = coordinates.split(",");
        float[] result = new float[1];
        Location.distanceBetween(here.latitude, here.longitude,
                Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]), result);
        // distanceBetween writes metres into result[0]; for example, 1234.6 rounds to 1235 and
        // yields "1235m".
        return Math.round(result[0]) + "m";
    }

    private void showPages() {
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("按距离");
        titles.add("按名称");
        viewPager.setAdapter(new ListPagerAdapter(getSupportFragmentManager(), titles));
        // setupWithViewPager must come after setAdapter, since it builds the tabs from the adapter
        // it finds on the pager.
        tabLayout.setupWithViewPager(viewPager);
    }
}
