/* Stand-in for the messenger's media controller: only its gallery photo entry is used. */
package org.telegram.messenger;

public class MediaController {
    public static class PhotoEntry {
        public String path;
        public boolean isVideo;

        public boolean isLivePhoto() {
            return false;
        }
    }
}
