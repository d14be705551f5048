/*
 * Lists event types in a single-column grid under a native ad. Picking one shows an interstitial.
 * In its onContinue, the 1-based event number is stored as "base_type_text" in "Key1", which
 * SelectContentActivity reads to choose its template arrays, and SelectContentActivity is opened
 * on top of this screen.
 */
package com.Example.vocsy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Example.vocsy.Utils.StatusBarUtils;

import adapters.EventAdapter;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.cards.CardApplication;

public class SelectEventActivity extends base.BaseActivity {
    private RecyclerView recyclerView;
    private RelativeLayout toolBar;
    private EventAdapter adapter;
    /**
     * 0 until an event is confirmed; then it holds the 1-based number that is also written to
     * preferences.
     */
    int selectedEvent = 0;

    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_select_event);

        LinearLayout nativeView = findViewById(R.id.nativeLay);
        AdManager.getInstance().loadSmallNativeAd(this, nativeView);
        recyclerView = findViewById(R.id.recyclerView);
        toolBar = findViewById(R.id.toolBar);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        toolBar.setLayoutParams(params);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));

        adapter = new EventAdapter(this, new EventAdapter.OnEventSelectListener() {
            @Override
            public void onEventSelected(int position, String eventName) {
                AdManager.getInstance().showInterstitialAd(SelectEventActivity.this, new AdCallback() {
                    @Override
                    public void onContinue() {
                        // Adapter positions start at 0, so the first row stores 1, which
                        // SelectContentActivity maps to the general templates.
                        selectedEvent = position + 1;
                        // Clearing the picked message makes the content screen start from the new
                        // event's templates instead of a message chosen earlier.
                        CardApplication.pickedMessage = null;
                        SharedPreferences.Editor editor = getSharedPreferences("Key1", MODE_PRIVATE).edit();
                        editor.putInt("base_type_text", selectedEvent);
                        // apply updates the in-memory value at once, so SelectContentActivity
                        // reads the new type even before the disk write ends.
                        editor.apply();
                        Intent intent = new Intent(SelectEventActivity.this, SelectContentActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
