// Stand-in for the ad service: ads are not rebuilt here. No ad loads, and an interstitial that
// cannot be shown calls back at once, so every caller goes on.
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    /** No ad: the slot stays empty. */
    public void loadBigNativeAd(Activity activity, LinearLayout layout) {
    }

    /** No ad: the slot stays empty. */
    public void loadSmallNativeAd(Activity activity, LinearLayout layout) {
    }

    public void showInterstitialAd(Activity activity, AdCallback callback) {
        callback.onAdClosed();
        callback.onContinue();
    }
}
