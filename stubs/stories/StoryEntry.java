/* Stand-in for the messenger's story being composed: its media, size and thumbnail. */
package stories;

import android.graphics.Bitmap;

import java.io.File;

import org.telegram.messenger.MediaController;

/**
 * fromPhotoEntry copies only the video flag and file; hasSource is always false, and preparing
 * does nothing.
 */
public class StoryEntry {
    public boolean edited;
    public boolean isVideo;
    public File file;
    public Bitmap thumbBitmap;
    public int targetWidth;
    public int targetHeight;
    public float scale;

    public static StoryEntry fromPhotoEntry(MediaController.PhotoEntry photo) {
        StoryEntry entry = new StoryEntry();
        entry.isVideo = photo.isVideo;
        entry.file = photo.path == null ? null : new File(photo.path);
        return entry;
    }

    public static StoryEntry asCollage(Object layout, Object content) {
        return new StoryEntry();
    }

    public boolean hasSource() {
        return false;
    }

    public void prepare() {
    }

    public void prepareSingle() {
    }
}
