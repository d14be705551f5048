/*
 * Checks CardDisplayActivity against a card stored in the Key prefs before every test. It covers
 * how the fields and background show, dragging and resizing the text, the font and colour dialogs,
 * and the storage permission checks before picking a background and before saving. Taps and
 * touches go straight to views or to the activity, and the views' state is checked afterwards.
 * Robolectric shadows stand in for permissions, picked images and dialogs.
 */
package com.Example.vocsy;

import static com.Example.vocsy.Screens.next;
import static com.Example.vocsy.Screens.nextScreen;
import static com.Example.vocsy.Screens.start;
import static com.Example.vocsy.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.cards.StorageUtils;
import colorpicker.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class CardEditorTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every text view on the card. Size, pinch and colour changes must reach all of them,
     * including the fixed labels.
     */
    private final int[] texts = {R.id.tvEventTitle, R.id.tvEventContent, R.id.tvFromPersonName, R.id.tvToPersonName,
            R.id.tvVenueName, R.id.tvEventDate, R.id.tvEventTime, R.id.tvDear, R.id.tvFromTitle, R.id.tvVenueTitle,
            R.id.tvDateTitle, R.id.tvTimeName, R.id.tvMr, R.id.tvMiss};

    /**
     * Clears Key first so that no value from another test carries over. recipient and miss are
     * left empty to check the hidden labels, and image 7 picks card_7.
     */
    @Before
    public void storedCard() {
        context.getSharedPreferences("Key", Context.MODE_PRIVATE).edit().clear()
                .putString("title", "Party Time").putString("content", "Come along").putString("name", "Ann")
                .putString("recipient", "").putString("venue", "Hall").putString("date", "5/3/2027")
                .putString("time", "9:05AM").putString("mr", "Tom").putString("miss", "").putInt("image", 7).commit();
    }

    private TextView view(CardDisplayActivity activity, int id) {
        return activity.findViewById(id);
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A single-pointer event at x, y in the coordinates of the view it is sent to.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void cardShowsTheStoredFieldsOverItsBackgroundAndHidesBlankLabels() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        assertEquals("Party Time", view(activity, R.id.tvEventTitle).getText().toString());
        assertEquals("Come along", view(activity, R.id.tvEventContent).getText().toString());
        assertEquals("Hall", view(activity, R.id.tvVenueName).getText().toString());
        assertEquals(R.drawable.card_7, shadowOf(activity.findViewById(R.id.layMainRelative).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, view(activity, R.id.tvFromTitle).getVisibility());
        // An empty recipient hides Dear and its comma, and an empty miss hides Miss and the "and"
        // before it. The labels of filled fields stay visible.
        assertEquals(View.INVISIBLE, view(activity, R.id.tvDear).getVisibility());
        assertEquals(View.INVISIBLE, view(activity, R.id.tvComma).getVisibility());
        assertEquals(View.INVISIBLE, view(activity, R.id.tvMiss).getVisibility());
        assertEquals(View.INVISIBLE, view(activity, R.id.tvAnd).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.tvMr).getVisibility());
    }

    @Test
    public void cardWithoutAStoredStyleFallsBackToTheFirst() {
        // The fallback is style 1, in the same numbering in which 7 gave card_7.
        context.getSharedPreferences("Key", Context.MODE_PRIVATE).edit().remove("image").commit();
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        assertEquals(R.drawable.card_1, shadowOf(activity.findViewById(R.id.layMainRelative).getBackground()).getCreatedFromResId());
    }

    @Test
    public void blockFollowsTheFinger() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        View block = activity.findViewById(R.id.layContain);
        float x = block.getX(), y = block.getY();
        // A down at (10, 10) and then a move to (50, 30) is a drag of 40 across and 20 down, which
        // the block's position must gain exactly.
        block.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        block.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 30));
        // Idles the main looper so that any update the move posted has run before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x + 40, block.getX(), 0.01);
        assertEquals(y + 20, block.getY(), 0.01);
    }

    @Test
    public void plusAndMinusChangeEveryTextByHalfAPixel() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        float[] before = new float[texts.length];
        for (int i = 0; i < texts.length; i++) {
            before[i] = view(activity, texts[i]).getTextSize();
        }
        // Each tap adds or takes away 0.5 px from every text's current size. Plus once and minus
        // twice therefore leaves each size 0.5 px below where it began, whatever that size was.
        tap(activity, R.id.btnFontPlus);
        for (int i = 0; i < texts.length; i++) {
            assertEquals(before[i] + 0.5f, view(activity, texts[i]).getTextSize(), 0.001);
        }
        tap(activity, R.id.btnFontMinus);
        tap(activity, R.id.btnFontMinus);
        for (int i = 0; i < texts.length; i++) {
            assertEquals(before[i] - 0.5f, view(activity, texts[i]).getTextSize(), 0.001);
        }
    }

    @Test
    public void pinchScalesTheTexts() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        float before = view(activity, R.id.tvEventContent).getTextSize();
        long down = SystemClock.uptimeMillis();
        // Two pointers, with ids 0 and 1, on one horizontal line at y 300.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The fingers start 100 apart and then move to 180 and 260 apart, so the span grows and
        // the pinch is a spread.
        float[][] spans = {{100, 200}, {100, 200}, {60, 240}, {20, 280}};
        // The second action puts pointer index 1 into the bits above ACTION_POINTER_INDEX_SHIFT,
        // which marks the second finger going down.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < actions.length; step++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = spans[step][0];
            at[1].x = spans[step][1];
            at[0].y = at[1].y = 300;
            // Events reach the activity 20 ms apart, with one pointer for the first event and two
            // afterwards; precision is 1 and the remaining fields are 0.
            activity.onTouchEvent(MotionEvent.obtain(down, down + step * 20, actions[step], step == 0 ? 1 : 2,
                    ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        float after = view(activity, R.id.tvEventContent).getTextSize();
        assertTrue(after > before);
        // Every text must end at the content text's new size.
        for (int id : texts) {
            assertEquals(after, view(activity, id).getTextSize(), 0.001);
        }
    }

    @Test
    public void fontTapSetsTheBodyFont() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        Typeface title = view(activity, R.id.tvEventTitle).getTypeface();
        Typeface body = view(activity, R.id.tvEventContent).getTypeface();
        tap(activity, R.id.btnFontStyle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(11 + 1, ((android.view.ViewGroup) dialog.findViewById(R.id.tvFont1).getParent()).getChildCount());
        // The second font must reach the body texts, including the from name and Dear. It must
        // leave the title's typeface as it was and close the dialog.
        tap(dialog.findViewById(R.id.tvFont2));
        Typeface picked = view(activity, R.id.tvEventContent).getTypeface();
        assertNotEquals(body, picked);
        assertEquals(picked, view(activity, R.id.tvFromPersonName).getTypeface());
        assertEquals(picked, view(activity, R.id.tvDear).getTypeface());
        assertEquals(title, view(activity, R.id.tvEventTitle).getTypeface());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourOkColoursTheTextsAndCancelKeepsThem() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        int before = view(activity, R.id.tvEventTitle).getCurrentTextColor();
        tap(activity, R.id.btnFontColor);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = findWheel(dialog.getWindow().getDecorView());
        // A touch at the bottom centre of the wheel picks a colour, and Cancel must then leave the
        // title's colour unchanged.
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight()));
        tap(dialog.getButton(Dialog.BUTTON_NEGATIVE));
        assertEquals(before, view(activity, R.id.tvEventTitle).getCurrentTextColor());
        tap(activity, R.id.btnFontColor);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        wheel = findWheel(dialog.getWindow().getDecorView());
        // The right edge at half height must give Color.RED, which OK then applies to every text.
        wheel.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, wheel.getWidth(), wheel.getHeight() / 2f));
        tap(dialog.getButton(Dialog.BUTTON_POSITIVE));
        for (int id : texts) {
            assertEquals(Color.RED, view(activity, id).getCurrentTextColor());
        }
    }

    /**
     * Searches a view tree depth first for the first ColorPickerView and returns null when there
     * is none.
     */
    private static ColorPickerView findWheel(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Without the permission, the first tap must only ask for it, with READ_EXTERNAL_STORAGE first
     * in the request. Once the permission is granted, the tap starts ACTION_PICK.
     */
    @Test
    public void galleryAsksForStorageThenTakesThePickedImage() {
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        tap(activity, R.id.btncChooseCardFromGallary);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(activity).getAction());
        grantStorage();
        tap(activity, R.id.btncChooseCardFromGallary);
        Intent pick = next(activity);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Robolectric answers the pick with the image URI. Its shadow bitmap describes itself as
        // "Bitmap for" that URI, which shows the background was loaded from it.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(image));
        BitmapDrawable background = (BitmapDrawable) activity.findViewById(R.id.layMainRelative).getBackground();
        assertEquals("Bitmap for " + image, shadowOf(background.getBitmap()).getDescription());
    }

    @Test
    public void saveAsksForStorageThenWritesTheCardKeepsTheFieldsAndOpensSaveScreen() {
        // The temp file's path is worked out before the screen starts, so its absence and then its
        // content can both be checked.
        File temp = new File(StorageUtils.getTempDirectory(context), "temp_card.png");
        CardDisplayActivity activity = start(CardDisplayActivity.class);
        tap(activity, R.id.btnSaveCard);
        // WRITE_EXTERNAL_STORAGE is second in the request, and nothing is written until it is
        // granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        assertFalse(temp.exists());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(activity).getAction());
        grantStorage();
        tap(activity, R.id.btnSaveCard);
        // After the grant, the tap writes a non-empty temp_card.png and keeps the fields in
        // Key_Edit under each name with _1 appended, for example name_1. It then opens
        // SaveActivity and ends the card screen.
        assertTrue(temp.length() > 0);
        SharedPreferences kept = context.getSharedPreferences("Key_Edit", Context.MODE_PRIVATE);
        assertEquals("Ann", kept.getString("name_1", null));
        assertEquals("9:05AM", kept.getString("time_1", null));
        assertEquals(SaveActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }
}
