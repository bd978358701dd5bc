/*
 * Stand-in for Pangle's ad SDK: its permission request is only logged.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public void requestPermissionIfNecessary(Context context) {
            Log.i("TTAdSdk", "requestPermissionIfNecessary");
        }
    }
}
