/*
 * Fills a grid of books, each shown as a cover drawable from its pic resource id and its name. A
 * tap anywhere on an item's container forwards the bind-time position to the listener set through
 * setItemClickListener. The adapter's own onItemClick is empty, so passing the adapter in as its
 * own listener makes taps do nothing.
 */
package com.pt.wkar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pt.wkar.R;
import com.pt.wkar.bean.Book;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

/**
 * Adapter for a grid of with items having icon on top and text below.
 */

public class GridAdapterBook extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener {
    private LayoutInflater inflater;
    private ArrayList<Book> books;
    /**
     * Null until setItemClickListener runs; while null, taps on items are ignored.
     */
    private ItemClickListener itemClickListener;

    public GridAdapterBook(Context context, ArrayList<Book> bookArray) {
        this.inflater = LayoutInflater.from(context);
        this.books = bookArray;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so changes to it show only after the adapter is
        // notified.
        return books.size();
    }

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
        // Cover and name are both set on every bind, so a recycled holder keeps nothing of the
        // previous book.
        itemHolder.cover.setImageResource(books.get(i).pic);
        itemHolder.name.setText(books.get(i).name);

        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, not the holder's current position.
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
        public ImageView cover;
        public TextView name;

        public ItemHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            cover = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
