/*
 * Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial: a placeholder dialog over
 * the whole activity, closed by its button.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandIn;

/**
 * showAd reports shown, clicked and closed to the listener, which must be set first; other
 * callbacks never fire.
 */
public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage);
    }

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.fullScreen(activity, "插屏广告", 0xFFC62828, () -> listener.onAdShown(this),
                () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
    }
}
