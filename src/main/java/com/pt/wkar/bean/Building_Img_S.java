/*
 * Pairs a uri with an image uri. The static arrayList, returned live by getArrayList, is the
 * class's only shared store; with no add helper, entries are added through the returned list
 * itself.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Building_Img_S implements Serializable {
    private String uri;

    public String getImguri() {
        return imguri;
    }

    public void setImguri(String imguri) {
        this.imguri = imguri;
    }

    private String imguri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Building_Img_S(String uri,String imguri){
        this.uri = uri;
        this.imguri=imguri;
    }

    public static ArrayList<Building_Img_S> getArrayList() {
        return arrayList;
    }

    private static ArrayList<Building_Img_S> arrayList=new ArrayList<Building_Img_S>();

}
