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

import com.pt.wkar.InfoPeopleActivity;
import com.pt.wkar.bean.People;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

/**
 * Adapter for a grid of with items having icon on top and text below.
 */

public class GridAdapterBuildingPeople extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    /**
     * Used both to resolve strings and drawables and to start the person screen.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<People> peoples;
    private ItemClickListener itemClickListener;

    public GridAdapterBuildingPeople(Context context, ArrayList<People> peopleArray) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.peoples = peopleArray;
    }

    @Override
    public int getItemCount() {
        return peoples.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        View contactView = inflater.inflate(2131427402, viewGroup, false);

        // Return a new holder instance
        RecyclerView.ViewHolder viewHolder = new ItemHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Set correct values
        ItemHolder itemHolder = (ItemHolder) holder;
        // The name must not be null. It is compared exactly, case included, against string
        // resources.
        String p_name = peoples.get(i).name;
        // Picks a portrait by testing the name against each string resource in turn. The first
        // equal string wins, and a name matching none gets the fallback drawable. The string ids
        // run consecutively but the drawable ids do not, so each new entry needs both ids added by
        // hand. Every bind may resolve up to 22 strings.
        if (p_name.equals(context.getResources().getString(2131624026))) {
            // Set as the view's background, not its image content, unlike the other grid adapters.
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165406));
        } else if (p_name.equals(context.getResources().getString(2131624027))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165407));
        } else if (p_name.equals(context.getResources().getString(2131624028))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165408));
        } else if (p_name.equals(context.getResources().getString(2131624029))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165409));
        } else if (p_name.equals(context.getResources().getString(2131624030))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165410));
        } else if (p_name.equals(context.getResources().getString(2131624031))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165439));
        } else if (p_name.equals(context.getResources().getString(2131624032))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165412));
        } else if (p_name.equals(context.getResources().getString(2131624033))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165413));
        } else if (p_name.equals(context.getResources().getString(2131624034))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165414));
        } else if (p_name.equals(context.getResources().getString(2131624035))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165415));
        } else if (p_name.equals(context.getResources().getString(2131624036))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165416));
        } else if (p_name.equals(context.getResources().getString(2131624037))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165417));
        } else if (p_name.equals(context.getResources().getString(2131624038))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165418));
        } else if (p_name.equals(context.getResources().getString(2131624039))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165419));
        } else if (p_name.equals(context.getResources().getString(2131624040))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165420));
        } else if (p_name.equals(context.getResources().getString(2131624041))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165421));
        } else if (p_name.equals(context.getResources().getString(2131624042))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165440));
        } else if (p_name.equals(context.getResources().getString(2131624043))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165423));
        } else if (p_name.equals(context.getResources().getString(2131624044))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165441));
        } else if (p_name.equals(context.getResources().getString(2131624045))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165425));
        } else if (p_name.equals(context.getResources().getString(2131624046))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165442));
        } else if (p_name.equals(context.getResources().getString(2131624047))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165427));
        } else {
            // Fallback for any name not listed above, including an empty one.
            itemHolder.icon.setBackground(context.getResources().getDrawable(2131165312));
        }

        // The label always shows the raw name, whichever portrait was picked.
        itemHolder.name.setText(peoples.get(i).name);

        // The bound position i is captured here and passed on to the listener as is.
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
            container = (LinearLayout) itemView.findViewById(2131230897);
            icon = (ImageView) itemView.findViewById(2131230884);
            name = (TextView) itemView.findViewById(2131231040);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the person screen with the person's URI under "uri", the same key the building
        // adapters use.
        Intent intent = new Intent(context, InfoPeopleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uri", peoples.get(position).getUri());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
