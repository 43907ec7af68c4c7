/*
 * Wraps a single Rec_ItemBuilding_Info in a data field, reachable directly or through its getter
 * and setter.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

public class Rec_ItemBuildingResult implements Serializable{
    public Rec_ItemBuilding_Info data;

    public Rec_ItemBuilding_Info getData() {
        return data;
    }

    public void setData(Rec_ItemBuilding_Info data) {
        this.data = data;
    }
}
