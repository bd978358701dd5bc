/*
 * Shows a splash ad at launch and then opens UnityPlayerActivity. onCreate records the instance in
 * SPLASH_ACTIVITY, reads a "timeout" extra (default 1000), creates the splash loader and calls
 * requestAd. requestAd loads the ad into splash_container and uses that timeout as the render
 * limit. canJump links the ad callbacks to the Activity lifecycle, so a dismiss or skip that
 * happens while the Activity is paused delays the jump until onResume. goDummyHomePage makes the
 * jump after a 2000 ms delay and finishes this Activity.
 */
package com.unity3d.player.XMadsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashActivity extends Activity {

    /**
     * The SplashActivity that Android last created from an Intent; null until one is launched.
     */
    private static SplashActivity SPLASH_ACTIVITY;
    private MMAdSplash mAdSplash;
    // 开屏广告 AD_TAG_ID
    private static String AD_TAG_ID = "f22820b630d6d453f956cbe31235d11a";
    private static final String TAG = "SplashActivity";
    /**
     * Is false while paused and set true by onResume. A dismiss or skip that arrives while it is
     * false only sets it true, and the next onResume then makes the jump. For example: pause, then
     * dismiss sets true, then resume sees true and jumps.
     */
    private boolean canJump = false;
    /**
     * Default render timeout, replaced by the intent's "timeout" extra when one is present.
     */
    private int timeout = 1000;

    public static SplashActivity getInstance() {
        return SPLASH_ACTIVITY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPLASH_ACTIVITY = this;
        Log.e(TAG, "调用onCreate");
        //初始化布局文件
        setContentView(R.layout.activity_splash);
        //获取全局广告超时时长
        timeout = getIntent().getIntExtra("timeout", 1000);
        //初始化
        mAdSplash = new MMAdSplash(this, AD_TAG_ID);
        //方法回调
        mAdSplash.onCreate();
        //隐藏标语区域
        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);
        Log.e(TAG, "进入requestAd");
        requestAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate, canJump is still false, so no jump happens; it is
        // then set true for the callbacks that follow.
        if (canJump) {
            goDummyHomePage();
        }
        canJump = true;
    }

    private void requestAd() {
        Log.e(TAG, "调用requestAd");
        //广告配置
        MMAdConfig adConfig = new MMAdConfig();
        //是否支持 DeepLink
        adConfig.supportDeeplink = true;
        //广告图片高度
        adConfig.imageHeight = 1920;
        //广告图片宽度
        adConfig.imageWidth = 1080;
        //全局广告渲染超时时长
        adConfig.splashAdTimeOut = timeout;
        // 设置 activity 及广告容器
        adConfig.setSplashActivity(SplashActivity.this);
        adConfig.setSplashContainer(findViewById(R.id.splash_container));
        //load方法传入广告请求类和广告交互监听，即可请求广告；
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                // If the Activity is in the foreground, canJump is true and the jump happens now.
                // Otherwise the flag is set and onResume makes the jump later.
                if (canJump) {
                    Log.e(TAG, "onAdDismissed下，进入goDummyHomePage");
                    goDummyHomePage();
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onAdShow() {
                Toast.makeText(SplashActivity.this, R.string.ad_loaded, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdSkip() {
                if (canJump) {
                    Log.e(TAG, "onAdSkip下，进入goDummyHomePage");
                    goDummyHomePage();
                } else {
                    canJump = true;
                    Log.e(TAG, "onAdSkip下，canJump = true;");
                }
            }

            @Override
            public void onError(MMAdError error) {
                Toast.makeText(SplashActivity.this, getString(R.string.ad_load_error, error.errorMessage), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onError下，进入goDummyHomePage");
                // A load error jumps without checking canJump.
                goDummyHomePage();
            }

            @Override
            public void onAdClicked() {
                Toast.makeText(SplashActivity.this, R.string.ad_click, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goDummyHomePage() {
        Log.e(TAG, "调用goDummyHomePage");
        // Handler() binds to the calling thread's Looper. Two seconds later the game Activity is
        // started, and finish removes the splash screen from the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

}
