/*
 * Click listener that runs the Runnable given at construction; the row builders of UiHelper and
 * PluginRegistry attach it to a whole row. A null Runnable makes the click do nothing. The kind
 * only tells the callers apart.
 */
package listeners;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) action.run();
    }
}
