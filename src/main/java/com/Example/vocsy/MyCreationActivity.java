/*
 * Shows the saved cards from StorageUtils.getCardsDirectory in a two-column grid and lets the user
 * share or delete each one. onCreate creates the files list and attaches a CreationAdapter whose
 * listener reads and edits that same list. It then calls loadFiles to fill the list and shows the
 * no-images text if the list is still empty. Each card pairs its File with a FileProvider content
 * URI, which sharing sends. Unlike the other screens, it extends Activity, not BaseActivity.
 */
package com.Example.vocsy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Example.vocsy.Utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;

import adapters.CreationAdapter;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.cards.SavedCard;
import app.cards.StorageUtils;

public class MyCreationActivity extends Activity {
    private CreationAdapter creationAdapter;
    private RelativeLayout toolBar;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ArrayList<SavedCard> files;

    /**
     * listFiles returns null when the directory is missing or is not a directory. The loop then
     * throws a NullPointerException, which the catch logs; setItems is skipped, files stays empty
     * and the no-images text shows. The authority must match a FileProvider declared for this app,
     * or getUriForFile throws into the same catch. listFiles gives no set order.
     */
    private void loadFiles() {
        try {
            for (File file : StorageUtils.getCardsDirectory(this).listFiles()) {
                this.files.add(new SavedCard(file, FileProvider.getUriForFile(this, "com.Example.vocsy.provider", file)));
            }
            this.creationAdapter.setItems(this.files);
        } catch (Exception e) {
            Log.e("TAG", "loadData: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_mycreation);

        toolBar = findViewById(R.id.toolBar);
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, statusbarHeight, 0, 0);
        toolBar.setLayoutParams(params);

        this.emptyText = findViewById(R.id.tvNoImages);
        this.recyclerView = findViewById(R.id.recyclerView);
        this.emptyText.setVisibility(View.GONE);
        // Must exist before loadFiles and before any delete, since both use it.
        this.files = new ArrayList<>();
        AdManager.getInstance().loadSmallNativeAd(this, findViewById(R.id.nativeLay));

        // Two columns, vertical, not reversed.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        this.creationAdapter = new CreationAdapter(this, new CreationAdapter.CreationListener() {
            @Override
            public void onItemClick(int position) {
                // A tap only shows an interstitial; its close callback does nothing more.
                AdManager.getInstance().showInterstitialAd(MyCreationActivity.this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }

            @Override
            public void onDelete(int position, SavedCard savedCard) {
                // Tries three deletions in turn: the File as given, its canonical path, then
                // Context.deleteFile by bare name, which looks only in the app's private files
                // directory. The first that succeeds removes the entry and refreshes the adapter.
                // If all three fail, the method returns with no toast and the list unchanged.
                try {
                    File file = savedCard.getFile();
                    Toast makeText;
                    if (file.delete()) {
                        // position must still index files. Removing it shifts later cards down by
                        // one, and setItems hands the adapter the same list again.
                        MyCreationActivity.this.files.remove(position);
                        MyCreationActivity.this.creationAdapter.setItems(MyCreationActivity.this.files);
                        makeText = Toast.makeText(MyCreationActivity.this.getApplicationContext(), "File Deleted...", Toast.LENGTH_SHORT);
                    } else if (file.getCanonicalFile().delete()) {
                        MyCreationActivity.this.files.remove(position);
                        MyCreationActivity.this.creationAdapter.setItems(MyCreationActivity.this.files);
                        makeText = Toast.makeText(MyCreationActivity.this.getApplicationContext(), "File Deleted...", Toast.LENGTH_SHORT);
                    } else if (!MyCreationActivity.this.getApplicationContext().deleteFile(file.getName())) {
                        return;
                    } else {
                        MyCreationActivity.this.files.remove(position);
                        MyCreationActivity.this.creationAdapter.setItems(MyCreationActivity.this.files);
                        makeText = Toast.makeText(MyCreationActivity.this.getApplicationContext(), "File Deleted...", Toast.LENGTH_SHORT);
                    }
                    makeText.show();
                } catch (Exception e) {
                    Log.e("TAG", "onDelete: " + e.getMessage());
                    Toast.makeText(MyCreationActivity.this.getApplicationContext(), "Something Want Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onShare(int position, SavedCard savedCard) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_SUBJECT, MyCreationActivity.this.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Please find " + MyCreationActivity.this.getString(R.string.app_name) + " as attachment.");
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, savedCard.getUri());
                MyCreationActivity.this.startActivity(Intent.createChooser(intent, "Share Image Via:"));
            }
        });
        // The adapter is attached before loadFiles, so its setItems call updates the grid already
        // on screen.
        this.recyclerView.setAdapter(this.creationAdapter);
        loadFiles();
        // The no-images message shows only when no saved card was found.
        this.emptyText.setVisibility(this.files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
