package com.unity3d.player.umsdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class umsdk {

    private umsdk() {
    }

    public static final umsdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Loaded only on the first getInstance call, so the JVM creates the instance lazily and once,
     * without locking.
     */
    private static class SingletonHolder {
        private static final umsdk INSTANCE = new umsdk();
    }

    public void Application_init(Application app) {
        Log.e("um=====", "友盟初始化");
        UMConfigure.init(app, "YOUR_UMENG_APPKEY", "XiaoMi", UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Pair with onPause for the same activity.
     */
    public void onResume(Activity ac) {
        MobclickAgent.onResume(ac);
    }

    public void onPause(Activity ac) {
        MobclickAgent.onPause(ac);
    }

}
