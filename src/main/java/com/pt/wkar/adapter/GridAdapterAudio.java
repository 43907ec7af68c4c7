/*
 * Lists audio tracks and shows playback state for the first two. A click plays the item's path
 * through the shared application object. For positions 0 and 1, a handler loop polls that object
 * every 100 ms to set the progress bar and the playing or idle icon. onItemClick sets offset0 and
 * offset1 so that only the clicked one of those two rows tracks progress. A "stop" message from
 * the event bus, registered in the constructor, sets stopped and unregisters, which ends each loop
 * at its next run.
 */
package com.pt.wkar.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pt.wkar.FirstApplication;
import com.pt.wkar.R;
import com.pt.wkar.bean.Audios;
import com.pt.wkar.event.ArEventBus;
import com.pt.wkar.event.ArEventListener;
import com.pt.wkar.widget.ItemClickListener;

import java.util.ArrayList;

public class GridAdapterAudio extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListener, ArEventListener {
    private LayoutInflater inflater;
    private ArrayList<Audios> audios;
    private ItemClickListener itemClickListener;
    /**
     * Subtracted from the app's progress before it reaches the bar: 0 lets the row follow
     * playback, while 101 makes it show the minimum and forces the idle icon. Both start at 0, so
     * before any click rows 0 and 1 show the same progress and icon.
     */
    private int offset0 = 0;
    private int offset1 = 0;

    @Override
    public void onMessage(String message) {

        // Any message containing "stop" anywhere counts. stopped is never reset, so loops started
        // by later binds update once and then end.
        if (message.contains("stop")) {
            stopped = true;
            ArEventBus.getInstance().unregister(this);
        }

    }

    private boolean stopped = false;

    public GridAdapterAudio(Context context, ArrayList<Audios> array) {
        this.inflater = LayoutInflater.from(context);
        this.audios = array;
        ArEventBus.getInstance().register(this);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        // Set correct values
        final ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.icon.setImageResource(R.drawable.ic_audio_idle);
        itemHolder.label.setText(audios.get(i).getType());
        itemHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, i);
            }
        });
        // Only positions 0 and 1 get a loop. Later items keep a static icon and show no progress.
        // A holder runs only the loop of its latest binding: an older one ends at its next run.
        itemHolder.loop = null;
        if (i == 0) {
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (itemHolder.loop != this)
                        return;
                    // For example, with progress 40, offset 0 shows 40, while offset 101 passes
                    // -61, which the ProgressBar clamps to its minimum.
                    itemHolder.progressBar.setProgress(FirstApplication.getInstance().getProgress() - offset0);
                    // The next run is posted before the stop check, so removeCallbacks below can
                    // cancel it in the same pass.
                    handler.postDelayed(this, 100);
                    if (stopped == true) {
                        handler.removeCallbacks(this);
                    }
                    if (FirstApplication.getInstance().isPlaying())
                        itemHolder.icon.setImageResource(R.drawable.ic_audio_playing);
                    else
                        itemHolder.icon.setImageResource(R.drawable.ic_audio_idle);
                    // Checked after the isPlaying branch, so it overrides a playing icon on the
                    // row that was not clicked.
                    if (offset0 == 101)
                        itemHolder.icon.setImageResource(R.drawable.ic_audio_idle);
                }

            };
            itemHolder.loop = runnable;
            handler.postDelayed(runnable, 0);
        } else if (i == 1) {

            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (itemHolder.loop != this)
                        return;
                    itemHolder.progressBar.setProgress(FirstApplication.getInstance().getProgress() - offset1);
                    handler.postDelayed(this, 100);

                    if (stopped == true) {
                        handler.removeCallbacks(this);

                    }
                    if (FirstApplication.getInstance().isPlaying())
                        itemHolder.icon.setImageResource(R.drawable.ic_audio_playing);
                    else
                        itemHolder.icon.setImageResource(R.drawable.ic_audio_idle);
                    if (offset1 == 101)
                        itemHolder.icon.setImageResource(R.drawable.ic_audio_idle);
                }

            };
            itemHolder.loop = runnable;
            handler.postDelayed(runnable, 0);
        }
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ItemHolder) holder).loop = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View contactView = inflater.inflate(R.layout.element_audio, viewGroup, false);//加载布局

        RecyclerView.ViewHolder viewHolder = new ItemHolder(contactView);//创建ViewHolder实例
        return viewHolder;
    }

    /**
     * Inner class that holds the view of an item and its subviews.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView label;
        public ImageView icon;
        public ProgressBar progressBar;
        Runnable loop;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            label = (TextView) itemView.findViewById(R.id.tv_title);
            progressBar = (ProgressBar) itemView.findViewById(R.id.audio_progress);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Play starts before the offsets change. Clicks on positions 2 and above play their track
        // but leave both offsets, and so both bars, as they were.
        FirstApplication.getInstance().play(audios.get(position).getPath());
        if (position == 0) {
            offset0 = 0;
            offset1 = 101;
        } else if (position == 1) {
            offset0 = 101;
            offset1 = 0;
        }

    }
}
