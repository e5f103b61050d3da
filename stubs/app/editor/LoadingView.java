/* Stand-in for the messenger's button with a loading state. */
package app.editor;

public class LoadingView {
    public boolean loading;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
