// Stand-in for the Baidu AR SDK's ArPoiInfo so the app's code runs; a point's name and location.
package map.baidu.ar.model;

public class ArPoiInfo {
    public String name;
    public ArLatLng location;
}
