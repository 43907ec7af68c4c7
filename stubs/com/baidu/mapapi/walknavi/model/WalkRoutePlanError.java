// Stand-in for Baidu walking navigation's route plan error so the app's code runs.
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    /**
     * The only value here; the SDK's enum has more failure kinds.
     */
    LOCATION_FAILED
}
