/*
 * Checks the app's start under Robolectric: the Application subclass initialises analytics, the Mi
 * platform and the ad mediation SDK, and the manifest's launcher, PermissionActivity, asks for
 * agreement before opening the game. Agreement is read back from the SharedPreferences file and
 * key that ProtocolDialog writes, which Robolectric starts empty in every test.
 */
package com.unity3d.player;

import static com.unity3d.player.Host.idle;
import static com.unity3d.player.Host.logs;
import static com.unity3d.player.Host.press;
import static com.unity3d.player.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.privacy.AdsConstant;
import com.unity3d.player.privacy.Privacy;
import com.unity3d.player.privacy.ProtocolDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as the host does when the user opens the app. */
    private PermissionActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Guards that the manifest's launcher is still PermissionActivity, since the tests build
        // that activity directly.
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        idle(1000);
        return activity;
    }

    private int storedAgreement() {
        // The default is what an absent key yields, so it means not agreed; ProtocolDialog stores
        // 1 on agreement.
        return app.getSharedPreferences(AdsConstant.SP_NAME, Context.MODE_PRIVATE)
                .getInt(AdsConstant.SP_PROTOCOL_KEY, AdsConstant.DEFAULT_SP_PROTOCOL_VALUE);
    }

    @Test
    public void appStartInitsAnalyticsPlatformAndMediation() {
        // The static flag keeps its value from earlier tests, so it is cleared first; the
        // application already exists, and the test expects the work run by idle(0) to set the flag
        // again.
        MMApplication.miSplashEnd = false;
        idle(0);
        assertTrue(app instanceof MMApplication);
        assertTrue(logs("UMConfigure").contains("init " + IDcfc.UMENG_APPKEY + " " + IDcfc.UMENG_CHANNEL));
        assertTrue(logs("MiCommplatform").contains("Init " + IDcfc.APP_id + " " + IDcfc.App_Key));
        assertTrue(MMApplication.miSplashEnd);
        assertTrue(logs("MiMoNewSdk").contains("init " + IDcfc.APP_id + " " + app.getString(R.string.app_name)));
    }

    @Test
    public void agreeingStoresAgreementStartsGameAndLaterLaunchesSkipTheDialog() {
        PermissionActivity launcher = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());

        press(AlertDialog.BUTTON_POSITIVE);
        idle(100);
        assertNotEquals(AdsConstant.DEFAULT_SP_PROTOCOL_VALUE, storedAgreement());
        assertEquals(UnityPlayerActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
        assertTrue(logs("MiCommplatform").contains("onUserAgreed"));

        // A second launch creates no new alert dialog, since the latest one is still the same
        // object, and it opens the game within 100 ms.
        PermissionActivity again = launch();
        idle(100);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(UnityPlayerActivity.class.getName(), started(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void decliningClosesWithoutGame() {
        PermissionActivity launcher = launch();
        press(AlertDialog.BUTTON_NEGATIVE);
        idle(1000);
        assertTrue(launcher.isFinishing());
        assertNull(started(launcher));
        // Declining finishes the launcher, starts nothing and leaves the stored value at its
        // default.
        assertEquals(AdsConstant.DEFAULT_SP_PROTOCOL_VALUE, storedAgreement());
    }

    @Test
    public void nextOpensGameTwoSecondsLater() {
        PermissionActivity launcher = launch();
        launcher.next();
        // next() waits two seconds: at 1999 ms nothing is started, and at 2000 ms the game is.
        idle(1999);
        assertNull(started(launcher));
        idle(1);
        assertEquals(UnityPlayerActivity.class.getName(), started(launcher));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void wocStartsMiLoginAndIsAnswered() {
        launch();
        // launch() runs first so that the launcher is up; the answer 0 is the login code that
        // GameScreenTest restores after each test.
        Privacy.getInstance().Woc();
        idle(0);
        assertTrue(logs("MiCommplatform").contains("miLogin"));
        assertTrue(logs("MiCommplatform").contains("miLogin answered 0"));
    }
}
