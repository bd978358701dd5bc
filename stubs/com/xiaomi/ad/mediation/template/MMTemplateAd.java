/*
 * Stand-in for the Xiaomi ad mediation SDK's template ad: a placeholder in its container until its
 * close button is pressed (dismissed).
 */
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMTemplateAd {
    private final ViewGroup container;
    private View ad;

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        ad = StandIn.view(container.getContext(), "模板广告", 0xFF6A1B9A, "关闭", listener::onAdClicked, () -> {
            container.removeView(ad);
            listener.onAdDismissed();
        });
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listener.onAdShow();
    }
}
