/*
 * Drives the ad flows of the game activity and the splash screen under Robolectric, reading the
 * outcome from dialogs, view trees, toasts, started intents and log tags. Ad loads and their
 * callbacks are posted to the main looper, so each step that starts or closes an ad is followed by
 * idle before anything is asserted.
 */
package com.unity3d.player;

import static com.unity3d.player.Host.idle;
import static com.unity3d.player.Host.logs;
import static com.unity3d.player.Host.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.unity3d.player.XMadsdk.FullScreenInterstitialFragment1;
import com.unity3d.player.XMadsdk.SplashActivity;
import com.unity3d.player.XMadsdk.TemplateAdFragment1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * setup() takes the activity through create, start and resume; idle(0) then runs the work
     * those steps posted, so callers see a settled screen.
     */
    private UnityPlayerActivity game() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle(0);
        return game;
    }

    /** Unity asks for an ad; cooldownOver stands for the 30 s timer having run out first. */
    private static void showAd(UnityPlayerActivity game, boolean cooldownOver) throws InterruptedException {
        if (cooldownOver) {
            // After an ad, the activity ignores ShowAD while time is true, as the second call of
            // the rotation test shows; clearing it skips the wait.
            game.time = false;
        }
        game.UnityToAndroid("ShowAD");
        idle(0);
    }

    /** Presses the button that a stand-in ad shows under its word: close or skip. */
    private static void pressAdButton(View ad) {
        ((ViewGroup) ad).getChildAt(1).performClick();
        // Index 1 because the ad view holds its word first and its button second; idle(0) lets the
        // close callbacks run.
        idle(0);
    }

    @Test
    public void showAdRotatesInterstitialTemplateBannerWithCooldown() throws InterruptedException {
        // Expected order: interstitial, nothing while cooling down, then template, banner,
        // template again, and a banner that replaces the first.
        UnityPlayerActivity game = game();
        showAd(game, false);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertTrue((interstitial.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        pressAdButton(((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(interstitial.isShowing());
        assertTrue(logs("FullScreenInterstitialFragment").contains("onAdClosed"));

        // With the cooldown left running, a second ShowAD leaves the same dialog as the latest and
        // adds no template container.
        showAd(game, false);
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        assertNull(game.findViewById(R.id.template_container));

        showAd(game, true);
        ViewGroup template = game.findViewById(R.id.template_container);
        // The overlay has alpha 0.5 and is clickable while a template ad is up; after the ad's
        // close button it has alpha 0 and is not clickable.
        ImageView overlay = game.findViewById(R.id.BJmb);
        assertEquals(0.5f, overlay.getAlpha(), 0f);
        assertTrue(overlay.isClickable());
        assertEquals(2, template.getChildCount());
        assertSame(overlay, template.getChildAt(0));
        pressAdButton(template.getChildAt(1));
        assertEquals(0f, overlay.getAlpha(), 0f);
        assertFalse(overlay.isClickable());

        showAd(game, true);
        ViewGroup banners = game.findViewById(R.id.view_ad_container);
        assertEquals(1, banners.getChildCount());
        View firstBanner = banners.getChildAt(0);

        // A second template round shows the overlay again with still two children, so closed
        // template ads do not pile up.
        showAd(game, true);
        assertEquals(0.5f, overlay.getAlpha(), 0f);
        assertEquals(2, template.getChildCount());

        showAd(game, true);
        // The new banner replaces the first: the old view has no parent and the container still
        // holds one child.
        assertNull(firstBanner.getParent());
        assertEquals(1, banners.getChildCount());
        assertNotSame(firstBanner, banners.getChildAt(0));
    }

    @Test
    public void interstitialThatFailsToLoadShowsNothing() {
        // A null activity makes the load answer with an error on the main looper, so no dialog
        // appears and only the failure log is written.
        FullScreenInterstitialFragment1.getInstance().requestAd(null);
        idle(0);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(logs("FullScreenInterstitialFragment").stream().anyMatch(m -> m.startsWith("????")));
    }

    @Test
    public void templateThatFailsToLoadClearsOverlay() {
        UnityPlayerActivity game = game();
        TemplateAdFragment1 template = TemplateAdFragment1.getInstance();
        template.initAdTemplate(game);
        idle(0);
        // initAdTemplate comes first so that the overlay exists; a null container then makes the
        // load fail, and the failure path must still hide the overlay.
        template.setContainer(null);
        template.requestAd();
        idle(0);
        ImageView overlay = game.findViewById(R.id.BJmb);
        assertEquals(0f, overlay.getAlpha(), 0f);
        assertFalse(overlay.isClickable());
    }

    @Test
    public void rewardVideoRewardsOnlyKnownAmounts() {
        UnityPlayerActivity game = game();
        game.ShowVideo("7");
        idle(0);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        assertTrue(logs("Unity").contains("UnitySendMessage(Canvas, Reward_7, )"));

        game.ShowVideo("45");
        idle(0);
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);
        // Dismissing the video dialog ends the video: amount 7 sent Reward_7 to Canvas, while
        // amount 45 sends nothing, so the count stays at one.
        assertEquals(1, logs("Unity").stream().filter(m -> m.startsWith("UnitySendMessage")).count());
    }

    @Test
    public void splashShowsAdUntilSkippedThenOpensGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("timeout", 5000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertSame(splash, SplashActivity.getInstance());
        idle(1000);
        assertEquals(View.GONE, splash.findViewById(R.id.slogan_view_group).getVisibility());
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(splash.getString(R.string.ad_loaded), ShadowToast.getTextOfLatestToast());

        pressAdButton(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
        // The game opens exactly 2000 ms after the skip: nothing at 1999 ms, the intent one
        // millisecond later, and then the splash finishes.
        idle(1999);
        assertNull(started(splash));
        idle(1);
        assertEquals(UnityPlayerActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashDismissedWhilePausedOpensGameOnResume() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.pause().get();
        idle(1000);
        // A paused splash shows no ad, and five more seconds still start nothing; only resume lets
        // the game open within two seconds.
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        idle(5000);
        assertNull(started(splash));

        controller.resume();
        idle(2000);
        assertEquals(UnityPlayerActivity.class.getName(), started(splash));
    }
}
