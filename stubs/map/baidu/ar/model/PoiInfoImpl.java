// Stand-in for the Baidu AR SDK's PoiInfoImpl so the app's code runs; holds one ArPoiInfo.
package map.baidu.ar.model;

public class PoiInfoImpl {
    private ArPoiInfo poiInfo;

    public void setPoiInfo(ArPoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public ArPoiInfo getPoiInfo() {
        return poiInfo;
    }
}
