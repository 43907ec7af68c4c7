/*
 * Shows people as a grid of portraits with names, and opens InfoPeopleActivity for a tapped
 * person. onBindViewHolder chooses the portrait by comparing the person's name with 22 string
 * resources, each paired with one portrait drawable, and sets it as the icon's background. Taps on
 * an item's container pass the bind-time position to the listener set through
 * setItemClickListener. The adapter's own onItemClick sends the person's uri under the "uri" extra
 * key.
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

import com.pt.wkar.InfoPeopleActivity;
import com.pt.wkar.R;
import com.pt.wkar.bean.People;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

/**
 * Adapter for a grid of with items having icon on top and text below.
 */

public class GridAdapterBuildingPeople extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    /**
     * Needed on every bind to resolve the name strings and portrait drawables, and in onItemClick
     * to start the detail screen.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so getItemCount and every bind read the caller's list as it stands.
     */
    private ArrayList<People> peoples;
    /**
     * Null until setItemClickListener is called; taps are ignored until then.
     */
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

    /**
     * Reuses the book item layout, so that layout must keep the container, icon and tv_title ids
     * that ItemHolder looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.element_book, viewGroup, false);

        // Return a new holder instance
        RecyclerView.ViewHolder viewHolder = new ItemHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Set correct values
        ItemHolder itemHolder = (ItemHolder) holder;
        // The name drives both the portrait choice and the label, and must be non-null for the
        // equals calls below.
        String p_name = peoples.get(i).name;
        // Picks a portrait by testing the name against each string resource in turn. The first
        // equal string wins, and a name matching none gets the fallback drawable. Each new entry
        // needs its string and its drawable added by hand. Every bind may resolve up to 22 strings.
        if (p_name.equals(context.getResources().getString(R.string.person_01))) {
            // The strings come from resources, so they follow the device's current locale; a
            // stored name matches only when the resources resolve to that same text.
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_01));
        } else if (p_name.equals(context.getResources().getString(R.string.person_02))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_02));
        } else if (p_name.equals(context.getResources().getString(R.string.person_03))) {
            // For example, a name equal to the person_03 string fails the first two comparisons
            // and gets portrait_03.
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_03));
        } else if (p_name.equals(context.getResources().getString(R.string.person_04))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_04));
        } else if (p_name.equals(context.getResources().getString(R.string.person_05))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_05));
        } else if (p_name.equals(context.getResources().getString(R.string.person_06))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_06));
        } else if (p_name.equals(context.getResources().getString(R.string.person_07))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_07));
        } else if (p_name.equals(context.getResources().getString(R.string.person_08))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_08));
        } else if (p_name.equals(context.getResources().getString(R.string.person_09))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_09));
        } else if (p_name.equals(context.getResources().getString(R.string.person_10))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_10));
        } else if (p_name.equals(context.getResources().getString(R.string.person_11))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_11));
        } else if (p_name.equals(context.getResources().getString(R.string.person_12))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_12));
        } else if (p_name.equals(context.getResources().getString(R.string.person_13))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_13));
        } else if (p_name.equals(context.getResources().getString(R.string.person_14))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_14));
        } else if (p_name.equals(context.getResources().getString(R.string.person_15))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_15));
        } else if (p_name.equals(context.getResources().getString(R.string.person_16))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_16));
        } else if (p_name.equals(context.getResources().getString(R.string.person_17))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_17));
        } else if (p_name.equals(context.getResources().getString(R.string.person_18))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_18));
        } else if (p_name.equals(context.getResources().getString(R.string.person_19))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_19));
        } else if (p_name.equals(context.getResources().getString(R.string.person_20))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_20));
        } else if (p_name.equals(context.getResources().getString(R.string.person_21))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_21));
        } else if (p_name.equals(context.getResources().getString(R.string.person_22))) {
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_22));
        } else {
            // Reached when no string equals the name exactly, since the comparison is
            // case-sensitive; a name that differs only in letter case or by a trailing space lands
            // here too.
            itemHolder.icon.setBackground(context.getResources().getDrawable(R.drawable.portrait_default));
        }

        // Every branch above sets a background and this line sets the name, so a recycled holder
        // keeps nothing of the person shown before.
        itemHolder.name.setText(peoples.get(i).name);

        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the bind-time position rather than the holder's current one.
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
        /**
         * Receives the portrait through setBackground; nothing in this adapter sets image content
         * on it.
         */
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
        // position must still index peoples when the click arrives.
        Intent intent = new Intent(context, InfoPeopleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uri", peoples.get(position).getUri());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
