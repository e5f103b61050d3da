/* Stand-in for the messenger's playback event. */
package player;

public class PlaybackEvent {
    public final int type;

    public PlaybackEvent(int type) {
        this.type = type;
    }
}
