/*
 * Abstract base for settings pages that draw their own title bar above a scrolling content column;
 * subclasses supply the title, subtitle and content. createView makes rootLayout and calls
 * rebuildLayout. rebuildLayout clears and recreates every child view, so subclasses can call it
 * whenever settings change. scrollPosition is kept current by ScrollListener and carried across
 * rebuilds, so the page comes back at the same offset.
 */
package app.settings;

import android.os.Bundle;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;

import app.core.AppSettings;
import app.core.ClickDispatcher;
import app.core.ThemeColors;
import app.ui.LayoutParamsFactory;
import app.changelog.ScrollRestorer;
import layouts.LinearLayoutFactory;

public abstract class BasePageFragment extends BaseFragment {
  /**
   * The view fields are replaced on every rebuild, so references held from an earlier build point
   * at detached views.
   */
  public android.widget.FrameLayout rootLayout;
  public android.widget.LinearLayout contentLayout;
  public android.widget.ScrollView scrollView;
  public android.widget.TextView titleView;
  public android.widget.TextView subtitleView;

  /**
   * Vertical offset in pixels, written by ScrollListener and read back by rebuildLayout.
   */
  public int scrollPosition;
  /**
   * The one ScrollListener, moved to each new scroll view, so rebuilds do not pile up listeners.
   */
  public final ScrollListener scrollListener = new ScrollListener(this);

  public abstract String getTitle();

  public abstract String getSubtitle();

  /**
   * Called on every rebuild with a new, empty column; implementations must add all their views to
   * that column each time.
   */
  public abstract void fillContent(android.content.Context context, android.widget.LinearLayout contentLayout);

  @Override
  public final android.view.View createView(android.content.Context context) {
    if (actionBar != null) {
      // The shared action bar is kept out of the container because the page draws its own title
      // bar.
      actionBar.setAddToContainer(false);
    }

    // A scroll view from an earlier createView is still present here, so its offset is saved
    // before the views are replaced.
    if (scrollView != null) {
      this.scrollPosition = scrollView.getScrollY();
    }

    rootLayout = new android.widget.FrameLayout(context);
    rebuildLayout();

    fragmentView = rootLayout;
    return fragmentView;
  }

  public final void rebuildLayout() {
    // Does nothing until createView has created rootLayout, so early calls such as from onResume
    // are harmless.
    if (rootLayout == null) return;

    android.content.Context context = rootLayout.getContext();

    // The outgoing scroll view's offset is read last-moment, in case a scroll event hasn't reached
    // ScrollListener yet.
    if (scrollView != null) {
      scrollPosition = scrollView.getScrollY();
      scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
    int savedScroll = scrollPosition;

    rootLayout.removeAllViews();
    ThemeColors colors = AppSettings.loadThemeConfig();
    rootLayout.setBackgroundColor(colors.background);

    android.widget.LinearLayout column = new android.widget.LinearLayout(context);
    column.setOrientation(android.widget.LinearLayout.VERTICAL);

    // Своя шапка с отступом под status bar
    android.widget.LinearLayout titleBar = LinearLayoutFactory.create(context, android.widget.LinearLayout.HORIZONTAL, android.view.Gravity.CENTER_VERTICAL);
    // Status bar height is added to the top padding so the title sits below the status bar.
    titleBar.setPadding(
      AndroidUtilities.dp(16.0f),
      AndroidUtilities.dp(12.0f) + AndroidUtilities.statusBarHeight,
      AndroidUtilities.dp(16.0f),
      AndroidUtilities.dp(12.0f)
    );
    android.widget.FrameLayout backButton = new android.widget.FrameLayout(context);
    backButton.setBackground(AppSettings.roundedDrawable(16.0f, colors.surface));
    android.widget.ImageView backIcon = new android.widget.ImageView(context);
    backIcon.setImageResource(R.drawable.hergram_ic_arrow_back);
    backIcon.setColorFilter(new android.graphics.PorterDuffColorFilter(colors.textPrimary, android.graphics.PorterDuff.Mode.SRC_IN));
    backIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_INSIDE);
    backButton.addView(backIcon, LayoutParamsFactory.frameParams(22, 22, android.view.Gravity.CENTER));
    // The back button uses ClickDispatcher code 2.
    backButton.setOnClickListener(new ClickDispatcher(this, 2));
    titleBar.addView(backButton, LayoutParamsFactory.margins(0.0f, 0.0f, 14.0f, 0.0f, 42, 42));

    android.widget.LinearLayout textColumn = new android.widget.LinearLayout(context);
    textColumn.setOrientation(android.widget.LinearLayout.VERTICAL);

    titleView = new android.widget.TextView(context);
    titleView.setText(getTitle());
    titleView.setTextColor(colors.textPrimary);
    titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 22.0f);
    titleView.setTypeface(org.telegram.messenger.AndroidUtilities.bold());
    titleView.setSingleLine(true);
    titleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
    textColumn.addView(titleView);

    String sub = getSubtitle();
    // The subtitle view is created only for a non-empty subtitle; a null or empty value leaves the
    // title alone in the column.
    if (!android.text.TextUtils.isEmpty(sub)) {
      subtitleView = new android.widget.TextView(context);
      subtitleView.setText(sub);
      subtitleView.setTextColor(colors.textSecondary);
      subtitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 13.0f);
      subtitleView.setSingleLine(true);
      subtitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
      textColumn.addView(subtitleView);
    }
    titleBar.addView(textColumn, LayoutParamsFactory.weighted(1.0f, 0, -2));
    column.addView(titleBar, LayoutParamsFactory.sized(-1, -2));

    scrollView = new android.widget.ScrollView(context);
    scrollView.setVerticalScrollBarEnabled(false);
    scrollView.setOverScrollMode(android.view.View.OVER_SCROLL_ALWAYS);
    scrollView.setClipToPadding(false);
    // Each new scroll view gets the page's ScrollListener, which keeps scrollPosition current
    // until the next rebuild.
    scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

    contentLayout = new android.widget.LinearLayout(context);
    contentLayout.setOrientation(android.widget.LinearLayout.VERTICAL);
    contentLayout.setClipChildren(false);
    contentLayout.setClipToPadding(false);
    // Bottom padding includes the navigation bar height, so the last rows can scroll clear of the
    // navigation bar.
    contentLayout.setPadding(AndroidUtilities.dp(16.0f), AndroidUtilities.dp(6.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(36.0f) + AndroidUtilities.navigationBarHeight);

    // Content is filled before the column is attached to the scroll view.
    fillContent(context, contentLayout);

    scrollView.addView(contentLayout, new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    // Weight 1 with zero height makes the scroll view take all the height left under the title
    // bar.
    column.addView(scrollView, LayoutParamsFactory.weighted(1.0f, -1, 0));
    rootLayout.addView(column, LayoutParamsFactory.frame(-1.0f, -1));

    // The scroll is posted so it runs after layout, when the content has height; an offset of 0
    // needs no restore.
    if (savedScroll > 0) {
      scrollView.post(new ScrollRestorer(scrollView, savedScroll, 1));
    }
  }

  @Override
  public final boolean isLightStatusBar() {
    // Dark text in the status bar is used exactly when the loaded theme isn't dark.
    return !AppSettings.loadThemeConfig().isDark;
  }

  public BasePageFragment(Bundle bundle) {
    super(bundle);
  }
}
