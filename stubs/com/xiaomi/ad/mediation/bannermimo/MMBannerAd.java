/*
 * Stand-in for the Xiaomi ad mediation SDK's banner: a placeholder in its container until it is
 * closed (dismissed) or destroyed.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.StandIn;

public class MMBannerAd {
    private final ViewGroup container;
    private View ad;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdRenderFail(int errorCode, String errorMessage);

        void onAdDismissed();

        void onAdClicked();
    }

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        ad = StandIn.view(container.getContext(), "横幅广告", 0xFF2E7D32, "关闭", listener::onAdClicked, () -> {
            destroy();
            listener.onAdDismissed();
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(ad);
    }
}
