/*
 * Runs one of thirty small jobs, picked by an integer kind and applied to two untyped objects, so
 * a single Runnable class can be posted to threads, handlers and listeners. Each kind casts first
 * and second to the types it expects; a wrong pairing throws ClassCastException inside run(). Some
 * kinds hand off to other kinds by posting a new instance to the UI thread: 6 to 7 (asset bitmap),
 * 13 to 14 (ringtone download) and 28 to 29 (Lottie frame). The jobs cover stored group counts,
 * bulletins, the update-check dialog, the saved-ringtone cache and upload errors, settings and
 * plugin pages, the invite-importer preview and clipboard copies.
 */
package app.changelog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.car.app.hardware.common.CarResultStub;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.h5_2;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.RLottieNative;
import org.telegram.ui.Components.c2_2;
import org.telegram.ui.Components.dn0;
import org.telegram.ui.Components.ft0;
import org.telegram.ui.Components.gj0;
import org.telegram.ui.Components.qc_2;
import org.telegram.ui.Components.RemoveOnAnimationEndListener;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.jo;

import app.core.AppSettings;
import app.core.BadgeManager;
import app.core.CatCards;
import app.core.DismissClickListener;
import app.core.ImageBuffer;
import app.core.RequestHolder;
import app.core.ResultCallback;
import app.core.ReplacementRule;
import app.core.PluginRegistry;
import app.core.ThemeColors;
import app.settings.ArchiveActionRunnable;
import app.settings.BasePageFragment;
import app.settings.HerGramSettings;
import app.settings.PluginsSettingsPage;
import app.settings.RestoreCallback;
import app.ui.LayoutParamsFactory;
import app.ui.UiHelper;
import app.handlers.ClipboardHost;
import app.handlers.BulletinErrorHost;
import app.handlers.GiftCollectionHost;
import app.handlers.SavedGiftHost;
import app.handlers.ViewClickHost;
import badges.BadgeCallback;
import app.polls.ResponseHandler;
import links.LinkOpener;
import listeners.DialogActionClickListener;
import listeners.SheetDismissListener;
import lyrics.TrackTextHolder;
import ringtones.RingtoneCache;
import ringtones.RingtoneEntry;
import ringtones.RingtoneUploader;
import tags.TagListView;
import invites.ImporterDialog;
import invites.InviteImporterHost;
import chats.ChatCallback;
import ui.overlay.DocumentHost;
import ui.overlay.FrameRenderRequest;

