/*
 * Shows card styles from CardStyleAdapter in a two-column vertical grid under a native ad. A pick
 * stores its 1-based position in CardApplication.selectedPosition and as "image" in the "Key"
 * preferences. It then opens SelectEventActivity, leaving this screen on the back stack.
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

import app.ads.AdManager;
import app.cards.CardApplication;

import adapters.CardStyleAdapter;

public class SelectCardActivity extends base.BaseActivity {
    private RecyclerView recyclerView;
    private RelativeLayout toolBar;
    private CardStyleAdapter adapter;
    /**
     * 0 until a card is picked; afterwards it holds the same 1-based number that is stored under
     * "image".
     */
    int selectedIndex = 0;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_card_style);

        recyclerView = findViewById(R.id.recyclerView);
        toolBar = findViewById(R.id.toolBar);
        LinearLayout nativeView = findViewById(R.id.nativeLay);
        AdManager.getInstance().loadSmallNativeAd(this, nativeView);
        // Moves the toolbar below the status bar by that bar's height.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        toolBar.setLayoutParams(params);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));

        adapter = new CardStyleAdapter(this, new CardStyleAdapter.OnCardSelectListener() {
            @Override
            public void onCardSelected(int position, int resId) {
                // Adapter positions start at 0, so the third tile, position 2, is stored as 3.
                CardApplication.selectedPosition = position + 1;
                selectedIndex = position + 1;
                SharedPreferences.Editor editor = getSharedPreferences("Key", MODE_PRIVATE).edit();
                editor.putInt("image", selectedIndex);
                // apply writes to disk later, but the new value is visible in memory at once, so
                // the next screen reads it.
                editor.apply();
                Intent intent = new Intent(SelectCardActivity.this, SelectEventActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
