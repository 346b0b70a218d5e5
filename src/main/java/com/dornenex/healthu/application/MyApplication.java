/*
 * Starts the process-wide services when the app launches and holds shared state other code reads:
 * the application instance, a lazily built Gson and the HTTP configuration. onCreate first stores
 * instance. It then runs, in order: database, scale library, crash recovery, saved language,
 * logging, crash reporting, platform SDK, photo picker, pull-to-refresh defaults, activity
 * listener, one-time local data, alarm service and dialogs, and finally the HTTP client.
 * LfApiExtends also uses createOkHttpBuilder and getCommonHeaders when it swaps in its own client
 * on the same HttpRequest. Several steps sit in try blocks, so one failing library does not stop
 * the rest of startup.
 */
package com.dornenex.healthu.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.IOSStyle;
import com.dornenex.healthu.R;
import com.dornenex.healthu.clock.core.AlarmBootService;
import com.dornenex.healthu.utils.GlideImageLoader;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.zxy.recovery.core.Recovery;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import unnamed.ActivityNavigator;
import unnamed.AppPreferences;
import unnamed.CookieJarAdapter;
import unnamed.DatabaseManager;
import unnamed.GifImageDrawable;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.LocalDataSetup;
import unnamed.LogUtil;
import unnamed.PPScaleManager;
import unnamed.PhotoPicker;
import unnamed.PlatformSdk;
import unnamed.RefreshHeader;
import unnamed.RefreshHeaderCreator;
import unnamed.RefreshInitializer;
import unnamed.RefreshLayout;
import unnamed.SharedPrefsCookieStore;
import unnamed.SslHelper;
import unnamed.WeightFormatter;

public class MyApplication extends Application {
    public PhotoPicker imageLoader;
    /**
     * Set at the start of onCreate and null before that, which getCommonHeaders checks for.
     */
    public static MyApplication instance;
    /**
     * Built on the first call to getGson, so read it through that method rather than directly.
     */
    public static Gson gson;
    public static int launchCount = 0;
    public static boolean isFirstLaunch;
    public static boolean isDebug;

    public static Context getAppContext() {
        return instance;
    }

    public static boolean isAppInForeground;

