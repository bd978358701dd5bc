/*
 * Decides at launch whether the Unity player activity may open, based on a stored protocol-consent
 * value. A caller stores its activity with Activity_onCreate and then posts a message code with
 * sendMessage; the handler shows the consent path only for PROTOCOL_MSG_TYPE. If the stored
 * "protocol" value still equals the default 0, a ProtocolDialog is shown. Agreeing starts
 * UnityPlayerActivity after 100 ms, finishes the caller and tells the game-center SDK that the
 * user agreed; cancelling only finishes the caller. Any other stored value skips the dialog and
 * starts the Unity activity after 100 ms.
 */
package com.unity3d.player.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.IDcfc;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class Privacy extends Activity {
    private static final String TAG = "Privacy";
    /**
     * The holder class is initialized on the first getInstance call, so the instance and its
     * Handler are created then; JVM class initialization makes this happen once even if several
     * threads call at the same time.
     */
    private static final class SingletonHolder {
        private static final Privacy INSTANCE = new Privacy();//单例模式实例
    }
    /**
     * Static and shared by every caller; showPrivacyDialog and Woc both need it, so
     * Activity_onCreate must run first.
     */
    private static Activity _mActivity;//调用方传入的活动

    private Privacy() {
        //单例模式防止被实例化
    }

    public static final Privacy getInstance() {
        return SingletonHolder.INSTANCE;
    }//单例模式调用时返回的实例
    public void Activity_onCreate(Activity activity) {
        _mActivity = activity;
    }
    /**
     * Bound to the Looper of the thread that first calls getInstance. Only PROTOCOL_MSG_TYPE opens
     * the dialog; other codes, such as CONSENT_MSG_TYPE, are ignored.
     */
    private Handler _handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == IDcfc.PROTOCOL_MSG_TYPE) {
                Log.e(TAG, "隐私政策");
                showPrivacyDialog();
            }
            return false;
        }
    });

    /**
     * The delay is in milliseconds and is counted from the time of the call.
     */
    public void sendMessage(int what, int delay) {
        Message msg = Message.obtain();
        msg.what = what;
        _handler.sendMessageDelayed(msg, delay);
    }

    public void showPrivacyDialog() {//隐私政策协议信息
        // An absent key reads as 0 and so shows the dialog; any stored value other than 0 counts
        // as already accepted.
        if (getPreferences(AdsConstant.SP_PROTOCOL_KEY, AdsConstant.DEFAULT_SP_PROTOCOL_VALUE)
                == AdsConstant.DEFAULT_SP_PROTOCOL_VALUE) {
            Log.e(TAG, "Show protocol dialog.");

            ProtocolDialog privacyDialog = new ProtocolDialog(_mActivity);
            privacyDialog.setCallback(new ProtocolDialog.ProtocolDialogCallback() {
                @Override
                public void agree() {
                    // new Handler() binds to the looper of the thread that runs the dialog
                    // callback, and the Runnable runs 100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(_mActivity, com.unity3d.player.UnityPlayerActivity.class);
                            _mActivity.startActivity(intent);
                            // The caller is finished right after the new activity is started, and
                            // the SDK is then notified with that finishing activity.
                            _mActivity.finish();//结束对应的原Activity
                            MiCommplatform.getInstance().onUserAgreed(_mActivity);//通知SDK用户已同意协议
                        }
                    }, 100);
                }
                @Override
                public void cancel() {
                    _mActivity.finish();
                }
            });
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.show();
        } else {
            sendMessage(IDcfc.CONSENT_MSG_TYPE, 1000);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Intent intent = new Intent(_mActivity, com.unity3d.player.UnityPlayerActivity.class);
                    _mActivity.startActivity(intent);
                    _mActivity.finish();//结束对应的原Activity
                }
            }, 100);
        }
    }

    private int getPreferences(String name, int defValue) {//读取SharedPreferences中的整数值
        // MODE_PRIVATE is the Context constant inherited through Activity; the file name and keys
        // come from AdsConstant.
        SharedPreferences sharedPreferences = _mActivity.getSharedPreferences(AdsConstant.SP_NAME, MODE_PRIVATE);
        int result = sharedPreferences.getInt(name, defValue);
        Log.e(TAG, "Key:" + name + ", Preference value is: " + result);
        return result;
    }

    /**
     * Starts the SDK login flow with the stored activity; the result code and account info given
     * to the listener are not used.
     */
    public void Woc() {//小米账号登录
        MiCommplatform.getInstance().miLogin(_mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
            }
        });//进入登陆
    }
    /**
     * Reads a boolean flag from its own preferences file; if it is true, it requests permissions
     * and notifies the SDK. Otherwise a dialog asks for agreement: agreeing does the same two
     * calls and saves true, so later calls skip the dialog, while refusing kills the current
     * process.
     */
    private void alertUserAgreement() {//弹窗警示，防止未同意协议就登陆或其他
        SharedPreferences sharedPreferences = getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);//创建SharedPreferences
        boolean userAgree = sharedPreferences.getBoolean("userAgreementResult", false);  // 获取用户协议同意结果
        if (userAgree) {// 用户已同意用户协议
            MiCommplatform.getInstance().requestPermission(this);  // 申请权限
            MiCommplatform.getInstance().onUserAgreed(this);  // 用户已同意协议
        } else {//如果标记是false，弹出弹窗提示用户同意
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("重要提示");
            dialog.setMessage("请同意用户协议");
            dialog.setPositiveButton("同意", (dialog1, which) -> {
                MiCommplatform.getInstance().requestPermission(this); // 申请权限
                MiCommplatform.getInstance().onUserAgreed(this);  // 用户已同意协议
                // 更新用户协议同意结果为true
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("userAgreementResult", true);
                editor.apply();
                dialog1.dismiss();
            });
            dialog.setNegativeButton("拒绝", (dialog12, which) -> {
                dialog12.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            dialog.create().show();
        }
    }
}
