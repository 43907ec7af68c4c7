// Stand-in for Baidu walking navigation's engine init callback so the app's code runs.
package com.baidu.mapapi.walknavi.adapter;

public interface IWEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
