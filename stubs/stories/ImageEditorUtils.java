/* Stand-in for the messenger's story media preloader. */
package stories;

public class ImageEditorUtils {
    public static void preload(int account, StoryEntry entry) {
    }
}
