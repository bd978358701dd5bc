/*
 * Stand-in for Unity's lifecycle callbacks, which the Unity player calls on its host activity.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
