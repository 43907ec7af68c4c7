// Stand-in for Baidu location's LocationClientOption so the app's code runs; here it just keeps
// the values for LocationClient (scanSpan is the update interval in ms).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    /**
     * Never read here, so fixes stay in Android's WGS84; the Baidu client converts to this type.
     */
    String coorType;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
