/*
 * Copies the scroll view's vertical offset into the fragment's scrollPosition on every scroll
 * change, so a later rebuildLayout can return to it; nothing happens while scrollView is null.
 */
package app.settings;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  public final BasePageFragment fragment;

  public ScrollListener(BasePageFragment basePageFragment) {
    this.fragment = basePageFragment;
  }

  @Override // android.view.ViewTreeObserver.OnScrollChangedListener
  public final void onScrollChanged() {
    View view = fragment.scrollView;
    if (view != null) {
      fragment.scrollPosition = view.getScrollY();
    }
  }
}
