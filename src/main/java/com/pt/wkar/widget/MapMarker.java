/*
 * Describes one building marker on the home map: where it sits, which drawables it shows, and its
 * name and uri. Every added marker goes into one static list that the whole process shares.
 */
package com.pt.wkar.widget;

import java.util.ArrayList;

/**
 * A building on the home map: its place as fractions of the map's width and height, the drawable
 * shown normally and the one shown while selected, its name and uri.
 */
public class MapMarker {
    /**
     * This field is static, so every caller reads and writes the same list. addMarker appends
     * without checking for duplicates, and getMarkers returns this list itself rather than a copy.
     */
    private static ArrayList<MapMarker> markers = new ArrayList<MapMarker>();
    public float x;
    public float y;
    public int normalRes;
    public int selectedRes;
    public String name;
    public String uri;

    public MapMarker(float x, float y, int normalRes, int selectedRes, String name, String uri) {
        this.x = x;
        this.y = y;
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        this.name = name;
        this.uri = uri;
    }

    public static void addMarker(MapMarker marker) {
        markers.add(marker);
    }

    public static ArrayList<MapMarker> getMarkers() {
        return markers;
    }
}
