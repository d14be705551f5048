// Stand-in for the ad service's settings: ads are not rebuilt here. It only carries the ad unit ids.
package app.ads;

import android.content.Context;

public class AdConfig {
    public static String bannerId;
    public static String nativeId;
    public static String interstitialId;
    public static String appOpenId;

    public static void init(Context context) {
    }
}
