/*
 * Runs the app's home screen: a map image with fixed place markers, three buttons that open the
 * other sections, a one-time location fix, a banner list download and an update check. onCreate
 * sets the static instance and appContext first, because the static update, market and intent
 * helpers reach the activity only through them. The update check runs on its own thread and hands
 * work back to the main thread through handlers or runOnUiThread. The banner download fills the
 * shared Rec_WWW_Banner list, which Part1Activity reads when it builds its carousel.
 */
package com.pt.wkar;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.pt.wkar.bean.Rec_WWW_Banner;
import com.pt.wkar.widget.MapContainer;
import com.pt.wkar.widget.MapMarker;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MainActivity extends AppCompatActivity implements MapContainer.OnMarkerClickListener {

    /**
     * Set in initMarkers; onMarkerClick uses it to highlight the tapped marker.
     */
    MapContainer mapContainer;
    /**
     * Static so that static helpers such as startIntent, isPackageInstalled and openMarketDetail
     * can start activities and query packages without an instance; it holds this activity once
     * onCreate has run.
     */
    static Context appContext;
    public static MainActivity instance = null;
    private ImageButton part1Button;
    private ImageButton arButton;
    private ImageButton part2Button;
    private LocationClient locationClient;
    private LocationListener locationListener;
    private ImageButton downloadButton;
    /**
     * Compared as a plain string with the server's tbversion in checkUpdate; any difference, older
     * or newer, counts as an update.
     */
    String currentVersion = "1.1";
    /**
     * Cleared by the first location callback, so only the first fix is stored.
     */
    boolean firstLocation = true;
    /**
     * Time of the last back press that showed the exit hint; zero makes the first press always
     * fall outside the two-second window.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        appContext = this;
        // Requests the permission before the layout is set, so the dialog can appear while the
        // rest of onCreate runs.
        checkLocationPermission();
        setContentView(R.layout.activity_main);

        // Translucent status bar from Lollipop (API 21) on, so the content can draw under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        part1Button = (ImageButton) findViewById(R.id.ImageButton_part1);
        arButton = (ImageButton) findViewById(R.id.ImageButton_ar);
        part2Button = (ImageButton) findViewById(R.id.ImageButton_part2);

        // One shared listener serves all three buttons and picks the target activity by view id;
        // each start uses the same fade transition.
        View.OnClickListener clicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.ImageButton_part1:
                        intent = new Intent(MainActivity.this, Part1Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                    case R.id.ImageButton_ar:
                        intent = new Intent(MainActivity.this, AR1Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                    case R.id.ImageButton_part2:
                        intent = new Intent(MainActivity.this, Part2Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        break;
                }
            }
        };
        part1Button.setOnClickListener(clicklistener);
        arButton.setOnClickListener(clicklistener);
        part2Button.setOnClickListener(clicklistener);

        // The update check and the banner download both work in the background, so these calls
        // return at once and the screen shows before either finishes.
        checkUpdate();
        initMarkers();
        startLocation();
        fetchBanners();
    }

    private void checkLocationPermission() {
        boolean permission = false;

        PackageManager pm = this.getPackageManager();
        // Asks the package manager about the named package rather than calling
        // checkSelfPermission; request code 1 is not handled anywhere in this class.
        permission = (pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.pt.wkar") == PackageManager.PERMISSION_GRANTED);

        if (!permission) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
        }
    }

    /**
     * The marker list is static in MapMarker, so it is filled only while empty; recreating the
     * activity reuses the same markers instead of adding nine more copies.
     */
    private void initMarkers() {
        mapContainer = (MapContainer) findViewById(R.id.map_container);
        mapContainer.getMapView().setImageResource(R.drawable.maphd);
        if (MapMarker.getMarkers().size() == 0) {
            MapMarker.addMarker(new MapMarker(0.4528302f, 0.75177306f, R.drawable.pin_h, R.drawable.pin_h, "武康大楼", "amknmwvk01qaykng"));
            MapMarker.addMarker(new MapMarker(0.5833333f, 0.5724138f, R.drawable.pin_hh, R.drawable.pin_hz, "黄兴故居", "uyqtjpz062tqjvty"));
            MapMarker.addMarker(new MapMarker(0.6111111f, 0.44827586f, R.drawable.pin_hh, R.drawable.pin_bj, "巴金故居", "if3k5yb021u3c4vd"));
            MapMarker.addMarker(new MapMarker(0.5740741f, 0.6137931f, R.drawable.pin_hh, R.drawable.pin_bp, "北平研究院旧址", "ch60kvos8rubcb1r"));
            MapMarker.addMarker(new MapMarker(0.44444445f, 0.28275862f, R.drawable.pin_hh, R.drawable.pin_dx, "丁香花园", "sm4repfu8n3ga66j"));
            MapMarker.addMarker(new MapMarker(0.46296296f, 0.8413793f, R.drawable.pin_hh, R.drawable.pin_sq, "宋庆龄故居", "4eqww5yazhokuxt6"));
            MapMarker.addMarker(new MapMarker(0.6018519f, 0.49655172f, R.drawable.pin_hh, R.drawable.pin_md, "密丹公寓", "rkdm0anh4h5wenaw"));
            MapMarker.addMarker(new MapMarker(0.6388889f, 0.31724137f, R.drawable.pin_hh, R.drawable.pin_zg, "正广和老屋", "4i58zbd2c3ribkcd"));
            MapMarker.addMarker(new MapMarker(0.4537037f, 0.6068966f, R.drawable.pin_hh, R.drawable.pin_sh, "上海汽车工业公司办公楼", "fcryfptin8zm6qe4"));
        }
        // The same static list is passed on every creation, and this activity becomes the click
        // listener so taps reach onMarkerClick.
        mapContainer.setMarkers(MapMarker.getMarkers());
        mapContainer.setOnMarkerClickListner(this);
    }

    /**
     * Asks for a fix with GPS on, bd09ll coordinates and a 3000 ms scan span, so the client keeps
     * reporting every three seconds until onDestroy stops it.
     */
    private void startLocation() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);

        locationClient.setLocOption(option);
        locationListener = new LocationListener();
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    public void onMarkerClick(View v, int pos) {
        mapContainer.selectMarker(pos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before the client stops, so no callback arrives while the
        // activity is being torn down.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
    }

    /**
     * Receives fixes from the location client; only the first non-null one is used and its
     * latitude and longitude are saved to FirstApplication, while later fixes fall through
     * untouched.
     */
    public class LocationListener extends BDAbstractLocationListener {

        public void onReceiveLocation(BDLocation location) {
            // A null fix leaves firstLocation set, so the next real fix is still taken as the
            // first.
            if (location == null) {
                return;
            }

            MyLocationData locData;
            if (firstLocation) {
                firstLocation = false;
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                Log.e("1111", "myposition" + location.getLatitude() + "  " + location.getLongitude());
                FirstApplication.getInstance().location = new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Downloads the banner list asynchronously with OkHttp: 15 s connect and write timeouts, 20 s
     * read timeout, and a 1 MiB response cache in the app cache directory.
     */
    private void fetchBanners() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(new Cache(getCacheDir(), 1024 * 1024))
                .build();
        Request request = new Request.Builder()
                .url("http://api.example:9000/api/get_banner?code=banner")
                .method("GET",null)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            // OkHttp runs this callback off the main thread, so the toast is posted through
            // runOnUiThread.
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "网络连接似乎有点问题，请稍后再试。", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response){
                // The shared list is emptied before parsing, so a failed parse leaves it empty or
                // partly filled rather than holding the previous download.
                Rec_WWW_Banner.getArrayList().clear();
                try {

                    String rec_msg = response.body().string();
                    List<Rec_WWW_Banner> list = JSON.parseArray(rec_msg,Rec_WWW_Banner.class);
                    // Downloaded banners get 1-based positions: a three-item response is stored
                    // with indexes 1, 2 and 3. Part1Activity treats index 0 as a local banner, so
                    // these must start at 1.
                    int j=1;
                    for (Rec_WWW_Banner rc:list ) {
                        Rec_WWW_Banner.getArrayList().add(new Rec_WWW_Banner(rc.getTbtype(),rc.getTburi(),rc.getTbimgname(),j++));
                    }

                }catch (Exception e){
                    Log.e("Rec_Banner","err:"+e.getMessage());
                }
            }
        });
    }

    //用于多线程 更新操作的handler
    private static Handler viewHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Uri uri = Uri.parse(homeUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startIntent(it);
        }
    };

    /**
     * 提示用户下载最新版本
     */
    public static void showUpdateDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
        alertDialog.setTitle("");
        alertDialog.setMessage("请下载最新版本应用");
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Message message = viewHandler.obtainMessage();
                message.obj = "I am message from work thread";
                viewHandler.sendMessage(message);
            }
        });
        alertDialog.show();
    }


    /**
     * Starts the intent from appContext, so a static caller with no activity at hand can still
     * open a page.
     */
    public static void startIntent(Intent intent)
    {
        appContext.startActivity(intent);
    }

    static String homeUrl = "https://www.example/apps/";
    static String appPackage="com.pt.wkar";
    /**
     * Store apps tried in this order by launchInstalledMarket; the first one installed is used.
     */
    static String[] marketPackages = new String[]{
            "com.tencent.android.qqdownloader",//应用宝
            "com.baidu.appsearch",//百度
            "com.xiaomi.market",//小米
            "com.oppo.market",//OPPO
            "com.huawei.appmarket",//华为应用市场
    };

    /**
     * The download button is looked up in whatever layout is current, so on the forced path it
     * must be bound after showForceUpdateLayout has swapped in the layout that contains it.
     */
    public void bindDownloadButton()
    {
        downloadButton = (ImageButton) findViewById(R.id.button_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("debug","VersionByGet12312: "+"点击了");
                Uri uri = Uri.parse(homeUrl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });
    }


    /**
     * Replaces the whole home layout, so the map and the section buttons are no longer shown.
     */
    public void showForceUpdateLayout(){
        setContentView(R.layout.dialog_update_force);
    }

    /**
     * Lets the worker thread in checkUpdate get the update dialog shown on the main thread.
     */
    private Handler updateHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showUpdateDialog();
        }
    };

    /**
     * Fetches version info on a new thread with a 5000 ms connect timeout and acts only on HTTP
     * 200. When tbversion differs from currentVersion, it first tries to open a store app's detail
     * page; with no store installed it binds the download button and shows the update dialog, and
     * for any tbforce other than "0" it also swaps in the forced-update layout. Any error is
     * logged and the check ends silently.
     */
    public void checkUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                try {
                    String path = "http://api.example:9000/api/get_update?appname=wkl";
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        //把流里面的数据装载到字符串
                        String info = readStream(is);

                        Log.d("debug","VersionByGet: "+info+"  "+info.length());

                        // Square brackets are stripped so a one-element JSON array such as
                        // [{"tbversion":...}] parses as a single object.
                        JSONObject jsonObject = JSON.parseObject(info.replace("[","").replace("]",""));

                        Log.d("debug","VersionByGet: "+jsonObject.getString("tbversion")+"  "+currentVersion + " " + jsonObject.getString("tbforce"));
                        if (!(jsonObject.getString("tbversion").equals(currentVersion))) {
                            // tbforce "0" is the optional path, where the home screen stays as it
                            // is; every other value, including a missing one, takes the forced
                            // path below.
                            if ("0".equals(jsonObject.getString("tbforce")))
                            {
                                Log.d("debug","VersionByGet: "+ 11);
                                if(!launchInstalledMarket())
                                {
                                    bindDownloadButton();
                                    Message message = updateHandler.obtainMessage();
                                    message.obj = "I am message from work thread";
                                    updateHandler.sendMessage(message);
                                }
                            }
                            else {
                                Log.d("debug","VersionByGet: "+ 12);
                                if(!launchInstalledMarket()) {
                                    // Views may only change on the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showForceUpdateLayout();
                                            bindDownloadButton();
                                        }
                                    });
                                    Message message = updateHandler.obtainMessage();
                                    message.obj = "I am message from work thread";
                                    //把这个message 对象发送到主线程里面去,执行它的 handlemessage方法
                                    updateHandler.sendMessage(message);
                                }

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("debug","VersionByGetError: "+ e.toString());
                }
            }
        }).start();
    }


    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it and decodes the
     * bytes with the platform default charset.
     */
    public String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = -1;
        byte[] buffer = new byte[1024];
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        String html = bos.toString();
        bos.close();
        return html;
    }

    /**
     * Opens this app's page in the first installed store from marketPackages and returns true. It
     * returns true once a store is found even if the launch itself throws, because
     * openMarketDetail catches that.
     */
    public static boolean launchInstalledMarket() {
        for (int i = 0; i < marketPackages.length; i++) {
            if (isPackageInstalled(marketPackages[i])) {
                openMarketDetail(appPackage, marketPackages[i]);
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the names of all installed packages and tests membership; a null package list gives
     * false.
     */
    public static boolean isPackageInstalled(String packageName)  {
        PackageManager pm = appContext.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pf = pinfo.get(i).packageName;
                pName.add(pf);
            }}
        return pName.contains(packageName);
    }
    public static void openMarketDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
