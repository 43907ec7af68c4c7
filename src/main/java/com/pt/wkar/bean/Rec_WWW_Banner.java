/*
 * Serializable banner item made of a type, a uri, an image name or text, and an index, built
 * either empty and filled through setters or all at once with the four-argument constructor. It
 * also holds one static list that every instance and caller shares.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Rec_WWW_Banner implements Serializable {
    private String tbtype;//item type
    private String tburi;//just serial code
    private String tbimgname;//img url or text
    private int index;//just db index
    /**
     * Static, so a single list exists for the whole process. Creating instances neither fills nor
     * clears it.
     */
    private static List<Rec_WWW_Banner> arrayList = new ArrayList<>();

    public Rec_WWW_Banner() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Rec_WWW_Banner(String tbtype, String tburi, String tbimgname, int index) {
        this.tbtype = tbtype;
        this.tburi = tburi;
        this.tbimgname = tbimgname;
        this.index = index;
    }

    public String getTbtype() {
        return tbtype;
    }

    public void setTbtype(String tbtype) {
        this.tbtype = tbtype;
    }

    public String getTburi() {
        return tburi;
    }

    public void setTburi(String tburi) {
        this.tburi = tburi;
    }

    public String getTbimgname() {
        return tbimgname;
    }

    public void setTbimgname(String tbimgname) {
        this.tbimgname = tbimgname;
    }

    /**
     * Returns the live shared list, not a copy, so anything added through one caller is seen by
     * every other.
     */
    public static List<Rec_WWW_Banner> getArrayList() {
        return arrayList;
    }

}
