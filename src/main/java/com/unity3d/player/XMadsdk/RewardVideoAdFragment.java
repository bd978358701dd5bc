/*
 * Loads a rewarded video ad, shows it as soon as it arrives, and forwards each reward to
 * UnityPlayerActivity.UnityGetReward. The loader mAdVideo is built once, when the instance's
 * fields are initialised, from the Application that getApp finds. requestAd stores the caller's
 * Activity, starts the loader through onCreateView, and loads with a 1080x1920 config that carries
 * the reward settings. mRewardVideoAdListener saves a loaded ad in both mAd and mAd1 and calls
 * showdd, which shows the ad on the stored Activity and attaches the interaction listener.
 * onDestroy releases the ad held in mAd1.
 */
package com.unity3d.player.XMadsdk;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RewardVideoAdFragment extends Fragment {

    private Boolean isHor=false;
    /**
     * A plain reference to the last loaded ad, kept so onDestroy can release it without reading
     * the LiveData.
     */
    private MMRewardVideoAd mAd1 = null;
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * Initialised for every instance, including the static singleton below, so getApp runs while
     * the class is being initialised. The loader receives the Application rather than an Activity.
     */
    private final MMAdRewardVideo mAdVideo = new MMAdRewardVideo(getApp(), "1605966bda0940387ce3670b781c98c1");
    private static final String TAG = "视频";
    private Activity activity;

    private MMAdRewardVideo mAdRewardVideo;


    /**
     * Eager singleton shared by every caller of getInstance, so activity, mAd and mAd1 hold
     * whatever the last request stored.
     */
    private static final RewardVideoAdFragment rewardVideoAdFragment = new RewardVideoAdFragment();

    public static RewardVideoAdFragment getInstance() {
        return rewardVideoAdFragment;
    }

    /**
     * Takes no parameters, so it is not the Fragment lifecycle method. Because mAdVideo is created
     * only once, every requestAd calls onCreate again on that same loader.
     */
    public void onCreateView() {
        Log.e(TAG, "调用onCreateView");
        mAdVideo.onCreate();
        Log.e(TAG, "初始化onCreateView");
    }


    /**
     * activity is stored here before loading, because showdd later shows the ad on this stored
     * Activity.
     */
    public void requestAd(Activity activity1) {
        activity = activity1;
        onCreateView();
        Log.e(TAG, "调用requestAd");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The reward amount, name and user id are sent with the request; the reward itself is
        // delivered through onAdReward.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(activity);
        mAdVideo.load(adConfig, mRewardVideoAdListener);

    }

    /**
     * Needs mAd to hold an ad. The load callback calls this right after setValue, so getValue is
     * non-null on that path.
     */
    public void showdd() {
        mAd.getValue().showAd(activity);
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdShwn被触发");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdClicked被触发");
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                Log.e(TAG, "onAdError被触发");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdVideoComplete被触发");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                isHor=false;
                Log.e(TAG, "onAdClosed被触发");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.e(TAG, "onAdReward被触发");
                // Each onAdReward callback makes one call into UnityPlayerActivity.UnityGetReward,
                // while completion and skip only log.
                UnityPlayerActivity.UnityGetReward();
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.e(TAG, "onAdVideoSkipped被触发");
            }
        });
    }

    //激励视频广告加载回调
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // A null ad is treated as a failure and recorded as an MMAdError with code -100.
            if (mmRewardVideoAd != null) {
                Log.e(TAG, "成功");
                mAd.setValue(mmRewardVideoAd);
                mAd1 = mmRewardVideoAd;
                showdd();
            } else {
                Log.e(TAG, "失败");
                mAdError.setValue(new MMAdError(-100));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            Log.e(TAG, "onRewardVideoAdLoadError" + error);
        }
    };

    /**
     * Releases only the most recent ad, because each successful load overwrites mAd1.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAd1 != null) {
            mAd1.destroy();
        }
    }

    /**
     * Same reflective lookup as in the interstitial class: ActivityThread.currentActivityThread is
     * invoked with a null receiver, then getApplication is invoked on its result. Failures are
     * printed and null is returned.
     */
    public Application getApp() {
        Log.e(TAG, "反射");
        Application application = null;
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = atClass.getMethod("currentActivityThread");
            Object at = currentActivityThread.invoke(null);
            Method getApplication = atClass.getMethod("getApplication");
            application = (Application) getApplication.invoke(at);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return application;
    }
}
