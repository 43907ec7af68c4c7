/*
 * Sends a submitted name to a fuzzy-search web service and lists the matching names, each of which
 * opens a person or building detail screen. A submit calls search, whose asynchronous callback
 * clears and refills two lists. The static Rec_Search list holds the name, shortened uri and type
 * of every result, and displayNames holds only the names that contain the last submitted query.
 * The main thread then reloads the ListView's adapter, and ResultClickListener later looks up the
 * clicked name in the static list to pick the screen. A network or parse failure ends in a toast.
 */
package com.pt.wkar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pt.wkar.bean.Rec_Search;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchActivity extends AppCompatActivity {

    private SearchView searchView;
    private ListView resultList;
    private ArrayAdapter resultAdapter;
    private TextView cancelView;
    private ProgressBar progressBar;

    /**
     * Holds the activity so the anonymous query listener can pass it to the analytics call.
     */
    Context context;
    /**
     * Backs the adapter created in onCreate; onResponse rewrites it on the worker thread before
     * the main thread reloads the adapter.
     */
    private ArrayList<String> displayNames = new ArrayList<String>();

    /**
     * Holds the last submitted query; onResponse keeps only the result names that contain it.
     */
    private String currentQuery = "";


    /**
     * Opens the detail screen for the clicked name. Type "1" goes to InfoPeopleActivity and "2" to
     * InfoBuildingActivity, and the trimmed uri is passed as "uri". Only the first stored result
     * with that name is opened.
     */
    private class ResultClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Bundle bundle = new Bundle();

            for (Rec_Search rs : Rec_Search.getArrayList()) {

                // The match is by exact name, so a row whose text matches no stored name, such as
                // the no-result placeholder, opens nothing.
                if (rs.getName().equals(displayNames.get(position))) {

                    // type 1 -- people, 2 -- buildings
                    if (rs.getType().equals("1")) {
                        Intent intent_people = new Intent(SearchActivity.this, InfoPeopleActivity.class);
                        bundle.putString("uri", rs.getUri());
                        intent_people.putExtras(bundle);
                        startActivity(intent_people);
                    } else if (rs.getType().equals("2")) {
                        Intent intent_building = new Intent(SearchActivity.this, InfoBuildingActivity.class);
                        bundle.putString("uri", rs.getUri());
                        intent_building.putExtras(bundle);
                        startActivity(intent_building);

                    }
                    // The loop stops at the first name match even when its type is neither "1" nor
                    // "2", and in that case no screen opens.
                    break;


                }

            }

        }
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.searchui_main);

        context = this;

        MobclickAgent.onEvent(this, "SearchUI");
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        resultList = (ListView) findViewById(R.id.list_search_result);

        cancelView= (TextView) findViewById(R.id.button_cancel_search);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        resultAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                displayNames);
        resultList.setAdapter(resultAdapter);
        resultList.setTextFilterEnabled(true);
        resultList.setOnItemClickListener(new ResultClickListener());


        searchView = (SearchView) findViewById(R.id.search_input);


        // Get notified whenever the query changes
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // A non-empty query runs the adapter filter with an empty constraint, which keeps
            // every row, so typing never hides results; an emptied box drops the text filter.
            // Returning true tells SearchView the change is handled.
            public boolean onQueryTextChange(String query) {
                // Is the query not empty?
                if (!TextUtils.isEmpty(query)) {
                    resultAdapter.getFilter().filter("");
                } else {
                    // Clear the filter to show that no filter is applied
                    resultList.clearTextFilter();
                }

                return true;
            }

            // Run the search when the user submits the query
            public boolean onQueryTextSubmit(String query) {

                MobclickAgent.onEvent(context, "Search");
                search(query);
                // Collapsing the view clears its text, so setQuery below puts the submitted text
                // back, and passing false keeps it from being submitted again. Returning false
                // leaves SearchView's default submit handling in place.
                searchView.setIconified(true);

                currentQuery = query;
                searchView.setQuery(currentQuery, false);
                return false;
            }
        });

    }

    /**
     * Builds a new client for each search, with 15 s connect and write timeouts, a 20 s read
     * timeout and a 1 MiB cache. HttpUrl adds the key as an encoded name query parameter, so
     * spaces and Chinese characters are escaped.
     */
    private void search(String key) {

        progressBar.setVisibility(View.VISIBLE);


        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).cache(new Cache(getCacheDir(), 1024 * 1024))
                .build();

        HttpUrl searchUrl = HttpUrl.parse("http://search.heritage.example/library/ajax/blurrysearch")
                .newBuilder()
                .addQueryParameter("name", key)
                .build();
        Request request = new Request.Builder()
                .url(searchUrl)
                .method("GET", null)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(SearchActivity.this, "网络连接有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {

                // The spinner is hidden as soon as any reply arrives, before parsing, so it also
                // disappears when parsing fails.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.GONE);
                    }
                });
                String uri = "";
                // The static list is the one ResultClickListener searches, so once it is cleared
                // here, results from an earlier query can no longer be opened.
                Rec_Search.getArrayList().clear();
                displayNames.clear();
                try {

                    String rec = response.body().string();

                    List<Rec_Search> list = JSON.parseArray(rec, Rec_Search.class);

                    for (Rec_Search result : list) {


                        // Types "1" and "2" lose their fixed person or architecture prefix, so
                        // only the trailing part is stored and later passed on as "uri". For
                        // example, a type "1" uri made of that person prefix followed by 42 is
                        // stored as 42.
                        if (result.getType().equals("1")) {
                            uri = result.getUri().replaceFirst("http://data.heritage.example/entity/person/", "");
                        } else if (result.getType().equals("2")) {
                            uri = result.getUri().replaceFirst("http://data.heritage.example/entity/architecture/", "");
                        }

                        Rec_Search.getArrayList().add(new Rec_Search(result.getName(), uri, result.getType()));


                        Log.e("............:   ", displayNames.size() + "     " + result.getName() + "..." + uri + "..." + result.getType());

                        // The filter is a plain substring test, so results the service matched
                        // loosely stay in the static list but are hidden from the rows.
                        if (result.getName().contains(currentQuery)) {
                            displayNames.add(result.getName());
                        }

                    }

                    // A single placeholder row reports that nothing matched, instead of leaving
                    // displayNames empty.
                    if (displayNames.size() == 0) {
                        displayNames.add("暂未搜索到结果");
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultAdapter.clear();
                            resultAdapter.addAll(displayNames);
                            // When a query is present, the empty filter runs again so the
                            // adapter's filtered view is rebuilt from the new rows.
                            if (!TextUtils.isEmpty(currentQuery)) {
                                resultAdapter.getFilter().filter("");
                            }
                        }
                    });

                } catch (Exception e) {
                    // When the reply can't be read or parsed, the lists stay cleared, so the rows
                    // are emptied to match them and the failure is told.
                    Log.e("incopeopleactivityErr", e.getMessage() + "...");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultAdapter.clear();
                            resultAdapter.getFilter().filter("");
                            Toast.makeText(SearchActivity.this, "网络连接有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

    }

}
