/* Stand-in for the messenger's media session that holds a player core. */
package player;

import session.MediaSession;

public class PlayerHolder extends MediaSession {
    public final PlayerCore core = new PlayerCore();
}
