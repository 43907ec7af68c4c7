/*
 * Lists PeopleListInfo entries as rows inflated from element_person_list, each showing a picture,
 * a name and a description, and forwards taps on a row to a registered ItemClickListener. Its own
 * onItemClick opens InfoPeopleActivity with the person's uid, so registering the adapter as its
 * own listener turns row taps into navigation. setPeopleList swaps the backing list reference but
 * does not notify the RecyclerView itself. Every row uses view type 0 and takes its position as
 * its id.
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
import com.pt.wkar.bean.PeopleListInfo;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

public class PeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener{
    private LayoutInflater inflater;
    private ArrayList<PeopleListInfo> peopleList;
    private Context context;
    private ItemClickListener listener;

    public PeopleListAdapter(Context context, ArrayList<PeopleListInfo> publicArray){
        this.context=context;
        inflater=LayoutInflater.from(context);
        peopleList=publicArray;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v=inflater.inflate(R.layout.element_person_list,viewGroup,false);
        RecyclerView.ViewHolder holder=new PeopleListAdapter.ItemHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast always holds, because onCreateViewHolder returns only
        // PeopleListAdapter.ItemHolder instances.
        PeopleListAdapter.ItemHolder holder=(PeopleListAdapter.ItemHolder)viewHolder;
        holder.picView.setImageResource(peopleList.get(position).getPic_id());
        holder.nameView.setText(peopleList.get(position).getName());
        holder.descView.setText(peopleList.get(position).getDesc());
        // The click listener is replaced on each bind so the captured position follows whichever
        // person the recycled holder now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return peopleList.size();
    }

    public void setPeopleList(ArrayList<PeopleListInfo> newpl){
        peopleList=newpl;
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        public ImageView picView;
        public TextView nameView;
        public TextView descView;
        public LinearLayout container;
        public ItemHolder(View view){
            super(view);
            container=(LinearLayout)view.findViewById(R.id.container);
            picView=(ImageView)view.findViewById(R.id.PeoplePic);
            nameView=(TextView)view.findViewById(R.id.name);
            descView=(TextView)view.findViewById(R.id.PeopleDesc);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener=listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent i=new Intent(context,InfoPeopleActivity.class);
        Bundle bundle=new Bundle();
        // The uid is stored under the key "uri", the same key GridAdapterPeople uses, so
        // InfoPeopleActivity reads the extra the same way from either adapter.
        bundle.putString("uri",peopleList.get(position).getUid());
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when the list is reordered or replaced.
        return position;
    }
}
