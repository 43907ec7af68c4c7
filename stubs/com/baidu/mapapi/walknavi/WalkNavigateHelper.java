// Stand-in for Baidu walking navigation so the app's code runs; here engine init always
// succeeds, a route plans when its start node has a location, and the navigation view is a
// TextView showing the route's two ends.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;

public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();

    private WalkNaviLaunchParam route;

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() {
        route = null;
    }

    /**
     * Calls back at once, before returning, and checks only the start node; the Baidu SDK plans
     * the route over the network and calls back later.
     */
    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (param != null && param.getStartNodeInfo() != null
                && param.getStartNodeInfo().getLocation() != null) {
            route = param;
            listener.onRoutePlanSuccess();
        } else {
            listener.onRoutePlanFail(WalkRoutePlanError.LOCATION_FAILED);
        }
    }

    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        if (route == null) {
            view.setText("步行导航\n无路线");
        } else {
            view.setText("步行导航\n起点 " + text(route.getStartNodeInfo()) + "\n终点 " + text(route.getEndNodeInfo()));
        }
        return view;
    }

    public void quit() {
        route = null;
    }

    private static String text(WalkRouteNodeInfo node) {
        LatLng p = node == null ? null : node.getLocation();
        return p == null ? "?" : p.latitude + ", " + p.longitude;
    }
}
