/*
 * Holds one audio track per instance; the static list is the app-wide set of tracks for the
 * building page loaded last.
 */
package com.pt.wkar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One audio guide track: its label and the path the player opens.
 */
public class Audios implements Serializable {
    /**
     * Cleared and refilled by InfoBuildingActivity on each detail response.
     */
    private static ArrayList<Audios> audio = new ArrayList<Audios>();
    private String type;
    private String path;

    public Audios(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public static ArrayList<Audios> getAudio() {
        return audio;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
