/*
 * Shows the splash layout for a fixed delay, then opens MainActivity with a fade and closes
 * itself. During that delay, onCreate fills four private SharedPreferences stores that share one
 * set of 35 identifier keys. One store holds a comma-separated pair of decimals per key, two hold
 * small and large image addresses, and one holds a Chinese display name. The stores are written on
 * the main thread before onCreate returns, so their values are already in memory when the delayed
 * hand-over runs. The handler field links onCreate, which posts the hand-over, to onDestroy, which
 * cancels it. onResume and onPause report the page to MobclickAgent.
 */
package com.pt.wkar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

/**
 * 启动页面 显示2s
 *
 */
public class SplashActivity extends Activity {

    /**
     * Milliseconds between onCreate and the start of MainActivity. It is static, so every instance
     * of this screen shares the same value.
     */
    private static int splashDelayMs = 2000;

    /**
     * Created in onCreate and kept as a field so that onDestroy can remove the pending hand-over
     * posted through it.
     */
    private Handler handler;


    /**
     * Runs on each creation of the screen: it sets the layout, adjusts the status bar, schedules
     * the hand-over and then seeds the stores. A recreation, such as after a configuration change,
     * repeats all of this and posts a new hand-over, while onDestroy of the old instance cancels
     * the old one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The translucent status flag is set only from API 21 upward. On older releases it is not
        // set, so the layout there does not draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The no-argument Handler takes the looper of the calling thread, here the main thread, so
        // the runnable runs on the UI thread no sooner than splashDelayMs after posting. If the
        // activity is destroyed first, onDestroy removes it and MainActivity is never started from
        // here.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent ii = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(ii);
                // finish drops the splash from the back stack, so pressing back in MainActivity
                // does not return to this screen.
                finish();
                // overridePendingTransition only takes effect when called right after
                // startActivity or finish, which is why it comes last. It replaces the default
                // animation with a fade out of this screen and a fade in of the next.
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        }, splashDelayMs);

        // These four writes run synchronously after the hand-over is posted. The runnable cannot
        // run until onCreate returns and the delay ends, so the stores are filled before
        // MainActivity starts. They repeat on every creation and overwrite each key with the same
        // value. Keys not listed here are left as they are.
        saveBuildingCoordinates();
        saveBuildingImages();
        saveLargeBuildingImages();
        saveBuildingNames();
    }

    /**
     * Also runs on the normal path after the runnable calls finish; at that point nothing is
     * pending and the removal does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay cancels the hand-over to MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 存储建筑物编号及对应的具体坐标
     */
    private void saveBuildingCoordinates() {
        // The store named "lock" maps each identifier to a single string holding two decimals
        // joined by a comma. A reader has to split the string on the comma and parse each half
        // itself.
        SharedPreferences.Editor editor = getSharedPreferences("lock", MODE_PRIVATE).edit();

        editor.putString("sm4repfu8n3ga66j", "31.217898,121.444543");
        editor.putString("fcryfptin8zm6qe4", "31.212184,121.445218");
        editor.putString("ch60kvos8rubcb1r", "31.211907,121.4453");
        editor.putString("n6bjgtjhduhim6st", "31.21426,121.446832");
        editor.putString("p8lpy1b17cgrkse4", "31.21242,121.445595");
        editor.putString("ak3isapn5uu1k6eu", "31.218818,121.446687");
        editor.putString("y7x57sifpaahpe52", "31.214501,121.446468");
        editor.putString("ihenvbzgz0puajqn", "31.219615,121.446383");
        editor.putString("d2mlofut4jyxzshk", "31.218907,121.446432");
        editor.putString("4eqww5yazhokuxt6", "31.210433,121.445412");
        editor.putString("rkdm0anh4h5wenaw", "31.214765,121.446881");
        editor.putString("if3k5yb021u3c4vd", "31.215026,121.447147");
        editor.putString("g8n2iazmx74ejlsa", "31.214414,121.446205");
        editor.putString("xbfa2broqvrss7ce", "31.218622,121.449895");
        editor.putString("hmhbhgf88kujjmnv", "31.218907,121.446432");
        editor.putString("1bjwxwlbyjkyqi65", "31.219034,121.446882");
        editor.putString("coaio4pnvqgzu6cm", "31.2079026962,121.4403589683");
        editor.putString("wxgrvtfgusgl18l8", "31.20698,121.439145");
        editor.putString("4i58zbd2c3ribkcd", "31.21749,121.44771");
        editor.putString("amknmwvk01qaykng", "31.210919,121.444788");
        editor.putString("b4kfg663vvxvczyu", "31.212883,121.445453");
        editor.putString("h50xogw5ipn1fl5b", "31.215873,121.445759");
        editor.putString("ekj8766dtt3jlui6", "31.218064,121.447078");
        editor.putString("jpewp50mwi6sv1vu", "31.215746,121.446986");
        editor.putString("wc65cfvuwvmaxp36", "31.213106,121.446173");
        editor.putString("w66p0twqlp6w6bw4", "31.2131616101,121.4393651593");
        editor.putString("pos57bp8hm1v58x1", "31.212865,121.445247");
        editor.putString("yyknd1unz1xonxp7", "31.214266,121.446494");
        editor.putString("3xdq1migrlh47r5e", "31.206489,121.439052");
        editor.putString("1wjyj6veopvz4qdj", "31.2087326101,121.4408541593");
        editor.putString("8dr8j4zmyf2pcyfn", "31.218867,121.446988");
        editor.putString("7wn2kh7ybheonx2y", "31.215655,121.447203");
        editor.putString("gzy06s8ag2n8s5ww", "31.218763,121.446764");

        // These keys are written in a different order than in the other three stores. The order
        // has no effect, because SharedPreferences is a key-value map.
        editor.putString("1a6ej3wmr6akckm8", "31.211965,121.445815");
        editor.putString("uyqtjpz062tqjvty", "31.212115,121.445442");

        // apply updates the in-memory preferences at once and writes the file in the background
        // without reporting failure. commit would block the UI thread at this point.
        editor.apply();
    }

