/*
 * Initializes AdConfig and fills its ad unit ids from string resources on a background thread. It
 * then creates the app-open ad manager and opens HomeActivity after two seconds.
 */
package com.Example.vocsy;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.Example.vocsy.Ads.AppOpenManager;
import com.Example.vocsy.Ads.BaseApplication;
import com.Example.vocsy.Utils.StatusBarUtils;

import app.ads.AdConfig;

public class SplashScreen extends base.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_splash_screen);
        AdConfig.init(this);
        new InitTask().execute();
    }

    private class InitTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs off the main thread; the result is always true, and onPostExecute does not use
            // it.
            AdConfig.bannerId = getString(R.string.banner);
            AdConfig.nativeId = getString(R.string.nativeid);
            AdConfig.interstitialId = getString(R.string.inter);
            AdConfig.appOpenId = getString(R.string.add_open);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread after doInBackground, so the ids are set
            // before the AppOpenManager is built.
            BaseApplication.appOpenManager = new AppOpenManager(BaseApplication.getInstance());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    // Finishing removes the splash screen from the back stack, so pressing Back in
                    // HomeActivity does not return here.
                    finish();
                }
            }, 2000);

            super.onPostExecute(result);
        }
    }

}
