/*
 * Displays a card image loaded from temp_card.png in the temp directory, under a small native ad,
 * and offers three actions on it. Share sends that temp file through a chooser. Save captures what
 * the image view currently draws and writes it as a new PNG in the cards directory. Edit copies
 * the text fields read from "Key_Edit" into "Key_Edit_1" and closes the screen. Share and save
 * both run only inside the interstitial ad's onContinue callback, and loadSavedData must run
 * before the click listeners are set.
 */
package com.Example.vocsy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.Example.vocsy.Utils.StatusBarUtils;

import app.ads.AdCallback;
import app.ads.AdManager;
import app.cards.CardApplication;
import app.cards.InvitationApp;
import app.cards.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SaveActivity extends base.BaseActivity {

    private ImageView editButton;
    private ImageView shareButton;
    private ImageView saveButton;
    private RelativeLayout toolBar;
    private ImageView mainImage;
    private Animation clickAnimation;
    private SharedPreferences prefs;
    private SharedPreferences allPrefs;
    /**
     * Starts at 0 for each activity instance. saveCardToFile increments it once before storing it
     * as "valueall" in "mykeyall", and once more for each file name it tries, so a first save
     * stores 1.
     */
    private int counter;
    private String sourceType;
    private String saveDirPath;
    /**
     * The seven text fields are filled by loadSavedData from "Key_Edit" and written back unchanged
     * by saveEdits; an absent key yields "" rather than null.
     */
    private String missTitle;
    private String mrTitle;
    private String name;
    private String venue;
    private String date;
    private String time;
    private String recipient;
    /**
     * Finishes directly; closeScreen and a successful save both end the screen through this
     * method.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_save_and_share);
        toolBar = findViewById(R.id.toolBar);
        // Moves the toolbar down by the status bar height. The cast requires the toolbar's parent
        // to be a RelativeLayout, or a ClassCastException is thrown.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        toolBar.setLayoutParams(params);

        LinearLayout nativeView = findViewById(R.id.nativeLay);
        AdManager.getInstance().loadSmallNativeAd(this, nativeView);
        // Must come before the three setOnClickListener calls: it assigns shareButton, saveButton,
        // editButton and clickAnimation, which are null until then.
        loadSavedData();

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the press animation and runs the action at once, without waiting for the
                // animation to end.
                v.startAnimation(clickAnimation);
                shareCard();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                saveCardToFile();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickAnimation);
                saveEdits();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainImage.setImageBitmap(null);
    }

    /**
     * Copies the values read from "Key_Edit" (keys ending "_1") into "Key_Edit_1" under keys
     * ending "_1_1", resets CardApplication.detailsMode to 0, then closes. apply() writes to disk
     * asynchronously, but the new values are visible in memory at once.
     */
    private void saveEdits() {
        allPrefs = this.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        prefs.edit();
        CardApplication.detailsMode = 0;
        SharedPreferences.Editor editor = getSharedPreferences(
                "Key_Edit_1", Context.MODE_PRIVATE).edit();
        editor.putString("name_1_1", name);
        editor.putString("recipient_1_1", recipient);
        editor.putString("venue_1_1", venue);
        editor.putString("date_1_1", date);
        editor.putString("time_1_1", time);
        editor.putString("mr_1_1", mrTitle);
        editor.putString("miss_1_1", missTitle);
        editor.apply();
        closeScreen();
    }


    private void closeScreen() {
        onBackPressed();
    }


    /**
     * No file is written until the ad manager invokes onContinue. On success the PNG is written,
     * its path and bitmap are left in InvitationApp, a gallery scan is requested and the screen
     * finishes. Any exception prints its stack trace, shows a failure toast and keeps the screen
     * open.
     */
    private void saveCardToFile() {

        AdManager.getInstance().showInterstitialAd(this, new AdCallback() {
            @Override
            public void onContinue() {
                try {
                    prefs.edit();
                    saveDirPath = StorageUtils.getCardsDirectory(SaveActivity.this).getAbsolutePath();
                    sourceType = "Card";

                    allPrefs = SaveActivity.this.getSharedPreferences("mykeyall", MODE_PRIVATE);

                    SharedPreferences.Editor allModeEditor = allPrefs.edit();
                    counter++;
                    allModeEditor.putInt("valueall", counter);
                    allModeEditor.apply();
                    // Draws the view into its drawing cache, then copies the cache with
                    // createBitmap before disabling it, since disabling the cache releases its
                    // bitmap.
                    mainImage.setDrawingCacheEnabled(true);
                    mainImage.buildDrawingCache();
                    Bitmap cardBitmap = Bitmap
                            .createBitmap(mainImage.getDrawingCache());
                    mainImage.setDrawingCacheEnabled(false);

                    File saveFile = null;
                    // Asks StorageUtils for new names until one is not already on disk, so an
                    // existing card is never overwritten; the loop ends only when such a name
                    // comes back.
                    do {
                        saveFile = new File(
                                StorageUtils.getCardsDirectory(SaveActivity.this),
                                StorageUtils.createImageFileName());
                        counter++;
                    } while (saveFile.exists());

                    // Set before writing, so if compress or close throws, savedCardPath still
                    // names the chosen file.
                    InvitationApp.savedCardPath = saveFile.getAbsolutePath();
                    FileOutputStream fileOut = new FileOutputStream(saveFile);
                    try {
                        // PNG is lossless, so Bitmap.compress ignores the quality value 80.
                        cardBitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOut);
                        fileOut.flush();
                    } finally {
                        fileOut.close();
                    }
                    InvitationApp.cachedBitmap = cardBitmap;

                    // Runs after the stream is closed, so the scanner reads a complete file.
                    scanMediaFile(saveFile);
                    Toast.makeText(SaveActivity.this, "Your Invitation Card is saved", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();

                    Toast.makeText(SaveActivity.this, "Something went wrong....", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Shares temp_card.png, the same file loadSavedData displays, and not the saved copy. It is
     * sent as a content URI from the "com.Example.vocsy.provider" FileProvider, and only once the
     * interstitial's onContinue fires.
     */
    private void shareCard() {

        AdManager.getInstance().showInterstitialAd(this, new AdCallback() {
            @Override
            public void onContinue() {
                File tempFile = new File(
                        StorageUtils.getTempDirectory(SaveActivity.this),
                        "temp_card.png");
                Uri contentUri = FileProvider.getUriForFile(
                        SaveActivity.this,
                        "com.Example.vocsy.provider", tempFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Party Invitation Card");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Please find party invitation card as attachment.");
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share Image Via:"));
            }
        });
    }


    /**
     * Loads the press animation, reads the seven text fields, finds the views, starts the zoom
     * animation and shows temp_card.png through its FileProvider URI.
     */
    private void loadSavedData() {
        clickAnimation = AnimationUtils.loadAnimation(SaveActivity.this,
                R.anim.viewpush);
        Typeface
                .createFromAsset(getAssets(),
                        "fonts/GOTHICB_title.ttf");
        SharedPreferences pref = getSharedPreferences(
                "Key_Edit", MODE_PRIVATE);
        // The "" default means a never-saved card yields empty strings, which saveEdits then
        // stores as "".
        name = pref.getString("name_1", "");
        recipient = pref.getString("recipient_1", "");
        venue = pref.getString("venue_1", "");
        date = pref.getString("date_1", "");
        time = pref.getString("time_1", "");
        mrTitle = pref.getString("mr_1", "");
        missTitle = pref.getString("miss_1", "");

        mainImage = findViewById(R.id.imgMain);
        shareButton = findViewById(R.id.btnCardShare);
        saveButton = findViewById(R.id.btnCardSave);
        editButton = findViewById(R.id.btnCardEdit);

        Animation animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom);
        // Unlike startAnimation, setAnimation runs the zoom when the image view is next drawn.
        mainImage.setAnimation(animZoomOut);

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        startPulseAnimation();

        File tempFile =  new File(
                StorageUtils.getTempDirectory(SaveActivity.this),
                "temp_card.png");
        Uri imgUri=FileProvider.getUriForFile(this,"com.Example.vocsy.provider",tempFile);
        mainImage.setImageURI(imgUri);

    }

    private void scanMediaFile(File savedFile) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Scans the single new file, so galleries index the saved card.
        Uri fileUri = Uri.fromFile(savedFile);
        mediaScanIntent.setData(fileUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds a grow step from scale 1.0 to 1.08 (8% larger) and a return step back to 1.0, each
     * lasting 1000 ms. The four-argument constructor scales about the view's top-left corner.
     */
    public void startPulseAnimation() {
        ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f);
        ScaleAnimation scaleOut = new ScaleAnimation(1.08f, 1.0f, 1.08f, 1.0f);


        scaleIn.setDuration(1000);
        scaleOut.setDuration(1000);


        scaleIn.start();


    }
}
