/*
 * LAYOUT_FULLSCREEN lets the window draw under the status bar, and LAYOUT_STABLE keeps the insets
 * the same when the system bars show or hide.
 */
package com.Example.vocsy.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Makes the status bar transparent over the content; each screen then moves its toolBar down by
 * getStatusBarHeight.
 */
public class StatusBarUtils {

    public enum StatusBarStyle { ICON_LIGHT }

    /**
     * ICON_LIGHT keeps the light icons, so SYSTEM_UI_FLAG_LIGHT_STATUS_BAR stays off.
     */
    public static void setStatusBarStyle(Activity activity, StatusBarStyle style) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimen. When that name is not found, getIdentifier
        // returns 0 and the height falls back to 0 pixels.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
