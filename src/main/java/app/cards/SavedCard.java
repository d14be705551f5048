/*
 * Immutable pair that ties a card's file on disk to the content URI CreationAdapter shows it from.
 */
package app.cards;

import android.net.Uri;

import java.io.File;

/**
 * A card saved in the cards folder, with the content URI it is shared through.
 */
public class SavedCard {
    private final File file;
    private final Uri uri;

    public SavedCard(File file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }
}
