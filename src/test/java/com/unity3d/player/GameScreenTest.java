/*
 * Exercises the game activity: its view tree and permission request, how Mi login codes decide
 * whether it finishes, the forwarding of lifecycle and input calls to the Unity player, and the
 * Privacy, Exit and ShowProtoTableScreen messages from Unity. The login code is a static on
 * MiCommplatform that game() sets before setup, because the login is answered while the activity
 * starts. The After method resets it to 0, because the static outlives each test.
 */
package com.unity3d.player;

import static com.unity3d.player.Host.idle;
import static com.unity3d.player.Host.logs;
import static com.unity3d.player.Host.press;
import static com.unity3d.player.Host.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Kept so that tests can drive pause, resume, configuration changes and destroy on the
     * activity that game() built.
     */
    private ActivityController<UnityPlayerActivity> controller;

    /** Opens the game screen with the Mi login answering the given code. */
    private UnityPlayerActivity game(int loginCode) {
        MiCommplatform.loginCode = loginCode;
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle(0);
        return controller.get();
    }

    @After
    public void loginSucceedsAgain() {
        MiCommplatform.loginCode = 0;
    }

    @Test
    public void gameScreenShowsUnityRequestsPermissionsAndLaysBannerOverWindow() {
        UnityPlayerActivity game = game(0);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        // The ad container is attached directly to the decor view, over the whole window rather
        // than inside the content frame.
        assertSame(game.getWindow().getDecorView(), game.findViewById(R.id.ad_container).getParent());
        assertTrue(game.findViewById(R.id.view_ad_container) instanceof ViewGroup);
        assertFalse(game.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        // With all three permissions granted, a freshly built activity requests none.
        assertNull(shadowOf(game(0)).getLastRequestedPermission());
    }

    @Test
    public void loginCodesDecideWhetherTheGameStays() {
        // Codes 0 and -18006 keep the game open; -102, -12 and -1 finish it.
        assertFalse(game(0).isFinishing());
        assertFalse(game(-18006).isFinishing());
        assertTrue(game(-102).isFinishing());
        assertTrue(game(-12).isFinishing());
        assertTrue(game(-1).isFinishing());
    }

    @Test
    public void lifecycleAndInputReachUnityAndAnalytics() {
        UnityPlayerActivity game = game(0);
        // Pause and resume reach the analytics agent with the activity's simple class name.
        controller.pause().resume();
        assertTrue(logs("MobclickAgent").containsAll(Arrays.asList(
                "onPause UnityPlayerActivity", "onResume UnityPlayerActivity")));
        // lowMemory is logged twice, once from onLowMemory and once from
        // TRIM_MEMORY_RUNNING_CRITICAL; TRIM_MEMORY_RUNNING_LOW forwards nothing.
        game.onLowMemory();
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        game.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        controller.newIntent(new Intent("next"));
        assertEquals("next", game.getIntent().getAction());
        // Three key events but two injections: the activity keeps BACK down and opens the exit
        // dialog instead, as the exit test shows.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Touch and generic motion give the two MotionEvent injections.
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
        controller.destroy();

        List<String> unity = logs("Unity");
        assertTrue(unity.containsAll(Arrays.asList("pause", "resume", "configurationChanged",
                "windowFocusChanged false", "newIntent", "destroy")));
        assertEquals(2, Collections.frequency(unity, "lowMemory"));
        assertEquals(2, Collections.frequency(unity, "injectEvent KeyEvent"));
        assertEquals(2, Collections.frequency(unity, "injectEvent MotionEvent"));

        // Unloading moves the task to the back; quitting kills the process.
        game.onUnityPlayerUnloaded();
        assertTrue(shadowOf(game).isTaskMovedToBack());
        game.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyFromTheGame() throws InterruptedException {
        UnityPlayerActivity game = game(0);
        game.UnityToAndroid("Privacy");
        // Agreeing from inside the game reopens UnityPlayerActivity two seconds later without
        // finishing the current one; declining finishes it.
        press(AlertDialog.BUTTON_POSITIVE);
        idle(1000);
        assertNull(started(game));
        idle(1000);
        assertEquals(UnityPlayerActivity.class.getName(), started(game));
        assertFalse(game.isFinishing());

        UnityPlayerActivity declined = game(0);
        declined.UnityToAndroid("Privacy");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
    }

    @Test
    public void exitEndsTheProcessOnlyWhenConfirmed() throws InterruptedException {
        UnityPlayerActivity game = game(0);
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // BACK brings up the exit dialog, and its negative button leaves the process and activity
        // alive; Exit confirmed with the positive button kills the process.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(game.isFinishing());

        game.UnityToAndroid("Exit");
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void reviewScreenOnlyLogs() throws InterruptedException {
        UnityPlayerActivity game = game(0);
        game.UnityToAndroid("ShowProtoTableScreen");
        // ShowProtoTableScreen only logs its name: nothing is started and the game stays.
        assertTrue(logs("UnityPlayerActivity").contains("ShowProtoTableScreen"));
        assertNull(started(game));
        assertFalse(game.isFinishing());
    }
}
