/*
 * Shows the privacy prompt through sdkmgr on launch and, once next() is called, opens
 * UnityPlayerActivity after a two-second delay.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkmgr.getInstance().showPrivacy(this);
    }

    public void next(){
        Log.e("PermissionActivity","next");
        // Handler() uses the calling thread's Looper, so call next() on the main thread; finish()
        // keeps Back from returning here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PermissionActivity.this, UnityPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        },2000);
    }
}
