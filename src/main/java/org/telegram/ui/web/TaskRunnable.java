/*
 * Runs one of many small deferred actions, chosen by taskId, against a payload whose type depends
 * on that id. Each case casts payload to the type it expects, so pairing an id with the wrong
 * object fails with a ClassCastException when run. Some cases touch disk or network (7, 20, 24)
 * and hand their results to the UI thread through another runnable, while others act on views or
 * callbacks directly. Any id not listed falls to the default branch, which drives a
 * once-per-second countdown by reposting the countdown's own tick runnable.
 */
package org.telegram.ui.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ComponentTask;
import org.telegram.ui.Components.InputFieldView;
import org.telegram.ui.ListResultCallback;
import org.telegram.ui.Wallet.WalletEventTask;

import actions.DeferredAction;
import badges.BadgeCallback;
import app.changelog.DispatchRunnable;
import changelog.PendingCallback;
import app.changelog.PopupController;
import changelog.PopupState;
import app.core.ResultCallback;
import app.core.AppSettings;
import app.core.GlassRenderer;
import app.core.RequestHolder;
import links.LinkOpener;
import packs.PackDialog;
import polls.PollEditor;
import app.settings.ActionResultListener;
import app.settings.RestoreCallback;
import app.settings.ThemeEditorFragment;
import app.settings.ThemeSettingsListener;
import tasks.DispatchTask;
import timers.CountdownTimer;
import app.ui.UiHelper;
import views.RefreshController;

