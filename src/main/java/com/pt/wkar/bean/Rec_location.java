/*
 * Serializable pair of boxed Double coordinates. Both stay null until set, so unboxing an unset
 * value throws NullPointerException.
 */
package com.pt.wkar.bean;

import java.io.Serializable;

public class Rec_location implements Serializable {
    private Double mlong;
    private Double lat;

    public Double getMlong() {
        return mlong;
    }

    public void setMlong(Double mlong) {
        this.mlong = mlong;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }
}
