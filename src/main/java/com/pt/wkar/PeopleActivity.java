/*
 * Shows a vertical list of people and fills it from a web service when the screen starts. onCreate
 * sets up the toolbar and a RecyclerView whose adapter starts from the names already held in
 * PeopleListInfo, then calls loadPeople to send one asynchronous GET. Its callback runs on an
 * OkHttp worker thread, parses the JSON into Rec_ListPeopleResult and appends entries to the
 * static list in PeopleListInfo. It then moves to the main thread to hide the spinner and rebind
 * the adapter through refreshList. The toolbar menu opens SearchActivity, and its navigation icon
 * closes the screen.
 */
package com.pt.wkar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pt.wkar.adapter.PeopleListAdapter;
import com.pt.wkar.bean.PeopleListInfo;
import com.pt.wkar.bean.Rec_ListPeopleList;
import com.pt.wkar.bean.Rec_ListPeopleResult;
import com.pt.wkar.widget.SpacesBuildingDecoration;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PeopleActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private PeopleListAdapter adapter;

    /**
     * Counts the people this instance appended from its own download; it stays 0 when the shared
     * list was already filled.
     */
    private int personCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people);
        initToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.id_recycleview);
        LinearLayoutManager localLayoutManager = new LinearLayoutManager(this);
        localLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(localLayoutManager);

        adapter = new PeopleListAdapter(this, PeopleListInfo.getNameList());
        // The adapter is registered as its own item click listener, so row clicks are handled
        // inside PeopleListAdapter.
        adapter.setOnItemClickListener(adapter);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesBuildingDecoration(6));

        loadPeople();
    }


    /**
     * Each call builds a new client with 10 s connect and write timeouts, a 20 s read timeout and
     * a 1 MiB response cache in the app cache directory. The spinner made visible here is hidden
     * from onResponse.
     */
    private void loadPeople() {

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).cache(new Cache(getCacheDir(), 1024 * 1024))
                .build();

        Request request = new Request.Builder()
                .url("http://api.heritage.example/wkl/webapi/person/list?key=YOUR_API_KEY")
                .method("GET", null)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks arrive off the main thread, so the toast is posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PeopleActivity.this, "网络连接有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {

                try {

                    String rec = response.body().string();
                    Rec_ListPeopleResult rec_listPeopleResult = JSON.parseObject(rec, Rec_ListPeopleResult.class);

                    Log.d("debug", "VersionByGet: 人物头像" + rec_listPeopleResult.getData());

                    // only fill the shared list once
                    if ((rec_listPeopleResult.getData().size() > 0) && PeopleListInfo.getListArray().size() == 0) {
                        for (Rec_ListPeopleList person : rec_listPeopleResult.getData()) {

                            // Every person gets the same bundled avatar drawable, while name,
                            // description and puri come from the reply.
                            PeopleListInfo.getListArray().add(new PeopleListInfo(R.drawable.avatar_rawpixel_561415_unsplash, person.getName(), person.getDescription(), person.getPuri()));
                            personCount++;


                        }
                    }
                    response.body().close();
                } catch (Exception e)

                {
                    // Malformed JSON, or a reply without its data list, throws and lands here.
                    // Execution still continues, hiding the spinner and refreshing with whatever
                    // the shared list holds.
                    Log.e("1ee1", e.getMessage() + "...");
                }

                runOnUiThread(new

                                      Runnable() {
                                          @Override
                                          public void run() {

                                              progressBar.setVisibility(View.GONE);
                                              refreshList();
                                          }
                                      });

            }
        });

    }

    /**
     * Must run on the main thread. It swaps in a fresh name list from PeopleListInfo and redraws
     * every row with notifyDataSetChanged.
     */
    void refreshList() {

        adapter.setPeopleList(PeopleListInfo.getNameList());
        adapter.notifyDataSetChanged();

    }


    private void initToolbar() {
        Toolbar actionToolbar = (Toolbar) findViewById(R.id.toolbar_people);
        actionToolbar.setTitleTextColor(Color.WHITE);
        actionToolbar.setBackgroundResource(R.color.colorPeopleBar);
        // 把 Toolbar 当做ActionBar给设置进来
        setSupportActionBar(actionToolbar);
        // The overflow menu button uses a white drawable instead of the default icon.
        actionToolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_dehaze_white_24dp));

        actionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Leaving uses the same fade pair as opening the search screen.
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_people_act, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {

            Intent intent_search = new Intent(this, SearchActivity.class);
            this.startActivity(intent_search);
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            // Returning true marks the search item as handled; other items fall through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
