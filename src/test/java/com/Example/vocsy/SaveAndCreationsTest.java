/*
 * Tests the save screen and the saved-cards list against real files in the app's storage folders.
 * Native graphics mode lets the PNGs really encode and decode. Each test first lays down its own
 * input (a temporary card image, edit preferences or saved cards), then starts the screen and taps
 * its buttons. It then checks the files, preferences, toasts and shared URIs that result. A helper
 * writes the test images, and another unwraps the chooser that every share button starts.
 */
package com.Example.vocsy;

import static com.Example.vocsy.Screens.cell;
import static com.Example.vocsy.Screens.next;
import static com.Example.vocsy.Screens.start;
import static com.Example.vocsy.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import app.cards.CardApplication;
import app.cards.StorageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndCreationsTest {

    /**
     * The Robolectric application; the StorageUtils folders and the preferences are both resolved
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** FileProvider keeps its roots in a static cache, but each test here has its own files folder. */
    @Before
    public void forgetProviderRoots() throws Exception {
        // The cache is a private static field, so it is reached by reflection. If that field is
        // renamed, getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Writes a blank 30 by 40 ARGB image as a non-empty PNG at folder/name and returns the file.
     * The quality value of 100 has no effect, because PNG is lossless.
     */
    private static File png(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Unwraps the chooser, checks that the inner intent is a send, and returns the content URI it
     * carries as EXTRA_STREAM.
     */
    private static Uri shared(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void saveScreenShowsTheCardSavesANewPngAndShares() throws IOException {
        // The save screen is given this temporary card, which it shows and shares; the imgMain
        // check confirms it was loaded.
        png(StorageUtils.getTempDirectory(context), "temp_card.png");
        SaveActivity activity = start(SaveActivity.class);
        assertNotNull(((ImageView) activity.findViewById(R.id.imgMain)).getDrawable());
        tap(activity, R.id.btnCardShare);
        Uri uri = shared(next(activity));
        // The URI is a content URI from the app's FileProvider rather than a plain file path.
        assertEquals("com.Example.vocsy.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/temp_card.png"));
        tap(activity, R.id.btnCardSave);
        // Exactly one file is expected, because the cards folder starts empty for each test; the
        // save adds a new file rather than moving the temporary one.
        File[] saved = StorageUtils.getCardsDirectory(context).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        assertEquals("Your Invitation Card is saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editKeepsTheFieldsForTheDetailsForm() {
        // commit writes the values synchronously, so they are in place before the activity reads
        // them.
        context.getSharedPreferences("Key_Edit", Context.MODE_PRIVATE).edit()
                .putString("name_1", "Ann").putString("recipient_1", "Bob").putString("miss_1", "Eve").commit();
        // Mode 1 is the case in which Edit copies the form fields into the "_1" preference set and
        // resets the mode to 0.
        CardApplication.detailsMode = 1;
        SaveActivity activity = start(SaveActivity.class);
        tap(activity, R.id.btnCardEdit);
        SharedPreferences kept = context.getSharedPreferences("Key_Edit_1", Context.MODE_PRIVATE);
        assertEquals("Ann", kept.getString("name_1_1", null));
        assertEquals("Bob", kept.getString("recipient_1_1", null));
        assertEquals("Eve", kept.getString("miss_1_1", null));
        // Venue was never stored, yet the copy holds an empty string for it. So every field is
        // copied, and a missing one becomes "".
        assertEquals("", kept.getString("venue_1_1", null));
        assertEquals(0, CardApplication.detailsMode);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myCreationsListsTheSavedCardsDeletesAndSharesThem() throws IOException {
        File first = png(StorageUtils.getCardsDirectory(context), "Card_1.png");
        File second = png(StorageUtils.getCardsDirectory(context), "Card_2.png");
        MyCreationActivity activity = start(MyCreationActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Which file sits at position 0 depends on the order of the folder listing, so the test
        // does not name the deleted file. It only checks that exactly one of the two files is
        // left.
        tap(cell(activity, 0).itemView.findViewById(R.id.btnDelete));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("File Deleted...", ShadowToast.getTextOfLatestToast());
        // Which file survived is decided here, so the share check below can compare against its
        // name.
        File kept = first.exists() ? first : second;
        assertTrue(first.exists() != second.exists());
        // After the delete only one cell remains, so position 0 is the surviving card.
        tap(cell(activity, 0).itemView.findViewById(R.id.btnShare));
        Uri uri = shared(next(activity));
        assertTrue(uri.getPath().endsWith("/" + kept.getName()));
    }
}
