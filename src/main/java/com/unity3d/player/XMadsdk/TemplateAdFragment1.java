/*
 * Puts a dimming overlay and a template-ad container over an activity's window, loads one template
 * ad through the mediation SDK and shows it in that container. initAdTemplate inflates the layout
 * onto the decor view, creates the ad loader with an Application obtained by reflection and calls
 * requestAd at once. A successful load stores the first ad in mAd and calls onClick to show it. A
 * failed or empty load, or dismissal of the shown ad, makes the overlay invisible and unclickable.
 * A single shared instance holds all views and state, so initAdTemplate must run before requestAd
 * or onClick.
 */
package com.unity3d.player.XMadsdk;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unity3d.player.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class TemplateAdFragment1 extends Fragment{
    private static String TAG = "原生";
    /**
     * Created when the class loads and returned by every getInstance call; the shown code never
     * attaches it as a fragment and uses it only to hold the ad state.
     */
    private static final TemplateAdFragment1 ITemplate = new TemplateAdFragment1();
    private ImageView imageView;

    private MMAdTemplate mAdTemplate;
    private int mSize = 0;
    private RelativeLayout mContainer;
    /**
     * Used here only as value holders; LiveData.setValue must be called on the main thread, so the
     * load callbacks below must arrive there.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    /**
     * Built from the field values at construction, giving [0, 50, 100]; setAdSize accepts only
     * indexes 0 to 2 and throws IndexOutOfBoundsException for others.
     */
    private List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL);



    public TemplateAdFragment1() {

    }

    public static TemplateAdFragment1 getInstance(){
        return ITemplate;
    }

    public void initAdTemplate(Activity activity){

        // With a non-null root, inflate attaches the layout to the decor view and returns the
        // decor view, so the lookups below search the whole window; if the layout name is not
        // found, getIdentifier returns 0 and inflate throws.
        View view = LayoutInflater.from(activity).inflate(getLayoutResourceId("fragment_template",activity),getDecorView(activity));
        mContainer = view.findViewById(R.id.template_container);
        imageView = view.findViewById(R.id.BJmb);
        // A half-transparent black, clickable view dims the screen and takes the touches meant for
        // the views beneath it while the ad loads.
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setClickable(true);
        imageView.setAlpha(0.5f);
        //广告初始化
        mAdTemplate = new MMAdTemplate(getApp(), "YOUR_TEMPLATE_AD_ID");
        // The loader's onCreate runs before the first load call.
        mAdTemplate.onCreate();
        //广告初始化输出Log
        Log.e(TAG, "广告初始化");
        requestAd();//广告请求
}
    public ViewGroup getDecorView(Activity activity){
        return (ViewGroup)activity.getWindow().getDecorView();
    }

    private int getLayoutResourceId(String layoutName,Activity activity){
        return activity.getResources().getIdentifier(layoutName,"layout",activity.getPackageName());
    }

    public void setContainer(RelativeLayout container) {
        mContainer = container;
    }

    public void requestAd() {

        Log.e(TAG, "配置广告与请求广告中");
        // Resets the size index to 0 (padding 0) before each request.
        onCheckedChanged();
        MMAdConfig config = new MMAdConfig();
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        // Uses whichever container was set last, by initAdTemplate or by setContainer.
        config.setTemplateContainer(mContainer);
        mAdTemplate.load(config, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad is kept. A null or empty list is stored as error code -100 and,
                // like a load error, clears the overlay.
                if (ads != null && !ads.isEmpty()) {
                    mAd.setValue(ads.get(0));//取第一个广告
                    Log.e(TAG, "成功");
                    onClick();
                } else {
                    mAdError.setValue(new MMAdError(-100));
                    Log.e(TAG, "失败");
                    // Alpha 0 and not clickable lets touches pass through, though the view stays
                    // in the layout.
                    imageView.setClickable(false);
                    imageView.setAlpha(0f);

                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                imageView.setClickable(false);
                imageView.setAlpha(0f);
            }
        });
    }

    public void setAdSize(int pos) {
        mSize = adSizeList.get(pos);
    }

    public void onCheckedChanged() {//使用默认的广告尺寸

            setAdSize(0);


    }


    public void onClick() {
        Log.e(TAG, "showAd展示");
        // Requires a loaded ad: getValue returns null until onTemplateAdLoaded has stored one.
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "监听onAdLoaded被触发");
            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "监听onAdRenderFailed被触发");
            }

            @Override
            public void onError(MMAdError error) {
                MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "监听onAdShow被触发，广告启动");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "监听onAdClicked被触发，广告被点击");
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "监听onAdDismissed被触发,广告关闭");
                // Dismissal hides the overlay in the same way as a load failure; no new request is
                // made.
                imageView.setClickable(false);
                imageView.setAlpha(0f);


            }
        });
    }

    /**
     *      通过反射从ActivityThread获取当前Application
     */

    public Application getApp(){
        Log.e(TAG, "反射");
        Application app = null;
        // Calls the static ActivityThread.currentActivityThread(), hence invoke(null), and then
        // getApplication() on its result; any reflective failure is printed and null is returned,
        // and that null is what initAdTemplate passes to the loader.
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getMethod("currentActivityThread");

            Object currentActivityThread = method.invoke(null);//ActivityThread

            Method method1 = clazz.getMethod("getApplication");

            app = (Application) method1.invoke(currentActivityThread);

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
        return app;
    }
}
