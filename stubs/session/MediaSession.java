/* Stand-in for the messenger's media player session. */
package session;

public class MediaSession {
}
