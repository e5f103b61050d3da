/*
 * The two actions of an UndoToast. Code 0 (the delayed task and the container's hide hook)
 * dismisses the toast, which runs its registered callbacks once. Code 1 (the undo button) marks the
 * toast dismissed, so those callbacks never run, and hides the container.
 */
package app.misc;

public final class UndoCallback implements Runnable {
    public final UndoToast toast;
    public final int code;

    public UndoCallback(UndoToast toast, int code) {
        this.toast = toast;
        this.code = code;
    }

    @Override
    public final void run() {
        if (code == 0) {
            toast.dismiss();
            return;
        }
        toast.dismissed = true;
        toast.container.hide();
    }
}
