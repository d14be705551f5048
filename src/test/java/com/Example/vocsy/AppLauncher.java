/*
 * Drives the app screen by screen the way a launch would, without any taps. It resolves the
 * launcher activity, builds it through its full lifecycle, and lets two seconds of main-looper
 * time pass so that delayed starts fire. It then follows each activity that a screen starts, until
 * one starts none. The last screen is printed and drawn into a PNG.
 */
package com.Example.vocsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in its host here, Robolectric: the MAIN/LAUNCHER entry named by -Dactivity
 * (SplashScreen unless told), then each activity the app asks for, as Android would. Prints the
 * activity on screen and writes its screenshot to target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Runs AsyncTasks on the calling thread, so their work is done before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.Example.vocsy");
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Matches the end of the class name against the property; the default matches a name
            // ending in .SplashScreen.
            if (info.activityInfo.name.endsWith("." + System.getProperty("activity", "SplashScreen"))) {
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        Intent next = launcher;
        Activity activity = null;
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Lets posted and delayed main-thread work of up to two seconds run, so that an
            // activity started from a timer is seen by getNextStartedActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("On screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size into an ARGB bitmap. NATIVE graphics mode
        // makes the drawing produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
