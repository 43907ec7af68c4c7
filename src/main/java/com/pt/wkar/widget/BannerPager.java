/*
 * Shows a pager of banner images with a radio-button indicator, and can advance one page per
 * interval. setImage must be called once after construction. It builds one view per entry,
 * installs an adapter that serves those same views, and adds one indicator dot per page. Selecting
 * a page then checks its dot. Once started, the auto-scroll task runs on the handler until the
 * view is detached, and a tap on any image reports the pager's current position to the registered
 * listener.
 */
package com.pt.wkar.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pt.wkar.R;
import com.pt.wkar.bean.Rec_Banner;
import com.pt.wkar.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚动的图片，支持手动和定时滚动
 *
 */
public class BannerPager extends RelativeLayout implements View.OnClickListener {

    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private ViewPager pager;
    private RadioGroup indicator;
    private LayoutInflater inflater;
    private int radioSize;
    private int pageCount;
    /**
     * Static, so a setInterval call changes the delay, in milliseconds, for every BannerPager in
     * the process.
     */
    private static int interval = 5000;
    private BannerClickListener listener;

    private Handler handler = new Handler();
    /**
     * Re-posts itself after each page turn, so once started it keeps advancing every interval
     * until removed from the handler when the pager leaves its window.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            nextPage();
            handler.postDelayed(this, interval);
        }
    };

    private Context context;
    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BannerPager(Context context) {
        this(context, null);
    }

    /**
     * Only the first page turn is scheduled here; the task re-posts itself after that.
     */
    public void startAutoScroll() {
        handler.postDelayed(autoScrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the self-reposting task stops paging once the view has left its window.
        handler.removeCallbacks(autoScrollTask);
    }

    public void setInterval(int interval) {
        BannerPager.interval = interval;
    }

    public void setImage(ArrayList<Integer> imageList) {
        
        
        for (int i = 0; i < imageList.size(); i++) {
            Integer imageID = imageList.get(i);
            SimpleDraweeView iv = new SimpleDraweeView(context);
            iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // IDs 1 to 20 are read as banner indexes and loaded from the network, so entry 3 shows
            // the image of the Rec_Banner whose getIndex() is 3. Any other value is used as a
            // drawable resource ID, and an index with no matching Rec_Banner leaves that view
            // without an image.
            if(imageID > 0 && imageID <= 20){
            	//为了支持网络图片的搞法
            	List<Rec_Banner> rec_Banners = Rec_Banner.getArray();
            	for(Rec_Banner banner : rec_Banners){
            		if(banner.getIndex() == imageID){
            			Uri uri = Uri.parse("http://banner-host.example:9000/files/banner/" + banner.getWwwurl());
            			iv.setImageURI(uri);
            		}
            	}
            	
            }else{
            	iv.setImageResource(imageID);
            }
            iv.setOnClickListener(this);
            imageViews.add(iv);
        }

        BannerAdapter adapter = new BannerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setButton(position);
            }
        });

        // One dot per entry, each 15 dp square (radioSize), so a dot's index equals its page
        // index.
        pageCount = imageList.size();
        for (int i = 0; i < pageCount; i++) {
            RadioButton radio = new RadioButton(context);
            radio.setLayoutParams(new RadioGroup.LayoutParams(radioSize, radioSize));
            radio.setGravity(Gravity.CENTER);
            radio.setButtonDrawable(R.drawable.banner_bg_selector);
            indicator.addView(radio);
        }

        pager.setCurrentItem(0);
        setButton(0);
    }

    /**
     * Checking a RadioButton inside the RadioGroup unchecks the one checked before, so only the
     * current page's dot stays lit.
     */
    private void setButton(int position) {
        RadioButton radio = (RadioButton) indicator.getChildAt(position);
        radio.setChecked(true);
    }

    private void initView() {
        // The context must be an Activity, because its inflater is used to load the layout that
        // holds the pager and the indicator group.
        Activity parent = (Activity) context;
        inflater = parent.getLayoutInflater();
        View view = inflater.inflate(R.layout.widget_item_banner_layout, null);
        pager = (ViewPager) view.findViewById(R.id.banner_pager);
        indicator = (RadioGroup) view.findViewById(R.id.banner_indicator);
        addView(view);
        // Converts 15 dp to pixels for the current screen.
        radioSize = ScreenUtil.dpToPx(context, 15.0F);
    }

    /**
     * Past the last page this wraps to the first: with 3 images and page 2 showing, position 3 is
     * not below 3, so it becomes 0.
     */
    public void nextPage() {
        int position = pager.getCurrentItem() + 1;
        if (imageViews.size() <= position) {
            position = 0;
        }
        pager.setCurrentItem(position);
    }

    /**
     * Serves the prebuilt image views directly. Each page object is the view itself, so
     * isViewFromObject can compare by identity.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

    }

    @Override
    public void onClick(View v) {
        // Every image shares this handler, so the index comes from the pager's current item, not
        // from v.
        int position = pager.getCurrentItem();
        listener.onBannerClick(position);
    }

    // 点图片接口回调
    public interface BannerClickListener {

        public void onBannerClick(int position);
    }

    public void setOnBannerListener(BannerClickListener listener) {
        this.listener = listener;
    }

}
