/*
 * Holds a named AR point: a display name, an ArLatLng location and a uri string. A static
 * listArray shared across the process collects instances. setListArray appends one entry per call
 * rather than replacing the list, and getListArray returns that same live list, so every caller
 * sees the others' additions and repeated calls add the same point again.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;

import map.baidu.ar.model.ArLatLng;

public class ARData implements Serializable{
    private static ArrayList<ARData> listArray =new ArrayList<ARData>();

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public static ArrayList<ARData> getListArray() {
        return listArray;
    }

    public static void setListArray(ARData listArray) {
        ARData.listArray.add(listArray);
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArLatLng getData() {
        return data;
    }

    public void setData(ArLatLng data) {
        this.data = data;
    }

    private ArLatLng data;
    private String uri;

    public ARData(String name, ArLatLng data,String uri) {
        this.name = name;
        this.data = data;
        this.uri=uri;
    }
}
