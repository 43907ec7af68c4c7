/*
 * Holds one dated event per instance, plus a static list of events shared across screens.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One event of a building or person page: its year and description.
 */
public class Event_BP implements Serializable {
    /**
     * InfoBuildingActivity clears this before adding a building's events, so entries from earlier
     * pages do not linger.
     */
    private static ArrayList<Event_BP> eventB = new ArrayList<Event_BP>();
    public String year;
    public String desc;

    public Event_BP(String year, String desc) {
        this.year = year;
        this.desc = desc;
    }

    public static ArrayList<Event_BP> getEventB() {
        return eventB;
    }

    /**
     * Appends one event to the shared list.
     */
    public static void setEventB(Event_BP event) {
        eventB.add(event);
    }
}
