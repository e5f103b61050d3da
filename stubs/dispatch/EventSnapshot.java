/* Stand-in for the messenger's snapshot of the player state for an event. */
package dispatch;

public class EventSnapshot {
}
