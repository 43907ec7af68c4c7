/*
 * Feeds a RecyclerView with one card per Event_BP from the list given to the constructor,
 * inflating element_event_building for each card and writing the event's desc and year into two
 * text views. The adapter keeps the caller's list by reference, so getItemCount and
 * onBindViewHolder read whatever that list holds when they run. ItemHolder looks its views up
 * once, so binding a recycled card does not search the layout again.
 */
package com.pt.wkar.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pt.wkar.R;
import com.pt.wkar.bean.Event_BP;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

public class GridAdapterEvent extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener{
    private LayoutInflater inflater;
    private ArrayList<Event_BP> events;

    public GridAdapterEvent(Context context,ArrayList<Event_BP> eventArray){
        inflater=LayoutInflater.from(context);
        events=eventArray;
    }
    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v=inflater.inflate(R.layout.element_event_building,viewGroup,false);
        RecyclerView.ViewHolder holder=new ItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast always holds, because onCreateViewHolder returns only ItemHolder instances.
        ItemHolder holder=(ItemHolder)vh;
        // Both texts are set on every bind because holders are recycled; a field left unset would
        // still show an earlier event's text.
        holder.descView.setText(events.get(position).desc);
        holder.yearView.setText(events.get(position).year);
    }

    public void setOnItemClickListener(ItemClickListener listener) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        public TextView yearView;
        public TextView descView;
        public ItemHolder(View v){
            super(v);
            ConstraintLayout container=(ConstraintLayout)v.findViewById(R.id.container);
            descView=(TextView)v.findViewById(R.id.name);
            yearView=(TextView)v.findViewById(R.id.yearnum);
        }
    }
}
