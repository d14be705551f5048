// Stand-in for the app-open ad: ads are not rebuilt here, so it shows none.
package com.Example.vocsy.Ads;

import android.app.Application;

public class AppOpenManager {

    public AppOpenManager(Application application) {
    }
}
