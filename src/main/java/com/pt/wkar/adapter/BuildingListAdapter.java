/*
 * Shows a list of building entries, each with title, road, description and distance text plus an
 * image, and opens a building's detail screen on use. onBindViewHolder first sets a drawable from
 * the item's pic_id. It then looks in the shared Building_Img_S list for an entry with the same
 * uri and, on a match, swaps in that entry's image URI. Clicks on the image or the row go to the
 * listener set through setItemClickListener. The adapter's own onItemClick starts
 * InfoBuildingActivity with the item's uri.
 */
package com.pt.wkar.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.InfoBuildingActivity;
import com.pt.wkar.R;
import com.pt.wkar.bean.BuildingListInfo;
import com.pt.wkar.bean.Building_Img_S;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

public class BuildingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BuildingListInfo> items;
    /**
     * Null until setItemClickListener runs; while null, both click handlers do nothing.
     */
    private ItemClickListener itemClickListener;

    public BuildingListAdapter(Context context, ArrayList<BuildingListInfo> publicArray) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = publicArray;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.element_building_list, viewGroup, false);

        // Return a new holder instance
        RecyclerView.ViewHolder viewHolder = new ItemHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // Set correct values
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.title.setText(items.get(i).title);
        itemHolder.road.setText(items.get(i).road);
        itemHolder.desc.setText(items.get(i).desc);
        itemHolder.dis.setText(items.get(i).dis);
        itemHolder.image.setImageResource(items.get(i).pic_id);
        // Both handlers report the position i captured at bind time, not the holder's current
        // position.
        itemHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, i);
            }
        });

        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, i);
            }
        });

        // The first shared entry whose uri equals the item's uri wins, and the return skips the
        // refresh below; for example, a match at index 3 costs four comparisons.
        for (int j = 0; j < Building_Img_S.getArrayList().size(); j++) {
            if (items.get(i).getUri().equals(Building_Img_S.getArrayList().get(j).getUri())){
                Uri imgpath = Uri.parse(Building_Img_S.getArrayList().get(j).getImguri());
                itemHolder.image.setImageURI(imgpath);
                return;
            }
        }

        // no stored image for this item yet: refresh the list later
        final  Handler handler = new Handler();

        // A miss posts notifyDataSetChanged, so every bound row is bound again later and its
        // lookup retried, repeating on each pass while some row still has no match.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemViewType(int i) {
        // A single view type, so every holder is an ItemHolder and the cast in onBindViewHolder
        // holds.
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids shift when items are inserted or removed.
        return i;
    }

    /**
     * Inner class that holds the view of an item and its subviews.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView road;
        public TextView desc;
        public TextView dis;
        public LinearLayout container;
        public SimpleDraweeView image;

        public ItemHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            image = (SimpleDraweeView) itemView.findViewById(R.id.icon);
            road = (TextView) itemView.findViewById(R.id.tv_road);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            dis = (TextView) itemView.findViewById(R.id.tv_dis);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(context, InfoBuildingActivity.class);
        Bundle bundle = new Bundle();
        // position must still index items when the click arrives.
        bundle.putString("uri", items.get(position).getUri());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
