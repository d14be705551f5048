/*
 * Shows the start screen. It pads the toolbar below the status bar, loads a big native ad into
 * nativeLay and wires four buttons. Rate, privacy and share hand off to AppLinks. Get started
 * shows an interstitial and opens HomeActivity only from its onAdClosed callback. Back opens
 * ExitScreen instead of finishing, so this screen stays in the back stack beneath it.
 */
package com.Example.vocsy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.Example.vocsy.Ads.ExitScreen;
import com.Example.vocsy.Utils.StatusBarUtils;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.ads.AppLinks;
import base.BaseActivity;

public class GetStartedActivity extends BaseActivity {

    private RelativeLayout toolBar;
    private CardView getStartedButton;
    private ImageView rateButton;
    private ImageView privacyButton;
    private ImageView shareButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_get_started);

        this.toolBar = findViewById(R.id.toolBar);
        this.getStartedButton = findViewById(R.id.getStarted);
        this.rateButton = findViewById(R.id.rate);
        this.privacyButton = findViewById(R.id.privacy);
        this.shareButton = findViewById(R.id.share);

        rateButton.setOnClickListener(view -> onRateClick(view));
        privacyButton.setOnClickListener(view -> onPrivacyClick(view));
        shareButton.setOnClickListener(view -> onShareClick(view));

        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast requires the toolbar to sit inside a RelativeLayout; the margin moves it down
        // by the status-bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.toolBar.getLayoutParams();
        params.setMargins(0, statusbarHeight, 0, 0);
        this.toolBar.setLayoutParams(params);

        AdManager.getInstance().loadBigNativeAd(this, findViewById(R.id.nativeLay));
        this.getStartedButton.setOnClickListener(view -> onGetStartedClick(view));
    }

    private void onRateClick(View view) {
        AppLinks.openRate(this);
    }

    private void onPrivacyClick(View view) {
        // The policy address comes from the privacyPolicy string resource, not from AppLinks.
        AppLinks.openPrivacyPolicy(this, getString(R.string.privacyPolicy));
    }

    private void onShareClick(View view) {
        AppLinks.shareApp(this);
    }

    private void onGetStartedClick(View view) {
        openHome();
    }

    /**
     * HomeActivity starts inside onAdClosed. This activity is not finished, so it remains below
     * HomeActivity.
     */
    private void openHome() {
        AdManager.getInstance().showInterstitialAd(this, new AdCallback() {
            @Override
            public void onAdClosed() {
                GetStartedActivity.this.startActivity(new Intent(GetStartedActivity.this.getApplicationContext(), HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // startActivity replaces super.onBackPressed, so the back key does not finish this
        // activity.
        startActivity(new Intent(getApplicationContext(), ExitScreen.class));
    }
}
