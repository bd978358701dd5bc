/*
 * Wraps Umeng analytics: a single shared instance initializes the SDK with IDcfc's app key and
 * channel, then forwards activity resume and pause events to MobclickAgent.
 */
package com.unity3d.player.umsdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.IDcfc;

public class umsdk {

    private umsdk() {
    }

    public static final umsdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * JVM class loading creates the instance lazily on the first getInstance call, without
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final umsdk INSTANCE = new umsdk();
    }

    public void Application_init(Application app) {
        Log.e("um=====", "友盟初始化");
        UMConfigure.init(app, IDcfc.UMENG_APPKEY, IDcfc.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void onResume(Activity ac) {
        MobclickAgent.onResume(ac);
    }

    public void onPause(Activity ac) {
        MobclickAgent.onPause(ac);
    }

}
