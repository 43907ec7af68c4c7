/*
 * Fills a grid of buildings with an icon from picid and a name, and opens InfoBuildingActivity for
 * a tapped building. Taps on an item's container go to the listener set through
 * setItemClickListener, carrying the bind-time position. The adapter's own onItemClick sends the
 * building's uri under the "uri" extra key, so passing the adapter as its own listener gives that
 * behavior.
 */
package com.pt.wkar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pt.wkar.InfoBuildingActivity;
import com.pt.wkar.R;
import com.pt.wkar.bean.Buildings;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

/**
 * Adapter for a grid of with items having icon on top and text below.
 */

public class GridAdapterBuilding extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Buildings> buildings;
    /**
     * Null until setItemClickListener runs; while null, taps on items are ignored.
     */
    private ItemClickListener itemClickListener;

    public GridAdapterBuilding(Context context, ArrayList<Buildings> buildingsArray) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.buildings = buildingsArray;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to it show only after the adapter is
        // notified.
        return buildings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.element_gridview_building, viewGroup, false);

        // Return a new holder instance
        RecyclerView.ViewHolder viewHolder = new ItemHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Set correct values
        ItemHolder itemHolder = (ItemHolder) holder;
        // Icon and name are both set on every bind, so a recycled holder shows nothing of its
        // previous building.
        itemHolder.icon.setImageResource(buildings.get(i).picid);
        itemHolder.name.setText(buildings.get(i).name);

        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, i);
            }
        });
    }

    /**
     * Inner class that holds the view of an item and its subviews.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView icon;
        public TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, InfoBuildingActivity.class);
        Bundle bundle = new Bundle();
        // position is the bind-time position passed on from the click handler and must still index
        // buildings.
        bundle.putString("uri", buildings.get(position).getUri());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