public final class TaskRunnable implements Runnable {
    public final int taskId;
    public final Object payload;
    /**
     * The payload comes first and the id second, the reverse of the field order; both are fixed
     * for the runnable's lifetime, so one instance always repeats the same action.
     */
    public TaskRunnable(Object payload,int taskId){
        this.taskId = taskId;
        this.payload = payload;
    }
    @Override
    public final void run() {
        switch (taskId){
            case 0:
                WebHost webHost = (WebHost) payload;
                webHost.container.menu.close(true);
                break;
            case 1:
                WebSettingsHolder settingsHolder = (WebSettingsHolder) payload;
                // The session may have no timer, so stopping is skipped rather than failing on
                // null.
                WebViewTimer timer = settingsHolder.session.timer;
                if (timer != null) {
                    timer.stop();
                }
                break;
            case 2:
                InputFieldView inputField = (InputFieldView) payload;
                inputField.requestFocus();
                break;
            case 3:
                WebViewHolder viewHolder = (WebViewHolder) payload;
                LinkOpener.open(viewHolder.container.view.getContext(), "https://play.google.com/store/apps/details?id=com.google.android.webview");
                break;
            case 4:
                WebCacheHolder cacheHolder = (WebCacheHolder) payload;
                // The entries are copied before the work moves to the search queue, so that task
                // reads a stable list even if the source changes meanwhile; the query is read at
                // the same moment to match the copy.
                final ArrayList snapshot = new ArrayList<>(cacheHolder.source.entries);
                final String query = cacheHolder.source.query;
                Utilities.searchQueue.postRunnable(new ComponentTask(13,cacheHolder,snapshot,query));
                break;
            case 5:
                HttpGetFileTask task = (HttpGetFileTask) payload;
                HttpGetFileTask.finish(task);
                break;
            case 6:
                org.telegram.ui.Cells.CellDrawable drawable = (org.telegram.ui.Cells.CellDrawable) payload;
                drawable.invalidateSelf();
                break;
            case 7:
                WebCacheManager cacheManager = (WebCacheManager) payload;
                            // The running total adds only files and folders that exist, so a
                            // missing one counts as zero rather than throwing.
                            long budget = 0;
                            java.io.File webviewDb = ApplicationLoader.applicationContext.getDatabasePath("webview.db");
                            if (webviewDb != null && webviewDb.exists()) budget += webviewDb.length();
                            java.io.File wvCache = ApplicationLoader.applicationContext.getDatabasePath("webviewCache.db");
                            if (wvCache != null && wvCache.exists()) budget += wvCache.length();
                            String dataDir = ApplicationLoader.applicationContext.getApplicationInfo().dataDir;
                            java.io.File webviewFile = new java.io.File(dataDir, "app_webview");
                            if (webviewFile.exists()) {
                                // The same app_webview folder is measured twice, here with the
                                // flag false for the total and below with true for the separate
                                // cookie figure.
                                budget += WebCacheManager.getFolderSize(webviewFile, false);
                            }
                            java.io.File cacheDir = new java.io.File(ApplicationLoader.applicationContext.getApplicationInfo().dataDir, "cache/WebView");
                            if (cacheDir.exists()) {
                                budget += WebCacheManager.getFolderSize(cacheDir, null);
                            }
                            java.io.File cookieDir = new java.io.File(ApplicationLoader.applicationContext.getApplicationInfo().dataDir, "app_webview");
                            long cookie = cookieDir.exists() ? WebCacheManager.getFolderSize(cookieDir, true) : 0;
                            // Effectively final copies of both totals are passed to DispatchTask
                            // in mode 3, which receives them on the UI thread.
                            final long budgetTotal = budget;
                            final long cookieTotal = cookie;
                            AndroidUtilities.runOnUIThread(new DispatchTask(cacheManager, budgetTotal, cookieTotal, 3));

                break;
            case 8:
                boolean[] flags = (boolean[]) payload;
                // The one-element array is shared with whoever created this task, so setting index
                // 0 lets that code see that the action ran.
                flags[0] = true;
                break;
            case 9:
                CharSequence text = (CharSequence) payload;
                final BulletinFactory helper = BulletinFactory.X();
                // No notice is shown when no helper instance exists.
                if (helper != null)
                    helper.Q(R.raw.forward, 30, text).j();
                break;
            case 10:
                ResultCallback resultCallback = (ResultCallback) payload;
                // Completes the callback with null, so the caller gets an answer instead of
                // waiting.
                resultCallback.onResult(null);
                break;
            case 11:
                ListResultCallback listCallback = (ListResultCallback) payload;
                // An empty list rather than null, so the receiver can iterate without a null
                // check.
                listCallback.run(java.util.Collections.emptyList());
                break;
            case 12:
                PendingCallback pendingCallback = (PendingCallback) payload;
                pendingCallback.run(null);
                break;
            case 13:
                PopupController popupController = (PopupController) payload;
                PopupState state = popupController.state;
                final PackDialog packDialog = new PackDialog(state.fragment, PopupState.getAccount(state), null, null, null, PopupState.getCallback(state));
                packDialog.compactMode = true;
                packDialog.closeOnSelect = true;
                state.fragment.showDialog(packDialog);
                break;
            case 14:
                ActionBarDialog dialog = (ActionBarDialog) payload;
                dialog.dismiss();
                // The notification is posted only after the dialog is dismissed, and the follow-up
                // WalletEventTask(8) runs 220 ms later on the UI thread.
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.didStartedMultiGiftsSelector);
                AndroidUtilities.runOnUIThread(new WalletEventTask(8), 220);
                break;
            case 15:
                PollEditor pollEditor = (PollEditor) payload;
                pollEditor.panel.setExpanded(true);
                break;
            case 16:
                final String removedLabel = (String) payload;
                try {
                    // The toast is skipped when no application context is set, and any failure
                    // while showing it is swallowed.
                    if (ApplicationLoader.applicationContext != null)
                        android.widget.Toast.makeText(ApplicationLoader.applicationContext, "Удалено (" + removedLabel + ") · сохранено в архив", android.widget.Toast.LENGTH_SHORT).show();
                } catch (final Throwable ignored) {
                }
                break;
            case 17:
                final BadgeCallback badgeCallback = (BadgeCallback) payload;
                final java.util.List<String> normalizedValues = java.util.Collections.emptyList();
                final TextView activateButton = badgeCallback.activateButton;
                final TextView title = badgeCallback.statusText;
                // Resets the form to its error state: the button is enabled again with its label
                // restored, and the status line is shown in an opaque reddish colour with a hint
                // about the expected code format.
                activateButton.setEnabled(true);
                activateButton.setText("Активировать");
                title.setText("Неверный формат кода. Пример: ABCD_123FHG456");
                title.setTextColor(0xFFFF7A90);
                title.setVisibility(View.VISIBLE);
                break;
            case 18:
                GlassRenderer renderer = (GlassRenderer) payload;
                // The reset happens only when no press, drag or hold is in progress, so a reset
                // posted earlier does not undo a gesture that started after it.
                if(!renderer.pressed&&!renderer.dragging&&!renderer.holding) {
                    renderer.setPressure(0f);
                    // The tilt animator is optional; without it the pressure still drops to zero at once.
                    if (renderer.tiltAnimator != null)
                        renderer.tiltAnimator.animateTo(0f);
                }
                break;
            case 19:
                final ImageView bounceHandle = (ImageView) payload;
                // Returns the handle to full size over 240 ms; the overshoot tension of 1.8 makes
                // it pass slightly beyond 1 before settling.
                bounceHandle.animate().scaleX(1f).scaleY(1f).setDuration(240).setInterpolator(new OvershootInterpolator(1.8f)).start();
                break;
            case 20:
                final org.json.JSONArray entries = (org.json.JSONArray) payload;
                        try {
                            java.io.File filesDir = ApplicationLoader.applicationContext.getFilesDir();
                            // The whole array is written as UTF-8 over any earlier file of that
                            // name in the app's files directory; any failure, including a null
                            // context, is ignored and nothing is saved.
                            java.io.File file = new java.io.File(filesDir, "hergram_plugins_v1.json");
                            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                                out.write(entries.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            }
                        } catch (Throwable ignored) {
                        }
                break;


            case 21:
                final ActionResultListener uploadListener = (ActionResultListener) payload;
                    // Cases 21, 22 and 23 all report a false result to their listener.
                    uploadListener.onResult(false);
                break;
            case 22:
                final ActionResultListener listener = (ActionResultListener) payload;
                    listener.onResult(false);
                break;
            case 23:
                final ActionResultListener saveListener = (ActionResultListener) payload;
                    saveListener.onResult(false);
                break;

            case 24:
                final RestoreCallback restoreCallback = (RestoreCallback) payload;
                        RequestHolder versionInfo = null;
                        try {
                            // Primary source first, the API only when it returns nothing
                            org.json.JSONObject source = null;
                            // A body that is empty or the literal text "null" counts as no data
                            // and leads to the second request.
                            String primary = AppSettings.fetchText("https://updates.example/app/version.json");
                            if (!TextUtils.isEmpty(primary) && !"null".equals(primary)) {
                                source = new org.json.JSONObject(primary);
                            } else {
                                String fallback = AppSettings.fetchText("https://store.example/api/badges?action=version");
                                if (!TextUtils.isEmpty(fallback)) {
                                    org.json.JSONObject response = new org.json.JSONObject(fallback);
                                    // The second response counts only when its ok flag is true,
                                    // and then only its nested version object is used; otherwise
                                    // source stays null.
                                    if (response.optBoolean("ok", false)) {
                                        source = response.optJSONObject("version");
                                    }
                                }
                            }
                            if (source != null) {
                                String latest = source.optString("version", "2.4");
                                String language = "";
                                try {
                                    language = org.telegram.messenger.LocaleController.getInstance().getCurrentLocale().getLanguage();
                                } catch (Throwable ignored) {
                                }
                                // The localized about text is used only when the locale language
                                // is ru and the key exists; if reading the locale fails the
                                // language stays empty and the plain about text is used.
                                String about = "ru".equalsIgnoreCase(language) && source.has("about_ru")
                                        ? source.optString("about_ru") : source.optString("about", "");
                                String fallbackLink = source.optString("apk", "https://downloads.example/app");
                                // The arm64 link defaults to the generic apk link, so on arm64 a
                                // link is nearly always found, while arm32 and universal must be
                                // present.
                                String arm64Link = source.optString("apkArm64", fallbackLink);
                                String arm32Link = source.optString("apkArm32", "");
                                String universalLink = source.optString("apkUniversal", "");
                                String abi = AppSettings.getCpuArchitecture();
                                String chosenLink;
                                String archName;
                                // The link is chosen in order: the one matching the CPU, then
                                // universal, then the generic apk. For example, on arm32 with an
                                // empty apkArm32 but a set apkUniversal, the universal link and
                                // its label are chosen.
                                if ("arm64".equals(abi) && !TextUtils.isEmpty(arm64Link)) {
                                    chosenLink = arm64Link;
                                    archName = "64-bit (arm64-v8a)";
                                } else if ("arm32".equals(abi) && !TextUtils.isEmpty(arm32Link)) {
                                    chosenLink = arm32Link;
                                    archName = "32-bit (armeabi-v7a)";
                                } else if (!TextUtils.isEmpty(universalLink)) {
                                    chosenLink = universalLink;
                                    archName = "Universal (Все CPU)";
                                } else {
                                    chosenLink = fallbackLink;
                                    archName = "Universal";
                                }
                                java.util.ArrayList<String> changelog = AppSettings.parseChangelog(language, source);
                                // An update is flagged only when compareVersions reports the
                                // fetched version as greater than zero.
                                boolean needUpdate = AppSettings.compareVersions(latest) > 0;
                                // The holder is filled only when a source was found; its odd field
                                // names carry the version, about text, link, architecture label,
                                // update flag and changelog.
                                versionInfo = new RequestHolder();
                                versionInfo.context = latest;
                                versionInfo.firstListener = about;
                                versionInfo.secondListener = chosenLink;
                                versionInfo.firstCallback = archName;
                                versionInfo.enabled = needUpdate;
                                versionInfo.secondCallback = changelog;
                            }
                        } catch (Throwable ignored) {}
                        // This runs even after a failure, so the callback always gets a reply,
                        // with null when nothing could be fetched or parsed.
                        AndroidUtilities.runOnUIThread(new DispatchRunnable(10, restoreCallback, versionInfo));

                break;
            case 25:
                final ThemeEditorFragment fragment=(ThemeEditorFragment)payload;
                Activity parentActivity = fragment.getParentActivity();
                // The dialog needs an activity, so nothing happens while the fragment is detached.
                if (parentActivity != null) {
                    // The masked seed is shown as six uppercase hex digits: a seed of 0xFF5D8A2F
                    // becomes #5D8A2F, because the mask drops the top byte and %06X pads with
                    // zeros.
                    UiHelper.showInputDialog(parentActivity, "Свой HEX-цвет", "Введите 6 символов HEX (например 5D8A2F или #1B6CA8)", String.format("#%06X", AppSettings.getUiThemeSeed() & 0xFFFFFF), "#6750A4", "Применить", new ThemeSettingsListener(fragment,8));
                }
                break;
            case 26:
                DeferredAction deferredAction = (DeferredAction) payload;
                deferredAction.perform();
                break;
            case 27:
                RefreshController refreshController = (RefreshController) payload;
                // Reset comes before update(true), so the update starts from a cleared state.
                refreshController.reset();
                refreshController.update(true);
                break;
            case 28:
                Bitmap bitmap = (Bitmap) payload;
                try {
                    // Any exception while recycling is ignored.
                    bitmap.recycle();
                }catch (Exception ignored){}
                break;
            default:
                CountdownTimer countdown = (CountdownTimer) payload;
                // Counts down only while time remains. At 3 it drops to 2, reports 2 and posts the
                // tick again in 1000 ms. At 1 it drops to 0, reports 0, stops running and posts
                // nothing more. At 0 or below nothing is reported.
                if (countdown.remaining > 0) {
                    --countdown.remaining;
                    countdown.listener.onTick(countdown.remaining);
                }
                if (countdown.remaining <= 0) {
                    countdown.running=false;
                }
                if(countdown.running) {
                    AndroidUtilities.runOnUIThread(countdown.tickRunnable, 1000);
                }
                break;

        }
    }
}
