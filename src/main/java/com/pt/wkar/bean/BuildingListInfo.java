/*
 * Describes one building row: picture resource, title, road, description, a distance string, a
 * uri, an image url and a pressed flag that starts false. Instances are gathered in a static
 * listArray that getListArray returns directly, so callers fill it by adding to that list.
 * getDisList and getNameList sort a copy of the shared list, leaving its own order untouched; one
 * sorts by distance and the other by road under Chinese collation.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class BuildingListInfo implements Serializable {
    private static ArrayList<BuildingListInfo> listArray =new ArrayList<BuildingListInfo>();
    public int pic_id;

    public int getPic_id() {
        return pic_id;
    }

    public static ArrayList<BuildingListInfo> getListArray() {
        return listArray;
    }

    public void setPic_id(int pic_id) {
        this.pic_id = pic_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isbPressed() {
        return bPressed;
    }

    public void setbPressed(boolean bPressed) {
        this.bPressed = bPressed;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String title;
    public String road;
    public String desc;
    public boolean bPressed;
    public String dis;
    public String uri;
    public String imgurl;
    public BuildingListInfo(int pic_id,String title,String road,String desc, String dis, String uri, String imgurl){
        this.pic_id=pic_id;
        this.title=title;
        this.road=road;
        this.desc=desc;
        bPressed=false;
        this.dis=dis;
        this.uri=uri;
        this.imgurl=imgurl;
    }


    /**
     * Returns a new list sorted by dis. A shorter dis sorts first, so "9m" comes before "10m".
     */
    public static ArrayList<BuildingListInfo> getDisList(){
        ArrayList<BuildingListInfo> al=new ArrayList<BuildingListInfo>(listArray);
        Collections.sort(al, new disComparator());
        return al;
    }



    /**
     * Sorts by road, not by title, using the Chinese collator; entries with equal roads keep their
     * listed order because Collections.sort is stable.
     */
    public static ArrayList<BuildingListInfo> getNameList(){
        ArrayList<BuildingListInfo> al=new ArrayList<BuildingListInfo>(listArray);
        Collections.sort(al, new cusComparator());
        return al;
    }

    static class cusComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // A collator is fetched on every comparison; Locale.CHINA orders Chinese text by its
            // collation rules rather than by raw character codes.
            Collator collator = Collator.getInstance(Locale.CHINA);
            BuildingListInfo sb1 = (BuildingListInfo) o1;
            BuildingListInfo sb2 = (BuildingListInfo) o2;

            return collator.getCollationKey(sb1.getRoad()).compareTo(
                    collator.getCollationKey(sb2.getRoad()));
        }
    }

    static class disComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Collator collator = Collator.getInstance(Locale.CHINA);
            BuildingListInfo sb1 = (BuildingListInfo) o1;
            BuildingListInfo sb2 = (BuildingListInfo) o2;

            // Length is compared first because dis is text, and plain collation would order it by
            // characters: for "120m" against "95m" the lengths 4 and 3 give 1, so "95m" sorts
            // first. Strings of equal length fall through to collation, so "12m" and "15m" are
            // decided at their second character.
            if (sb1.getDis().length() != sb2.getDis().length()) return sb1.getDis().length() - sb2.getDis().length();
            return collator.getCollationKey(sb1.getDis()).compareTo(
                    collator.getCollationKey(sb2.getDis()));
        }
    }
}
