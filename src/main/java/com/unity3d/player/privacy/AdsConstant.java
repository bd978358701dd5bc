package com.unity3d.player.privacy;

/**
 * Preference file name, keys and defaults used by Privacy. A stored protocol value equal to the
 * default makes Privacy show the agreement dialog.
 */
public class AdsConstant {
    public static final String SP_NAME = "HuaweiAdsSdkSharedPreferences";

    // The key for protocol preference.
    public static final String SP_PROTOCOL_KEY = "protocol";

    // The default value for protocol value.
    public static final int DEFAULT_SP_PROTOCOL_VALUE = 0;

    // The key for consent preference.
    public static final String SP_CONSENT_KEY = "consent";

    // The default value for consent value.
    public static final int DEFAULT_SP_CONSENT_VALUE = -1;
}
