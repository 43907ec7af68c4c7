/*
 * Serializable model of one person's details; the field names match the keys of the JSON sample
 * below: an image path, chs_name, the briefBiography array and an event list.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Rec_ItemPeople_Info implements Serializable {
    /**
     * {"img":"www/images/building_18.jpg",
     * "event":[{"name":"明天是海棠花开的时节","image":"www/images/people_01.jpg"}],
     * "briefBiography":[...],
     * "chs_name":"SDJFSDLF"}
     *
    */
    private String img;
    private String chs_name;
    /**
     * Holds one string for each element of the JSON briefBiography array; like event, it starts
     * empty, so a response that lacks the key still leaves a usable list.
     */
    private List<String> briefBiography = new ArrayList<>();
    private List<Rec_InfoPeople_Event> event =new ArrayList<>();

    public List<String> getBriefBiography() {
        return briefBiography;
    }

    public void setBriefBiography(List<String> briefBiography) {
        this.briefBiography = briefBiography;
    }

    public String getImg() {
        return img;
    }

    public List<Rec_InfoPeople_Event> getEvent() {
        return event;
    }

    public void setEvent(List<Rec_InfoPeople_Event> event) {
        this.event = event;
    }

    public void setImg(String img) {
        this.img = img;
    }


    public String getChs_name() {
        return chs_name;
    }

    public void setChs_name(String chs_name) {
        this.chs_name = chs_name;
    }
}
