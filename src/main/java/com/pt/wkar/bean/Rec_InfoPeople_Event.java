/*
 * Holds one event tied to a person: a description and its start time, both kept as plain strings,
 * with no parsing or checking here.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

public class Rec_InfoPeople_Event implements Serializable {
    private String description;
    private String startedAtTime;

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
