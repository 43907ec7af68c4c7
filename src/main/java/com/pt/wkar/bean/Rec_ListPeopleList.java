/*
 * Plain bean: each of the three fields is read and written only through its getter and setter
 * pair, and every field stays null until it is set.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

/**
 * One row of the person list: name, description and the person's uri key.
 */
public class Rec_ListPeopleList implements Serializable {
    private String name;
    private String description;
    private String puri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPuri() {
        return puri;
    }

    public void setPuri(String puri) {
        this.puri = puri;
    }
}
