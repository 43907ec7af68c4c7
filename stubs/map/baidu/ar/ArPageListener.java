// Stand-in for the Baidu AR SDK's page callback so the app's code runs; FindArCamGLView calls
// selectItem when a label is tapped.
package map.baidu.ar;

public interface ArPageListener {
    void noPoiInScreen(boolean isNoPoiInScreen);

    void selectItem(Object item);
}
