/*
 * Lets the user pick a title and a message for the event type stored as "base_type_text" in
 * "Key1"; the values 1 to 6 select the general, birthday, marriage, anniversary, engagement or
 * party string arrays. Arrow buttons step each field through its array, wrapping at the end, and
 * push the replaced text onto static histories that the back arrows pop. The message card opens
 * MessageContentActivity, and a message then left in CardApplication.pickedMessage replaces the
 * content. Next stores both texts as "title" and "content" in "Key" and opens CardDetailActivity;
 * every button routes through pendingAction and navigate.
 */
package com.Example.vocsy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

import app.ads.AdManager;
import app.cards.CardApplication;

import com.Example.vocsy.Utils.StatusBarUtils;

public class SelectContentActivity extends base.BaseActivity {
    Resources resources;
    private RelativeLayout toolBar;
    CardView nextButton;
    ImageView backButton;
    /**
     * Holds "back", "messageContent" or "detail". navigate compares it ignoring case and does
     * nothing for any other value.
     */
    String pendingAction = "back";
    EditText titleEdit;
    EditText contentEdit;
    String[] titleTexts;
    String[] contentTexts;
    /**
     * loadTemplates reads the stored value with this field's own value, 0, as the default, so an
     * absent key leaves 0, which selects no arrays.
     */
    int baseType;

    /**
     * Title and content positions move independently; both start at 0, so the first entries show
     * first.
     */
    int contentIndex = 0;
    int titleIndex = 0;
    Animation clickAnimation;
    /**
     * These are static, so the histories outlive this activity and are shared by every instance;
     * Previous can restore texts pushed during an earlier visit to the screen.
     */
    static ArrayList<String> contentHistory = new ArrayList<>();
    static ArrayList<String> titleHistory = new ArrayList<>();
    /**
     * Each holds the text most recently pushed onto or popped from the matching history.
     */
    static String lastContent;
    static String lastTitle;
    ImageView containPrevButton;
    ImageView containNextButton;
    ImageView titleNextButton;
    ImageView titlePrevButton;
    CardView messageCard;

    /**
     * Picks the arrays for baseType, then shows titleTexts[titleIndex], and the content through
     * showContent. For a baseType outside 1 to 6 the arrays stay null, and indexing them throws
     * NullPointerException.
     */
    private void loadTemplates() {
        resources = getResources();
        baseType = getSharedPreferences("Key1", MODE_PRIVATE).getInt("base_type_text", baseType);
        if (baseType == 1) {
            titleTexts = resources
                    .getStringArray(R.array.TitleGeneral);
            contentTexts = resources
                    .getStringArray(R.array.ContentGeneral);

        } else if (baseType == 2) {
            titleTexts = resources
                    .getStringArray(R.array.TitleBirthday);
            contentTexts = resources
                    .getStringArray(R.array.ContentBirthday);

        } else if (baseType == 3) {
            titleTexts = resources
                    .getStringArray(R.array.TitleMarriage);
            contentTexts = resources
                    .getStringArray(R.array.ContentMarriage);

        } else if (baseType == 4) {
            titleTexts = resources
                    .getStringArray(R.array.TitleAnniversary);
            contentTexts = resources
                    .getStringArray(R.array.ContentAnniversary);

        } else if (baseType == 5) {
            titleTexts = resources
                    .getStringArray(R.array.TitleEngagement);
            contentTexts = resources
                    .getStringArray(R.array.ContentEngagement);

        } else if (baseType == 6) {
            titleTexts = resources
                    .getStringArray(R.array.TitleParty);
            contentTexts = resources
                    .getStringArray(R.array.ContentParty);

        }

        titleEdit.setText(titleTexts[titleIndex]);
        showContent();
    }

    private void openCardDetail() {
        startActivity(new Intent(this, CardDetailActivity.class));
    }

    private void findViews() {

        getSharedPreferences("MyPref", MODE_PRIVATE);
        clickAnimation = AnimationUtils.loadAnimation(SelectContentActivity.this,
                R.anim.viewpush);
        nextButton = findViewById(R.id.btnNext);
        backButton = findViewById(R.id.btnBack);
        titleEdit = findViewById(R.id.etEventTitle);
        contentEdit = findViewById(R.id.etEventContent);

        containPrevButton = findViewById(R.id.btnContainprev);
        containNextButton = findViewById(R.id.btnContainNext);
        titleNextButton = findViewById(R.id.btnTitleNext);
        titlePrevButton = findViewById(R.id.btnTitlePrev);
        messageCard = findViewById(R.id.tvContainMsg);

    }

    /**
     * Dispatches on pendingAction. "back" finishes this screen; the other two values start a new
     * activity and leave this one on the back stack.
     */
    private void navigate() {
        if (pendingAction.equalsIgnoreCase("back")) {
            onBackPressed();
        } else if (pendingAction.equalsIgnoreCase("messageContent")) {
            openMessageContent();
        } else if (pendingAction.equalsIgnoreCase("detail")) {
            openCardDetail();
        }

    }

