/* Stand-in for the messenger's result of a sheet action: the sheet and its loading button. */
package app.misc;

import app.editor.LoadingView;

import org.telegram.ui.ActionBar.k3_2;

public class ResultCallback {
    public final k3_2 dialog;
    public final LoadingView loadingView;
    public final int kind;

    public ResultCallback(k3_2 dialog, LoadingView loadingView, int kind) {
        this.dialog = dialog;
        this.loadingView = loadingView;
        this.kind = kind;
    }
}
