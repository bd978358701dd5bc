/*
 * Stand-in for the Xiaomi game platform SDK: what MiCommplatform.Init answers.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
