/*
 * Holds one building event as two plain strings, a start time and a description; the public fields
 * and the accessors reach the same values.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

public class Rec_ItemBuilding_Event implements Serializable {
    public String startedAtTime;
    public String description;

    public String getStartedAtTime() {
        return startedAtTime;
    }

    public void setStartedAtTime(String startedAtTime) {
        this.startedAtTime = startedAtTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
