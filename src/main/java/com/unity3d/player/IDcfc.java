/*
 * Compile-time constants for the game-center and ad SDKs: the app id and key feed MiAppInfo and
 * the mediation init, followed by an analytics key and channel, ad unit ids and two message type
 * codes.
 */
package com.unity3d.player;

public class IDcfc {

    public static final String App_Key = "YOUR_MI_APP_KEY";

    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String UMENG_CHANNEL = "XiaoMi";
//平台appid
    public static final String APP_id = "YOUR_MI_APP_ID";

//视频id
    public static final String RewardVideo_id = "YOUR_REWARD_VIDEO_ID";
    //插屏id
    public static final String FullScreen_id = "YOUR_FULLSCREEN_ID";
    //Banner id
    public static final String BANNER_id = "YOUR_BANNER_ID";
    //模板id
    public static final String Template_id = "YOUR_TEMPLATE_ID";

    public static final int PROTOCOL_MSG_TYPE = 100;
    public static final int CONSENT_MSG_TYPE = 200;

}
