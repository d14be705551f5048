/*
 * Shows a card built from values stored in the "Key" preferences and lets the user edit how it
 * looks before saving it. onCreate sets the layout, then findViews binds every view field, then
 * loadCardData fills the text, fonts, background and drag listeners; the order matters because
 * loadCardData uses the bound views. Users can drag text blocks, pinch to scale the text, step the
 * size with buttons, pick a font or colour, and replace the background with a gallery image.
 * Saving renders the whole card layout into a PNG in the temp directory and copies the text fields
 * into "Key_Edit". It then goes through the interstitial ad into SaveActivity.
 */
package com.Example.vocsy;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.AdCallback;
import app.ads.AdManager;

import app.cards.StorageUtils;

import colordialog.ColorPickerClickListener;
import colordialog.ColorPickerDialogBuilder;
import colorpicker.ColorPickerView;
import colorpicker.OnColorSelectedListener;

public class CardDisplayActivity extends base.BaseActivity implements View.OnTouchListener {

    /**
     * Filled by loadCardData from the "Key" preferences, with "" when a key is absent; saveCard
     * writes back all of them except titleValue and contentValue.
     */
    String recipientValue, nameValue, dateValue, timeValue, titleValue, contentValue, venueValue,mrValue,missValue;
    Button fontStyleButton, fontPlusButton, fontMinusButton, fontColorButton, saveCardButton, chooseGalleryButton, backButton;
    RelativeLayout mainLayout;
    /**
     * Replaced by the "image" preference in loadCardData; 0 is also the fallback when that key is
     * missing, and it selects card_1 like any value outside 1 to 36.
     */
    int cardStyle = 0;
    TextView eventTitleView, eventContentView, fromPersonView, toPersonView, venueNameView, eventDateView, eventTimeView, dateTitleView, timeNameView,mrView,missView,andView;
    TextView dearView, fromTitleView, venueTitleView, commaView;
    Typeface fontTypeface;
    AlertDialog fontDialog;
    Animation pushAnimation;
    LinearLayout toPersonLayout, containLayout, fromDetailsLayout, eventDateLayout, timeLayout, venueLayout, coupleLayout;
    ScaleGestureDetector scaleDetector;
    /**
     * Picks the branch in finishWithAd: true (back button) finishes at once, false (after a save)
     * shows the interstitial and then opens SaveActivity.
     */
    boolean exiting = false;
    /**
     * Requested with request code 1 by both saveCard and the gallery picker; the requesting branch
     * does nothing else, so the user has to tap again once the permission is granted.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Offset from the raw touch point to the dragged view's position, set on ACTION_DOWN and added
     * back on ACTION_MOVE; all draggable views share this one pair.
     */
    float x1, y1;
    /**
     * Opaque white is the starting colour of the picker wheel.
     */
    int textColor = Color.WHITE;

