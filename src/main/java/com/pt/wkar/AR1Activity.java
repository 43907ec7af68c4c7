/*
 * Shows a camera view with location markers for a fixed set of landmarks and turns marker taps
 * into a dialog offering walking navigation or a detail page. onCreate starts the orientation
 * sensor and builds the POI list. It adds the camera view only once camera permission is held, so
 * a first launch builds it from onRequestPermissionsResult. OrientationListener feeds each sensor
 * reading, the POI list and this activity into arView. arView reports a selected marker through
 * selectItem, which opens showPoiDialog. The dialog's navigate button sets naviParam and starts
 * the navigation engine, whose success callback runs startWalkNavigation.
 */
package com.pt.wkar;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.pt.wkar.bean.ARData;
import com.pt.wkar.dialog.PoiDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import map.baidu.ar.ArPageListener;
import map.baidu.ar.camera.SimpleSensor;
import map.baidu.ar.camera.find.FindArCamGLView;
import map.baidu.ar.model.ArLatLng;
import map.baidu.ar.model.ArPoiInfo;
import map.baidu.ar.model.PoiInfoImpl;
import map.baidu.ar.utils.TypeUtils;

import org.tensorflow.demo.DetectorActivity;

public class AR1Activity extends AppCompatActivity implements
        ArPageListener {
    /**
     * Runs on every remapped orientation reading from SimpleSensor and passes it to the AR view
     * with the overlay and POI list. This activity is passed both as context and as the
     * ArPageListener, so marker events come back to selectItem and noPoiInScreen. Nothing is drawn
     * until both arView and overlayLayout exist, so readings that arrive before the camera view is
     * built are dropped.
     */
    private class OrientationListener implements
            SimpleSensor.OnHoldPositionListener {
        @Override
        public void onOrientationWithRemap(float[] remapValue) {
            if (arView != null && overlayLayout != null) {
                // An empty list hides the overlay and shows the toast instead of handing the AR
                // view nothing to place.
                if(poiList.size() <= 0 ){
                    //附近无POI数据
                    overlayLayout.setVisibility(View.GONE);
                    Toast.makeText(AR1Activity.this, "附近没有可识别的类别", Toast.LENGTH_LONG).show();
                } else {
                    arView.setFindArSensorState(remapValue, getLayoutInflater(), overlayLayout,
                            AR1Activity.this, poiList, AR1Activity.this);
                    overlayLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Written by the dialog's navigate button before the engine is started, and read later by
     * startWalkNavigation.
     */
    private WalkNaviLaunchParam naviParam;
    private RelativeLayout cameraContainer;
    private FindArCamGLView arView;
    private RelativeLayout overlayLayout;
    private SimpleSensor sensor;
    private ImageButton arModeButton;
    private ImageButton detectorButton;
    private ImageView closeButton;

    /**
     * Built once in loadPoiData from the shared ARData list, then read on every sensor callback.
     */
    public ArrayList<PoiInfoImpl> poiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ar_ts");

        // 设置屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_ar_mode_find);

        overlayLayout = (RelativeLayout) this.findViewById(R.id.layout_game);
        overlayLayout.setVisibility(View.VISIBLE);

        arModeButton = (ImageButton) this.findViewById(R.id.arModeButton);
        detectorButton = (ImageButton) this.findViewById(R.id.detectorButton);
        closeButton = (ImageView) this.findViewById(R.id.closeButton);

        // One listener serves all three buttons and tells them apart by view id. Switching to
        // another AR mode finishes this screen, so the modes replace each other instead of
        // stacking.
        View.OnClickListener clicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.detectorButton:
                        Intent detector = new Intent(AR1Activity.this, DetectorActivity.class);
                        startActivity(detector);
                        finish();
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                    case R.id.arModeButton:
                        Intent arMode = new Intent(AR1Activity.this, AR2Activity.class);
                        startActivity(arMode);
                        finish();
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                    case R.id.closeButton:
                        AR1Activity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        };

        arModeButton.setOnClickListener(clicklistener);
        detectorButton.setOnClickListener(clicklistener);
        closeButton.setOnClickListener(clicklistener);

        // The permission request opens a system dialog asynchronously, so on a first launch the
        // camera view is built, or the screen closed, when onRequestPermissionsResult gets the
        // answer. It is built here only when permission was granted before this screen opened.
        initSensor();
        // The sensor is already started above, but its callback does nothing until arView exists.
        requestCameraPermission();
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            initCameraView();
        }
        // Runs after initSensor, but onCreate finishes before any sensor callback on this thread,
        // so poiList is set before the listener reads it.
        loadPoiData();
    }

    private void initSensor() {
        // The sensor object is reused if one already exists. Only startSensor runs again.
        if (sensor == null) {
            sensor = new SimpleSensor(this, new OrientationListener());
        }
        sensor.startSensor();
    }

    private void loadPoiData() {
        // The shared list is seeded only when it is empty, so entries put there earlier are kept
        // and not duplicated. Each entry carries a display name, coordinates and a key string that
        // showPoiDialog and the detail button later look up by name.
        if(ARData.getListArray().size() == 0) {
            ARData.setListArray(new ARData("武康大楼", new ArLatLng(31.210919, 121.444788), "amknmwvk01qaykng"));
            ARData.setListArray(new ARData("宋庆龄故居", new ArLatLng(31.210585, 121.445171), "4eqww5yazhokuxt6"));
            ARData.setListArray(new ARData("丁香花园", new ArLatLng(31.217898, 121.444543), "sm4repfu8n3ga66j"));
            ARData.setListArray(new ARData("孙家花园", new ArLatLng(31.218907, 121.446432), "d2mlofut4jyxzshk"));
            ARData.setListArray(new ARData("莫觞清旧居", new ArLatLng(31.2131616101, 121.4393651593), "w66p0twqlp6w6bw4"));
            ARData.setListArray(new ARData("唐绍仪旧居", new ArLatLng(31.218818, 121.446687), "ak3isapn5uu1k6eu"));
        }

        // Each ARData entry is wrapped as an ArPoiInfo holding name and location, inside a
        // PoiInfoImpl, because that is the type the AR view receives and hands back on selection.
        poiList = new ArrayList<>();
        for( ARData ad : ARData.getListArray()) {
            ArPoiInfo pTest = new ArPoiInfo();
            pTest.name = ad.getName();
            pTest.location = ad.getData();
            PoiInfoImpl poiImplT = new PoiInfoImpl();
            poiImplT.setPoiInfo(pTest);
            poiList.add(poiImplT);
        }

    }


    private void initCameraView() {
        try {
            cameraContainer = (RelativeLayout) findViewById(R.id.layout_cameraview);

            arView = (FindArCamGLView) LayoutInflater.from(this).inflate(R.layout.activity_find_ar,null);
            // On the first layout that gives the view a non-zero bottom (old bottom 0), the
            // measured height is copied into its layout params so later layouts keep it. For
            // example, top 0 and bottom 1920 set a height of 1920. Later layout changes are
            // ignored.
            arView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (bottom != 0 && oldBottom == 0 && arView != null) {
                        RelativeLayout.LayoutParams params = TypeUtils.safeCast(arView.getLayoutParams(), RelativeLayout.LayoutParams.class);
                        // safeCast yields no params when they are not RelativeLayout params, and
                        // then the height is left unchanged.
                        if (params == null)
                            return;
                        params.height = bottom - top;
                        arView.requestLayout();
                    }
                }
            });
            cameraContainer.addView(arView);
        } catch (Exception e) {
            Toast.makeText(this, "请开启摄像头权限", Toast.LENGTH_LONG).show();
            this.finish();
        }

    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Called from onDestroy. The camera is stopped before its view is removed. arView is set to
     * null so the layout listener and the sensor callback skip it. The sensor is stopped so no
     * later reading reaches the cleared overlay. The keep-screen-on flag set in onCreate is
     * cleared.
     */
    private void releaseResources(){
        if (arView != null) {
            arView.stopCam();
            cameraContainer.removeAllViews();
            arView = null;
        }
        if (overlayLayout != null) {
            overlayLayout.removeAllViews();
        }
        if (sensor != null) {
            sensor.stopSensor();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this).cloneInContext(this);
    }

    @Override
    public void noPoiInScreen(boolean isNoPoiInScreen) {
    }

    @Override
    public void selectItem(Object iMapPoiItem) {
        // Reached when the AR view reports a tapped marker. showPoiDialog acts only on PoiInfoImpl
        // items.
        showPoiDialog(iMapPoiItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Needs naviParam to have been set by the navigate button, and runs only after the engine has
     * started. On success it opens the walking screen with uri "from_ar" and finishes this one. On
     * failure it logs the error and asks the user to enable location permission.
     */
    private void startWalkNavigation(){
        try {
            WalkNavigateHelper.getInstance().routePlanWithRouteNode(naviParam, new IWRoutePlanListener() {
                @Override
                public void onRoutePlanStart() {

                }

                @Override
                public void onRoutePlanSuccess() {
                    Intent intent = new Intent(AR1Activity.this, ARWalkActivity.class);
                    Bundle b = new Bundle();
                    b.putString("uri", "from_ar");
                    intent.putExtras(b);
                    startActivity(intent);
                    AR1Activity.this.finish();
                }

                @Override
                public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                    Log.e("1111", "walk err:"+walkRoutePlanError.toString());
                    Toast.makeText(AR1Activity.this,"获取位置失败了,请尝试开启位置权限。", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the image for the tapped POI by matching its name against the ARData list. It then
     * reads the stored image URL from the "building_b" preferences under that entry's key. With no
     * matching name, or no stored value, the dialog gets an empty URL. When several entries share
     * a name, the last one wins.
     */
    private void showPoiDialog(final Object ipoiItem) {
        if(ipoiItem instanceof PoiInfoImpl) {
            String imgurl = "";
            for( ARData ad : ARData.getListArray()) {
                if(ad.getName().equals(((PoiInfoImpl) ipoiItem).getPoiInfo().name)) {
                    final String theuri =  ad.getUri();
                    SharedPreferences sp = getSharedPreferences("building_b", MODE_PRIVATE);
                    imgurl = sp.getString(theuri,"");

                }
            }

            final PoiDialog mdialog = new PoiDialog(this,AR1Activity.this, imgurl);
            //设置dialog的标题
            mdialog.setTitleText(((PoiInfoImpl) ipoiItem).getPoiInfo().name);
            //设置dialog的导航按钮
            mdialog.setNavigateListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start point is the location held by FirstApplication and the end point
                    // is the POI's coordinates. The dialog is dismissed right after the engine
                    // start is requested, without waiting for its callback. Engine failure only
                    // uninitialises the engine again.
                    if(mdialog.isShowing()) {
                        ArLatLng temp = ((PoiInfoImpl) ipoiItem).getPoiInfo().location;
                        LatLng end = new LatLng(temp.latitude, temp.longitude);
                        WalkRouteNodeInfo walkStartNode = new WalkRouteNodeInfo();
                        //设置起点
                        walkStartNode.setLocation(FirstApplication.getInstance().location);
                        WalkRouteNodeInfo walkEndInfo = new WalkRouteNodeInfo();
                        walkEndInfo.setLocation(end);
                        naviParam = new WalkNaviLaunchParam().startNodeInfo(walkStartNode).endNodeInfo(walkEndInfo);
                        naviParam.extraNaviMode(1);
                        try {
                            WalkNavigateHelper.getInstance().initNaviEngine(AR1Activity.this, new IWEngineInitListener() {

                                @Override
                                public void engineInitSuccess() {
                                    //导航初始化成功之后的回调
                                    startWalkNavigation();
                                }

                                @Override
                                public void engineInitFail() {
                                    //导航初始化失败
                                    WalkNavigateHelper.getInstance().unInitNaviEngine();
                                }
                            });
                        } catch (Exception e){
                        }
                        mdialog.dismiss();

                    }
                }
            });
            //设置dialog的详情按钮
            mdialog.setDetailListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for every ARData entry whose name matches, passing
                    // that entry's key as "uri". The dialog closes afterwards, and this activity
                    // stays open.
                    if(mdialog != null && mdialog.isShowing()) {
                        for( ARData ad : ARData.getListArray()) {
                            if(ad.getName().equals(((PoiInfoImpl) ipoiItem).getPoiInfo().name)) {
                                Intent intent = new Intent(AR1Activity.this, InfoBuildingActivity.class);
                                Bundle b = new Bundle();
                                b.putString("uri",ad.getUri());
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        }
                        mdialog.dismiss();
                    }
                }
            });
            mdialog.show();
        }

    }

    /**
     * Left empty, so the back key does nothing. The screen is left only through the close or mode
     * buttons, or after navigation starts.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Request code 1 is the one onRequestPermissionsResult checks. When permission is already
     * granted, nothing is requested and no callback follows.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String [] {Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 如果请求被取消，那么结果数组为空
        if (requestCode == 1) {
            // A cancelled request gives empty arrays, so no toast is shown. A refusal warns the
            // user and closes the screen; a grant builds the camera view.
            for (int i = 0; i < permissions.length; ++i) {
                // Only the camera permission is requested, so this loop runs at most once per
                // answer.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启摄像头权限", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    initCameraView();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2 asks for camera permission again.
        if (requestCode == 2) {
            requestCameraPermission();
        }
    }
}
