/*
 * Holds a building's name, drawable resource id and uri, and picks a random sample of buildings
 * for display. getBuildings clears the shared static list, refills it with the ten fixed entries
 * from SetAllBuildings, then moves four entries from random indexes into a new list. The result
 * therefore holds four different buildings in random order, and the static list is left with the
 * other six.
 */
package com.pt.wkar.bean;

import com.pt.wkar.R;

import java.io.Serializable;
import java.util.ArrayList;

public class Buildings implements Serializable{
    private static ArrayList<Buildings> arrayList=new ArrayList<Buildings>();
    public String name;
    public int picid;
    public String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicid() {
        return picid;
    }

    public void setPicid(int picid) {
        this.picid = picid;
    }

    public Buildings(String name, int picid, String uri) {
        this.name = name;
        this.picid = picid;
        this.uri=uri;
    }

    public static ArrayList<Buildings> getBuildings() {
        // Clearing first keeps repeated calls from stacking a second copy of the fixed entries on
        // top of the first.
        arrayList.clear();
        SetAllBuildings();
        ArrayList<Buildings> newList=new ArrayList<Buildings>();
        for(int i=0;i<4;i++){
            // Math.random() stays below 1, so the index runs from 0 to size-1; the size drops
            // after each removal (10, 9, 8, 7), which keeps every pick in range and rules out
            // repeats.
            int temp=(int)(Math.random()*arrayList.size());
            newList.add(arrayList.remove(temp));
        }
        return newList;
    }

    private static void SetAllBuildings(){
        arrayList.add(new Buildings("巴金故居",R.drawable.building05,"if3k5yb021u3c4vd"));
        arrayList.add(new Buildings("黄兴故居",R.drawable.building02,"uyqtjpz062tqjvty"));
        arrayList.add(new Buildings("罗密欧阳台",R.drawable.building04,"jpewp50mwi6sv1vu"));
        arrayList.add(new Buildings("武康大楼",R.drawable.building01,"amknmwvk01qaykng"));
        arrayList.add(new Buildings("唐绍仪旧居",R.drawable.building03,"ak3isapn5uu1k6eu"));
        arrayList.add(new Buildings("莫觞清旧居",R.drawable.building09,"w66p0twqlp6w6bw4"));
        arrayList.add(new Buildings("陈立夫旧居",R.drawable.building06,"8dr8j4zmyf2pcyfn"));
        arrayList.add(new Buildings("正广和老屋",R.drawable.building07,"4i58zbd2c3ribkcd"));
        arrayList.add(new Buildings("密丹公寓",R.drawable.building08,"rkdm0anh4h5wenaw"));
        arrayList.add(new Buildings("上海汽车工业公司办公楼",R.drawable.building10,"fcryfptin8zm6qe4"));
    }
}
