/*
 * Robolectric tests drive the first screens (splash, get started, home and the exit prompt)
 * through taps and back presses. Each test uses the Screens helpers to start an activity and reads
 * which activity it opened next. The splash test runs background tasks inline and advances the
 * main looper in two steps, so it can tell the moment the home screen opens. Each `next` or
 * `nextScreen` call takes one started intent off the queue, so every tap is followed by exactly
 * one read.
 */
package com.Example.vocsy;

import static com.Example.vocsy.Screens.next;
import static com.Example.vocsy.Screens.nextScreen;
import static com.Example.vocsy.Screens.start;
import static com.Example.vocsy.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.Example.vocsy.Ads.BaseApplication;
import com.Example.vocsy.Ads.ExitScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.ads.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class FirstScreensTest {

    @Test
    public void launchCopiesAdIdsThenOpensHomeAfterTwoSeconds() {
        // Runs the background work of any AsyncTask at once on the test thread. Without this, that
        // work would run on a pool the looper idling never waits for, and the ad-id checks could
        // run too early.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashScreen splash = start(SplashScreen.class);
        // 1999 ms is one millisecond short of the two-second delay, so nothing may have started
        // yet. The ad ids and the app-open manager must already be set by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(next(splash));
        assertEquals(splash.getString(R.string.banner), AdConfig.bannerId);
        assertEquals(splash.getString(R.string.nativeid), AdConfig.nativeId);
        assertEquals(splash.getString(R.string.inter), AdConfig.interstitialId);
        assertEquals(splash.getString(R.string.add_open), AdConfig.appOpenId);
        // The splash leaves a shared app-open manager on the static field of BaseApplication.
        assertNotNull(BaseApplication.appOpenManager);
        // One more millisecond brings the clock to 2000 ms, which releases the delayed start of
        // the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HomeActivity.class.getName(), nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startScreenRatesSharesShowsPrivacyAndGetsStarted() {
        GetStartedActivity activity = start(GetStartedActivity.class);
        tap(activity, R.id.rate);
        // Each read consumes the oldest started intent, so the privacy and share reads below see
        // only their own tap's intent.
        Intent rate = next(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.Example.vocsy", rate.getDataString());
        tap(activity, R.id.privacy);
        assertEquals(activity.getString(R.string.privacyPolicy), next(activity).getDataString());
        tap(activity, R.id.share);
        // The share button starts a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the assertion message, so a failure prints what was
        // actually sent.
        assertTrue(text, text.contains("Invitation Card Maker") && text.contains("details?id=com.Example.vocsy"));
        tap(activity, R.id.getStarted);
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void homeCardsOpenTheirScreens() {
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.createNew);
        assertEquals(SelectCardActivity.class.getName(), nextScreen(home));
        tap(home, R.id.myCreation);
        assertEquals(MyCreationActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void backOpensExitScreenWhoseYesAndNoClose() {
        HomeActivity home = start(HomeActivity.class);
        home.onBackPressed();
        assertEquals(ExitScreen.class.getName(), nextScreen(home));
        // Back on home opens the exit prompt instead of closing the home screen.
        assertTrue(!home.isFinishing());
        GetStartedActivity startScreen = start(GetStartedActivity.class);
        startScreen.onBackPressed();
        assertEquals(ExitScreen.class.getName(), nextScreen(startScreen));
        // Each button gets a fresh exit screen, because tapping either one finishes the screen it
        // is on.
        ExitScreen yes = start(ExitScreen.class);
        tap(yes, R.id.btnYes);
        assertTrue(yes.isFinishing());
        ExitScreen no = start(ExitScreen.class);
        tap(no, R.id.btnNo);
        assertTrue(no.isFinishing());
    }
}