    /**
     * 初始化SmartRefresh的全局设置
     */
    public static void initSmartRefresh() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // 设置全局的默认初始化
        SmartRefreshLayout.setDefaultRefreshInitializer(new RefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout refreshLayout) {
                refreshLayout.setReboundDuration(200);
                refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
                refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
                refreshLayout.setEnableNestedScroll(true);
                refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
                refreshLayout.finishRefresh(true);
                refreshLayout.setHeaderHeight(45.0F);// 设置刷新视图高度
            }
        });
        // 设置自定义选项的刷新视图
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // If the GIF resource can't be read, img stays null and the header is still built
                // with it.
                GifImageDrawable img = null;
                try {
                    img = new GifImageDrawable(context.getResources(), R.drawable.refresh_bt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ClassicsHeader(context).setPrimaryColor(context.getResources().getColor(R.color.color_personal_bg))
                        .setAccentColor(context.getResources().getColor(R.color.hint_color)).a(img).a(30.0F);
            }
        });
    }
    /**
     * 初始化图片选择器
     */
    public final void initImageLoader(){
        // Configures the shared picker for one image at a time: single-pick mode, a limit of 1, a
        // camera entry, and no cropping.
        imageLoader = PhotoPicker.getInstance();
        imageLoader.setImageLoader(new GlideImageLoader());//图片加载器
        imageLoader.setMultiMode(false);//使用多选
        imageLoader.setSelectLimit(1);// 最多选择的数量
        imageLoader.setShowCamera(true);//显示拍照按钮
        imageLoader.setCrop(false);//是否需要裁剪
        imageLoader.setSaveRectangle(false);//裁剪后是否按矩形保存
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because getAppContext, getCommonHeaders and
        // LfApiExtends.configureTimeouts all read this field.
        instance = this;
        // 初始化数据库
        try {
            // A failure here is printed and startup continues.
            DatabaseManager.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 蓝牙体重秤初始化
        PPScaleManager.setDebug(isDebug);

        // isDebug is read as it stands at this point. The same flag later sets the crash
        // reporter's debug mode.
        PPScaleManager.init(this);

        // Crash recovery runs silently in RESTART mode, with background recovery turned off.
        Recovery.getInstance()
                .debug(true)
                .recoverInBackground(false)
                .silent(true, Recovery.SilentMode.RESTART)
                .init(this);
        // 语言初始化
        AppPreferences settingManager = AppPreferences.initInstance(this);
        String language = settingManager.getLanguage(this);
        try {
            // An empty saved language skips applyLanguage, and an exception while applying one is
            // printed and ignored.
            if (!TextUtils.isEmpty(language))
                WeightFormatter.applyLanguage(this, language);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // utils tool初始化
        Utils.init(this);
        LogUtil.Config m = LogUtil.getConfig();
        m.setLogSwitch(false);
        m.setConsoleSwitch(true);
        // 设置崩溃收集组件
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", isDebug);
        try {
            initPlatformSdk();// 三方平台的初始化
        } catch (Exception e) {
            e.printStackTrace();
        }
        initImageLoader();
        // 初始化SmartRefresh
        initSmartRefresh();
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        // Re-runs LocalDataSetup when no marker is stored or the saved version code is below 6,
        // the versionCode this build sends in its headers. For example, a stored 5 triggers setup,
        // while a stored 6 with a marker skips it.
        int lastVersionCode = AppPreferences.initInstance(this).getLastVersionCode();
        String marker = LocalDataSetup.readMarker(this);
        // 本地数据为空或版本号更新时重新初始化
        if (TextUtils.isEmpty(marker) || 6 > lastVersionCode) {
            LocalDataSetup.setUp(this);
        }
        MultiDex.install(this);// 分包处理
        // Starts the alarm service only when no running service matches that simple class name.
        if (!ActivityNavigator.isServiceRunning(this, AlarmBootService.class.getSimpleName())){
            AlarmBootService.start(this);
        }
        initDialogX();// dialog的初始化工作
        try {
            // Installs a client with 10000 ms timeouts, cookies and a logging interceptor.
            // LfApiExtends installs its own client on the same HttpRequest instance, with the
            // same cookies but no logging interceptor.
            initOkGo(this);// 网路访问的初始化
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void initDialogX(){
        com.kongzue.dialogx.DialogX.init(this);
        // 将IOSStyle设置为全局默认样式
        DialogX.globalStyle = IOSStyle.style();
        // 自动模式，内容会随系统进入或退出深色模式而改变
        DialogX.globalTheme = DialogX.THEME.AUTO;
    }
    public final void initPlatformSdk() {
        try {
            PlatformSdk.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance with double-checked creation under the Gson class lock. If the first
     * attempt throws, the same creation is tried once more, and a second failure is only printed,
     * so null can then be returned.
     */
    public static Gson getGson() {
        try {
            if (gson == null) {
                synchronized (Gson.class) {
                    if (gson == null)
                        gson = new Gson();
                }
            }
        } catch (Exception e) {
            try {
                if (gson == null) {
                    synchronized (Gson.class) {
                        if (gson == null)
                            gson = new Gson();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return gson;
    }

    /**
     * Only SSL settings are applied here. Callers add timeouts, cookies and interceptors
     * themselves, as LfApiExtends does.
     */
    public static HttpClient.Builder createOkHttpBuilder() {
        HttpClient.Builder builder = new HttpClient.Builder();
        SslHelper.SslParams config = SslHelper.getSslParams();
        builder.sslSocketFactory(config.socketFactory, config.trustManager);
        builder.hostnameVerifier(SslHelper.hostnameVerifier);
        return builder;
    }

    /**
     * Built fresh on every call, so uid and language follow the current preferences. With no main
     * user id, uid is sent as an empty string, and language is left out while instance is still
     * null.
     */
    public static HttpHeaders getCommonHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("platform", "Android");
        headers.put("appType", "ScaleApp");
        if (instance != null)
            headers.put("language", AppPreferences.getInstance().getLanguageCode(instance.getApplicationContext()));
        headers.put("version", "1.0.4");
        headers.put("versionCode", String.valueOf(6));
        String uid = AppPreferences.getInstance().getMainUserId();
        headers.put("uid", uid != null ? uid : "");
        return headers;
    }
    /**
     * Only onActivityPaused does anything. Every time any activity pauses it calls
     * AlarmBootService.start, without the running check that onCreate makes.
     */
    public static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            AlarmBootService.start(activity);
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    /**
     * Sets 10000 ms timeouts, logging at level NONE and a retry count of 3 on the HttpRequest
     * singleton. init receives the application context cast to Application, so context must belong
     * to this app.
     */
    public static void initOkGo(Context context) {
        HttpClient.Builder builder = new HttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                  //添加OkGo默认debug日志
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);      //全局的连接超时时间
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);         //全局的读取超时时间
        builder.writeTimeout(10000, TimeUnit.MILLISECONDS);        //全局的写入超时时间
        // 自动管理cookie
        builder.cookieJar(new CookieJarAdapter(new SharedPrefsCookieStore(context.getApplicationContext())));
        HttpRequest httpRequest = HttpRequest.getInstance();
        httpRequest.init((Application) context.getApplicationContext());
        httpRequest.setHttpClient(builder.build());
        httpRequest.addCommonHeaders(getCommonHeaders());
        httpRequest.setRetryCount(3);
    }

}
