/*
 * Yes relies on finishAffinity, which ends this screen and the ones below it in its task. No uses
 * finish, which leaves the rest of the stack as it was.
 */
package com.Example.vocsy.Ads;

import android.os.Bundle;

import com.Example.vocsy.R;

import base.BaseActivity;

/**
 * Asks whether to exit. Yes closes every screen of the app, No returns to the screen beneath.
 */
public class ExitScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_exit_screen);
        findViewById(R.id.btnYes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.btnNo).setOnClickListener(view -> finish());
    }
}