    /**
     * Opens the wheel picker at the last chosen colour. Live selection updates only textColor; the
     * card views are recoloured only when the user presses Ok.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder.with(CardDisplayActivity.this)
                .setTitle("Choose Text color")
                .initialColor(textColor)
                .wheelType(ColorPickerView.WheelType.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Runs while the user moves around the wheel, so textColor can change even
                        // when the dialog is then cancelled, and the next opening starts from that
                        // colour.
                        textColor = selectedColor;
                    }
                })
                .setPositiveButton("Ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                        // Applies the colour to 15 text views, titles and labels included; andView
                        // is not among them and keeps its layout colour.
                        textColor = selectedColor;
                        eventTitleView.setTextColor(textColor);
                        eventContentView.setTextColor(textColor);
                        fromPersonView.setTextColor(textColor);
                        toPersonView.setTextColor(textColor);
                        venueNameView.setTextColor(textColor);
                        eventDateView.setTextColor(textColor);
                        eventTimeView.setTextColor(textColor);
                        dearView.setTextColor(textColor);
                        fromTitleView.setTextColor(textColor);
                        venueTitleView.setTextColor(textColor);
                        dateTitleView.setTextColor(textColor);
                        timeNameView.setTextColor(textColor);
                        commaView.setTextColor(textColor);
                        mrView.setTextColor(textColor);
                        missView.setTextColor(textColor);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                })
                .build()
                .show();
    }

    /**
     * Finishing here takes this screen off the back stack, so pressing back in SaveActivity does
     * not return to the editor.
     */
    private void openSaveActivity() {
        Intent intent = new Intent(CardDisplayActivity.this, SaveActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shared exit path for the back button and for saving; the exiting flag set by the caller
     * decides which branch runs.
     */
    private void finishWithAd() {
        if (exiting) {
            // Back-button path: onBackPressed only calls finish, so no ad is shown.
            onBackPressed();
        } else {
            // Save path: SaveActivity opens only from onAdClosed, so moving on depends on the ad
            // manager calling this callback.
            AdManager.getInstance().showInterstitialAd(CardDisplayActivity.this, new AdCallback() {
                @Override
                public void onAdClosed() {
                    openSaveActivity();
                }
            });
        }
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated
     * activity_card_preview layout; it also creates the pinch detector and the press animation
     * that the click handlers use.
     */
    private void findViews() {
        getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Fed only from onTouchEvent, so pinches are seen only when no child view consumes the
        // touch.
        scaleDetector = new ScaleGestureDetector(this, new ZoomListener());
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        mainLayout = this.findViewById(R.id.layMainRelative);
        eventTitleView = this.findViewById(R.id.tvEventTitle);
        eventContentView = this.findViewById(R.id.tvEventContent);
        fromPersonView = this.findViewById(R.id.tvFromPersonName);
        toPersonView = this.findViewById(R.id.tvToPersonName);
        venueNameView = this.findViewById(R.id.tvVenueName);
        eventDateView = this.findViewById(R.id.tvEventDate);
        eventTimeView = this.findViewById(R.id.tvEventTime);
        dateTitleView = this.findViewById(R.id.tvDateTitle);
        timeNameView = this.findViewById(R.id.tvTimeName);
        mrView=this.findViewById(R.id.tvMr);
        missView=this.findViewById(R.id.tvMiss);
        andView=this.findViewById(R.id.tvAnd);
        dearView = this.findViewById(R.id.tvDear);
        fromTitleView = this.findViewById(R.id.tvFromTitle);
        venueTitleView = this.findViewById(R.id.tvVenueTitle);
        commaView = this.findViewById(R.id.tvComma);

        fontStyleButton = this.findViewById(R.id.btnFontStyle);
        saveCardButton = this.findViewById(R.id.btnSaveCard);
        fontColorButton = this.findViewById(R.id.btnFontColor);
        fontMinusButton = this.findViewById(R.id.btnFontMinus);
        fontPlusButton = this.findViewById(R.id.btnFontPlus);
        chooseGalleryButton = this.findViewById(R.id.btncChooseCardFromGallary);
        backButton = this.findViewById(R.id.btnBack);

        toPersonLayout = this.findViewById(R.id.layToPersonName);
        containLayout = this.findViewById(R.id.layContain);
        fromDetailsLayout = this.findViewById(R.id.layFromDtails);
        eventDateLayout = this.findViewById(R.id.layEventDateDetails);
        timeLayout = this.findViewById(R.id.linearTime);
        venueLayout = this.findViewById(R.id.layVenueDetails);
        coupleLayout = this.findViewById(R.id.layCouple);
    }

    /**
     * Builds a new font dialog on each call. setContentView is called after show because
     * AlertDialog installs its own content when it is first shown, and that would replace a layout
     * set earlier.
     */
    private void showFontDialog() {
        fontDialog = new AlertDialog.Builder(this).create();
        fontDialog.show();
        fontDialog.setContentView(R.layout.font);
        fontDialog.setCancelable(true);
        fontDialog.setTitle("Select Font");
        TextView tvTitle = fontDialog.findViewById(R.id.tvTitle);
        // The dialog title uses a fixed asset font that is separate from the eleven choices below.
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/GOTHICB_title.ttf");
        tvTitle.setTypeface(fontTypeface);

        TextView font1 = fontDialog.findViewById(R.id.tvFont1);
        TextView font2 = fontDialog.findViewById(R.id.tvFont2);
        TextView font3 = fontDialog.findViewById(R.id.tvFont3);
        TextView font4 = fontDialog.findViewById(R.id.tvFont4);
        TextView font5 = fontDialog.findViewById(R.id.tvFont5);
        TextView font6 = fontDialog.findViewById(R.id.tvFont6);
        TextView font7 = fontDialog.findViewById(R.id.tvFont7);
        TextView font8 = fontDialog.findViewById(R.id.tvFont8);
        TextView font9 = fontDialog.findViewById(R.id.tvFont9);
        TextView font10 = fontDialog.findViewById(R.id.tvFont10);
        TextView font11 = fontDialog.findViewById(R.id.tvFont11);

        // All eleven faces are loaded from assets each time the dialog opens; font10 is the only
        // .otf file.
        Typeface f1 = Typeface.createFromAsset(getAssets(), "fonts/font1.ttf");
        Typeface f2 = Typeface.createFromAsset(getAssets(), "fonts/font2.ttf");
        Typeface f3 = Typeface.createFromAsset(getAssets(), "fonts/font3.ttf");
        Typeface f4 = Typeface.createFromAsset(getAssets(), "fonts/font4.ttf");
        Typeface f5 = Typeface.createFromAsset(getAssets(), "fonts/font5.ttf");
        Typeface f6 = Typeface.createFromAsset(getAssets(), "fonts/font6.ttf");
        Typeface f7 = Typeface.createFromAsset(getAssets(), "fonts/font7.ttf");
        Typeface f8 = Typeface.createFromAsset(getAssets(), "fonts/font8.ttf");
        Typeface f9 = Typeface.createFromAsset(getAssets(), "fonts/font9.ttf");
        Typeface f10 = Typeface.createFromAsset(getAssets(), "fonts/font10.otf");
        Typeface f11 = Typeface.createFromAsset(getAssets(), "fonts/font11.ttf");

        font1.setTypeface(f1);
        font2.setTypeface(f2);
        font3.setTypeface(f3);
        font4.setTypeface(f4);
        font5.setTypeface(f5);
        font6.setTypeface(f6);
        font7.setTypeface(f7);
        font8.setTypeface(f8);
        font9.setTypeface(f9);
        font10.setTypeface(f10);
        font11.setTypeface(f11);

        // The eleven listeners differ only in the typeface they apply. Each one sets it on the
        // nine value views (content, names, venue, date, time, dear, mr, miss), so the title and
        // label views keep the title font from loadCardData. Each then closes the dialog.
        font1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f1);
                fromPersonView.setTypeface(f1);
                toPersonView.setTypeface(f1);
                venueNameView.setTypeface(f1);
                eventDateView.setTypeface(f1);
                eventTimeView.setTypeface(f1);
                dearView.setTypeface(f1);
                mrView.setTypeface(f1);
                missView.setTypeface(f1);
                fontDialog.dismiss();
            }
        });
        font2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f2);
                fromPersonView.setTypeface(f2);
                toPersonView.setTypeface(f2);
                venueNameView.setTypeface(f2);
                eventDateView.setTypeface(f2);
                eventTimeView.setTypeface(f2);
                dearView.setTypeface(f2);
                mrView.setTypeface(f2);
                missView.setTypeface(f2);
                fontDialog.dismiss();
            }
        });
        font3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f3);
                fromPersonView.setTypeface(f3);
                toPersonView.setTypeface(f3);
                venueNameView.setTypeface(f3);
                eventDateView.setTypeface(f3);
                eventTimeView.setTypeface(f3);
                dearView.setTypeface(f3);
                mrView.setTypeface(f3);
                missView.setTypeface(f3);
                fontDialog.dismiss();
            }
        });
        font4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f4);
                fromPersonView.setTypeface(f4);
                toPersonView.setTypeface(f4);
                venueNameView.setTypeface(f4);
                eventDateView.setTypeface(f4);
                eventTimeView.setTypeface(f4);
                dearView.setTypeface(f4);
                mrView.setTypeface(f4);
                missView.setTypeface(f4);
                fontDialog.dismiss();
            }
        });
        font5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f5);
                fromPersonView.setTypeface(f5);
                toPersonView.setTypeface(f5);
                venueNameView.setTypeface(f5);
                eventDateView.setTypeface(f5);
                eventTimeView.setTypeface(f5);
                dearView.setTypeface(f5);
                mrView.setTypeface(f5);
                missView.setTypeface(f5);
                fontDialog.dismiss();
            }
        });
        font6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f6);
                fromPersonView.setTypeface(f6);
                toPersonView.setTypeface(f6);
                venueNameView.setTypeface(f6);
                eventDateView.setTypeface(f6);
                eventTimeView.setTypeface(f6);
                dearView.setTypeface(f6);
                mrView.setTypeface(f6);
                missView.setTypeface(f6);
                fontDialog.dismiss();
            }
        });
        font7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f7);
                fromPersonView.setTypeface(f7);
                toPersonView.setTypeface(f7);
                venueNameView.setTypeface(f7);
                eventDateView.setTypeface(f7);
                eventTimeView.setTypeface(f7);
                dearView.setTypeface(f7);
                mrView.setTypeface(f7);
                missView.setTypeface(f7);
                fontDialog.dismiss();
            }
        });
        font8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f8);
                fromPersonView.setTypeface(f8);
                toPersonView.setTypeface(f8);
                venueNameView.setTypeface(f8);
                eventDateView.setTypeface(f8);
                eventTimeView.setTypeface(f8);
                dearView.setTypeface(f8);
                mrView.setTypeface(f8);
                missView.setTypeface(f8);
                fontDialog.dismiss();
            }
        });
        font9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f9);
                fromPersonView.setTypeface(f9);
                toPersonView.setTypeface(f9);
                venueNameView.setTypeface(f9);
                eventDateView.setTypeface(f9);
                eventTimeView.setTypeface(f9);
                dearView.setTypeface(f9);
                mrView.setTypeface(f9);
                missView.setTypeface(f9);
                fontDialog.dismiss();
            }
        });
        font10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f10);
                fromPersonView.setTypeface(f10);
                toPersonView.setTypeface(f10);
                venueNameView.setTypeface(f10);
                eventDateView.setTypeface(f10);
                eventTimeView.setTypeface(f10);
                dearView.setTypeface(f10);
                mrView.setTypeface(f10);
                missView.setTypeface(f10);
                fontDialog.dismiss();
            }
        });
        font11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eventContentView.setTypeface(f11);
                fromPersonView.setTypeface(f11);
                toPersonView.setTypeface(f11);
                venueNameView.setTypeface(f11);
                eventDateView.setTypeface(f11);
                eventTimeView.setTypeface(f11);
                dearView.setTypeface(f11);
                mrView.setTypeface(f11);
                missView.setTypeface(f11);
                fontDialog.dismiss();
            }
        });
    }

    /**
     * Saves the card as rendered. On API 23 and above without write permission it only asks for
     * the permission and returns, so nothing is saved on that tap.
     */
    private void saveCard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else {
                try {
                    StorageUtils.getTempDirectory(CardDisplayActivity.this).getAbsolutePath();
                    // Render the card layout into a bitmap
                    mainLayout.setDrawingCacheEnabled(true);
                    // The cache holds mainLayout exactly as drawn, including moved views, text
                    // changes and any gallery background.
                    mainLayout.buildDrawingCache();
                    // The copy is taken while the cache is still enabled, because disabling it on
                    // the next line releases the cached bitmap.
                    Bitmap bmp = Bitmap.createBitmap(mainLayout.getDrawingCache());
                    mainLayout.setDrawingCacheEnabled(false);
                    // The file name is fixed, so each save overwrites the previous temp_card.png.
                    FileOutputStream fOut = new FileOutputStream(new File(StorageUtils.getTempDirectory(CardDisplayActivity.this), "temp_card.png"));
                    try {
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.flush();
                    } finally {
                        // Runs even when compress or flush throws, so the stream is closed before
                        // the outer catch handles the error.
                        fOut.close();
                    }
                } catch (Exception e) {
                    // Any failure during rendering or writing ends here; the early return skips
                    // writing preferences and leaving the screen.
                    Log.e("lodu", "saveCreatedCards: " + e.getMessage());
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong....", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A separate preferences file from the "Key" file read in loadCardData; each field
                // goes under its own name with "_1" added.
                SharedPreferences pref = getSharedPreferences("Key_Edit", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = pref.edit();

                editor.putString("name_1", nameValue);
                editor.putString("recipient_1", recipientValue);
                editor.putString("venue_1", venueValue);
                editor.putString("date_1", dateValue);
                editor.putString("time_1", timeValue);
                editor.putString("mr_1",mrValue);
                editor.putString("miss_1",missValue);

                // apply writes asynchronously, so the navigation that follows does not wait for
                // the disk.
                editor.apply();
                // Makes sure finishWithAd takes the ad-then-SaveActivity branch.
                exiting = false;
                finishWithAd();
        }
    }

    /**
     * Copies the stored card fields into the views, assigns fonts, hides the labels of empty
     * fields, makes the blocks draggable and picks the background. It assumes findViews has
     * already run.
     */
    private void loadCardData() {

        SharedPreferences pref = getSharedPreferences("Key", Context.MODE_PRIVATE);

        // Every read defaults to "", so the equals("") checks below cover both missing keys and
        // stored empty strings.
        titleValue = pref.getString("title", "");
        //noinspection ConstantConditions
        contentValue = pref.getString("content", "");
        //noinspection ConstantConditions
        nameValue = pref.getString("name", "");
        //noinspection ConstantConditions
        recipientValue = pref.getString("recipient", "");
        //noinspection ConstantConditions
        venueValue = pref.getString("venue", "");
        //noinspection ConstantConditions
        dateValue = pref.getString("date", "");
        //noinspection ConstantConditions
        timeValue = pref.getString("time", "");
        //noinspection ConstantConditions
        mrValue=pref.getString("mr","");
        //noinspection ConstantConditions
        missValue=pref.getString("miss","");

        // Headings and labels (title, from, date, venue, time) get the title font; the value views
        // below get the body font.
        Typeface titleFontTypeface = Typeface.createFromAsset(getAssets(), "fonts/title_text.ttf");
        eventTitleView.setText(titleValue);
        eventTitleView.setTypeface(titleFontTypeface);
        fromTitleView.setTypeface(titleFontTypeface);
        dateTitleView.setTypeface(titleFontTypeface);
        venueTitleView.setTypeface(titleFontTypeface);
        timeNameView.setTypeface(titleFontTypeface);

        Typeface contentTypeface = Typeface.createFromAsset(getAssets(), "fonts/bodyFont.ttf");
        eventContentView.setText(contentValue);
        eventContentView.setTypeface(contentTypeface);
        fromPersonView.setText(nameValue);
        fromPersonView.setTypeface(contentTypeface);
        toPersonView.setText(recipientValue);
        toPersonView.setTypeface(contentTypeface);
        venueNameView.setText(venueValue);
        venueNameView.setTypeface(contentTypeface);
        eventDateView.setText(dateValue);
        eventDateView.setTypeface(contentTypeface);
        eventTimeView.setText(timeValue);
        eventTimeView.setTypeface(contentTypeface);
        mrView.setText(mrValue);
        mrView.setTypeface(contentTypeface);
        missView.setText(missValue);
        missView.setTypeface(contentTypeface);

        // INVISIBLE keeps the space the label takes up, so an empty field removes the label text
        // without moving the other parts of the layout.
        if (nameValue.equals("")) {
            fromTitleView.setVisibility(View.INVISIBLE);
        }
        if (recipientValue.equals("")) {
            dearView.setVisibility(View.INVISIBLE);
            commaView.setVisibility(View.INVISIBLE);
        }
        if (dateValue.equals("")) {
            dateTitleView.setVisibility(View.INVISIBLE);
        }
        if (timeValue.equals("")) {
            timeNameView.setVisibility(View.INVISIBLE);
        }
        if (venueValue.equals("")) {
            venueTitleView.setVisibility(View.INVISIBLE);
        }
        // andView is hidden if either mr or miss is empty, so it shows only when both names are
        // present.
        if(mrValue.equals("")){
            mrView.setVisibility(View.INVISIBLE);
            andView.setVisibility(View.INVISIBLE);
        }
        if(missValue.equals("")){
            missView.setVisibility(View.INVISIBLE);
            andView.setVisibility(View.INVISIBLE);
        }

            // Drag handling is attached to the title view and seven container layouts, so the
            // views inside a layout move together as one block.
            eventTitleView.setOnTouchListener(this);
            toPersonLayout.setOnTouchListener(this);
            containLayout.setOnTouchListener(this);
            fromDetailsLayout.setOnTouchListener(this);
            eventDateLayout.setOnTouchListener(this);
            timeLayout.setOnTouchListener(this);
            venueLayout.setOnTouchListener(this);
            coupleLayout.setOnTouchListener(this);

            // Maps the stored style number straight to a background: for example 7 gives card_7,
            // and 0 or 40 fall through to card_1.
            cardStyle = pref.getInt("image", cardStyle);
            if (cardStyle == 1) {
                mainLayout.setBackgroundResource(R.drawable.card_1);
            } else if (cardStyle == 2) {
                mainLayout.setBackgroundResource(R.drawable.card_2);
            } else if (cardStyle == 3) {
                mainLayout.setBackgroundResource(R.drawable.card_3);
            } else if (cardStyle == 4) {
                mainLayout.setBackgroundResource(R.drawable.card_4);
            } else if (cardStyle == 5) {
                mainLayout.setBackgroundResource(R.drawable.card_5);
            } else if (cardStyle == 6) {
                mainLayout.setBackgroundResource(R.drawable.card_6);
            } else if (cardStyle == 7) {
                mainLayout.setBackgroundResource(R.drawable.card_7);
            } else if (cardStyle == 8) {
                mainLayout.setBackgroundResource(R.drawable.card_8);
            } else if (cardStyle == 9) {
                mainLayout.setBackgroundResource(R.drawable.card_9);
            } else if (cardStyle == 10) {
                mainLayout.setBackgroundResource(R.drawable.card_10);
            } else if (cardStyle == 11) {
                mainLayout.setBackgroundResource(R.drawable.card_11);
            } else if (cardStyle == 12) {
                mainLayout.setBackgroundResource(R.drawable.card_12);
            } else if (cardStyle == 13) {
                mainLayout.setBackgroundResource(R.drawable.card_13);
            } else if (cardStyle == 14) {
                mainLayout.setBackgroundResource(R.drawable.card_14);
            } else if (cardStyle == 15) {
                mainLayout.setBackgroundResource(R.drawable.card_15);
            } else if (cardStyle == 16) {
                mainLayout.setBackgroundResource(R.drawable.card_16);
            } else if (cardStyle == 17) {
                mainLayout.setBackgroundResource(R.drawable.card_17);
            } else if (cardStyle == 18) {
                mainLayout.setBackgroundResource(R.drawable.card_18);
            } else if (cardStyle == 19) {
                mainLayout.setBackgroundResource(R.drawable.card_19);
            } else if (cardStyle == 20) {
                mainLayout.setBackgroundResource(R.drawable.card_20);
            } else if (cardStyle == 21) {
                mainLayout.setBackgroundResource(R.drawable.card_21);
            } else if (cardStyle == 22) {
                mainLayout.setBackgroundResource(R.drawable.card_22);
            } else if (cardStyle == 23) {
                mainLayout.setBackgroundResource(R.drawable.card_23);
            } else if (cardStyle == 24) {
                mainLayout.setBackgroundResource(R.drawable.card_24);
            } else if (cardStyle == 25) {
                mainLayout.setBackgroundResource(R.drawable.card_25);
            } else if (cardStyle == 26) {
                mainLayout.setBackgroundResource(R.drawable.card_26);
            } else if (cardStyle == 27) {
                mainLayout.setBackgroundResource(R.drawable.card_27);
            } else if (cardStyle == 28) {
                mainLayout.setBackgroundResource(R.drawable.card_28);
            } else if (cardStyle == 29) {
                mainLayout.setBackgroundResource(R.drawable.card_29);
            } else if (cardStyle == 30) {
                mainLayout.setBackgroundResource(R.drawable.card_30);
            } else if (cardStyle == 31) {
                mainLayout.setBackgroundResource(R.drawable.card_31);
            } else if (cardStyle == 32) {
                mainLayout.setBackgroundResource(R.drawable.card_32);
            } else if (cardStyle == 33) {
                mainLayout.setBackgroundResource(R.drawable.card_33);
            } else if (cardStyle == 34) {
                mainLayout.setBackgroundResource(R.drawable.card_34);
            } else if (cardStyle == 35) {
                mainLayout.setBackgroundResource(R.drawable.card_35);
            } else if (cardStyle == 36) {
                mainLayout.setBackgroundResource(R.drawable.card_36);
            } else {
                mainLayout.setBackgroundResource(R.drawable.card_1);
            }
    }

    /**
     * Gallery button handler; the result comes back in onActivityResult.
     */
    class PickImageListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            view.startAnimation(pushAnimation);

            // Needs read permission only on API 23 and above; without it the tap just requests
            // both storage permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(CardDisplayActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CardDisplayActivity.this, storagePermissions, 1);
            } else {
                    // Request code 2 marks the gallery pick; the system returns the chosen image
                    // URI in the result intent.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            try {
                // Loads the full image through the content resolver; on IOException the method
                // returns and the current background stays.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The image replaces the style background, and a later save renders it as part of the
            // card.
            mainLayout.setBackground(new BitmapDrawable(Resources.getSystem(), bitmap));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViews, whose lookups need this layout inflated.
        setContentView(R.layout.activity_card_preview);
        findViews();
        loadCardData();

        fontStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                showFontDialog();
            }
        });

        // The minus and plus buttons change each view by half a pixel and keep the views' relative
        // sizes, unlike pinching.
        fontMinusButton.setOnClickListener(new DecreaseFontSizeListener());

        fontPlusButton.setOnClickListener(new IncreaseFontSizeListener());

        fontColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                showColorPicker();
            }
        });

        saveCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                saveCard();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(pushAnimation);
                // Sends finishWithAd down the branch that finishes without an ad.
                exiting = true;
                finishWithAd();
            }
        });

        chooseGalleryButton.setOnClickListener(new PickImageListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Pinch scaling that takes one size from eventContentView and sets it on the other text views.
     */
    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // For example, content at 40px with a scale factor of 1.1 gives 44px. Every listed
            // view gets that same 44px, so the title and labels lose any larger or smaller size
            // they had.
            float size1 = eventContentView.getTextSize() * detector.getScaleFactor();
            // COMPLEX_UNIT_PX matches getTextSize, which returns pixels; using sp here would scale
            // the value a second time.
            eventContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            toPersonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            dearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            eventTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            fromPersonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            fromTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            eventDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            dateTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            eventTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            timeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            venueNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            venueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            mrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            missView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size1);
            // Returning true consumes the factor, so the next event's factor is relative to the
            // size just set.
            return true;
        }
    }

    // Lets the touched view be dragged around the card
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // Only down and move are handled; up, cancel and other actions return false below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the offset from the finger to the view's position. For example, a view at
                // x=100 touched at raw x=250 gives x1=-150.
                x1 = view.getX() - event.getRawX();
                y1 = view.getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Adds the offset back to the new raw point: with x1=-150, the finger at raw x=300
                // moves the view to x=150. Duration 0 makes the view jump to the spot with no
                // animation delay.
                view.animate()
                        .x(event.getRawX() + x1)
                        .y(event.getRawY() + y1)
                        .setDuration(0)
                        .start();
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Adds 0.5px to each of 14 text views; comma and "and" keep their sizes.
     */
    class IncreaseFontSizeListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            view.startAnimation(pushAnimation);
            // Each view starts from its own current size, so differences between them are kept:
            // for example 40px becomes 40.5px and 24px becomes 24.5px.
            eventContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventContentView.getTextSize() + 0.5f);
            toPersonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPersonView.getTextSize() + 0.5f);
            dearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dearView.getTextSize() + 0.5f);
            eventTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventTitleView.getTextSize() + 0.5f);
            fromPersonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromPersonView.getTextSize() + 0.5f);
            fromTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromTitleView.getTextSize() + 0.5f);
            eventDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventDateView.getTextSize() + 0.5f);
            dateTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTitleView.getTextSize() + 0.5f);
            eventTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventTimeView.getTextSize() + 0.5f);
            timeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeNameView.getTextSize() + 0.5f);
            venueNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, venueNameView.getTextSize() + 0.5f);
            venueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, venueTitleView.getTextSize() + 0.5f);
            mrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mrView.getTextSize() + 0.5f);
            missView.setTextSize(TypedValue.COMPLEX_UNIT_PX, missView.getTextSize() + 0.5f);
        }
    }

    /**
     * Takes 0.5px off the same 14 views, each from its own current size; this code sets no lower
     * limit.
     */
    class DecreaseFontSizeListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            view.startAnimation(pushAnimation);
            // For example, 40px becomes 39.5px; the unit stays in pixels to match getTextSize.
            eventContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventContentView.getTextSize() - 0.5f);
            toPersonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPersonView.getTextSize() - 0.5f);
            dearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dearView.getTextSize() - 0.5f);
            eventTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventTitleView.getTextSize() - 0.5f);
            fromPersonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromPersonView.getTextSize() - 0.5f);
            fromTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromTitleView.getTextSize() - 0.5f);
            eventDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventDateView.getTextSize() - 0.5f);
            dateTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTitleView.getTextSize() - 0.5f);
            eventTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, eventTimeView.getTextSize() - 0.5f);
            timeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeNameView.getTextSize() - 0.5f);
            venueNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, venueNameView.getTextSize() - 0.5f);
            venueTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, venueTitleView.getTextSize() - 0.5f);
            mrView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mrView.getTextSize() - 0.5f);
            missView.setTextSize(TypedValue.COMPLEX_UNIT_PX, missView.getTextSize() - 0.5f);
      }
    }

}
