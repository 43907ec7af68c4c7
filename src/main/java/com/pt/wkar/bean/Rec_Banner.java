/*
 * Carries one banner: an image resource id, a type, a link, a web url string and an index. Banners
 * accumulate in a static list: setArray appends its argument instead of replacing the list, and
 * getArray returns the live list. Nothing in this class removes entries, so loading the same
 * banners again adds them a second time.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Rec_Banner implements Serializable{
    private static ArrayList<Rec_Banner> array=new ArrayList<Rec_Banner>();
    private int img;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getWwwurl() {
        return wwwurl;
    }

    public void setWwwurl(String wwwurl) {
        this.wwwurl = wwwurl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private String type;
    private String link;
    private String wwwurl;
    private int index;

    public Rec_Banner(int img, String type, String link, String wwwurl, int index) {
        this.img = img;
        this.type = type;
        this.link = link;
        this.wwwurl = wwwurl;
        this.index = index;
    }

    public static ArrayList<Rec_Banner> getArray() {
        return array;
    }

    public static void setArray(Rec_Banner array) {
        Rec_Banner.array.add(array);
    }
}
