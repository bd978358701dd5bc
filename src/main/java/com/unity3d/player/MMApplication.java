/*
 * Starts the game-center SDK and the ad mediation SDK when the Application is created, after first
 * handing the app to sdkmgr. Their callbacks only log, except the splash-end callback, which sets
 * the static miSplashEnd flag.
 */
package com.unity3d.player;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MMApplication extends Application {
    private static final String TAG = "MMApplication";
    /**
     * Starts false and becomes true only in onMiSplashEnd; nothing here resets it.
     */
    public static boolean miSplashEnd = false;
    public static MiAppInfo appInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        sdkmgr.getInstance().Application_onCreate(this);

        // Kept in a static field so the configured app info outlives this method; APP_id and
        // App_Key come from IDcfc.
        appInfo = new MiAppInfo();
        appInfo.setAppId(IDcfc.APP_id);
        appInfo.setAppKey(IDcfc.App_Key);

        //init sdk
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                Log.i("Demo","Init success");
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });

        //init mediation
        MiMoNewSdk.init(this, IDcfc.APP_id, getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                .setDebug(true)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                MLog.d(TAG, "mediation config init success");
            }

            @Override
            public void onFailed(int i) {
                MLog.d(TAG, "mediation config init failed");
            }
        });

    }
}
