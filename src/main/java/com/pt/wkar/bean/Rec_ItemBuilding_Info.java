/*
 * Serializable model of one building's details: a name, a description, and four lists holding
 * related people, events, audio entries and locations. Every list starts empty rather than null,
 * so callers can iterate or add to it at once. The fields are public and also reachable through
 * getters and setters that hand out and store the same list objects.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Rec_ItemBuilding_Info implements Serializable {
    public String name;
    public String description;
    public List<Rec_ItemBuilding_People> relation = new ArrayList<>();
    public List<Rec_ItemBuilding_Event> event = new ArrayList<>();
    public List<Rec_ItemBuilding_Audio> shlaudio = new ArrayList<>();
    public List<Rec_location> location = new ArrayList<>();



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

    public List<Rec_ItemBuilding_People> getRelation() {
        return relation;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show through
     * here; passing null replaces the empty default, and getRelation then returns null.
     */
    public void setRelation(List<Rec_ItemBuilding_People> relation) {
        this.relation = relation;
    }

    public List<Rec_ItemBuilding_Event> getEvent() {
        return event;
    }

    public void setEvent(List<Rec_ItemBuilding_Event> event) {
        this.event = event;
    }

    public List<Rec_location> getLocation() {
        return location;
    }

    public void setLocation(List<Rec_location> location) {
        this.location = location;
    }

    public List<Rec_ItemBuilding_Audio> getShlaudio() {
        return shlaudio;
    }

    public void setShlaudio(List<Rec_ItemBuilding_Audio> shlaudio) {
        this.shlaudio = shlaudio;
    }
}
