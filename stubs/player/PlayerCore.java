/* Stand-in for the messenger's player core: its event dispatcher, active source and event bus. */
package player;

import dispatch.EventDispatcher;

public class PlayerCore {
    public final EventDispatcher dispatcher = new EventDispatcher();
    public Object activeSource;
    public final EventBus eventBus = new EventBus();

    public static class EventBus {
        public PlaybackEvent posted;

        public void post(int type, PlaybackEvent event) {
            posted = event;
        }

    }
}
