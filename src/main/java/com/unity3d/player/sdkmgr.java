/*
 * Process-wide entry point that forwards events to the umsdk singleton and starts the privacy
 * dialog through Privacy. Application_onCreate passes the Application to umsdk for initialisation,
 * and onPause and onResume pass the Activity straight through. showPrivacy first hands the
 * Activity to Privacy and then sends it a message of type IDcfc.PROTOCOL_MSG_TYPE.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.unity3d.player.privacy.Privacy;
import com.unity3d.player.umsdk.umsdk;

public class sdkmgr {
    /**
     * Eager singleton; this class holds no state of its own, so every call only delegates.
     */
    private static final sdkmgr INSTANCE = new sdkmgr();

    public static sdkmgr getInstance() {
        return INSTANCE;
    }

    //显示隐私政策弹框
    public void showPrivacy(Activity activity) {
        //隐私政策弹框初始
        Privacy.getInstance().Activity_onCreate(activity);
        //隐私政策回调
        Privacy.getInstance().sendMessage(IDcfc.PROTOCOL_MSG_TYPE, 1000);
        Log.e("", "隐私政策showPrivacy");
    }

    public void Application_onCreate(Application application) {
        Log.e("sdkmgr", "Application_onCreate");
        //初始化sdk
        umsdk.getInstance().Application_init(application);
    }

    public void onPause(Activity activity) {
        Log.e("sdkmgr", "onPause");
        umsdk.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        Log.e("sdkmgr", "onResume");
        umsdk.getInstance().onResume(activity);
    }

}
