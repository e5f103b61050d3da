/* Stand-in for the messenger's holder of the tag span shown in the overlay. */
package overlay;

import org.telegram.ui.Components.ChatTagSpan;

public class OverlayHolder {
    public static ChatTagSpan currentSpan;
}
