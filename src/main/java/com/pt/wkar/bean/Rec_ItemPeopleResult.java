/*
 * Plain bean whose only property, data, is read and written through its getter and setter pair.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

/**
 * Wrapper whose data field holds a single Rec_ItemPeople_Info.
 */
public class Rec_ItemPeopleResult implements Serializable {
    private Rec_ItemPeople_Info data;

    public Rec_ItemPeople_Info getData() {
        return data;
    }

    public void setData(Rec_ItemPeople_Info data) {
        this.data = data;
    }
}
