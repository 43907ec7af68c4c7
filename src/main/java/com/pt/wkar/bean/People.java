/*
 * Holds a person's name, drawable resource id and uri. getPeople rebuilds the static list from the
 * four fixed entries in SetAllPeople, then draws four of them at random without replacement. With
 * exactly four entries, the result is every person in shuffled order. A separate static
 * buildingPeople list grows by one per setBuildingPeople call and is returned live by
 * getBuildingPeople.
 */
package com.pt.wkar.bean;

import com.pt.wkar.R;

import java.io.Serializable;
import java.util.ArrayList;

public class People implements Serializable{
    private static ArrayList<People> arrayList=new ArrayList<People>();
    private static ArrayList<People> buildingPeople=new ArrayList<People>();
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

    public People(String name, int picid, String uri) {
        this.name = name;
        this.picid = picid;
        this.uri=uri;
    }

    public static ArrayList<People> getPeople() {
        arrayList.clear();
        SetAllPeople();
        ArrayList<People> newList=new ArrayList<People>();
        for(int i=0;i<4;i++){
            // The size falls 4, 3, 2, 1, so the last draw always takes the one remaining person
            // and the static list ends up empty.
            int temp=(int)(Math.random()*arrayList.size());
            newList.add(arrayList.remove(temp));
        }
        return newList;
    }

    private static void SetAllPeople(){
        arrayList.add(new People("哈同",R.drawable.htb01,"tr5tmg12cc8oazp8"));
        arrayList.add(new People("唐绍仪",R.drawable.portrait_tang,"8m1yi6brq6blydie"));
        arrayList.add(new People("颜福庆",R.drawable.yanfuq_02,"tmfx38fzkpqrdq6l"));
        arrayList.add(new People("赵丹",R.drawable.zhaodan_01,"i26b21fkvl5ehhgz"));
    }

    public static ArrayList<People> getBuildingPeople() {
        return buildingPeople;
    }

    public static void setBuildingPeople(People bp) {
        People.buildingPeople.add(bp);
    }
}
