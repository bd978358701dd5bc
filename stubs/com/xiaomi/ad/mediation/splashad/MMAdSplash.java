/*
 * Stand-in for the Xiaomi ad mediation SDK's splash ad: shows in the request's container until
 * splashAdTimeOut is up (dismissed) or its skip button is pressed (skipped).
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMAdSplash {
    private View ad;

    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);

        void onAdClicked();
    }

    public MMAdSplash(Context context, String tagId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        StandIn.answer(config.activity != null && config.container != null, () -> {
            ViewGroup container = config.container;
            ad = StandIn.view(container.getContext(), "开屏广告", 0xFF1565C0, "跳过",
                    listener::onAdClicked, () -> end(listener::onAdSkip));
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow();
            StandIn.later(() -> end(listener::onAdDismissed), config.splashAdTimeOut);
        }, listener::onError);
    }

    /** Takes the ad down and answers, unless it is down already. */
    private void end(Runnable answer) {
        ViewGroup parent = (ViewGroup) ad.getParent();
        if (parent != null) {
            parent.removeView(ad);
            answer.run();
        }
    }
}
