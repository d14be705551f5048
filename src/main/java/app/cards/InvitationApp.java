/*
 * Static fields, so these values last only as long as the app's process.
 */
package app.cards;

import android.graphics.Bitmap;

/**
 * The last card SaveActivity wrote: its path and its bitmap.
 */
public class InvitationApp {
    public static String savedCardPath;
    public static Bitmap cachedBitmap;
}
