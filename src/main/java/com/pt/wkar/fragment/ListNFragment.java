/*
 * Fragment showing a vertical list of buildings taken from BuildingListInfo.getNameList(), using
 * the same adapter, spacing and click setup as the distance-ordered list. It does no image
 * caching. Each call to onCreateView inflates a fresh view and builds a new adapter over the list
 * returned at that moment.
 */
package com.pt.wkar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pt.wkar.R;
import com.pt.wkar.adapter.BuildingListAdapter;
import com.pt.wkar.bean.BuildingListInfo;
import com.pt.wkar.widget.SpacesBuildingDecoration;

public class ListNFragment extends Fragment {
    protected View rootView;
    private Context context;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_n,container,false);
        // Takes the context from the container, so a null container throws NullPointerException
        // here.
        context = container.getContext();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BuildingListAdapter adapter = new BuildingListAdapter(getContext(), BuildingListInfo.getNameList());
        // The adapter acts as its own click listener, so the response to taps is set inside
        // BuildingListAdapter.
        adapter.setItemClickListener(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesBuildingDecoration(9));
        return rootView;
    }
}
