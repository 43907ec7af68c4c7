/*
 * LinearLayout that inflates anchor_head_list into itself and holds an anchor label, a title and
 * four RecyclerViews. Construction only finds the views and turns off their nested scrolling. A
 * list gets its grid layout, adapter, animator and spacing only when its init method is called,
 * with data taken from the static getters on People, Event_BP, Book and Audios. setTitle with
 * isbuilding true also fills the audio list. The people, event and book init methods hide the
 * title.
 */
package com.pt.wkar.fragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pt.wkar.R;
import com.pt.wkar.adapter.GridAdapterAudio;
import com.pt.wkar.adapter.GridAdapterBook;
import com.pt.wkar.adapter.GridAdapterBuildingPeople;
import com.pt.wkar.adapter.GridAdapterEvent;
import com.pt.wkar.bean.Audios;
import com.pt.wkar.bean.Book;
import com.pt.wkar.bean.Event_BP;
import com.pt.wkar.bean.People;
import com.pt.wkar.widget.SpacesBuildingDecoration;
import com.pt.wkar.widget.SpacesEventDecoration;

public class AnchorView extends LinearLayout {
    private Context context;
    private TextView anchorText;
    private TextView titleText;
    private RecyclerView buildingPeopleList,eventList,bookList,audioList;

    /**
     * Each constructor chains down to the three-argument one, so initView runs exactly once
     * whichever constructor the inflater or code uses.
     */
    public AnchorView(Context context) {
        this(context,null);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // With attachToRoot true the layout's views become children of this view and inflate
        // returns this, so rootView.findViewById and the plain findViewById calls below search the
        // same tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.anchor_head_list,this,true);
        this.context = context;
        anchorText = rootView.findViewById(R.id.anchorText);
        titleText = rootView.findViewById(R.id.titleText);
        buildingPeopleList = findViewById(R.id.buildingPeopleList);
        // With nested scrolling off, each list moves with an enclosing scrolling parent instead of
        // scrolling by itself.
        buildingPeopleList.setNestedScrollingEnabled(false);
        eventList =findViewById(R.id.eventList);
        eventList.setNestedScrollingEnabled(false);
        bookList =findViewById(R.id.bookList);
        bookList.setNestedScrollingEnabled(false);
        audioList = findViewById(R.id.audioList);
        audioList.setNestedScrollingEnabled(false);
    }

    public void setAnchorTxt(String txt){
        anchorText.setText(txt);
    }
    /**
     * isbuilding true also runs initAudioList. Each such call adds one more item decoration to
     * audioList, so repeated calls stack the spacing.
     */
    public void setTitle(String txt,boolean isbuilding){
        titleText.setText(txt);
        if (isbuilding) {
            initAudioList();
        }
    }

    public void initBuildingPeopleList() {
        // Four columns, and the lookup gives each item one cell. For example, 10 people fill rows
        // of 4, 4 and 2.
        final GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        buildingPeopleList.setLayoutManager(layoutManager);
        GridAdapterBuildingPeople gridAdapter = new GridAdapterBuildingPeople(context, People.getBuildingPeople());
        // The adapter is registered as its own click listener, so click handling lives inside
        // GridAdapterBuildingPeople.
        gridAdapter.setItemClickListener(gridAdapter);
        buildingPeopleList.setAdapter(gridAdapter);
        buildingPeopleList.setItemAnimator(new DefaultItemAnimator());
        buildingPeopleList.addItemDecoration(new SpacesBuildingDecoration(8));
        // The title is hidden once this list is shown.
        titleText.setVisibility(GONE);
    }
    public void initEventList() {
        // One column, so each event takes a full row.
        final GridLayoutManager layoutManager = new GridLayoutManager(context,1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        eventList.setLayoutManager(layoutManager);
        GridAdapterEvent gridAdapter = new GridAdapterEvent(context, Event_BP.getEventB());
        gridAdapter.setOnItemClickListener(gridAdapter);
        eventList.setAdapter(gridAdapter);
        eventList.setItemAnimator(new DefaultItemAnimator());
        eventList.addItemDecoration(new SpacesEventDecoration(8));
        titleText.setVisibility(GONE);
    }
    public void initBookList() {
        titleText.setVisibility(GONE);
        // Two columns of one cell each, so books appear in pairs. An odd count leaves the last row
        // with a single book.
        final GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        bookList.setLayoutManager(layoutManager);
        GridAdapterBook gridAdapter = new GridAdapterBook(context, Book.getBook());
        gridAdapter.setItemClickListener(gridAdapter);
        bookList.setAdapter(gridAdapter);
        bookList.setItemAnimator(new DefaultItemAnimator());
        bookList.addItemDecoration(new SpacesBuildingDecoration(8));

    }

    public void initAudioList() {
        // Single column, one audio entry per row. Besides direct calls, setTitle with isbuilding
        // true reaches this method.
        final GridLayoutManager layoutManager = new GridLayoutManager(context,1);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        audioList.setLayoutManager(layoutManager);
        GridAdapterAudio gridAdapter = new GridAdapterAudio(context, Audios.getAudio());
        gridAdapter.setItemClickListener(gridAdapter);
        audioList.setAdapter(gridAdapter);
        audioList.setItemAnimator(new DefaultItemAnimator());
        audioList.addItemDecoration(new SpacesBuildingDecoration(8));
    }

}
