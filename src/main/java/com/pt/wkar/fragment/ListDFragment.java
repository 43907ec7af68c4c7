/*
 * Fragment showing a vertical list of buildings taken from BuildingListInfo.getDisList(). Before
 * the adapter is attached, it fills the static Building_Img_S list with a uri and image pair for
 * each building that has an image URL. It skips that filling when the list already holds entries,
 * so the data is built at most once while the list stays non-empty, however often the view is
 * recreated.
 */
package com.pt.wkar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pt.wkar.R;
import com.pt.wkar.adapter.BuildingListAdapter;
import com.pt.wkar.bean.BuildingListInfo;
import com.pt.wkar.bean.Building_Img_S;
import com.pt.wkar.widget.SpacesBuildingDecoration;

public class ListDFragment extends Fragment {
    protected View rootView;
    private Context context;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_d,container,false);
        // Takes the context from the container, so a null container throws NullPointerException
        // here.
        context = container.getContext();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BuildingListAdapter adapter = new BuildingListAdapter(getContext(), BuildingListInfo.getDisList());
        cacheBuildingImages(adapter);
        // The adapter handles its own item clicks.
        adapter.setItemClickListener(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesBuildingDecoration(9));
        return rootView;
    }
    /**
     * Returns early when the shared list already has entries, so recreating the view adds no
     * duplicates. Otherwise it adds one entry per building whose image URL is neither null nor
     * empty, as TextUtils.isEmpty checks both. For example, three buildings, one with an empty
     * URL, yield two entries.
     */
    private void cacheBuildingImages(BuildingListAdapter adapter) {
        if (Building_Img_S.getArrayList().size()>0) {
            return;
        }
        for (BuildingListInfo bl : BuildingListInfo.getDisList()) {
            if (!TextUtils.isEmpty(bl.getImgurl())) {
                Building_Img_S.getArrayList().add(new Building_Img_S(bl.getUri(), bl.getImgurl()));
            }
        }
    }
}
