/*
 * Each getter returns a named folder under the app's internal files directory and creates it first
 * if needed, so callers can write into it at once.
 */
package app.cards;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own storage that res/xml/provider_paths lets the FileProvider serve.
 */
public class StorageUtils {

    /** The saved cards that My Creations lists. */
    public static File getCardsDirectory(Context context) {
        return directory(context, "cards");
    }

    /** The folder of temp_card.png, the card being saved. */
    public static File getTempDirectory(Context context) {
        return directory(context, "temp");
    }

    public static String createImageFileName() {
        // Names are unique only as far as nanoTime differs between calls, for example
        // Card_123456789.png.
        return "Card_" + System.nanoTime() + ".png";
    }

    private static File directory(Context context, String name) {
        File directory = new File(context.getFilesDir(), name);
        directory.mkdirs();
        return directory;
    }
}
