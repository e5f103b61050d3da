/*
 * Runs one of four UI actions against an Activity, chosen by the integer given at construction, so
 * the work can be posted as a plain Runnable. Type 0 recreates the activity, taking a reflective
 * path through ActivityRecreator on older SDKs. Type 1 shows a themed, centered dialog whose
 * button opens a link. Type 2 slides an animated banner into the window's decor view for a few
 * seconds. Any other type opens a URL taken from a string resource.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.BadgeIconView;

import app.ui.LayoutParamsFactory;
import app.core.AppSettings;
import app.core.ClickDispatcher;
import app.core.DialogLinkClickListener;
import app.core.DismissClickListener;
import app.core.ThemeColors;
import ui.icons.ActionIconDrawable;
import app.changelog.DispatchRunnable;
import tasks.PostedTask;
import links.LinkOpener;

public final class ActivityActionTask implements Runnable {

    /**
     * Target of every action; each branch reads it and never replaces it, so it must stay non-null
     * for run to work.
     */
    public final Activity activity;
    /**
     * Selects the branch in run: 0, 1 and 2 have their own cases, and every other value, negatives
     * included, falls through to opening the link.
     */
    public final int actionType;

    public ActivityActionTask(Activity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch runs after another; an activity that is
        // already finishing makes cases 0 to 2 do nothing.
        switch (this.actionType) {
            case 0:
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.handler;
                    Method method = ActivityRecreator.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 on, recreate is used directly and none of the reflective state
                    // below is read.
                    if (sdk >= Build.VERSION_CODES.P) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the reflective path needs relaunchMethod, so without it
                    // this falls back to a plain recreate before touching any field.
                    if ((sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) && method == null) {
                        activity.recreate();
                        return;
                    }
                    // With neither stopWithReasonMethod nor stopMethod resolved, the reflective path
                    // is skipped entirely.
                    if (ActivityRecreator.stopWithReasonMethod == null && ActivityRecreator.stopMethod == null) {
                        activity.recreate();
                        return;
                    }
                    try {
                        // A null token or client read from the activity skips to the plain
                        // recreate at the end instead of calling into the client.
                        Object token = ActivityRecreator.tokenField.get(activity);
                        if (token != null) {
                            Object client = ActivityRecreator.clientField.get(activity);
                            if (client != null) {
                                Application application = activity.getApplication();
                                // The watcher is registered before the token is handed to
                                // PostedTask kind 9 and before the relaunch, so it is in place for
                                // any lifecycle callbacks the recreation triggers.
                                ActivityLifecycleWatcher activityLifecycleWatcher = new ActivityLifecycleWatcher(activity);
                                application.registerActivityLifecycleCallbacks(activityLifecycleWatcher);
                                handler.post(new PostedTask(9, activityLifecycleWatcher, token));
                                try {
                                    if (sdk == Build.VERSION_CODES.O || sdk == Build.VERSION_CODES.O_MR1) {
                                        // Only API 26 and 27 reach this reflective call; it passes
                                        // the token and fixed null, zero and false arguments, so
                                        // its parameter list must keep this order and arity.
                                        method.invoke(client, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                    // The PostedTask of kind 10 holding the application and
                                    // watcher is posted on both the normal and the throwing path,
                                    // so it always follows kind 9 on the same handler.
                                    handler.post(new PostedTask(10, application, activityLifecycleWatcher));
                                    return;
                                } catch (Throwable th) {
                                    handler.post(new PostedTask(10, application, activityLifecycleWatcher));
                                    // The rethrow lands in the outer catch, which drops it, so the
                                    // code still reaches the plain recreate below; if the failure
                                    // came from recreate itself, recreate is called a second time.
                                    throw th;
                                }
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    activity.recreate();
                    return;
                }
                return;
            case 1:
                if (!activity.isFinishing() && !activity.isFinishing()) {
                    try {
                        // Colors are read once here: the accent color fills the button and the
                        // animated header, onAccentColor is its text color, and secondaryTextColor
                        // is shared by the body and the Later link.
                        ThemeColors colors = AppSettings.loadThemeConfig();
                        int secondaryTextColor = colors.secondaryTextColor;
                        int onAccentColor = colors.onAccentColor;
                        int accentColor = colors.accentColor;
                        Dialog dialog = new Dialog(activity);
                        // Feature 1 is the no-title window feature; it has to be requested before
                        // setContentView, which is why the dialog is configured before any content
                        // is built.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null) {
                            // A transparent window background lets the 26-unit rounded-rectangle
                            // drawable on the layout define the dialog's visible shape.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        }
                        LinearLayout column = new LinearLayout(activity);
                        column.setOrientation(LinearLayout.VERTICAL);
                        column.setGravity(Gravity.CENTER_HORIZONTAL);
                        column.setBackground(AppSettings.roundedDrawable(26.0f, colors.dialogBackgroundColor));
                        column.setPadding(AndroidUtilities.dp(22.0f), AndroidUtilities.dp(22.0f), AndroidUtilities.dp(22.0f), AndroidUtilities.dp(18.0f));
                        BadgeIconView headerIcon = new BadgeIconView(activity, accentColor, onAccentColor, 0);
                        // The animated header is 68 by 68 with a 14-unit bottom margin, and its
                        // animation starts right away, before the dialog is shown.
                        column.addView(headerIcon, LayoutParamsFactory.linearGravityMargins(68, 68, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 14));
                        headerIcon.popIn();
                        TextView titleView = new TextView(activity);
                        titleView.setText(AppSettings.isRussianLocale() ? "Канал HerGram — @ExampleChannel" : "Join HerGram — @ExampleChannel");
                        titleView.setTextColor(colors.titleTextColor);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19.0f);
                        titleView.setTypeface(AndroidUtilities.bold());
                        titleView.setGravity(Gravity.CENTER);
                        column.addView(titleView, LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 8.0f, -1, -2));
                        TextView bodyView = new TextView(activity);
                        bodyView.setText(AppSettings.isRussianLocale() ? "Вступите в официальный канал https://t.me/ExampleChannel — там выходят обновления, значки из облака Firebase и новости.\n\nРазработчик: @example_dev" : "Join the official channel https://t.me/ExampleChannel for updates, Firebase cloud badges, and announcements.\n\nDeveloper: @example_dev");
                        bodyView.setTextColor(secondaryTextColor);
                        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                        bodyView.setGravity(Gravity.CENTER);
                        bodyView.setLineSpacing(AndroidUtilities.dp(3.0f), 1.0f);
                        column.addView(bodyView, LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 18.0f, -1, -2));
                        TextView openButton = new TextView(activity);
                        openButton.setText(AppSettings.isRussianLocale() ? "Вступить в @ExampleChannel" : "Open @ExampleChannel");
                        openButton.setTextColor(onAccentColor);
                        openButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                        openButton.setTypeface(AndroidUtilities.bold());
                        openButton.setGravity(Gravity.CENTER);
                        openButton.setBackground(AppSettings.pillBackground(accentColor));
                        // DialogLinkClickListener receives both the dialog and the activity, so
                        // the button's click handling can work with the dialog as well as the
                        // activity.
                        openButton.setOnClickListener(new DialogLinkClickListener(dialog, activity, 0));
                        column.addView(openButton, LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 8.0f, -1, 46));
                        TextView closeButton = new TextView(activity);
                        closeButton.setText(AppSettings.isRussianLocale() ? "Позже" : "Later");
                        closeButton.setTextColor(secondaryTextColor);
                        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                        closeButton.setTypeface(AndroidUtilities.bold());
                        closeButton.setGravity(Gravity.CENTER);
                        closeButton.setPadding(0, AndroidUtilities.dp(10.0f), 0, AndroidUtilities.dp(4.0f));
                        // The Later text passes only the dialog to DismissClickListener, so it has
                        // no link to open.
                        closeButton.setOnClickListener(new DismissClickListener(dialog, 1));
                        column.addView(closeButton, LayoutParamsFactory.sized(-1, -2));
                        // Width is fixed at 312 dp and height wraps its content (-2), so long
                        // localized text grows the dialog vertically.
                        dialog.setContentView(column, new ViewGroup.LayoutParams(AndroidUtilities.dp(312.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
                        dialog.show();
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
                return;
            case 2:
                if (!activity.isFinishing() && !activity.isFinishing()) {
                    try {
                        // The banner is attached straight to the decor view, so it floats above
                        // the activity's own layout; that cast relies on the decor view being a
                        // ViewGroup.
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        ThemeColors colors = AppSettings.loadThemeConfig();
                        LinearLayout banner = new LinearLayout(activity);
                        banner.setOrientation(LinearLayout.HORIZONTAL);
                        banner.setGravity(Gravity.CENTER_VERTICAL);
                        banner.setBackground(AppSettings.pillBackground(colors.bannerBackgroundColor));
                        banner.setElevation(AndroidUtilities.dp(8.0f));
                        banner.setPadding(AndroidUtilities.dp(10.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(16.0f), AndroidUtilities.dp(8.0f));
                        ImageView icon = new ImageView(activity);
                        icon.setImageDrawable(new ActionIconDrawable(colors.accentColor, 0, colors.onAccentColor, 0, 0));
                        banner.addView(icon, LayoutParamsFactory.margins(0.0f, 0.0f, 10.0f, 0.0f, 28, 28));
                        TextView titleView = new TextView(activity);
                        titleView.setText(AppSettings.isRussianLocale() ? "Добро пожаловать в HerGram" : "Welcome to HerGram");
                        titleView.setTextColor(colors.titleTextColor);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                        titleView.setTypeface(AndroidUtilities.bold());
                        titleView.setSingleLine(true);
                        banner.addView(titleView, LayoutParamsFactory.sized(-2, -2));
                        // The top margin clears the status bar by 12 dp.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        layoutParams.topMargin = AndroidUtilities.statusBarHeight + AndroidUtilities.dp(12.0f);
                        banner.setLayoutParams(layoutParams);
                        banner.setAlpha(0.0f);
                        // Starting fully transparent and 34 dp higher, the banner fades and slides
                        // down to its resting place in 420 ms with a slight overshoot, while the
                        // icon spins one full turn over 850 ms.
                        banner.setTranslationY(-AndroidUtilities.dp(34.0f));
                        decorView.addView(banner);
                        banner.setOnClickListener(new ClickDispatcher(activity, 0));
                        icon.animate().rotationBy(360.0f).setDuration(850L).setInterpolator(new OvershootInterpolator(1.1f)).start();
                        banner.animate().alpha(1.0f).translationY(0.0f).setDuration(420L).setInterpolator(new OvershootInterpolator(1.15f)).start();
                        // After 3400 ms the banner and decor view are handed to DispatchRunnable
                        // kind 4 on the UI thread, so both views have to stay valid until then.
                        AndroidUtilities.runOnUIThread(new DispatchRunnable(4, banner, decorView), 3400L);
                        return;
                    } catch (Throwable unused3) {
                        return;
                    }
                }
                return;
            default:
                // Every actionType other than 0, 1 or 2 ends here and opens the resource URL in
                // the current activity.
                LinkOpener.open(this.activity, LocaleController.getString(R.string.StarsTOSLink));
                return;
        }
    }
}