// Runnable that runs one of several small tasks, selected by kind, on two bound objects.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(); values 0 to 28 have their own case, and every other value, 29
     * included, falls into the default branch.
     */
    public final int kind;
    /**
     * First bound object; its type depends on kind and is only known through the cast in the
     * matching case.
     */
    public final Object first;
    /**
     * Second bound object; it may be null for kinds that check for it (9, 12, 27, 29), while most
     * other kinds dereference it without a check.
     */
    public final Object second;

    /**
     * Stores the three values as given; nothing is checked here, so a mismatch between kind and
     * argument types only shows up when run() executes.
     */
    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Loop index used only by kind 13; declared before the switch so it starts at zero there.
        int entryIndex = 0;
        switch (kind) {
            case 0: {
                // load the small group participant counts and hand them to the callback on the UI thread
                MessagesStorage storage = (MessagesStorage) this.first;
                // The callback is never invoked here; it is only passed on together with the
                // counts.
                Utilities.Callback callback = (Utilities.Callback) this.second;
                // May return null; that case and an empty map are treated the same below.
                HashMap<Long, Integer> arr = storage.getSmallGroupsParticipantsCount();
                // With no counts nothing is scheduled, so the callback is not called at all and
                // callers must not wait on it.
                if (arr != null && !arr.isEmpty()) {
                    AndroidUtilities.runOnUIThread(
                            new c2_2(callback, arr, 1));
                }
                return;
            }
            case 1: {
                // show the "stars giveaway sent" bulletin
                jo self = (jo) this.first;
                // Supplies the star amount used for the plural form of the info text.
                TL_stars.TL_starsGiveawayOption option = (TL_stars.TL_starsGiveawayOption) this.second;
                // The long star count is cast to int before plural formatting, so a giveaway of
                // 500 stars picks the plural form for 500; counts above the int range would wrap.
                qc_2 bulletin = BulletinFactory.of(self)
                        .M(LocaleController.getString(R.string.StarsGiveawaySentPopup),
                                AndroidUtilities.replaceTags(LocaleController.formatPluralStringComma("StarsGiveawaySentPopupInfo", (int) option.stars)),
                                R.raw.stars_send);
                bulletin.j = 5000;
                bulletin.k(true);
                return;
            }
            case 2: {
                // post NotificationCenter.boostByChannelCreated for the prepaid giveaway
                ChannelBoostHost dispatcher = (ChannelBoostHost) this.first;
                TL_stories.PrepaidGiveaway giveaway = (TL_stories.PrepaidGiveaway) this.second;
                // Posted on the NotificationCenter of the currently selected account, with the
                // channel id, Boolean.TRUE and the giveaway as arguments, so observers registered
                // on another account do not receive it.
                NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.boostByChannelCreated, dispatcher.channelId, Boolean.TRUE, giveaway);
                return;
            }
            case 3:
                // hand the TL response to the bound handler
                ResponseHandler.handleResponse((ResponseHandler) this.first, (TLObject) this.second);
                return;
            case 4: {
                // fade and slide the card out if it is still a child of its container
                final View cardView = (LinearLayout) this.first;
                final ViewGroup cardContainer = (ViewGroup) this.second;
                // Guards against a card that was already removed or moved elsewhere; animating a
                // detached view would run the listener against a container that no longer holds
                // it.
                if (cardView.getParent() == cardContainer) {
                    // Fades the card to transparent while moving it up by 24 dp over 280 ms; the
                    // listener gets both the container and the card.
                    cardView.animate().alpha(0.0f).translationY(-AndroidUtilities.dp(24.0f)).setDuration(280L).setListener(new RemoveOnAnimationEndListener(14, cardContainer, cardView)).start();
                }
                return;
            }
            case 5:
                // Passes true together with a fixed Russian success text and the list in second to
                // the badge callback.
                BadgeManager.postCallback((BadgeCallback) this.first, true, "Значок успешно активирован!", (ArrayList) this.second);
                return;
            case 6: {
                // decode the asset bitmap once and cache it, then set it on the UI thread (kind 7)
                final String assetName = (String) this.first;
                // Receives the bitmap later through kind 7, never from this thread.
                final ImageView target = (ImageView) this.second;

                // Shared static cache keyed by asset name, so each asset is decoded once per
                // process while its bitmap stays valid.
                ConcurrentHashMap<String, Bitmap> bitmapCache = CatCards.bitmapCache;

                Bitmap cachedBitmap = bitmapCache.get(assetName);

                // A cached bitmap that has since been recycled is treated as missing and decoded
                // again, because drawing a recycled bitmap fails.
                if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                    try (InputStream inputStream =
                                 ApplicationLoader.applicationContext
                                         .getAssets()
                                         .open(assetName)) {
                        // decodeStream returns null for data it cannot decode; such a result is
                        // not cached, so the next call tries again.
                        cachedBitmap = BitmapFactory.decodeStream(inputStream);
                        if (cachedBitmap != null) {
                            bitmapCache.put(assetName, cachedBitmap);
                        }
                    } catch (Throwable ignored) {
                        // A missing asset or a read error leaves no bitmap, and then the image
                        // view is left untouched.
                        cachedBitmap = null;
                    }
                }

                if (cachedBitmap != null) {
                    // The view update is posted as kind 7 because views may only be changed on the
                    // UI thread.
                    AndroidUtilities.runOnUIThread(new DispatchRunnable(7, target, cachedBitmap));
                }
                return;
            }
            // UI-thread half of kind 6; it sets the bitmap without checking whether it was
            // recycled in between.
            case 7:
                ((ImageView) this.first).setImageBitmap((Bitmap) this.second);
                return;
            case 8: {
                // apply the loaded track text to the label, or a "not found" placeholder when empty,
                // with the matching color
                TrackTextHolder holder = (TrackTextHolder) this.first;
                String lyrics = (String) this.second;
                // The holder's label and colors are cast here, so the holder must carry a TextView
                // and a ThemeColors.
                TextView label = (TextView) holder.label;
                ThemeColors colors = (ThemeColors) holder.colors;

                // TextUtils.isEmpty is true for both null and an empty string, so a failed lookup
                // and an empty result both show the placeholder text.
                label.setText(TextUtils.isEmpty(lyrics)
                        ? "Текст для этого трека не найден."
                        : lyrics);

                // Same test as above, so the placeholder always uses the secondary text color and
                // real text the primary one.
                label.setTextColor(TextUtils.isEmpty(lyrics)
                        ? colors.secondaryText
                        : colors.primaryText);
                return;
            }
            case 9:
                ((ResultCallback) this.first).onResult((ImageBuffer) this.second);
                return;
            case 10: {
                // show the update-check result: a "could not check" bulletin when there is no result,
                // an "up-to-date" bulletin when there is neither an update nor a changelog, otherwise
                // the styled update dialog (changelog list, Close button and a download / channel button);
                // if building the dialog fails and there is an update, open the link directly.
                RestoreCallback dlg = (RestoreCallback) this.first;
                // Fields of the holder are reused under unrelated names: secondListener holds the
                // download URL, secondCallback the changelog list, enabled the update flag,
                // firstListener the subtitle, context the new version and firstCallback the device
                // text.
                RequestHolder agg = (RequestHolder) this.second;
                BaseFragment frag = dlg.fragment;

                // A null result means the check produced nothing, so only the "could not check"
                // bulletin is shown.
                if (agg == null) {
                    BulletinFactory.of(frag)
                            .Q(R.raw.info, 36, "Не удалось проверить обновления")
                            .j();
                } else {
                    String url = (String) agg.secondListener;
                    List changelog = (List) agg.secondCallback;
                    boolean hasUpdate = agg.enabled;
                    // The dialog appears when there is an update, even with an empty changelog, or
                    // when there is a changelog without an update; only when both are missing does
                    // the "up to date" bulletin appear.
                    if (hasUpdate || !changelog.isEmpty()) {
                        Activity activity = frag.getParentActivity();
                        // Without an attached activity no dialog can be built, and nothing at all
                        // is shown in that case.
                        if (activity != null) {
                            // Every view call below sits inside this try, so any failure while
                            // building or showing the dialog falls through to the link fallback.
                            try {
                                String title = (String) agg.firstListener;
                                String currentVersion = (String) agg.context;

                                // Theme colors are loaded fresh each time, so the dialog follows
                                // the current theme settings.
                                ThemeColors colors = AppSettings.loadThemeConfig();

                                int bgColor   = colors.itemBackground;
                                int primaryColor  = colors.accent;
                                int textColor     = colors.primaryText;

                                Dialog dialog = new Dialog(activity);
                                // Window.FEATURE_NO_TITLE; it must be requested before
                                // setContentView, otherwise the window throws.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                if (dialog.getWindow() != null) {
                                    // A transparent window background lets the rounded root
                                    // drawable define the visible shape.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                }

                                LinearLayout root = new LinearLayout(activity);
                                // Vertical orientation stacks badge, heading, device line,
                                // subtitle, changelog and buttons in that order.
                                root.setOrientation(LinearLayout.VERTICAL);

                                root.setBackground(
                                        AppSettings.roundedDrawable(26.0f, colors.cardBackground)
                                );

                                // 18 dp padding on the top and sides, 16 dp at the bottom under
                                // the buttons.
                                root.setPadding(
                                        AndroidUtilities.dp(18),
                                        AndroidUtilities.dp(18),
                                        AndroidUtilities.dp(18),
                                        AndroidUtilities.dp(16)
                                );

                                TextView badge = new TextView(activity);
                                // The badge text depends on the update flag; only the update
                                // variant includes the new version number.
                                badge.setText(
                                        hasUpdate
                                                ? "НОВОЕ ОБНОВЛЕНИЕ · v".concat(currentVersion)
                                                : "АКТУАЛЬНАЯ СБОРКА · v2.4"
                                );

                                badge.setTextColor(colors.headerText);
                                badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                                badge.setTypeface(AndroidUtilities.bold());
                                badge.setPadding(
                                        AndroidUtilities.dp(10),
                                        AndroidUtilities.dp(4),
                                        AndroidUtilities.dp(10),
                                        AndroidUtilities.dp(4)
                                );

                                badge.setBackground(
                                        AppSettings.pillBackground(colors.pillColor)
                                );

                                root.addView(
                                        badge,
                                        LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 8.0f, -2, -2)
                                );

                                TextView heading = new TextView(activity);
                                // With an update the heading reads as "what's new in" plus the
                                // version, otherwise just the app name plus the version.
                                heading.setText(
                                        hasUpdate
                                                ? "Что нового в HerGram ".concat(currentVersion)
                                                : "HerGram ".concat(currentVersion)
                                );

                                heading.setTextColor(textColor);
                                heading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.5f);
                                heading.setTypeface(AndroidUtilities.bold());

                                root.addView(
                                        heading,
                                        LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 4.0f, -1, -2)
                                );

                                TextView device = new TextView(activity);
                                // String.concat throws on a null argument, so a missing device
                                // text lands in the catch block.
                                device.setText(
                                        "Ваше устройство: ".concat((String) agg.firstCallback)
                                );

                                device.setTextColor(primaryColor);
                                device.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
                                device.setTypeface(AndroidUtilities.bold());

                                root.addView(
                                        device,
                                        LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 8.0f, -1, -2)
                                );

                                // The subtitle row is only added for a non-empty title.
                                if (!TextUtils.isEmpty(title)) {
                                    TextView sub = new TextView(activity);
                                    sub.setText(title);

                                    sub.setTextColor(colors.secondaryText);
                                    sub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.5f);

                                    root.addView(
                                            sub,
                                            LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 10.0f, -1, -2)
                                    );
                                }

                                // With no changelog entries the scroll area is left out entirely
                                // instead of being shown empty.
                                if (!changelog.isEmpty()) {
                                    ScrollView scroll = new ScrollView(activity);
                                    LinearLayout list = new LinearLayout(activity);

                                    list.setOrientation(LinearLayout.VERTICAL);

                                    // Each entry is cast to String and prefixed with a bullet; a
                                    // non-String entry throws and ends in the catch block.
                                    for (Object entry : changelog) {
                                        TextView row = new TextView(activity);
                                        row.setText("• " + (String) entry);

                                        row.setTextColor(textColor);
                                        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);

                                        row.setPadding(
                                                AndroidUtilities.dp(10),
                                                AndroidUtilities.dp(8),
                                                AndroidUtilities.dp(10),
                                                AndroidUtilities.dp(8)
                                        );

                                        // Every row gets its own rounded background in the item
                                        // color, with 6 dp spacing between rows.
                                        row.setBackground(
                                                AppSettings.roundedDrawable(12, bgColor)
                                        );

                                        list.addView(
                                                row,
                                                LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 6.0f, -1, -2)
                                        );
                                    }

                                    scroll.addView(list);

                                    // Height grows 46 dp per entry plus 8 dp and is capped at 220
                                    // dp; 3 entries give dp(146), while 5 entries would need
                                    // dp(238) and get dp(220), and the rest scrolls.
                                    int h = Math.min(
                                            AndroidUtilities.dp(220),
                                            AndroidUtilities.dp(changelog.size() * 46 + 8)
                                    );

                                    root.addView(
                                            scroll,
                                            LayoutParamsFactory.margins(0.0f, 0.0f, 0.0f, 12.0f, -1, h)
                                    );
                                }

                                LinearLayout buttons = new LinearLayout(activity);
                                // Horizontal row: Close on the left, the action button on the
                                // right.
                                buttons.setOrientation(LinearLayout.HORIZONTAL);

                                TextView close = new TextView(activity);
                                close.setText("Закрыть");

                                close.setTextColor(textColor);
                                close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                                close.setTypeface(AndroidUtilities.bold());

                                // Gravity.CENTER centers the label inside the pill.
                                close.setGravity(Gravity.CENTER);
                                close.setBackground(
                                        AppSettings.pillBackground(bgColor)
                                );

                                // Kind 8 of the dismiss listener is used for the Close button.
                                close.setOnClickListener(
                                        new DismissClickListener(dialog, 8)
                                );

                                buttons.addView(
                                        close,
                                        LayoutParamsFactory.weighted(0, 42, 1.0f, 0, 0, 8, 0)
                                );

                                // With an update the button offers the APK download, otherwise it
                                // points to the channel.
                                TextView download = new TextView(activity);
                                download.setText(
                                        hasUpdate
                                                ? "Скачать APK"
                                                : "Канал @ExampleChannel"
                                );

                                download.setTextColor(colors.buttonText);
                                download.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                                download.setTypeface(AndroidUtilities.bold());

                                download.setGravity(Gravity.CENTER);

                                download.setBackground(
                                        AppSettings.pillBackground(primaryColor)
                                );

                                // The click listener gets the dialog, the activity and the whole
                                // result holder with kind 27, so it can reach the URL and the
                                // update flag.
                                download.setOnClickListener(
                                        new DialogActionClickListener(
                                                dialog,
                                                activity,
                                                agg,
                                                27
                                        )
                                );

                                buttons.addView(
                                        download,
                                        LayoutParamsFactory.weighted(1.35f, 0, 42)
                                );

                                root.addView(
                                        buttons,
                                        LayoutParamsFactory.sized(-1, -2)
                                );

                                // The content is fixed at 326 dp wide and wraps its height.
                                dialog.setContentView(
                                        root,
                                        new ViewGroup.LayoutParams(
                                                AndroidUtilities.dp(326),
                                                ViewGroup.LayoutParams.WRAP_CONTENT
                                        )
                                );

                                // show() is the last step, after the whole view tree is attached.
                                dialog.show();

                            } catch (Throwable ignored) {
                                // if the dialog could not be built and there is an update, open the link directly
                                if (hasUpdate && !TextUtils.isEmpty(url)) {
                                    // Fallback only when an update exists and a URL is known;
                                    // without an update nothing happens on failure.
                                    LinkOpener.open(activity, url);
                                }
                            }
                        }
                    } else {
                        // Reached when the result exists but reports neither an update nor a
                        // changelog.
                        BulletinFactory.of(frag)
                                .Q(R.raw.info, 36, "Установлен актуальный HerGram 2.4")
                                .j();
                    }
                }
                return;
            }
            case 11:
                // Both objects are passed through unchanged.
                CarResultStub.G0((Map.Entry) this.first, this.second);
                return;
            case 12: {
                // store the saved ringtones from the server, keeping known local paths
                RingtoneCache cache = (RingtoneCache) this.first;
                // A null response skips the whole block, refreshState included.
                TLObject response = (TLObject) this.second;

                if (response != null) {
                    // The not-modified reply reports the cache as loaded with true and keeps the
                    // stored entries.
                    if (response instanceof TL_account.TL_savedRingtonesNotModified) {
                        cache.notifyLoaded(true);
                    } else if (response instanceof TL_account.TL_savedRingtones) {
                        TL_account.TL_savedRingtones saved =
                                (TL_account.TL_savedRingtones) response;

                        ArrayList<TLRPC.Document> ringToneDocs = saved.ringtones;
                        ArrayList<RingtoneEntry> entries = cache.entries;

                        // The first full reply reports the load with false once; later replies
                        // skip this because loaded stays true.
                        if (!cache.loaded) {
                            cache.notifyLoaded(false);
                            cache.loaded = true;
                        }

                        // Local file paths are remembered by document id before the list is
                        // cleared, so re-downloads are avoided for tones the server still returns.
                        HashMap<Long, String> dlPaths = new HashMap<>();

                        for (RingtoneEntry existing : entries) {
                            if (existing.localPath != null && existing.document != null) {
                                dlPaths.put(existing.document.id, existing.localPath);
                            }
                        }

                        // The entry list is rebuilt from scratch in server order, which also drops
                        // tones the server no longer returns.
                        entries.clear();

                        SharedPreferences prefs = cache.getPrefs();
                        // Clearing the preferences also wipes the old hash and lastReload; they
                        // are written again only at the end of this block.
                        prefs.edit().clear().apply();

                        SharedPreferences.Editor editor = prefs.edit();
                        // The count lets readers iterate tone_document0 up to
                        // tone_document(count-1) without gaps.
                        editor.putInt("count", ringToneDocs.size());

                        for (int i = 0; i < ringToneDocs.size(); i++) {
                            TLRPC.Document document = ringToneDocs.get(i);
                            // Null for new documents and for documents that had no local path.
                            String localPath = dlPaths.get(document.id);

                            // Buffer sized from the object's serialized size, so it holds exactly
                            // one document.
                            SerializedData data =
                                    new SerializedData(document.getObjectSize());

                            document.serializeToStream(data);

                            // Each document is stored as a hex string of its serialized bytes
                            // under its index.
                            editor.putString(
                                    "tone_document" + i,
                                    Utilities.bytesToHex(data.toByteArray())
                            );

                            // The path key is written only for documents with a known path, so
                            // readers must handle a missing tone_local_pathN.
                            if (localPath != null) {
                                editor.putString(
                                        "tone_local_path" + i,
                                        localPath
                                );
                            }

                            // Example: if the old list had document 5 with path p and the server
                            // returns documents 7 and 5, then index 0 holds document 7 without a
                            // path and index 1 holds document 5 with tone_local_path1 = p.
                            RingtoneEntry entry = new RingtoneEntry();
                            entry.document = document;
                            entry.localPath = localPath;
                            // nextOrder keeps increasing across reloads, so every new entry gets a
                            // higher order than any entry created before.
                            entry.order = cache.nextOrder++;

                            entries.add(entry);
                        }

                        // The list and the preferences are complete before observers are notified.
                        editor.apply();

                        NotificationCenter.getInstance(cache.account).postNotificationName(
                                NotificationCenter.onUserRingtonesUpdated
                        );

                        // Hash and reload time are static, shared by every cache instance, and
                        // also persisted so they survive a restart.
                        RingtoneCache.cachedHash = saved.hash;
                        RingtoneCache.lastReload = System.currentTimeMillis();

                        // Written in a separate edit after the earlier clear and rebuild.
                        cache.getPrefs()
                                .edit()
                                .putLong("hash", RingtoneCache.cachedHash)
                                .putLong("lastReload", RingtoneCache.lastReload)
                                .apply();
                    }

                    // Runs for both reply types, but not for a null response.
                    cache.refreshState();
                }
                return;
            }
            case 13: {
                // for each ringtone entry whose local file is missing and whose attach file doesn't
                // exist yet, start the load (kind 14) on the UI thread
                RingtoneCache cache = (RingtoneCache) this.first;
                // The list is iterated by index; entries must not be added or removed
                // concurrently.
                ArrayList<RingtoneEntry> entries = (ArrayList<RingtoneEntry>) this.second;

                for (; entryIndex < entries.size(); entryIndex++) {
                    RingtoneEntry entry = entries.get(entryIndex);
                    // Null entries are skipped.
                    if (entry == null) {
                        continue;
                    }

                    // A tone whose recorded local file still exists needs no download.
                    if (!TextUtils.isEmpty(entry.localPath) && new File(entry.localPath).exists()) {
                        continue;
                    }

                    TLRPC.Document document = entry.document;
                    if (document != null) {
                        // Falls back to the standard attachment path for the document.
                        File file = FileLoader.getInstance(cache.account).getPathToAttach(document);

                        // Only a missing file is requested, so tones that were already downloaded
                        // are not fetched again.
                        if (file == null || !file.exists()) {
                            // Each download is started on the UI thread through kind 14, one
                            // runnable per document.
                            AndroidUtilities.runOnUIThread(
                                    new DispatchRunnable(
                                            14,
                                            cache,
                                            document
                                    )
                            );
                        }
                    }
                }
                return;
            }
            case 14: {
                // start downloading the ringtone document file
                RingtoneCache cache = (RingtoneCache) this.first;
                TLRPC.Document document = (TLRPC.Document) this.second;
                // The document is passed both as the file to load and as its parent object, with
                // zero for the two trailing numeric arguments.
                FileLoader.getInstance(cache.account).loadFile(document, document, 0, 0);
                return;
            }
            case 15: {
                // map a server error to a bulletin: RINGTONE_DURATION_TOO_LONG / RINGTONE_SIZE_TOO_BIG
                // get a specific message with the account's limits, anything else the invalid-format error
                RingtoneUploader self = (RingtoneUploader) this.first;
                TLRPC.TL_error error = (TLRPC.TL_error) this.second;
                int account = self.account;

                // Matching is exact on the server error text; error.text must not be null.
                if (error.text.equals("RINGTONE_DURATION_TOO_LONG")) {
                    // The message includes the account's maximum ringtone duration from
                    // MessagesController.
                    NotificationCenter.getGlobalInstance().postNotificationName(
                            NotificationCenter.showBulletin,
                            4,
                            LocaleController.formatString("TooLongError", R.string.TooLongError),
                            LocaleController.formatString(
                                    "ErrorRingtoneDurationTooLong",
                                    R.string.ErrorRingtoneDurationTooLong,
                                    MessagesController.getInstance(account).ringtoneDurationMax
                            )
                    );
                } else if (error.text.equals("RINGTONE_SIZE_TOO_BIG")) {
                    // Maximum size is given in bytes and divided by 1024 for the message; for
                    // example 307200 bytes is shown as 300, and integer division drops the
                    // remainder.
                    NotificationCenter.getGlobalInstance().postNotificationName(
                            NotificationCenter.showBulletin,
                            4,
                            LocaleController.formatString("TooLargeError", R.string.TooLargeError),
                            LocaleController.formatString(
                                    "ErrorRingtoneSizeTooBig",
                                    R.string.ErrorRingtoneSizeTooBig,
                                    MessagesController.getInstance(account).ringtoneSizeMax / 1024
                            )
                    );
                } else {
                    // Any other error text, including unknown ones, is reported as an invalid
                    // format.
                    NotificationCenter.getGlobalInstance().postNotificationName(
                            NotificationCenter.showBulletin,
                            4,
                            LocaleController.formatString("InvalidFormatError", R.string.InvalidFormatError),
                            LocaleController.getString(R.string.ErrorRingtoneInvalidFormat)
                    );
                }
                return;
            }
            case 16:
                // append the entry to the tag list and request a repaint
                ((TagListView) this.first).items.add((String) this.second);
                ((TagListView) this.first).invalidate();
                return;
            case 17: {
                // ask for confirmation before clearing the deleted-messages archive
                HerGramSettings self = (HerGramSettings) this.first;
                // Any Context works here; it is only used to build the message dialog.
                Context ctx = (Context) this.second;
                // Nothing is deleted in this step; the clearing is left to the archive action
                // passed with kind 0 as the dialog's action.
                UiHelper.showMessageDialog(
                        ctx,
                        "Очистить архив удалённых?",
                        "Все пометки [удалено] и сохранённые тексты в кеше будут удалены.",
                        "Очистить",
                        new ArchiveActionRunnable(self, 0)
                );
                return;
            }
            case 18: {
                // remove a non-built-in plugin rule by id, save, then rebuild the page
                BasePageFragment self = (PluginsSettingsPage) this.first;
                ReplacementRule rule = (ReplacementRule) this.second;
                String id = rule.ruleId;
                // Must run before the plugins map is read, otherwise the map may not be loaded
                // yet.
                PluginRegistry.ensureLoaded();
                Map rules = PluginRegistry.PLUGINS;
                // The rule is looked up again by id, so a stale rule object from the page cannot
                // remove a different entry.
                ReplacementRule existing = (ReplacementRule) rules.get(id);
                // Built-in rules are never removed, and unknown ids change nothing; save() only
                // runs after an actual removal.
                if (existing != null && !existing.builtIn) {
                    rules.remove(id);
                    PluginRegistry.save();
                }

                // The page is rebuilt in every case, including when nothing was removed.
                self.rebuildLayout();
                return;
            }
            case 19: {
                // remove the text macro (a null value removes it) and rebuild the page
                BasePageFragment page = (PluginsSettingsPage) this.first;
                final Map.Entry entry = (Map.Entry) this.second;

                // Only the key of the entry is used; its value is ignored.
                PluginRegistry.setTextMacro(
                        (String) entry.getKey(),
                        null
                );

                // Rebuilding the page drops the row for the removed macro.
                page.rebuildLayout();
                return;
            }
            case 20:
                ((ChatCallback) this.first).run((TLRPC.Chat) this.second);
                return;
            case 21: {
                // open an invite importer: if the user has a photo and the display is not landscape,
                // build and show the importer preview dialog once, else open the user's profile
                InviteImporterHost host = (InviteImporterHost) this.first;
                // The clicked cell supplies the importer record, its avatar view and its parent
                // container.
                h5_2 inviteCell = (h5_2) this.second;
                int currentAccount = host.account;
                BaseFragment fragment = host.fragment;
                TLRPC.TL_chatInviteImporter importerObj = inviteCell.getImporter();
                // Recorded on the host before any check, so it is updated even when the user
                // lookup below fails.
                host.importer = importerObj;
                LongSparseArray idMap = host.users;
                // The user comes from the host's own id map; if the id is missing, nothing further
                // happens.
                TLRPC.User importerUser = (TLRPC.User) idMap.get(importerObj.user_id);

                if (importerUser != null) {
                    // Registers the user with the controller before the preview or profile reads
                    // it by id.
                    fragment.getMessagesController().putUser(importerUser, false);
                    Point point = AndroidUtilities.displaySize;

                    // Landscape is decided by the current display size: wider than tall.
                    boolean isLandscape = point.x > point.y;

                    // The preview needs a photo and portrait orientation; all other cases go to
                    // the profile screen.
                    if (importerUser.photo != null && !isLandscape) {
                        // An already open preview is not replaced, so repeated taps do not stack
                        // dialogs.
                        if (host.dialog == null) {
                            // The cell's parent must be of the container type passed to the
                            // dialog, otherwise the cast throws.
                            dn0 sheetContainer = (dn0) inviteCell.getParent();
                            ImporterDialog importerDialog = new ImporterDialog(
                                    host,
                                    fragment.getParentActivity(),
                                    sheetContainer,
                                    fragment.getResourceProvider(),
                                    host.config
                            );
                            // Stored on the host before show(), which is how the null check above
                            // recognizes an open preview.
                            host.dialog = importerDialog;
                            importerDialog.importer = importerObj;
                            importerDialog.avatarView = inviteCell.getAvatarImageView();

                            TextView about = importerDialog.aboutView;
                            gj0 more = importerDialog.avatarHolder;

                            // This user is read from the account's MessagesController, which the
                            // putUser call above has filled.
                            TLRPC.User chatUser = MessagesController.getInstance(currentAccount)
                                    .getUser(importerObj.user_id);

                            ImageLocation bigLocation =
                                    ImageLocation.getForUserOrChat(currentAccount, chatUser, 0);
                            ImageLocation smallLocation =
                                    ImageLocation.getForUserOrChat(currentAccount, chatUser, 1);

                            // Full user info is requested only when none is cached, so the about
                            // data can arrive later without a repeated request.
                            if (MessagesController.getInstance(currentAccount).getUserFull(importerObj.user_id) == null) {
                                MessagesController.getInstance(currentAccount).loadUserInfo(
                                        chatUser,
                                        false,
                                        0
                                );
                            }

                            // The preview avatar is linked to the cell's avatar image and then
                            // loaded with the big and small image locations.
                            more.setParentAvatarImage(importerDialog.avatarView);
                            more.M(importerObj.user_id, true);
                            more.H(null, bigLocation, smallLocation, true);

                            // The name comes from the host's id map, the same source as the user
                            // checked above.
                            TLRPC.User userName = (TLRPC.User) idMap.get(importerObj.user_id);

                            importerDialog.nameView.setText(UserObject.getUserName(userName));
                            about.setText(importerObj.about);
                            // The about line is hidden instead of shown empty when the importer
                            // gave no text.
                            about.setVisibility(
                                    TextUtils.isEmpty(importerObj.about)
                                            ? View.GONE
                                            : View.VISIBLE
                            );

                            // Forces a new layout pass after the text and visibility changes.
                            importerDialog.container.requestLayout();
                            // Kind 9 of the dismiss listener gets the host so it can react when
                            // the preview closes.
                            host.dialog.setOnDismissListener(new SheetDismissListener(host, 9));
                            host.dialog.show();
                        }
                    } else {
                        // Marks the host as handled before the current dialog is dismissed and the
                        // profile opens.
                        host.handled = true;
                        fragment.dismissCurrentDialog();

                        Bundle args = new Bundle();
                        // The same Bundle object is passed to the constructor and only filled
                        // afterwards.
                        ProfileActivity profileActivity = new ProfileActivity(args, null);
                        // The profile is opened for the importer's user id;
                        // removeFragmentOnChatOpen is set to false.
                        args.putLong("user_id", importerUser.id);
                        args.putBoolean("removeFragmentOnChatOpen", false);
                        fragment.presentFragment(profileActivity);
                    }
                }
                return;
            }
            case 22:
                ((View.OnClickListener) this.second).onClick((ViewClickHost) this.first);
                return;
            case 23: {
                // show the error as a bulletin
                BulletinErrorHost self = (BulletinErrorHost) this.first;
                TLRPC.TL_error error = (TLRPC.TL_error) this.second;
                // The error is passed along with false.
                self.getBulletinFactory().f0(error, false);
                return;
            }
            case 24: {
                // hide the placeholder once the gift is saved
                SavedGiftHost self = (SavedGiftHost) this.first;
                TL_stars.SavedStarGift gift = (TL_stars.SavedStarGift) this.second;
                // A gift that is still marked unsaved leaves the placeholder as it is.
                if (!gift.unsaved) {
                    self.placeholder.setVisibility(View.GONE);
                }
                return;
            }
            case 25: {
                GiftCollectionHost page = (ft0) this.first;
                TL_stars.TL_starGiftCollection collection = (TL_stars.TL_starGiftCollection) this.second;
                // The collection's title is passed along with an object built from kind 3, the
                // page and the collection.
                page.showCollection(collection.title, new org.telegram.ui.web.c2_2(3, page, collection));
                return;
            }
            case 26: {
                // copy the text to the clipboard and show a bulletin
                ClipboardHost self = (ClipboardHost) this.first;
                // The copy happens before the bulletin, so the text is on the clipboard even if
                // the bulletin cannot be shown.
                AndroidUtilities.addToClipboard((String) this.second);
                // The bulletin is built for the owner's fragment.
                BulletinFactory.of(self.owner.fragment).k(false).j();
                return;
            }
            case 27: {
                // continue only when a document was loaded
                DocumentHost checker = (DocumentHost) this.first;
                // A null document ends the job without calling the host.
                if (((TLRPC.Document) this.second) != null) {
                    checker.onLoaded();
                }
                return;
            }
            case 28: {
                // render the first frame of the Lottie file into a white-tinted bitmap off-thread,
                // then hand it over on the UI thread (kind 29)
                FrameRenderRequest request = (FrameRenderRequest) this.first;
                File src = (File) this.second;
                // The same value is used for width and height, so the output bitmap is square.
                int size = request.size;
                RLottieNative lottie = null;

                Bitmap bmp = null;

                try {
                    // Built from the file's absolute path with no extra parameters; a null result
                    // skips rendering.
                    lottie = RLottieNative.a(
                            src.getAbsolutePath(), null, null, null, 0, null
                    );

                    if (lottie != null) {
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;

                        // Temporary bitmap that receives the raw frame before it is tinted.
                        Bitmap temp = Bitmap.createBitmap(size, size, config);

                        lottie.c(0, temp, true);

                        // Second bitmap, so the tint can be drawn into a clean target.
                        bmp = Bitmap.createBitmap(size, size, config);

                        // Paint.FILTER_BITMAP_FLAG smooths the drawn bitmap.
                        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

                        // A color of -1 is opaque white; SRC_IN keeps each pixel's alpha and
                        // replaces its color, giving a white silhouette of the frame.
                        paint.setColorFilter(
                                new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN)
                        );

                        new Canvas(bmp).drawBitmap(temp, 0.0f, 0.0f, paint);

                        // The temporary bitmap is no longer needed once it has been drawn into the
                        // result.
                        temp.recycle();
                        // Mipmaps help when the result is later drawn at smaller sizes.
                        bmp.setHasMipMap(true);
                    }
                } catch (Throwable e) {
                    // Any failure is logged, and null is then handed on as the result.
                    FileLog.e(e);
                    bmp = null;
                } finally {
                    // Runs on every exit path, so the native object created above is always
                    // finished with d().
                    if (lottie != null) {
                        lottie.d();
                    }
                }

                // Posted even when rendering failed, so kind 29 always marks the request as
                // rendered.
                AndroidUtilities.runOnUIThread(new DispatchRunnable(29, request, bmp));
                return;
            }
            default: {
                // mark the request rendered; recycle the bitmap if it was cancelled, else pass it on
                FrameRenderRequest request = (FrameRenderRequest) this.first;
                // Set before the cancel check, so a cancelled request also counts as rendered.
                request.rendered = true;

                Bitmap bitmap = (Bitmap) this.second;

                // A cancelled request gets no callback; its bitmap is recycled here because
                // nothing else holds it.
                if (request.cancelled) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                } else if (bitmap != null) {
                    // The callback runs only with a real bitmap; a failed render ends silently.
                    request.callback.run(bitmap);
                }
                return;
            }
        }
    }
}
