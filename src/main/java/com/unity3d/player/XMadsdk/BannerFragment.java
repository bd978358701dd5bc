/*
 * Shows a banner ad on whatever Activity the caller passes in, using one shared instance instead
 * of a fragment added through a FragmentManager. getBannerinit has to run first because it creates
 * mAdBanner. loadAd then inflates the activity_banner layout into the window's decor view,
 * configures the request, keeps the first ad returned in mBannerAd and shows it through showAd.
 * onDestroy, onDestroyView and destroyBannerdy all call destroyBanner, which releases the current
 * banner ad if one was loaded.
 */
package com.unity3d.player.XMadsdk;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

//注意内存泄漏
public class BannerFragment extends Fragment {
    private final static String TAG = "BannerFragment";
    private ViewGroup mContainer;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;

    /**
     * Eager singleton: getInstance returns this same object, so mContainer, mAdBanner and
     * mBannerAd are shared by every caller.
     */
    private static final BannerFragment IBanner = new BannerFragment();

    public static BannerFragment getInstance() {
        return IBanner;
    }

    /**
     * Inflates the banner layout into the decor view so that R.id.ad_container exists before the
     * lookup, then creates and starts the banner loader. loadAd dereferences mAdBanner, so this
     * must have run first.
     */
    public void getBannerinit(Activity activity) {
        Log.e("Banner", "banner初始化");
        LayoutInflater.from(activity).inflate(getLayoutResourceId("activity_banner", activity), getDecorView(activity));
        mContainer = activity.findViewById(R.id.ad_container);
        mAdBanner = new MMAdBanner(activity, "6ad65ff66389e22eaefc8c3e2f57a9b7");
        mAdBanner.onCreate();
    }


    public ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Resolves the layout by name at runtime; getIdentifier returns 0 when the app's package has
     * no layout with that name.
     */
    private int getLayoutResourceId(String layoutName, Activity activity) {
        return activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName());
    }

    public void loadAd(Activity activity) {
        ViewGroup decorView = getDecorView(activity);
        // Inflating with a root attaches the layout and returns that root, so inflate here is the
        // decor view itself and the lookup below searches the whole window.
        View inflate = LayoutInflater.from(activity).inflate(getLayoutResourceId("activity_banner", activity), decorView);
        mContainer = inflate.findViewById(R.id.view_ad_container);
        Log.e("BannerFragment", "调用loadAd");
        // Clears any views left from an earlier banner before the new request fills the container.
        mContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(activity);
        Log.e("BannerFragment", "banner广告所在的Activity");
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad in the list is used; a null or empty list leaves mBannerAd
                // unchanged and shows nothing.
                if (ads != null && ads.size() > 0) {
                    Log.e("BannerFragment", "++++++");
                    mBannerAd = ads.get(0);
                    showAd();

                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                //avoid crash when Fragment has been RE-CREATE
                Log.e("---", "isAdded()为" + isAdded());
                // requireContext and getString throw IllegalStateException on a fragment that is
                // not attached, so a detached instance only logs the failure above.
                if (isAdded()) {
                    Toast.makeText(requireContext(), getString(R.string.ad_load_error, error.errorMessage), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showAd() {
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                Log.e("BannerFragment", "onAdRenderFail++++" + errorCode + errorMessage);
            }

            @Override
            public void onAdDismissed() {
                Log.e("BannerFragment", "onAdDismissed++++");
            }

            @Override
            public void onAdClicked() {
                Log.e("BannerFragment", "onAdClicked++++");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBanner();
    }

    public void destroyBannerdy(Activity activity) {
        destroyBanner();
    }

    /**
     * Does nothing until a banner has loaded into mBannerAd.
     */
    public void destroyBanner() {
        if (mBannerAd != null) {
            MLog.d(TAG, "onDestroy");
            mBannerAd.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyBanner();
    }
}
