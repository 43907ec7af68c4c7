// Stand-in for Baidu walking navigation's launch parameters so the app's code runs; here it holds
// the two route nodes and the mode.
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    private WalkRouteNodeInfo startNode;
    private WalkRouteNodeInfo endNode;
    private int mode;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo node) {
        startNode = node;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo node) {
        endNode = node;
        return this;
    }

    /**
     * Stored but never read here; the SDK uses it to choose normal or AR walking navigation.
     */
    public WalkNaviLaunchParam extraNaviMode(int mode) {
        this.mode = mode;
        return this;
    }

    public WalkRouteNodeInfo getStartNodeInfo() {
        return startNode;
    }

    public WalkRouteNodeInfo getEndNodeInfo() {
        return endNode;
    }
}
