/* Stand-in for the messenger's story toggle button with a running animator. */
package stories;

public class ToggleClickHandler {
    public Animator animator;
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public static class Animator {
        public boolean cancelled;

        public void cancel(boolean jumpToEnd) {
            cancelled = true;
        }

    }
}
