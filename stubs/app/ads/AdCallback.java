// Stand-in for the ad service's callback: ads are not rebuilt here. Callers override what they need.
package app.ads;

public class AdCallback {

    public void onAdClosed() {
    }

    public void onContinue() {
    }
}
