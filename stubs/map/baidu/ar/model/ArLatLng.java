// Stand-in for the Baidu AR SDK's ArLatLng so the app's code runs; a plain coordinate pair.
package map.baidu.ar.model;

public class ArLatLng {
    public final double latitude;
    public final double longitude;

    public ArLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
