/*
 * Hosts the Unity player as the activity's whole content and connects it to the MiCommplatform
 * account SDK and several ad fragments. onCreate builds the UnityPlayer, requests runtime
 * permissions, starts the login flow and prepares the banner; lifecycle, memory and input
 * callbacks are then forwarded to the player. Public string entry points (UnityToAndroid,
 * ShowVideo, UnityGetReward) turn commands into ad requests, which reach the ad fragments as
 * message codes 1 to 4 on the main-looper handler. The time flag and the PANN counter, shared by
 * UnityToAndroid and TimeTest, hold ShowAD to one ad per 30-second cooldown and rotate which ad
 * type is shown.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.unity3d.player.XMadsdk.BannerFragment;
import com.unity3d.player.XMadsdk.FullScreenInterstitialFragment1;
import com.unity3d.player.XMadsdk.RewardVideoAdFragment;
import com.unity3d.player.XMadsdk.TemplateAdFragment1;
import com.unity3d.player.privacy.ProtocolDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Passed to UnityPlayer as its own IUnityPlayerLifecycleEvents listener in onCreate, so the unload
 * and quit callbacks arrive on this activity.
 */
public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents
{
  private static final String TAG = "UnityPlayerActivity";
  protected UnityPlayer mUnityPlayer;
  public static MiAppInfo appInfo;
  public static boolean miSplashEnd;

  /**
   * Bound to the main looper, so every ad request posted here runs on the UI thread whichever
   * thread sends the message.
   */
  public Handler handler = new Handler(Looper.getMainLooper()) {//需要实例化
    @Override
    public void handleMessage(Message msg) {

      // Code 0 is accepted and does nothing, and unknown codes are only logged. Codes 2 and 3
      // clear the static isShowBanner before requesting their ad, while 1 and 4 leave it as it is.
      switch (msg.what) { // 根据 msg.what 来区分消息
        case 0:
          break;
        case 1:
          BannerFragment.getInstance().loadAd(mActivity);
          break;
        case 2:
          isShowBanner = false;
          FullScreenInterstitialFragment1.getInstance().requestAd(mActivity);
          break;
        case 3:
          isShowBanner = false;
          TemplateAdFragment1.getInstance().initAdTemplate(mActivity);
          break;
        case 4:
          RewardVideoAdFragment.getInstance().requestAd(mActivity);
          break;
        default:
          Log.e("kkkkkk","未知消息:"+msg);
          break;
      }
      super.handleMessage(msg);
    }

  };


  /**
   * The same object as this, kept in a field so the anonymous callbacks below can reach the
   * activity directly.
   */
  Activity mActivity = this;
  boolean XD = false;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Android only accepts window features before content is set, so this must stay ahead of
    // setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    // The hook's result is written back into the "unity" extra before the UnityPlayer is
    // constructed, so the extra already holds the final value when the player is built.
    String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
    getIntent().putExtra("unity", cmdLine);
    mUnityPlayer = new UnityPlayer(this, this);
    setContentView(mUnityPlayer);
    mUnityPlayer.requestFocus();
    // Runtime permission prompts are started before the MiCommplatform permission and agreement
    // calls and before login.
    requestPermission();
    MiCommplatform.getInstance().requestPermission(this);
    MiCommplatform.getInstance().onUserAgreed(this);


    MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {

      /**

       登陆/注册回调方法

       @param code 返回码
       @param accountInfo 成功时为用户信息 MiAccountInfo
       */
      @Override

      public void finishLoginProcess(int code, MiAccountInfo accountInfo) {

        // Code 0 reads the UID and session id into locals only, so nothing outside this callback
        // keeps them.
        switch (code) {
          case 0:
            String uid = accountInfo.getUid();//获取用户的登陆后的 UID（即用户唯一标识）
            String session = accountInfo.getSessionId();
            break;
          // Failure (-102), cancellation (-12) and any unlisted code close the activity; only
          // -18006, a login already in progress, leaves it open.
          case -102:
            Log.e("UnityPlayerActivity", "登陆失败");
            mActivity.finish();
            break;
          case -12:
            Log.e("UnityPlayerActivity", "取消登录");
            mActivity.finish();
            break;
          case -18006:
            Log.e("UnityPlayerActivity", "登录操作正在进行中");
            break;
          default:
            Log.e("UnityPlayerActivity", "登录失败");
            mActivity.finish();
            break;
        }

      }

    });
    // Runs right after miLogin is started, within the same onCreate call.
    BannerFragment.getInstance().getBannerinit(mActivity);
  }



  /**
   * Any exception from the ad SDK or the permission calls is caught and printed, so onCreate
   * continues either way. Two request codes are used: 100 for storage plus phone state, and 1 for
   * the location and phone-state requests.
   */
  private void requestPermission() {
    try {
      Log.e("quanxian","1");
      TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
      Log.e("quanxian","2");
      // 存储与电话权限
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Log.e("quanxian","3");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
          Log.e("quanxian","4");
          ActivityCompat.requestPermissions(this,new String[]{
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_PHONE_STATE},
                    100);

        }
      }
      int gpsPermission = ActivityCompat.checkSelfPermission(UnityPlayerActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
      Log.e("quanxian","5+"+gpsPermission);
      if (gpsPermission != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
      }

      int phonepermisson = ActivityCompat.checkSelfPermission(UnityPlayerActivity.this, Manifest.permission.READ_PHONE_STATE);
      Log.e("quanxian","5+"+phonepermisson);
      if (phonepermisson != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onUnityPlayerUnloaded() {
    // On unload the task is sent to the background instead of the activity being finished.
    moveTaskToBack(true);
  }

  @Override
  public void onUnityPlayerQuitted()
  {
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override protected void onNewIntent(Intent intent)
  {
    // Keep the latest intent available to Unity.
    setIntent(intent);
    // Setting the intent first means later getIntent calls return the same intent the player has
    // just received.
    mUnityPlayer.newIntent(intent);
  }

  // Quit Unity
  @Override protected void onDestroy ()
  {
    // The player is torn down before the activity's own destroy runs.
    mUnityPlayer.destroy();
    super.onDestroy();
  }
  public static boolean isShowBanner = true;
  // Pause Unity
  @Override protected void onPause()
  {
    Log.e(TAG,"onPause");
    super.onPause();

    // The player pauses after the framework's onPause, then the sdkmgr instance is notified;
    // onResume keeps the same order.
    mUnityPlayer.pause();
    sdkmgr.getInstance().onPause(this);

  }

  // Resume Unity
  @Override protected void onResume()
  {
    Log.e(TAG,"onResume");
    super.onResume();
    mUnityPlayer.resume();
    sdkmgr.getInstance().onResume(this);
  }

  @Override public void onLowMemory()
  {
    super.onLowMemory();
    mUnityPlayer.lowMemory();
  }

  @Override public void onTrimMemory(int level)
  {
    super.onTrimMemory(level);
    // Only the running-critical level is forwarded; lower trim levels leave the player alone.
    if (level == TRIM_MEMORY_RUNNING_CRITICAL)
    {
      mUnityPlayer.lowMemory();
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    mUnityPlayer.configurationChanged(newConfig);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    mUnityPlayer.windowFocusChanged(hasFocus);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event)
  {
    // Only ACTION_MULTIPLE events go straight to Unity; other key events take the normal dispatch
    // path into onKeyDown and onKeyUp below.
    if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
      return mUnityPlayer.injectEvent(event);
    return super.dispatchKeyEvent(event);
  }

  /**
   * Matches text exactly against fixed commands; "ShowProtoTableScreen" and any unmatched text
   * only log. A null text throws NullPointerException at the first equals.
   */
  public void UnityToAndroid(String text) throws InterruptedException {
    if (text.equals("Privacy")) {
      //隐私协议
      Log.e("UnityPlayerActivity", "Privacy");
      Privacy();
    }else if(text.equals("ShowProtoTableScreen")) {
      Log.e("UnityPlayerActivity", "ShowProtoTableScreen");
      //提审界面
    }
    else if (text.equals("ShowAD")) {
      //普通原生倒计时展示广告
      Log.e("UnityPlayerActivity", "ShowAD"+time);
      if (time == false) {
        Log.e("UnityPlayerActivity", "原生下，倒计时为零，允许触发广告");
        // PANN starts at 1: the first ad is the full-screen interstitial (1 to 2), then the
        // template ad (2 to 3), then the banner (3 back to 2). After that it alternates between
        // template and banner, and each shown ad starts a 30-second cooldown through TimeTest.
        if (PANN<=3){
          if (PANN==1){
            handler.sendEmptyMessage(2);
            PANN++;
            TimeTest();
            Log.e("UnityPlayerActivity", "插屏");
          }else if (PANN == 2){
            handler.sendEmptyMessage(3);
            PANN++;
            TimeTest();
            Log.e("UnityPlayerActivity", "原生插屏");
          }else if (PANN == 3){
            Log.e("UnityPlayerActivity", "调用bannar的loadAddy");

            // The current banner is destroyed before message 1 loads a new one.
            BannerFragment.getInstance().destroyBannerdy(mActivity);
            handler.sendEmptyMessage(1);
            PANN--;
            TimeTest();
          }else if (PANN>3){
            Log.e("UnityPlayerActivity", "ShowNewTaleScreen"+PANN);
            PANN=1;
          }
        }
      } else if (time == true) {
        Log.e("UnityPlayerActivity", "原生下，倒计时不为零，不允许触发广告");
      }

    } else if (text.equals("Exit")) {
      //退出
      Log.e("UnityPlayerActivity", "Exit");
      // The process is killed only when the exit dialog reports code 10001; any other code leaves
      // the app running.
      MiCommplatform.getInstance().miAppExit(UnityPlayerActivity.this, new OnExitListner() {

        @Override
        public void onExit(int code) {
          if (code == 10001) {
            android.os.Process.killProcess(android.os.Process.myPid());
          }
        }

      });
    }

  }
/**
 * Selects the next ShowAD ad type; see the rotation in UnityToAndroid.
 */
public int PANN = 1;

  /**
   * True while an ad cooldown is running; while it is set, ShowAD shows nothing.
   */
  public boolean time = false;
  /**
   * Starts the 30000 ms cooldown only if none is running. The flag is cleared on the Timer's own
   * background thread, not the main thread. Each call that starts a cooldown creates a new Timer,
   * which is cancelled once it has cleared the flag.
   */
  public void TimeTest(){
    Log.e("UnityPlayerActivity", "进入TimeTest" );
    if (time == false){
      time = true;
      Log.e("UnityPlayerActivity", "发现倒计时为零，开始倒计时，设定为30秒" );
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          // Clears the cooldown on the Timer thread, then stops that Timer so its thread does not
          // linger.
          time = false;
          timer.cancel();
        }
      },30000);
    }
    else if (time == true){
      Log.e("UnityPlayerActivity", "发现倒计时不为零" );
    }
  }


  /**
   * Shows a dialog that cannot be dismissed by touching outside it. Agree opens a new instance of
   * this activity after a 2000 ms delay; cancel finishes the current one.
   */
  public void Privacy() {
    ProtocolDialog dialog = new ProtocolDialog(this.mActivity);
    dialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
      @Override
      public void agree() {
        Handler mHandler = new Handler();
        //创建一个延时器
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            Intent intent = new Intent(mActivity, UnityPlayerActivity.class);
            mActivity.startActivity(intent);
          }
        }, 2000);
      }

      @Override
      public void cancel() {
        mActivity.finish();
      }
    });
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  /**
   * Static, so the value stored by ShowVideo is still there when the static UnityGetReward reads
   * it.
   */
  static String currentPlusCash = "0";

  /**
   * Stores the requested reward id, then posts message 4 so the reward video is requested on the
   * main thread.
   */
  public void ShowVideo(String buyCash) {

      currentPlusCash = buyCash;

    Log.e("UnityPlayerActivity", "BuyCash: " + currentPlusCash);
    handler.sendEmptyMessage(4);
  }
  public static void UnityGetReward() {
     // Maps the stored id "1" to "44" onto a Canvas message of the same number: after
     // ShowVideo("7"), this sends Reward_7 with an empty argument.
     switch (currentPlusCash) {
      case "1":
      UnityPlayer.UnitySendMessage("Canvas","Reward_1","");break;
      case "2":
        UnityPlayer.UnitySendMessage("Canvas","Reward_2","");break;
        case "3":
          UnityPlayer.UnitySendMessage("Canvas","Reward_3","");break;
        case "4":
          UnityPlayer.UnitySendMessage("Canvas","Reward_4","");break;
          case "5":
            UnityPlayer.UnitySendMessage("Canvas","Reward_5","");break;
          case "6":
            UnityPlayer.UnitySendMessage("Canvas","Reward_6","");break;
            case "7":
              UnityPlayer.UnitySendMessage("Canvas","Reward_7","");break;
            case "8":
              UnityPlayer.UnitySendMessage("Canvas","Reward_8","");break;
              case "9":
                UnityPlayer.UnitySendMessage("Canvas","Reward_9","");break;
      case "10":
        UnityPlayer.UnitySendMessage("Canvas","Reward_10","");break;
        case "11":
          UnityPlayer.UnitySendMessage("Canvas","Reward_11","");break;
       case "12":
         UnityPlayer.UnitySendMessage("Canvas","Reward_12","");break;
        case "13":
          UnityPlayer.UnitySendMessage("Canvas","Reward_13","");break;
       case "14":
         UnityPlayer.UnitySendMessage("Canvas","Reward_14","");break;
        case "15":
          UnityPlayer.UnitySendMessage("Canvas","Reward_15","");break;
       case "16":
         UnityPlayer.UnitySendMessage("Canvas","Reward_16","");break;
        case "17":
          UnityPlayer.UnitySendMessage("Canvas","Reward_17","");break;
        case "18":
          UnityPlayer.UnitySendMessage("Canvas","Reward_18","");break;
       case "19":
         UnityPlayer.UnitySendMessage("Canvas","Reward_19","");break;
        case "20":
          UnityPlayer.UnitySendMessage("Canvas","Reward_20","");break;
       case "21":
         UnityPlayer.UnitySendMessage("Canvas","Reward_21","");break;
        case "22":
          UnityPlayer.UnitySendMessage("Canvas","Reward_22","");break;
       case "23":
         UnityPlayer.UnitySendMessage("Canvas","Reward_23","");break;
        case "24":
          UnityPlayer.UnitySendMessage("Canvas","Reward_24","");break;
       case "25":
         UnityPlayer.UnitySendMessage("Canvas","Reward_25","");break;
        case "26":
          UnityPlayer.UnitySendMessage("Canvas","Reward_26","");break;
       case "27":
         UnityPlayer.UnitySendMessage("Canvas","Reward_27","");break;
          case "28":
            UnityPlayer.UnitySendMessage("Canvas","Reward_28","");break;
        case "29":
          UnityPlayer.UnitySendMessage("Canvas","Reward_29","");break;
       case "30":
         UnityPlayer.UnitySendMessage("Canvas","Reward_30","");break;
        case "31":
          UnityPlayer.UnitySendMessage("Canvas","Reward_31","");break;
       case "32":
         UnityPlayer.UnitySendMessage("Canvas","Reward_32","");break;
        case "33":
          UnityPlayer.UnitySendMessage("Canvas","Reward_33","");break;
        case "34":
          UnityPlayer.UnitySendMessage("Canvas","Reward_34","");break;
       case "35":
         UnityPlayer.UnitySendMessage("Canvas","Reward_35","");break;
        case "36":
          UnityPlayer.UnitySendMessage("Canvas","Reward_36","");break;
       case "37":
         UnityPlayer.UnitySendMessage("Canvas","Reward_37","");break;
        case "38":
          UnityPlayer.UnitySendMessage("Canvas","Reward_38","");break;
       case "39":
         UnityPlayer.UnitySendMessage("Canvas","Reward_39","");break;
        case "40":
          UnityPlayer.UnitySendMessage("Canvas","Reward_40","");break;
       case "41":
         UnityPlayer.UnitySendMessage("Canvas","Reward_41","");break;
       case "42":
         UnityPlayer.UnitySendMessage("Canvas","Reward_42","");break;
        case "43":
          UnityPlayer.UnitySendMessage("Canvas","Reward_43","");break;
       case "44":
         UnityPlayer.UnitySendMessage("Canvas","Reward_44","");break;
      // Ids outside "1" to "44", including the initial "0", send nothing.
      default:

        break;
    }

  }


  @Override public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back opens the MiCommplatform exit dialog instead of reaching Unity; every other key goes to
    // the player and returns its result.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        MiCommplatform.getInstance().miAppExit(UnityPlayerActivity.this, new OnExitListner() {

          @Override
          public void onExit(int code) {
            if (code == 10001) {
              android.os.Process.killProcess(android.os.Process.myPid());
            }
          }

        });
        break;
      default:
        return mUnityPlayer.injectEvent(event);
    }
    // Reached only after the Back branch, reporting the key as unhandled even though the exit
    // dialog was started.
    return false;
  }

  @Override public boolean onTouchEvent(MotionEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  /*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
  {
    return mUnityPlayer.injectEvent(event);
  }

  /**
   * Returns the command line unchanged; a subclass can override it to alter the "unity" extra
   * before the player starts.
   */
  protected String updateUnityCommandLineArguments(String cmdLine)
  {
    return cmdLine;
  }
}
