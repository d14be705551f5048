/*
 * Collects a card's details and hands them to CardDisplayActivity. The details are the sender,
 * recipient, venue, date, time and the Mr and Miss names. onCreate pads the toolbar, loads a small
 * native ad and calls restoreFields, which binds the views and either prefills them from the
 * "Key_Edit_1" preferences or blanks them. It then wires the listeners. Date and time come from
 * picker dialogs, whose inner-class listeners write formatted text back into the fields. The time
 * picker and the clear action run only inside an interstitial's onAdClosed callback. Next copies
 * every field into the "Key" preferences and opens the display screen, while the back button
 * clears CardApplication.pickedMessage and finishes.
 */
package com.Example.vocsy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.Example.vocsy.Utils.StatusBarUtils;

import java.util.Calendar;

import app.ads.AdCallback;
import app.ads.AdManager;
import base.BaseActivity;
import app.cards.CardApplication;

public class CardDetailActivity extends BaseActivity {

    private int hour;
    private int minute;
    private Animation clickAnimation;
    private ImageView backButton;
    private CardView clearButton;
    private CardView nextButton;
    private Calendar calendar;
    private String date;
    private EditText dateEdit;
    private EditText timeEdit;
    private EditText fromNameEdit;
    private EditText missEdit;
    private EditText mrEdit;
    private EditText toNameEdit;
    private EditText venueEdit;
    private int baseTypeText;
    /**
     * Set by TimeSetHandler.onTimeSet on every branch before the time text is built, so a value
     * never carries over from an earlier pick.
     */
    private String amPm;
    private String fromName;
    private String recipient;
    private String miss;
    private String mr;
    private String time;
    private TimePickerDialog timePickerDialog;
    private String venue;
    private RelativeLayout toolBar;

    /**
     * Binds the views and fills the fields according to CardApplication.detailsMode. It must run
     * before onCreate sets any listener, because it assigns every view field those listeners use.
     */
    private void restoreFields() {
        // One animation instance is shared by the next, clear and back buttons.
        this.clickAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        getSharedPreferences("MyPref", MODE_PRIVATE);
        this.fromNameEdit = findViewById(R.id.etFromName);
        this.toNameEdit = findViewById(R.id.etToName);
        this.venueEdit = findViewById(R.id.etVenue);
        this.dateEdit = findViewById(R.id.etEventDate);
        this.timeEdit = findViewById(R.id.etEventTime);
        this.mrEdit = findViewById(R.id.etMr);
        this.missEdit = findViewById(R.id.etMiss);
        this.clearButton = findViewById(R.id.btnClear);
        this.nextButton = findViewById(R.id.btnNext);
        this.backButton = findViewById(R.id.btnBack);
        // The fallback is the field's own value, which is 0 on the first call because int fields
        // start at zero.
        this.baseTypeText = getSharedPreferences("Key1", MODE_PRIVATE).getInt("base_type_text", this.baseTypeText);
        int detailsMode = CardApplication.detailsMode;
        // 0 restores the saved values, 1 starts with empty fields
        if (detailsMode == 0) {
            // Missing keys fall back to "", so a first run in mode 0 shows empty fields rather
            // than null text.
            SharedPreferences sharedPreferences = getSharedPreferences("Key_Edit_1", MODE_PRIVATE);
            this.fromName = sharedPreferences.getString("name_1_1", "");
            this.recipient = sharedPreferences.getString("recipient_1_1", "");
            this.venue = sharedPreferences.getString("venue_1_1", "");
            this.date = sharedPreferences.getString("date_1_1", "");
            this.time = sharedPreferences.getString("time_1_1", "");
            this.mr = sharedPreferences.getString("mr_1_1", "");
            this.miss = sharedPreferences.getString("miss_1_1", "");
            this.fromNameEdit.setText(this.fromName);
            this.toNameEdit.setText(this.recipient);
            this.venueEdit.setText(this.venue);
            this.dateEdit.setText(this.date);
            this.timeEdit.setText(this.time);
            this.mrEdit.setText(this.mr);
            this.missEdit.setText(this.miss);
        } else if (detailsMode == 1) {
            this.fromName = "";
            this.recipient = "";
            this.venue = "";
            this.date = "";
            this.time = "";
            this.mr = "";
            this.miss = "";
            this.fromNameEdit.setText("");
            this.toNameEdit.setText(this.recipient);
            this.venueEdit.setText(this.venue);
            this.dateEdit.setText(this.date);
            this.timeEdit.setText(this.time);
            this.mrEdit.setText(this.mr);
            this.missEdit.setText(this.miss);
        }
    }

