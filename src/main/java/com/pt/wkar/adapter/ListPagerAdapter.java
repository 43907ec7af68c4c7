/*
 * Supplies a ViewPager with one fragment per entry in the title list: page 0 is a ListDFragment,
 * page 1 a ListNFragment, and any later page another ListDFragment. The page count and the tab
 * titles come from the same list, so its size decides how many pages exist.
 */
package com.pt.wkar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pt.wkar.fragment.ListDFragment;
import com.pt.wkar.fragment.ListNFragment;

import java.util.ArrayList;

public class ListPagerAdapter extends FragmentPagerAdapter{
    private ArrayList<String> titles;

    public ListPagerAdapter(FragmentManager fm, ArrayList<String> TitleArray){
        super(fm);
        titles=TitleArray;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0){
            return new ListDFragment();
        }else if(position==1){
            return new ListNFragment();
        }else return new ListDFragment();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