    /**
     * 存储建筑物编号及对应的小图
     */
    private void saveBuildingImages(){
        // building_s maps each identifier to its smaller image address. Values here and in
        // building_b differ only in the size style segment of the path.
        SharedPreferences.Editor editor = getSharedPreferences("building_s", MODE_PRIVATE).edit();

        editor.putString("if3k5yb021u3c4vd", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/ba_jin_gu_ju_-wu_kang_lu_113hao_-1.jpg");
        editor.putString("p8lpy1b17cgrkse4", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/23zhou_xuan_jiu_ju_-wu_kang_lu_391nong_1-5hao_-1.jpg");
        editor.putString("uyqtjpz062tqjvty", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/25huang_xing_gu_ju_-wu_kang_lu_393hao_-1.jpg");
        editor.putString("ak3isapn5uu1k6eu", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/wu_kang_lu_40nong_1hao_-1.jpg");
        editor.putString("d2mlofut4jyxzshk", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/sun_jia_hua_yuan_-wu_kang_lu_1hao_-1.jpg");
        editor.putString("w66p0twqlp6w6bw4", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/wu_kang_lu_2hao_-1.jpg");
        editor.putString("xbfa2broqvrss7ce", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7222.jpg");
        editor.putString("gzy06s8ag2n8s5ww", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/7yan_fu_qing_jiu_ju_-wu_kang_lu_40nong_4hao_-1_0.jpg");
        editor.putString("1bjwxwlbyjkyqi65", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/img_4902.jpg");
        editor.putString("8dr8j4zmyf2pcyfn", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/chen_li_fu_jiu_ju_-wu_kang_lu_67hao_-1.jpg");
        editor.putString("4i58zbd2c3ribkcd", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/zheng_guang_he_lao_wu_-wu_kang_lu_99hao_-1.jpg");
        editor.putString("ekj8766dtt3jlui6", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/img_4895_0.jpg");
        editor.putString("1wjyj6veopvz4qdj", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/chen_guo_fu_jiu_ju_-wu_kang_lu_107nong_2hao_-1.jpg");
        editor.putString("7wn2kh7ybheonx2y", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/gu_zhu_tong_jiu_ju_-wu_kang_lu_109hao_-1.jpg");
        editor.putString("rkdm0anh4h5wenaw", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/mi_dan_gong_yu_-wu_kang_lu_115hao_-1.jpg");
        editor.putString("coaio4pnvqgzu6cm", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/li_ji_lan_jiu_ju_-wu_kang_lu_117nong_2hao_-1.jpg");
        editor.putString("n6bjgtjhduhim6st", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/wu_kang_lu_117nong_1hao_-1.jpg");
        editor.putString("hmhbhgf88kujjmnv", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/de_li_na_qi_zhai_-wu_kang_lu_129hao_-1_0.jpg");
        editor.putString("wc65cfvuwvmaxp36", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/img_4907_0.jpg");
        editor.putString("jpewp50mwi6sv1vu", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/luo_mi_ou_yang_tai_-wu_kang_lu_210hao_-1_0.jpg");
        editor.putString("y7x57sifpaahpe52", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7199.jpg");
        editor.putString("g8n2iazmx74ejlsa", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/19kai_pu_dun_gong_yu_-wu_kang_lu_240hao_242246hao_-1.jpg");
        editor.putString("h50xogw5ipn1fl5b", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7194.jpg");
        editor.putString("yyknd1unz1xonxp7", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7185.jpg");
        editor.putString("wxgrvtfgusgl18l8", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/img_4889_0.jpg");
        editor.putString("ihenvbzgz0puajqn", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/an_fu_lu_322-1_0.png");
        editor.putString("b4kfg663vvxvczyu", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/21wu_kang_ting_ferguson_lane-wu_kang_lu_376hao_-1.jpg");
        editor.putString("pos57bp8hm1v58x1", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7159.jpg");
        editor.putString("fcryfptin8zm6qe4", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/wu_kang_lu_390hao_-1.jpg");
        editor.putString("1a6ej3wmr6akckm8", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/24ma_bu_fang_gu_ju_-wu_kang_lu_392hao_-1.jpeg");
        editor.putString("ch60kvos8rubcb1r", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7138.jpg");
        editor.putString("sm4repfu8n3ga66j", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7258.jpg");
        editor.putString("amknmwvk01qaykng", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/wu_kang_da_lou_.png");
        editor.putString("4eqww5yazhokuxt6", "http://wkl.library.sh.cn/sites/default/files/styles/homepage_carousel_image/public/architecture/_zao7127.jpg");
        // This entry points to a different folder from the others, and building_b stores the
        // identical value for it, so both sizes load the same image.
        editor.putString("3xdq1migrlh47r5e", "http://wkl.library.sh.cn/sites/all/modules/custom_modules/wukanglu_gallery/images/timg.jpeg");

        // Each store has its own editor and apply, so each file is saved independently of the
        // others.
        editor.apply();

    }

    /**
     * 存储建筑物编号及对应的大图
     */
    private void saveLargeBuildingImages(){
        // building_b lists the same keys in the same order as building_s. Keeping the two key sets
        // equal matters, because a key missing from either store returns the caller's default
        // value on lookup.
        SharedPreferences.Editor editor = getSharedPreferences("building_b", MODE_PRIVATE).edit();

        editor.putString("if3k5yb021u3c4vd", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/ba_jin_gu_ju_-wu_kang_lu_113hao_-1.jpg");
        editor.putString("p8lpy1b17cgrkse4", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/23zhou_xuan_jiu_ju_-wu_kang_lu_391nong_1-5hao_-1.jpg");
        editor.putString("uyqtjpz062tqjvty", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/25huang_xing_gu_ju_-wu_kang_lu_393hao_-1.jpg");
        editor.putString("ak3isapn5uu1k6eu", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/wu_kang_lu_40nong_1hao_-1.jpg");
        editor.putString("d2mlofut4jyxzshk", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/sun_jia_hua_yuan_-wu_kang_lu_1hao_-1.jpg");
        editor.putString("w66p0twqlp6w6bw4", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/wu_kang_lu_2hao_-1.jpg");
        editor.putString("xbfa2broqvrss7ce", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7222.jpg");
        editor.putString("gzy06s8ag2n8s5ww", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/7yan_fu_qing_jiu_ju_-wu_kang_lu_40nong_4hao_-1_0.jpg");
        editor.putString("1bjwxwlbyjkyqi65", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/img_4902.jpg");
        editor.putString("8dr8j4zmyf2pcyfn", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/chen_li_fu_jiu_ju_-wu_kang_lu_67hao_-1.jpg");
        editor.putString("4i58zbd2c3ribkcd", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/zheng_guang_he_lao_wu_-wu_kang_lu_99hao_-1.jpg");
        editor.putString("ekj8766dtt3jlui6", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/img_4895_0.jpg");
        editor.putString("1wjyj6veopvz4qdj", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/chen_guo_fu_jiu_ju_-wu_kang_lu_107nong_2hao_-1.jpg");
        editor.putString("7wn2kh7ybheonx2y", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/gu_zhu_tong_jiu_ju_-wu_kang_lu_109hao_-1.jpg");
        editor.putString("rkdm0anh4h5wenaw", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/mi_dan_gong_yu_-wu_kang_lu_115hao_-1.jpg");
        editor.putString("coaio4pnvqgzu6cm", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/li_ji_lan_jiu_ju_-wu_kang_lu_117nong_2hao_-1.jpg");
        editor.putString("n6bjgtjhduhim6st", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/wu_kang_lu_117nong_1hao_-1.jpg");
        editor.putString("hmhbhgf88kujjmnv", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/de_li_na_qi_zhai_-wu_kang_lu_129hao_-1_0.jpg");
        editor.putString("wc65cfvuwvmaxp36", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/img_4907_0.jpg");
        editor.putString("jpewp50mwi6sv1vu", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/luo_mi_ou_yang_tai_-wu_kang_lu_210hao_-1_0.jpg");
        editor.putString("y7x57sifpaahpe52", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7199.jpg");
        editor.putString("g8n2iazmx74ejlsa", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/19kai_pu_dun_gong_yu_-wu_kang_lu_240hao_242246hao_-1.jpg");
        editor.putString("h50xogw5ipn1fl5b", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7194.jpg");
        editor.putString("yyknd1unz1xonxp7", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7185.jpg");
        editor.putString("wxgrvtfgusgl18l8", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/img_4889_0.jpg");
        editor.putString("ihenvbzgz0puajqn", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/an_fu_lu_322-1_0.png");
        editor.putString("b4kfg663vvxvczyu", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/21wu_kang_ting_ferguson_lane-wu_kang_lu_376hao_-1.jpg");
        editor.putString("pos57bp8hm1v58x1", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7159.jpg");
        editor.putString("fcryfptin8zm6qe4", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/wu_kang_lu_390hao_-1.jpg");
        editor.putString("1a6ej3wmr6akckm8", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/24ma_bu_fang_gu_ju_-wu_kang_lu_392hao_-1.jpeg");
        editor.putString("ch60kvos8rubcb1r", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7138.jpg");
        editor.putString("sm4repfu8n3ga66j", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7258.jpg");
        editor.putString("amknmwvk01qaykng", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/wu_kang_da_lou_.png");
        editor.putString("4eqww5yazhokuxt6", "http://wkl.library.sh.cn/sites/default/files/styles/large/public/architecture/_zao7127.jpg");
        editor.putString("3xdq1migrlh47r5e", "http://wkl.library.sh.cn/sites/all/modules/custom_modules/wukanglu_gallery/images/timg.jpeg");

        // As with the other stores, the in-memory map is updated immediately, before the
        // background write finishes.
        editor.apply();
    }

    /**
     * 存储建筑物编号及对应的建筑物中文名称
     */
    private void saveBuildingNames(){
        // building_name maps each identifier to a Chinese display name. Some values contain
        // punctuation such as parentheses or a list separator, so each value should be read as
        // free text rather than split.
        SharedPreferences.Editor editor = getSharedPreferences("building_name", MODE_PRIVATE).edit();

        editor.putString("if3k5yb021u3c4vd","巴金故居");
        editor.putString("p8lpy1b17cgrkse4","周璇旧居");
        editor.putString("uyqtjpz062tqjvty","黄兴故居");
        editor.putString("ak3isapn5uu1k6eu","唐绍仪旧居");
        editor.putString("d2mlofut4jyxzshk","孙家花园");
        editor.putString("w66p0twqlp6w6bw4","莫觞清旧居");
        editor.putString("xbfa2broqvrss7ce","张乐平故居");
        editor.putString("gzy06s8ag2n8s5ww","颜福庆旧居");
        editor.putString("1bjwxwlbyjkyqi65","朱作同旧居");
        editor.putString("8dr8j4zmyf2pcyfn","陈立夫旧居");
        editor.putString("4i58zbd2c3ribkcd","正广和老屋");
        editor.putString("ekj8766dtt3jlui6","王元化故居");
        editor.putString("1wjyj6veopvz4qdj","陈果夫旧居");
        editor.putString("7wn2kh7ybheonx2y","顾祝同旧居");
        editor.putString("rkdm0anh4h5wenaw","密丹公寓");
        editor.putString("coaio4pnvqgzu6cm","李及兰旧居");
        editor.putString("n6bjgtjhduhim6st","周作民旧居");
        editor.putString("hmhbhgf88kujjmnv","德利那齐宅");
        editor.putString("wc65cfvuwvmaxp36","美杜公寓");
        editor.putString("jpewp50mwi6sv1vu","罗密欧阳台");
        editor.putString("y7x57sifpaahpe52","国富门公寓");
        editor.putString("g8n2iazmx74ejlsa","开普敦公寓");
        editor.putString("h50xogw5ipn1fl5b","湖南别墅");
        editor.putString("yyknd1unz1xonxp7","郑洞国旧居");
        editor.putString("wxgrvtfgusgl18l8","林道生故居");
        editor.putString("ihenvbzgz0puajqn","孔令侃故居");
        editor.putString("b4kfg663vvxvczyu","武康庭(FERGUSON LANE）");
        editor.putString("pos57bp8hm1v58x1","贝祖诒、蒋士云夫妇旧居");
        editor.putString("fcryfptin8zm6qe4","上海汽车工业公司办公楼");
        editor.putString("1a6ej3wmr6akckm8","马步芳故居");
        editor.putString("ch60kvos8rubcb1r","北平研究院旧址");
        editor.putString("sm4repfu8n3ga66j","丁香花园");
        editor.putString("amknmwvk01qaykng","武康大楼");
        editor.putString("4eqww5yazhokuxt6","宋庆龄故居");
        editor.putString("3xdq1migrlh47r5e","陈云裳旧居");

        // This is the last of the four stores to be written. All of them are in memory before
        // onCreate returns.
        editor.apply();
    }

    /**
     * 页面生命周期管理 后台统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // The call comes after super.onResume, and onPause below mirrors it, so each resume
        // reported for this screen is followed by a matching pause.
        MobclickAgent.onResume(this);
    }
    /**
     * Paired with onResume above. The pause is reported when MainActivity takes over after the
     * delay or when the user leaves the splash early.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The call comes after super.onPause, matching the order used in onResume.
        MobclickAgent.onPause(this);
    }

}
