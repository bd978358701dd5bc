/*
 * Stand-in for the Xiaomi game platform SDK: what the exit prompt answers, 10001 when confirmed.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
