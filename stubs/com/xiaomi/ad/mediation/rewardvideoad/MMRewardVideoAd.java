/*
 * Stand-in for the Xiaomi ad mediation SDK's reward video: a placeholder dialog over the whole
 * activity that rewards when it is closed after being shown.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandIn;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        StandIn.fullScreen(activity, "激励视频", 0xFFEF6C00, () -> listener.onAdShown(this),
                () -> listener.onAdClicked(this), () -> {
                    listener.onAdReward(this, new MMAdReward());
                    listener.onAdClosed(this);
                });
    }

    public void destroy() {
    }
}