    /**
     * Opens a 12-hour picker (the false argument) set to the current hour and minute. It is built
     * inside onAdClosed with a fresh Calendar, so it starts at the moment the ad closes, not at
     * the tap.
     */
    private void showTimePicker() {
        AdManager.getInstance().showInterstitialAd(this, new AdCallback() {
            @Override
            public void onAdClosed() {
                CardDetailActivity.this.calendar = Calendar.getInstance();
                CardDetailActivity.this.hour = CardDetailActivity.this.calendar.get(Calendar.HOUR_OF_DAY);
                CardDetailActivity.this.minute = CardDetailActivity.this.calendar.get(Calendar.MINUTE);
                CardDetailActivity.this.timePickerDialog = new TimePickerDialog(CardDetailActivity.this, new TimeSetHandler(), CardDetailActivity.this.hour, CardDetailActivity.this.minute, false);
                CardDetailActivity.this.timePickerDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only finish() runs here, so the system back key leaves CardApplication.pickedMessage as
        // it is; only the back button clears it.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_details);

        toolBar = findViewById(R.id.toolBar);
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast needs the toolbar's parent to be a RelativeLayout, or it throws
        // ClassCastException. A top margin equal to the status-bar height keeps the toolbar below
        // the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, statusbarHeight, 0, 0);
        toolBar.setLayoutParams(params);


        AdManager.getInstance().loadSmallNativeAd(this, findViewById(R.id.nativeLay));

        restoreFields();

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(CardDetailActivity.this.clickAnimation);
                // Writes to the "Key" file. restoreFields reads "Key_Edit_1", a separate file, so
                // these values are not what mode 0 prefills.
                SharedPreferences.Editor edit = CardDetailActivity.this.getSharedPreferences("Key", MODE_PRIVATE).edit();
                edit.putString("name", CardDetailActivity.this.fromNameEdit.getText().toString());
                edit.putString("recipient", CardDetailActivity.this.toNameEdit.getText().toString());
                edit.putString("venue", CardDetailActivity.this.venueEdit.getText().toString());
                edit.putString("date", CardDetailActivity.this.dateEdit.getText().toString());
                edit.putString("time", CardDetailActivity.this.timeEdit.getText().toString());
                edit.putString("mr", CardDetailActivity.this.mrEdit.getText().toString());
                edit.putString("miss", CardDetailActivity.this.missEdit.getText().toString());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a reader of "Key" in this process sees the values right after
                // startActivity.
                edit.apply();
                CardDetailActivity.this.fromName = CardDetailActivity.this.fromNameEdit.getText().toString();
                CardDetailActivity.this.recipient = CardDetailActivity.this.toNameEdit.getText().toString();
                CardDetailActivity.this.venue = CardDetailActivity.this.venueEdit.getText().toString();
                CardDetailActivity.this.date = CardDetailActivity.this.dateEdit.getText().toString();
                CardDetailActivity.this.time = CardDetailActivity.this.timeEdit.getText().toString();
                CardDetailActivity.this.mr = CardDetailActivity.this.mrEdit.getText().toString();
                CardDetailActivity.this.miss = CardDetailActivity.this.missEdit.getText().toString();
                // This screen is not finished, so going back from the display screen returns here
                // with the fields as typed.
                CardDetailActivity.this.startActivity(new Intent(CardDetailActivity.this, CardDisplayActivity.class));
            }
        });
        this.dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-focusable EditText takes no typed input, so the date can only come from
                // the picker. Hiding the soft input closes any keyboard already open.
                CardDetailActivity.this.dateEdit.setFocusable(false);
                ((InputMethodManager) CardDetailActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(CardDetailActivity.this.dateEdit.getWindowToken(), 0);
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today. MONTH is zero-based, as the picker expects.
                new DatePickerDialog(CardDetailActivity.this, new DateSetHandler(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        this.timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardDetailActivity.this.timeEdit.setFocusable(false);
                ((InputMethodManager) CardDetailActivity.this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(CardDetailActivity.this.timeEdit.getWindowToken(), 0);
                // The picker opens only after the interstitial's onAdClosed runs, not at the tap
                // itself.
                CardDetailActivity.this.showTimePicker();
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the clearing and the button animation wait for onAdClosed. The animation
                // runs on the view captured from the tap.
                AdManager.getInstance().showInterstitialAd(CardDetailActivity.this, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        view.startAnimation(CardDetailActivity.this.clickAnimation);
                        // Only the on-screen fields are emptied; nothing stored under "Key" or
                        // "Key_Edit_1" changes.
                        CardDetailActivity.this.fromNameEdit.setText("");
                        CardDetailActivity.this.toNameEdit.setText("");
                        CardDetailActivity.this.venueEdit.setText("");
                        CardDetailActivity.this.dateEdit.setText("");
                        CardDetailActivity.this.timeEdit.setText("");
                        CardDetailActivity.this.mrEdit.setText("");
                        CardDetailActivity.this.missEdit.setText("");
                        // Focus goes back to the first field so entry can restart at the top.
                        CardDetailActivity.this.fromNameEdit.requestFocus();
                    }
                });
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(CardDetailActivity.this.clickAnimation);
                // Leaving this screen clears the message picked in MessageContentActivity.
                CardApplication.pickedMessage = null;
                // Goes through onBackPressed, which here only calls finish().
                CardDetailActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Inner, not static, so it can write this activity's timeEdit and amPm fields directly.
     */
    class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
        TimeSetHandler() {
        }

        // Shows the picked time in 12-hour form with an AM/PM suffix
        @Override
        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
            // For minute 30: hour 0 gives "12:30AM", 9 gives "9:30AM", 12 gives "12:30PM", and 13
            // gives "1:30PM". The minute keeps two digits, so 9:05 gives "9:05AM".
            if (hour != 0) {
                if (hour != 12) {
                    if (hour <= 12) {
                        CardDetailActivity.this.amPm = "AM";
                    } else {
                        hour -= 12;
                        CardDetailActivity.this.amPm = "PM";
                    }
                } else {
                    CardDetailActivity.this.amPm = "PM";
                }
            } else {
                hour += 12;
                CardDetailActivity.this.amPm = "AM";
            }
            CardDetailActivity.this.timeEdit.setText(hour + ":" + (minute < 10 ? "0" : "") + minute + CardDetailActivity.this.amPm);
        }
    }

    class DateSetHandler implements DatePickerDialog.OnDateSetListener {
        DateSetHandler() {
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            // Adds 1 to the zero-based month and pads nothing. Day 5 with month 2 gives "5/3/"
            // followed by the year.
            CardDetailActivity.this.dateEdit.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
        }
    }
}
