/*
 * Plain bean for a single search hit, with a static list shared across the process for collecting
 * hits.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One search result: type "1" is a person, "2" a building.
 */
public class Rec_Search implements Serializable {
    /**
     * One list for the whole process; nothing in this class clears it.
     */
    private static ArrayList<Rec_Search> arrayList = new ArrayList<Rec_Search>();
    private String name;
    private String uri;
    private String type;

    /**
     * Leaves all fields null, to be filled through the setters.
     */
    public Rec_Search() {
    }

    public Rec_Search(String name, String uri, String type) {
        this.name = name;
        this.uri = uri;
        this.type = type;
    }

    public static ArrayList<Rec_Search> getArrayList() {
        return arrayList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
