/*
 * Loads a full-screen interstitial ad for an Activity the caller supplies and shows it as soon as
 * loading succeeds. requestAd stores the Activity, builds a fresh loader through onCreateView, and
 * passes a portrait 1080x1920 config to load together with mFullScreenInterstitialAdListener. That
 * listener stores a non-null ad in the mAd LiveData and calls showAd, or stores the load error in
 * mAdError. showAd reads the ad back from mAd and attaches a listener that logs each display
 * event. getApp reaches the current Application through reflection.
 */
package com.unity3d.player.XMadsdk;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//注意内存泄漏
public class FullScreenInterstitialFragment1 extends Fragment {

    /**
     * LiveData is used here as a value holder. setValue must be called on the main thread, so the
     * load callbacks that write these fields have to arrive there. showAd reads mAd back
     * synchronously.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Set by requestAd. It is used to create the loader and to show the ad, and the display
     * listener reads string resources through it.
     */
    private Activity activity;


    private static FullScreenInterstitialFragment1 fullScreenInterstitialFragment = new FullScreenInterstitialFragment1();
    private static String TAG = "FullScreenInterstitialFragment";
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;

    public static FullScreenInterstitialFragment1 getInstance() {
        return fullScreenInterstitialFragment;
    }

    /**
     * Takes no parameters, so it overloads rather than overrides the Fragment lifecycle method. It
     * builds a new loader from the stored activity, so activity must already be set, which
     * requestAd does just before calling it.
     */
    public void onCreateView() {
        Log.e(TAG, "调用onCreateView");
        mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(activity, "93d60f02d4833f49d3c2fe157ceec45d");
        mAdFullScreenInterstitial.onCreate();
        Log.e(TAG, "初始化onCreateView");
    }


    /**
     * Order matters: activity is assigned before onCreateView because onCreateView passes it to
     * the loader's constructor.
     */
    public void requestAd(Activity activity1) {
        activity = activity1;
        onCreateView();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(activity);
        mAdFullScreenInterstitial.load(adConfig, mFullScreenInterstitialAdListener);
    }

    /**
     * getValue returns null until an ad has loaded, so this works only after the load callback has
     * stored one. The interaction listener is attached after showAd has already been called.
     */
    public void showAd() {
        Log.e(TAG, "+++++++++++++++++" + activity);
        mAd.getValue().showAd(activity);
        mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                MLog.i(TAG, activity.getResources().getString(R.string.ad_shown));
                Log.e(TAG, "onAdShown");
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                MLog.i(TAG, activity.getResources().getString(R.string.ad_click));
                Log.e(TAG, "onAdClicked");
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                MLog.i(TAG, activity.getResources().getString(R.string.ad_video_complete));
                Log.e(TAG, "onAdVideoComplete");
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                MLog.i(TAG, activity.getResources().getString(R.string.ad_close));
                Log.e(TAG, "onAdClosed");
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                MLog.i(TAG, activity.getResources().getString(R.string.ad_skip));
                Log.e(TAG, "onAdVideoSkipped");
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                MLog.i(TAG, activity.getResources().getString(R.string.ad_show_error));
                Log.e(TAG, "onAdRenderFail");
            }
        });

    }


    //插屏广告加载回调
    private final MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            // A null ad counts as a failure and is recorded as an MMAdError with code -100 in
            // place of an error from the SDK.
            if (mmFullScreenInterstitialAd == null) {
                Log.e(TAG, "失败");
                mAdError.setValue(new MMAdError(-100));
            } else {
                mAd.setValue(mmFullScreenInterstitialAd);
                Log.e(TAG, "成功");
                // Showing straight after the load means each requestAd call displays an ad without
                // the caller invoking showAd.
                showAd();
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError error) {
            mAdError.setValue(error);
            Log.e(TAG, "????" + error);
        }
    };


    /**
     * Reads the Application through the hidden ActivityThread class. currentActivityThread is
     * static, so it is invoked with a null receiver, and getApplication is then invoked on its
     * result. Any reflection failure is printed and the method returns null.
     */
    public Application getApp() {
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
