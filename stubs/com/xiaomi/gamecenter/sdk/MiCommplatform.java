/*
 * Stand-in for the Xiaomi game platform SDK (sign-in). Init answers its listener, miLogin answers
 * with loginCode and, on success, an account, through the activity it is given, and miAppExit asks
 * in a confirm prompt. Answers arrive on the main looper.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    /** The code that miLogin answers: 0 is success; set another to run the other branches. */
    public static int loginCode = 0;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i(TAG, "Init " + appInfo.getAppId() + " " + appInfo.getAppKey());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.finishInitProcess(new ArrayList<>(), 0);
            listener.onMiSplashEnd();
        });
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "requestPermission");
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        int code = loginCode;
        Log.i(TAG, "miLogin");
        new Handler(activity.getMainLooper()).post(() -> {
            Log.i(TAG, "miLogin answered " + code);
            listener.finishLoginProcess(code, code == 0
                    ? new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString()) : null);
        });
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(10000))
                .show();
    }
}
