// Stand-in for Baidu location's listener base class so the app's code runs; LocationClient calls
// it with each Android location fix.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
