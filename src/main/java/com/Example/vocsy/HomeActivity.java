/*
 * Serves as the home screen with two entries: create new opens SelectCardActivity, and my creation
 * opens MyCreationActivity. Each entry opens from the onAdClosed callback of an interstitial.
 * onCreate pads the toolbar by the status-bar height and loads a big native ad into nativeLay
 * before wiring both buttons. Back opens ExitScreen rather than finishing, so HomeActivity stays
 * in the stack.
 */
package com.Example.vocsy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.Example.vocsy.Ads.ExitScreen;
import com.Example.vocsy.Utils.StatusBarUtils;

import app.ads.AdCallback;
import app.ads.AdManager;
import base.BaseActivity;

public class HomeActivity extends BaseActivity {

    private RelativeLayout toolBar;
    private CardView createNewButton;
    private CardView myCreationButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_home);

        this.toolBar = findViewById(R.id.toolBar);
        this.createNewButton = findViewById(R.id.createNew);
        this.myCreationButton = findViewById(R.id.myCreation);

        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast requires the toolbar's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.toolBar.getLayoutParams();
        params.setMargins(0, statusbarHeight, 0, 0);
        this.toolBar.setLayoutParams(params);

        AdManager.getInstance().loadBigNativeAd(this, findViewById(R.id.nativeLay));
        this.createNewButton.setOnClickListener(view -> onCreateNewClick(view));

        this.myCreationButton.setOnClickListener(view -> onMyCreationClick(view));
    }

    private void onCreateNewClick(View view) {
        openSelectCard();
    }

    private void onMyCreationClick(View view) {
        openMyCreation();
    }

    /**
     * The Intent is built with the application context but started from this activity, so
     * MyCreationActivity joins this task above HomeActivity.
     */
    private void openMyCreation() {
        AdManager.getInstance().showInterstitialAd(this, new AdCallback() {
            @Override
            public void onAdClosed() {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), MyCreationActivity.class));
            }
        });
    }

    private void openSelectCard() {
        AdManager.getInstance().showInterstitialAd(this, new AdCallback() {
            @Override
            public void onAdClosed() {
                HomeActivity.this.startActivity(new Intent(HomeActivity.this.getApplicationContext(), SelectCardActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key leaves this activity open beneath
        // ExitScreen.
        startActivity(new Intent(this, ExitScreen.class));
    }
}
