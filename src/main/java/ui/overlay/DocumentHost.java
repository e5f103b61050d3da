/*
 * Receives the signal that a document of the sheet has been loaded (DispatchRunnable code 27).
 */
package ui.overlay;

public interface DocumentHost {
	void onLoaded();
}
