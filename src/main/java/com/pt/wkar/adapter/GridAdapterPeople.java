/*
 * Shows a grid of People, each cell inflated from element_gridview_position with the person's
 * picture resource and name. A tap on a cell's container goes to the ItemClickListener registered
 * through setOnItemClickListener, and does nothing if none is registered. The adapter is itself an
 * ItemClickListener: when it is passed to its own setOnItemClickListener, its onItemClick opens
 * InfoPeopleActivity for the tapped person. The people list is held by reference from the
 * constructor.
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

public class GridAdapterPeople extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener{
    private LayoutInflater inflater;
    private ArrayList<People> peopleList;
    private Context context;
    private ItemClickListener listener;

    public GridAdapterPeople(Context context, ArrayList<People> peopleArray){
        this.context=context;
        inflater=LayoutInflater.from(context);
        peopleList=peopleArray;
    }
    @Override
    public int getItemCount() {
        return peopleList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v=inflater.inflate(R.layout.element_gridview_position,viewGroup,false);
        RecyclerView.ViewHolder holder=new GridAdapterPeople.ItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // The cast always holds, because onCreateViewHolder returns only
        // GridAdapterPeople.ItemHolder instances.
        GridAdapterPeople.ItemHolder holder=(GridAdapterPeople.ItemHolder)vh;
        holder.picView.setImageResource(peopleList.get(position).getPicid());
        holder.nameView.setText(peopleList.get(position).getName());
        // A fresh click listener is attached on every bind, so the captured position matches the
        // person this recycled holder now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener stays null until setOnItemClickListener is called, so taps before then
                // are ignored.
                if(listener!=null){
                    listener.onItemClick(view,position);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Starts the activity from the constructor's context; the person's uri, stored under the
        // key "uri", is the only data passed.
        Intent i=new Intent(context,InfoPeopleActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("uri",peopleList.get(position).getUri());
        i.putExtras(bundle);
        context.startActivity(i);
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public ImageView picView;
        public TextView nameView;
        public ItemHolder(View v){
            super(v);
            container=(LinearLayout)v.findViewById(R.id.container);
            picView=(ImageView)v.findViewById(R.id.PeoplePic);
            nameView=(TextView)v.findViewById(R.id.name);
        }
    }
}
