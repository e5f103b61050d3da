/* Stand-in for the messenger's story viewer: its pager, overlay view and where it is attached. */
package stories;

import android.view.ViewGroup;

public class RefreshController {
    public final Pager pager = new Pager();
    public StoryView overlayView;
    public boolean inWindow;
    public ViewGroup rootLayout;

    public boolean closed;

    public void close(boolean animated) {
        closed = true;
    }


    public static class Pager {
        public final PeerView peerView = new PeerView();

        public PeerView getCurrentPeerView() {
            return peerView;
        }

        public boolean handleBack(boolean animated) {
            return false;
        }
    }

    public static class PeerView {
        public boolean closeOverlay(boolean animated) {
            return false;
        }
    }
}
