/* Stand-in for the messenger's holder of a story player. */
package stories;

public class PlaybackHolder {
    public final Player player = new Player();

    public static class Player {
        public boolean playing;

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}