    private void openMessageContent() {
        startActivity(new Intent(this, MessageContentActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads CardApplication.pickedMessage so a value set while this screen was hidden is
        // shown on return; with none set, the stepped or edited content stays.
        if (CardApplication.pickedMessage != null) {
            showContent();
        }
    }

    /**
     * A non-null CardApplication.pickedMessage replaces the template text. Otherwise the
     * template is picked with contentIndex, which runs apart from the title position.
     */
    public void showContent() {
        if (contentEdit != null) {
            String pickedMessage = CardApplication.pickedMessage;
            if (pickedMessage == null) {
                // contentTexts[contentIndex] is the template. The content arrows set the text
                // directly instead of calling this method.
                contentEdit.setText(contentTexts[contentIndex]);
            } else {
                contentEdit.setText(pickedMessage);
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, StatusBarUtils.StatusBarStyle.ICON_LIGHT);
        setContentView(R.layout.activity_content);
        toolBar = findViewById(R.id.toolBar);

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) toolBar.getLayoutParams();
        params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        toolBar.setLayoutParams(params);
        LinearLayout nativeView = findViewById(R.id.nativeLay);
        AdManager.getInstance().loadSmallNativeAd(this, nativeView);
        // findViews must run first: loadTemplates writes into titleEdit and contentEdit, and the
        // listeners below need the buttons and clickAnimation.
        findViews();
        loadTemplates();
        messageCard.setOnClickListener(new MessageClick());
        titleNextButton.setOnClickListener(new NextTitleClick());
        titlePrevButton.setOnClickListener(new PreviousTitleClick());
        containNextButton.setOnClickListener(new NextContentClick());
        containPrevButton.setOnClickListener(new PreviousContentClick());
        nextButton.setOnClickListener(new DetailClick());
        backButton.setOnClickListener(new BackClick());
    }

    /**
     * Pops the most recent title, last in first out, without touching titleIndex. With titles A,
     * B, C: Next twice shows C with history [A, B]. Previous twice shows A, empties the history
     * and hides the button. Next then moves titleIndex from 2 to 3, wraps it to 0 and shows A
     * again.
     */
    class PreviousTitleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            try {
                int size = titleHistory.size();
                if (size != 0) {
                    String lastItem = lastTitle = titleHistory.get(size - 1);
                    titleEdit.setText(lastItem);
                    titleHistory.remove(size - 1);
                    // size was taken before the removal, so 1 means the history is now empty.
                    if (size == 1) {
                        titlePrevButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    titlePrevButton.setVisibility(View.INVISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pushes the current text, which may be the user's own edit, before replacing it, so Previous
     * can restore it; showing the back arrow again re-enables going back.
     */
    class NextTitleClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            titleEdit = findViewById(R.id.etEventTitle);
            lastTitle = titleEdit.getText().toString();
            titleHistory.add(titleEdit.getText().toString());
            titlePrevButton.setVisibility(View.VISIBLE);
            titleIndex++;
            // Wraps to the first title: with 5 titles, index 4 becomes 5, which is reset to 0.
            if (titleIndex >= titleTexts.length)
                titleIndex = 0;
            titleEdit.setText(titleTexts[titleIndex]);
        }
    }

    /**
     * Stores the texts as currently shown, edits included. apply makes them visible in memory
     * before CardDetailActivity starts.
     */
    class DetailClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            SharedPreferences.Editor editor = getSharedPreferences("Key",
                    MODE_PRIVATE).edit();
            editor.putString("title", titleEdit.getText().toString());
            editor.putString("content", contentEdit.getText().toString());
            editor.apply();

            pendingAction = "detail";
            navigate();
        }
    }

    /**
     * Mirrors PreviousTitleClick for the content field, popping contentHistory and hiding its back
     * arrow once the history is empty.
     */
    class PreviousContentClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            try {
                int size = contentHistory.size();
                if (size != 0) {
                    String lastItem = lastContent = contentHistory
                            .get(size - 1);
                    contentEdit.setText(lastItem);
                    contentHistory.remove(size - 1);
                    if (size == 1) {
                        containPrevButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    containPrevButton.setVisibility(View.INVISIBLE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors NextTitleClick for the content field. It writes the template text directly, so a
     * pickedMessage shown earlier is replaced in the field, though onResume puts it back while the
     * static value stays set.
     */
    class NextContentClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            contentEdit = findViewById(R.id.etEventContent);
            lastContent = contentEdit.getText().toString();
            contentHistory.add(contentEdit.getText().toString());
            containPrevButton.setVisibility(View.VISIBLE);
            contentIndex++;
            if (contentIndex >= contentTexts.length)
                contentIndex = 0;
            contentEdit.setText(contentTexts[contentIndex]);

        }
    }

    /**
     * Reloads the content array for baseType and publishes it as CardApplication.eventMessages
     * before opening the message list. Outside 1 to 6, both keep their previous values.
     */
    class MessageClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            if (baseType == 1) {
                contentTexts = resources.getStringArray(R.array.ContentGeneral);
                // Both fields then refer to the same array object.
                CardApplication.eventMessages = contentTexts;
            } else if (baseType == 2) {
                contentTexts = resources.getStringArray(R.array.ContentBirthday);
                CardApplication.eventMessages = contentTexts;
            } else if (baseType == 3) {
                contentTexts = resources.getStringArray(R.array.ContentMarriage);
                CardApplication.eventMessages = contentTexts;
            } else if (baseType == 4) {
                contentTexts = resources.getStringArray(R.array.ContentAnniversary);
                CardApplication.eventMessages = contentTexts;
            } else if (baseType == 5) {
                contentTexts = resources.getStringArray(R.array.ContentEngagement);
                CardApplication.eventMessages = contentTexts;
            } else if (baseType == 6) {
                contentTexts = resources.getStringArray(R.array.ContentParty);
                CardApplication.eventMessages = contentTexts;
            }
            pendingAction = "messageContent";
            navigate();
        }
    }

    /**
     * Routes through navigate, which finishes this screen.
     */
    class BackClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.startAnimation(clickAnimation);
            pendingAction = "back";
            navigate();
        }
    }

}
