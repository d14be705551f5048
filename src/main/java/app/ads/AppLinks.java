/*
 * Static helpers that start an outside activity from the given screen: the market app on this
 * package's details page, a viewer for a given URL, and a chooser that shares the app's label
 * together with a store link for this package.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The start screen's links: the app's store page, the privacy policy and a share of the app.
 */
public class AppLinks {

    public static void openRate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void openPrivacyPolicy(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
