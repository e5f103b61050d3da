/*
 * Keeps a per-peer badge catalogue used to decorate names. It combines built-in presets with
 * entries loaded from a cached JSON file and from a remote fetch, and some of those entries are
 * accepted only after an ECDSA signature check. Loading runs ensureLoaded, then applyBadgesJson,
 * then parseBadgesRaw and parseVmetaClaims, which fill one flat list that is deduplicated and
 * published as immutable volatile snapshots. Readers go through getBadges or appendBadges, which
 * trigger lazy loading and a throttled refresh. The remaining methods turn pasted text or links
 * into redeem codes and build the activation, badge-info and supporter dialogs.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.MessengerLayouts;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.CellPrefsWriter;
import org.telegram.ui.Components.BadgeCodeRedeemer;
import org.telegram.ui.HaveCodeClickListener;
import org.telegram.ui.BadgeIconView;
import org.telegram.ui.PageActionClickListener;

import app.ui.LayoutParamsFactory;
import layouts.LinearLayoutFactory;
import callbacks.CallbackRunnable;
import listeners.DialogActionClickListener;
import badges.BadgeCallback;
import loaders.FetchTask;
import tasks.ChoiceClickListener;
import app.drawables.MultiModeDrawable;
import ui.icons.ActionIconDrawable;

public abstract class BadgeManager {

    /**
     * Set to true before the cache file is read, so a read that fails or finds no file is not
     * retried during this process.
     */
    public static volatile boolean loaded;
    /**
     * Maps a normalized peer id to an unmodifiable list of PeerBadge entries. The whole map is
     * replaced in one volatile write, so readers see either the old set or the new set, never a
     * mix of the two.
     */
    public static volatile java.util.Map badgesByPeer = java.util.Collections.emptyMap();
    /**
     * Every deduplicated entry, in parse order (raw badges first, then signed claims). It is
     * replaced together with badgesByPeer.
     */
    public static volatile java.util.List allBadges = java.util.Collections.emptyList();
    /**
     * Cache for the decoded verification key. verifySignature builds the key on first use and
     * reuses it afterwards.
     */
    public static volatile PublicKey publicKey;
    /**
     * ensureLoaded compares this against the current time to decide whether a remote refresh is
     * due.
     */
    public static volatile long lastLoadTime;
    /**
     * Maps a preset key to a BadgeEntry holding its default icon, shape, two colors and localized
     * texts. Unknown keys fall back to the "h" entry.
     */
    public static final java.util.Map presets;
    /**
     * The preset values in declaration order, which is preserved because the backing map is a
     * LinkedHashMap.
     */
    public static final java.util.List presetList;
    /**
     * Guards fetchRemoteBadges so that only one fetch is queued at a time. While it stays true,
     * every later call returns early.
     */
    public static final AtomicBoolean refreshing = new AtomicBoolean(false);

    static {
        // A LinkedHashMap keeps insertion order, so presetList lists the presets in the order
        // written below.
        java.util.LinkedHashMap presetMap = new java.util.LinkedHashMap();
        putPreset(presetMap,"dev",1,0,-10272856,-5865985,"HerGram Developer","Разработчик HerGram","Created & maintains HerGram.","Создатель и разработчик HerGram.");
        putPreset(presetMap,"creator",8,1,-680437,-7130134,"Project Founder","Основатель @sample_dev","Founder of HerGram & @SampleChannel.","Основатель экосистемы HerMax / HerGram.");
        putPreset(presetMap,"supporter",7,0,-1292135,-7643914,"Supporter","Саппортер HerGram","Supported HerGram development with a donation.","Поддержал развитие HerGram донатом.");
        putPreset(presetMap,"patron",9,3,-680437,-2414729,"Patron","Меценат проекта","Generous patron helping HerGram grow.","Крупный спонсор развития HerGram.");
        putPreset(presetMap,"donor_cat",12,0,-757066,-7130134,"Donor Kitty","Донат-Котик","Special cat lover & project supporter.","Особый котик-покровитель проекта.");
        putPreset(presetMap,"verified",2,0,-8695092,-5665793,"Verified","Подтверждённый","Verified HerGram profile or community.","Подтверждённый профиль или канал.");
        putPreset(presetMap,"official",10,1,-10597661,-6652417,"Official Community","Официальный чат / канал","Official partner community verified by @sample_dev.","Официальное сообщество, проверенное @sample_dev.");
        putPreset(presetMap,"partner",23,2,-10262799,-1292135,"Partner","Партнёр HerGram","Official project partner.","Официальный партнёр проекта.");
        putPreset(presetMap,"friend",8,0,-4160260,-8286984,"HerGram Friend","Друг @sample_dev","Close friend of the developer.","Близкий друг разработчика.");
        putPreset(presetMap,"vip",9,2,-15817239,-7643914,"VIP Status","VIP статус","Exclusive VIP member of HerGram.","Эксклюзивный VIP-участник HerGram.");
        putPreset(presetMap,"mod",11,1,-12877066,-10262799,"Moderator","Модератор","Trusted community moderator.","Модератор сообщества @SampleChannel.");
        putPreset(presetMap,"og",24,1,-15681151,-10262799,"OG Pioneer","Первопроходец (OG)","Joined HerGram from the very beginning.","С HerGram с самых первых версий.");
        putPreset(presetMap,"beta",25,2,-15419226,-10262799,"Beta Tester","Бета-тестер","Helps test new HerGram builds & report bugs.","Помогает тестировать новые сборки HerGram.");
        putPreset(presetMap,"star",6,0,-7442458,-3885571,"Supporter Star","Участник @SampleChannel","Active community member of @SampleChannel.","Активный участник канала @SampleChannel.");
        putPreset(presetMap,"kitty",5,0,-6390785,-757066,"HerMax Kitty","Котик HerMax","Guardian of HerMax mascots.","Хранитель талисманов HerMax.");
        putPreset(presetMap,"paw",13,0,-757066,-5745161,"Soft Paws","Лапка HerMax","Purr-approved profile.","Профиль с кошачьим одобрением.");
        putPreset(presetMap,"music",4,0,-10732135,-7643914,"Music Lover","Меломан","Lives by playlists and tracks.","Делится музыкой в HerGram.");
        putPreset(presetMap,"headphones",14,2,-9623335,-1292135,"DJ / Vibe","Диджей / Вайб","Curates tracks & mood.","Создаёт музыкальный вайб.");
        putPreset(presetMap,"flame",3,0,-429290,-1096636,"Streak Legend","Легенда серий","Long mutual streak holder.","Обладатель длинной серии огоньков.");
        putPreset(presetMap,"lightning",15,3,-278748,-7643914,"Turbo Lightning","Молния","Fastest responder in chat.","Молниеносный участник чатов.");
        putPreset(presetMap,"ghost",16,0,-10193781,-7442458,"Stealth Ghost","Призрак","Master of privacy and stealth.","Мастер приватности и антиудаления.");
        putPreset(presetMap,"moon",17,0,-13554047,-8635667,"Night Owl","Ночной кодер","Active when the city sleeps.","Онлайн глубокой ночью.");
        putPreset(presetMap,"coffee",18,0,-4959479,-8635667,"Coffee Break","Кофе-брейк","Fueled by espresso and chats.","Работает на кофеине и идеях.");
        putPreset(presetMap,"sparkles",19,0,-5745161,-13058568,"Stardust","Звёздная пыль","Bright aesthetic energy.","Несёт эстетику и настроение.");
        putPreset(presetMap,"rocket",20,2,-1096636,-7643914,"Launch Crew","Ракета","Early booster of new drops.","Всегда на старте новых релизов.");
        putPreset(presetMap,"bot",21,2,-15817239,-10272856,"Verified Bot","Проверенный бот","Helpful automation bot in HerGram.","Проверенный бот сообщества.");
        putPreset(presetMap,"channel",22,1,-8635667,-770210,"Featured Channel","Топ-канал","Featured channel in HerGram ecosystem.","Рекомендованный канал HerGram.");
        // "h" is the generic preset. Both parsers use it when an entry names a preset key that is
        // not in this table.
        putPreset(presetMap,"h",0,0,-10272856,-7442458,"HerGram Badge","Значок HerGram","Issued by @sample_dev.","Выдан разработчиком @sample_dev.");
        presets = java.util.Collections.unmodifiableMap(presetMap);
        presetList = java.util.Collections.unmodifiableList(new java.util.ArrayList(presetMap.values()));
    }

    /**
     * Returns 0 when the peer has no badges. Otherwise the count is capped at three before the
     * width is computed, so peers with many badges reserve the same width as peers with three.
     */
    public static int getBadgeStripWidth(long peerId) {
        java.util.List badges = getBadges(peerId);
        if (badges.isEmpty()) return 0;
        int max = Math.min(badges.size(), 3);
        int w = MessengerLayouts.addDpSteps(17f, max, AndroidUtilities.dp(4f));
        return MessengerLayouts.addDpSteps(2f, Math.max(0, max - 1), w);
    }

    /**
     * Creates the icon from the entry's fields. When adaptive text is enabled and the entry's
     * sortOrder color is light by isLightColor, a fixed dark glyph color is used instead of -1
     * (white). The returned drawable's cachedWidth is set to the requested size.
     */
    public static ActionIconDrawable createBadgeDrawable(PeerBadge b, int size) {
        ActionIconDrawable iconDrawable = new ActionIconDrawable(b.color, b.color2, (AppSettings.loadThemeConfig().adaptiveText && isLightColor(b.color)) ? -15002580 : -1, b.findPreset().iconType, b.shape);
        iconDrawable.cachedWidth = size;
        return iconDrawable;
    }

    /**
     * Posts a dialog-reload notification and a name/chat-name interface update for each account
     * index from 0 to 3, so that lists redraw with the new badges.
     */
    public static void refreshDialogs() {
        for (int a = 0; a < 4; a++) {
            NotificationCenter.getInstance(a).postNotificationName(NotificationCenter.dialogsNeedReload);
            NotificationCenter.getInstance(a).postNotificationName(NotificationCenter.updateInterfaces, MessagesController.UPDATE_MASK_NAME | MessagesController.UPDATE_MASK_CHAT_NAME);
        }
    }

    /**
     * Adds at most one PeerBadge to out. It adds nothing when o is null or when the peer id
     * normalizes to 0.
     */
    public static void parseBadgeEntry(java.util.ArrayList out, JSONObject o, long fallbackPeer) {
        if (o == null) return;
        // The entry's own "peer" wins. Otherwise fallbackPeer is used, which is the object key in
        // the keyed format or 0 in the array format. An array entry without "peer" is therefore
        // dropped.
        long id = normalizePeerId(o.has("peer") ? o.optLong("peer", fallbackPeer) : fallbackPeer);
        if (id == 0) return;
        // Preset keys are trimmed and lower-cased, so "VIP " matches "vip".
        String presetKey = o.optString("preset", "h").trim().toLowerCase(java.util.Locale.ROOT);
        BadgeEntry base = (BadgeEntry) presets.get(presetKey);
        // The original presetKey, even an unknown one, is still stored in the entry. Only the
        // defaults come from "h".
        if (base == null) base = (BadgeEntry) presets.get("h");
        String tEn = o.optString("title", "");
        String tRu = o.optString("title_ru", "");
        String aEn = o.optString("about", "");
        String aRu = o.optString("about_ru", "");
        // A color override applies only when it is non-empty. parseColor returns the preset color
        // if the hex string cannot be parsed.
        int c1hex = o.has("color") && !TextUtils.isEmpty(o.optString("color", "")) ? parseColor(base.color, o.optString("color")) : base.color;
        int c2hex = o.has("color2") && !TextUtils.isEmpty(o.optString("color2", "")) ? parseColor(base.color2, o.optString("color2")) : base.color2;
        // The shape is taken from the JSON only when the key is present, otherwise from the
        // preset.
        int pl = o.has("shape") ? o.optInt("shape", base.shape) : base.shape;
        String src = o.optString("url", "https://t.me/SampleChannel");
        out.add(new PeerBadge(id, presetKey, tEn, tRu, aEn, aRu, c1hex, c2hex, pl, src));
    }

    /**
     * If a fetch is already in progress, the caller's onDone still runs on the UI thread
     * immediately, so callers waiting on it are not left hanging. Otherwise a FetchTask is queued
     * on the global background queue.
     */
    public static void fetchRemoteBadges(Runnable onDone) {
        if (!refreshing.compareAndSet(false, true)) {
            if (onDone != null) AndroidUtilities.runOnUIThread(onDone);
            return;
        }
        Utilities.globalQueue.postRunnable(new FetchTask(2, onDone));
    }

    /**
     * Runs a blocking HTTP request with a 9 s connect timeout and a 12 s read timeout, so it must
     * not run on the UI thread. It returns a ServerResponse built from the status code and the response
     * text. On any exception it returns -1 with a null body.
     */
    public static ServerResponse sendRequest(String urlStr, String method, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(9000);
            conn.setReadTimeout(12000);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "HerGram/2.4");
            // A body is written only for non-null input. Its presence switches the connection to
            // output mode and marks the payload as UTF-8 JSON.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // For status codes outside 200–299 the error stream is read instead, so the server's
            // error text is still returned. That stream can be null, in which case the response
            // stays "".
            InputStream in = code >= 200 && code < 300 ? conn.getInputStream() : conn.getErrorStream();
            String response = "";
            if (in != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int r;
                while ((r = in.read(buf)) >= 0) baos.write(buf, 0, r);
                response = baos.toString("UTF-8");
            }
            return new ServerResponse(code, response);
        } catch (Throwable t) {
            t.getMessage();
            return new ServerResponse(-1, null);
        } finally {
            // The connection is disconnected in every path, including after an exception.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Reads the cached file at most once per process and then, independently, starts a remote
     * refresh whenever more than 180000 ms (3 minutes) have passed since lastLoadTime. getBadges
     * calls this on every lookup, so the refresh check runs often while fetchRemoteBadges
     * suppresses overlapping fetches.
     */
    public static void ensureLoaded() {
        if (!loaded) {
            loaded = true;
            try {
                File f = new File(ApplicationLoader.applicationContext.getFilesDir(), "hergram_cloud_badges_v3.json");
                if (f.exists()) {
                    try (FileInputStream in = new FileInputStream(f)) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        int r;
                        while ((r = in.read(buf)) >= 0) baos.write(buf, 0, r);
                        String data = baos.toString("UTF-8");
                        // The current cache format is a JSON object holding a "badges_raw" field.
                        // Any other content is treated as an older file that held only the raw
                        // badges text and is wrapped into that shape.
                        boolean isV3 = data.trim().startsWith("{") && data.contains("\"badges_raw\"");
                        if (!isV3) {
                            JSONObject v3 = new JSONObject();
                            v3.put("badges_raw", data);
                            // The string "null" is used for the signed parts, so parseVmetaClaims
                            // skips them for legacy data.
                            v3.put("vmeta_raw", "null");
                            v3.put("vclaims_raw", "null");
                            data = v3.toString();
                        }
                        // save is false here because the data was just read from the file and does
                        // not need to be written back.
                        applyBadgesJson(data, false);
                    }
                }
            } catch (Throwable ignore) {}
        }
        if (System.currentTimeMillis() - lastLoadTime > 180000L) fetchRemoteBadges(null);
    }

    /**
     * Peer id 0 always returns an empty list and does not trigger loading. Other ids are
     * normalized first, so a "-100"-prefixed channel id and the bare negative id find the same
     * entry.
     */
    public static java.util.List getBadges(long peerId) {
        if (peerId == 0) return java.util.Collections.emptyList();
        ensureLoaded();
        java.util.List list = (java.util.List) badgesByPeer.get(normalizePeerId(peerId));
        return list != null ? list : java.util.Collections.emptyList();
    }

    /**
     * Appends the peer's badges to a display name as a single image. The input is returned
     * unchanged when it is empty, when it already carries a BadgeSpan (so repeated calls do not
     * stack badges), or when the peer has no badges.
     */
    public static CharSequence appendBadges(CharSequence peerName, long peerId) {
        if (TextUtils.isEmpty(peerName)) return peerName;
        if (peerName instanceof Spanned) {
            Spanned sp = (Spanned) peerName;
            BadgeSpan[] existing = sp.getSpans(0, sp.length(), BadgeSpan.class);
            if (existing != null && existing.length > 0) return peerName;
        }
        java.util.List badges = getBadges(peerId);
        if (badges.isEmpty()) return peerName;
        // One drawable holds all of the peer's badges, using a 17 dp icon and a 2 dp gap. Its
        // bounds must be set before ImageSpan can measure it.
        MultiModeDrawable multi = new MultiModeDrawable(AndroidUtilities.dp(17f), AndroidUtilities.dp(2f), badges);
        multi.setBounds(0, 0, multi.getIntrinsicWidth(), multi.size);
        SpannableStringBuilder ssb = new SpannableStringBuilder(peerName);
        // Two spaces are appended but only the last one is spanned. The first stays as visible
        // spacing between the name and the badges.
        ssb.append("  ");
        int start = ssb.length() - 1;
        ssb.setSpan(new ImageSpan(multi, ImageSpan.ALIGN_CENTER), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The BadgeSpan covers the same character as the image and is the marker that the
        // early-return check above looks for.
        ssb.setSpan(new BadgeSpan(), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    // Turns a "-100"-prefixed channel id into the bare negative chat id
    public static long normalizePeerId(long rawId) {
        // Example: -1001234567890 is below -1000000000000, its digits "1001234567890" start with
        // "100", and the result is -1234567890. Positive ids and ids above the threshold are
        // returned unchanged.
        if (rawId == 0) return 0;
        if (rawId < -1000000000000L) {
            String digits = String.valueOf(-rawId);
            if (digits.startsWith("100") && digits.length() > 3) {
                try { return -Long.parseLong(digits.substring(3)); } catch (Throwable ignore) {}
            }
        }
        return rawId;
    }

    /**
     * Rebuilds the signed text from the metadata and checks it with SHA256withECDSA against an
     * embedded EC public key. It returns false on empty code, presets or signature, on max outside
     * 1–5000, or on any exception.
     */
    public static boolean verifySignature(String code, JSONObject o) {
        try {
            String presets = o.optString("presets", o.optString("preset", ""));
            int max = o.optInt("max", 1);
            long exp = o.optLong("t", 0);
            int allowChats = o.optInt("allow_chats", 1);
            int shape = o.optInt("shape", -1);
            String color = o.optString("color", "");
            String color2 = o.optString("color2", "");
            String title = o.optString("title", "");
            String titleRu = o.optString("title_ru", "");
            String sigB64 = o.optString("sig", "");
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(presets) || TextUtils.isEmpty(sigB64)) return false;
            if (max < 1 || max > 5000) return false;
            // The field order, the "HGV1" prefix and the defaults used when fields are absent must
            // match the signer byte for byte, or every valid signature fails. Text fields pass
            // through escapePipes so that they cannot contain the "|" separator.
            String payload = "HGV1|" + code + "|" + presets + "|" + max + "|" + exp + "|" + allowChats + "|" + shape + "|" + escapePipes(color) + "|" + escapePipes(color2) + "|" + escapePipes(title) + "|" + escapePipes(titleRu);
            // The signature is URL-safe Base64 without padding or line breaks. Standard Base64
            // with "+" or "/" will not decode this way.
            byte[] sig = Base64.decode(sigB64, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            Signature sv = Signature.getInstance("SHA256withECDSA");
            PublicKey key;
            if (publicKey != null) key = publicKey;
            else {
                // The key is decoded from X.509 SubjectPublicKeyInfo bytes and cached in
                // publicKey, so later calls skip the KeyFactory work.
                byte[] spki = Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEaH+bvvZG5ZcFi9twXHrj548VdiSc4qtBXHKKXN54kz3UIymFUkGgPbClP+L9lAj/IBJhA4b7s/ONdeAiT8g4nQ==", Base64.DEFAULT);
                key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(spki));
                publicKey = key;
            }
            sv.initVerify(key);
            sv.update(payload.getBytes(StandardCharsets.UTF_8));
            return sv.verify(sig);
        } catch (Throwable t) { return false; }
    }

    /**
     * If the outer JSON cannot be parsed, the method returns before touching the published
     * snapshots, so the previous badges stay in place. Both inner parsers swallow their own
     * errors, so a bad section only empties that section.
     */
    public static void applyBadgesJson(String json, boolean save) {
        java.util.ArrayList all = new java.util.ArrayList();
        try {
            JSONObject o = new JSONObject(json);
            String rawBadges = o.optString("badges_raw", "[]").trim();
            String vm = o.optString("vmeta_raw", "null").trim();
            String vc = o.optString("vclaims_raw", "null").trim();
            // Raw badges are parsed before signed claims. Because deduplication keeps the first
            // entry, a raw badge wins over a claim with the same peer and preset.
            parseBadgesRaw(rawBadges, all);
            parseVmetaClaims(vm, all, vc);
        } catch (Throwable ignore) { return; }
        java.util.HashMap map = new java.util.HashMap();
        java.util.ArrayList list = new java.util.ArrayList();
        java.util.HashMap dup = new java.util.HashMap();
        for (Object item : all) {
            PeerBadge b = (PeerBadge) item;
            // Duplicates are keyed on peer plus preset. Example: two "vip" entries for peer 42
            // keep only the first, while "vip" and "mod" for 42 are both kept.
            String key = b.peerId + ":" + b.presetKey;
            if (Boolean.TRUE.equals(dup.get(key))) continue;
            dup.put(key, Boolean.TRUE);
            list.add(b);
            java.util.List sub = (java.util.List) map.get(b.peerId);
            if (sub == null) { sub = new java.util.ArrayList(); map.put(b.peerId, sub); }
            sub.add(b);
        }
        // Both snapshots are assigned only after they are fully built, and readers always get
        // unmodifiable views.
        allBadges = java.util.Collections.unmodifiableList(list);
        badgesByPeer = java.util.Collections.unmodifiableMap(map);
        // When save is true, the exact input text is written, so the file keeps the wrapped format
        // that ensureLoaded recognizes.
        if (!save) return;
        try {
            File f = new File(ApplicationLoader.applicationContext.getFilesDir(), "hergram_cloud_badges_v3.json");
            try (FileOutputStream outputStream = new FileOutputStream(f)) {
                outputStream.write(json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Accepts either a JSON array of entries or an object whose keys are peer ids and whose values
     * are an entry or an array of entries. Empty input, "null" or any other leading character adds
     * nothing.
     */
    public static void parseBadgesRaw(String s, java.util.ArrayList out) {
        try {
            if (TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s)) return;
            if (s.startsWith("[")) {
                JSONArray arr = new JSONArray(s);
                for (int i = 0; i < arr.length(); i++) parseBadgeEntry(out, arr.optJSONObject(i), 0);
            } else if (s.startsWith("{")) {
                JSONObject byPeer = new JSONObject(s);
                java.util.Iterator it = byPeer.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    long pid = 0;
                    // A key that is not a number leaves pid at 0, so its entries are kept only if
                    // they carry their own "peer".
                    try { pid = Long.parseLong(key.trim()); } catch (Throwable ignore) {}
                    Object value = byPeer.opt(key);
                    if (value instanceof JSONObject) parseBadgeEntry(out, (JSONObject) value, pid);
                    else if (value instanceof JSONArray) {
                        JSONArray inner = (JSONArray) value;
                        for (int j = 0; j < inner.length(); j++) parseBadgeEntry(out, inner.optJSONObject(j), pid);
                    }
                }
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Emits badges only for codes whose metadata passes verifySignature and that also have a claim
     * object. Each claimed peer receives one entry for every preset the code lists. Example:
     * presets "vip, mod" with two claimed peers add four entries.
     */
    public static void parseVmetaClaims(String vmeta, java.util.ArrayList out, String claims) {
        try {
            if (TextUtils.isEmpty(vmeta) || "null".equalsIgnoreCase(vmeta) || TextUtils.isEmpty(claims) || "null".equalsIgnoreCase(claims)) return;
            JSONObject m = new JSONObject(vmeta);
            JSONObject c = new JSONObject(claims);
            java.util.Iterator keys = m.keys();
            while (keys.hasNext()) {
                String code = (String) keys.next();
                JSONObject meta = m.optJSONObject(code);
                if (meta == null || !verifySignature(code, meta)) continue;
                JSONObject claim = c.optJSONObject(code);
                if (claim == null) continue;
                Object suppliers = claim.opt("s");
                // Values below 1 are raised to 1. verifySignature has already rejected values
                // above 5000.
                int max = Math.max(1, meta.optInt("max", 1));
                // The preset list is split on commas and whitespace, so "vip,mod" and "vip mod"
                // give the same keys. Blank pieces are skipped below.
                String[] plist = meta.optString("presets", meta.optString("preset", "supporter")).split("[,\\s]+");
                String t = meta.optString("title", "");
                String tr = meta.optString("title_ru", "");
                String a = meta.optString("about", "");
                String ar = meta.optString("about_ru", "");
                String c1s = meta.optString("color", "");
                String c2s = meta.optString("color2", "");
                // A shape of -1, which is the default when the key is absent, means "use each
                // preset's own shape".
                int pl = meta.optInt("shape", -1);
                String url = meta.optString("url", "https://t.me/SampleChannel");
                java.util.ArrayList ids = parsePeerIds(max, suppliers);
                for (Object idObj : ids) {
                    long id = normalizePeerId((Long) idObj);
                    if (id == 0) continue;
                    for (String pk : plist) {
                        String pkey = pk != null ? pk.trim().toLowerCase(java.util.Locale.ROOT) : "";
                        if (pkey.isEmpty()) continue;
                        BadgeEntry base = (BadgeEntry) presets.get(pkey);
                        if (base == null) base = (BadgeEntry) presets.get("h");
                        int c1hex = !TextUtils.isEmpty(c1s) ? parseColor(base.color, c1s) : base.color;
                        int c2hex = !TextUtils.isEmpty(c2s) ? parseColor(base.color2, c2s) : base.color2;
                        int sh = pl >= 0 ? pl : base.shape;
                        out.add(new PeerBadge(id, pkey, t, tr, a, ar, c1hex, c2hex, sh, url));
                    }
                }
            }
        } catch (Throwable ignore) {}
    }

    /**
     * Collects non-zero "p" values from up to max claim slots and never returns null. An object
     * form is read by the keys "0" to "max-1", so slots numbered at max or higher are ignored. An
     * array form is read from its first max elements. Any other type yields an empty list.
     */
    public static java.util.ArrayList parsePeerIds(int max, Object src) {
        java.util.ArrayList ids = new java.util.ArrayList();
        if (src instanceof JSONObject) {
            JSONObject dict = (JSONObject) src;
            for (int i = 0; i < max; i++) {
                JSONObject o = dict.optJSONObject(String.valueOf(i));
                if (o != null) { long pid = o.optLong("p", 0); if (pid != 0) ids.add(pid); }
            }
        } else if (src instanceof JSONArray) {
            JSONArray arr = (JSONArray) src;
            for (int i = 0; i < Math.min(max, arr.length()); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o != null) { long pid = o.optLong("p", 0); if (pid != 0) ids.add(pid); }
            }
        }
        return ids;
    }

    /**
     * Does nothing when there is no callback. Otherwise the result is delivered on the UI thread.
     */
    public static void postCallback(BadgeCallback cb, boolean redeemed, String error, java.util.ArrayList besNames) {
        if (cb != null) AndroidUtilities.runOnUIThread(new CallbackRunnable(cb, redeemed, error, besNames, 27));
    }

    public static void putPreset(java.util.LinkedHashMap m, String key, int icon, int shape, int c1, int c2, String tEn, String tRu, String aEn, String aRu) {
        m.put(key, new BadgeEntry(key, icon, shape, c1, c2, tEn, tRu, aEn, aRu));
    }

    /**
     * A six-digit value gets an opaque "FF" alpha prefix. Example: "#336699" becomes "FF336699",
     * is parsed as a long and is narrowed to an int color. Eight digits are taken as ARGB.
     * Anything unparsable returns fallback.
     */
    public static int parseColor(int fallback, String hex) {
        try {
            String val = hex.trim().replace("#", "");
            return (int) Long.parseLong(val.length() == 6 ? "FF" + val : val, 16);
        } catch (Throwable t) { return fallback; }
    }

    /**
     * Null becomes "". Otherwise the value is trimmed and every "|" is turned into a space, so
     * that it matches how the signed text was built.
     */
    public static String escapePipes(String s) {
        if (s == null) return "";
        return s.trim().replace("|", " ");
    }

    /**
     * Computes perceived brightness with the 0.299/0.587/0.114 weights scaled to 0–1. Example:
     * white gives 1.0, which is light, while pure red gives about 0.30, which is not. Alpha is
     * ignored.
     */
    public static boolean isLightColor(int c) {
        double lum = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255;
        return lum > 0.65;
    }

    /**
     * Russian and Ukrainian UI languages both select the Russian texts. If the locale cannot be
     * read, the method also answers true.
     */
    public static boolean isRussianLocale() {
        try {
            String lang = LocaleController.getInstance().getCurrentLocale().getLanguage();
            return "ru".equalsIgnoreCase(lang) || "uk".equalsIgnoreCase(lang);
        } catch (Throwable t) { return true; }
    }

    /**
     * Whitespace and zero-width characters are removed first. Input that looks like a link is then
     * tried through extractRedeemCode. When that yields nothing, or the input is plain text,
     * dash-like characters become "-" and the whole string is upper-cased. Example: "ab‐cd"
     * becomes "AB-CD".
     */
    public static String normalizeCode(String raw) {
        if (TextUtils.isEmpty(raw)) return "";
        String trimmed = raw.replaceAll("[\\s\\u200B-\\u200D\\uFEFF]+", "").trim();
        if (trimmed.contains("://") || trimmed.startsWith("tg:") || trimmed.contains("badge=") || trimmed.contains("hergram-code=")) {
            try {
                Uri uri = Uri.parse(trimmed);
                String x = extractRedeemCode(uri);
                if (!TextUtils.isEmpty(x)) return x;
            } catch (Throwable ignore) {}
        }
        return trimmed.replaceAll("[\\u2010-\\u2015\\u2212]", "-").toUpperCase(Locale.ROOT);
    }

    /**
     * Searches, in order: the "badge" query, then "hergram_badge", then "code" (only for matching
     * host or path), then "hergram-code=" or "redeem=" inside the fragment, then a reparsed tg
     * form. The first non-empty value is used and must match [A-Z0-9_-]{4,64} after cleanup,
     * otherwise null is returned.
     */
    public static String extractRedeemCode(Uri uri) {
        if (uri == null) return null;
        try {
            String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : "";
            if ("tg".equals(scheme) && uri.isOpaque() && uri.getSchemeSpecificPart() != null) {
                uri = Uri.parse("tg://" + uri.getSchemeSpecificPart());
            }
            String full = uri.toString();
            String host = uri.getHost() != null ? uri.getHost().toLowerCase(Locale.ROOT) : "";
            String path = uri.getPath() != null ? uri.getPath().toLowerCase(Locale.ROOT) : "";
            String fragment = uri.getFragment() != null ? uri.getFragment() : "";
            String code = uri.getQueryParameter("badge");
            boolean fallback = TextUtils.isEmpty(code);
            if (fallback) code = uri.getQueryParameter("hergram_badge");
            if (TextUtils.isEmpty(code) && ("hergram".equals(host) || "hergram_badge".equals(host) || path.contains("hergram"))) code = uri.getQueryParameter("code");
            if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(fragment)) {
                // Only the text after the first marker found is taken, and it is cut at the next
                // "&", so "redeem=ab12&x=1" yields "ab12".
                for (String marker : new String[]{"hergram-code=", "redeem="}) {
                    int idx = fragment.indexOf(marker);
                    if (idx >= 0) {
                        code = fragment.substring(idx + marker.length());
                        int amp = code.indexOf('&');
                        if (amp >= 0) code = code.substring(0, amp);
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(code) && "tg".equals(scheme) && full.contains("hergram")) {
                // As a last resort, the tg prefix is replaced with an https form so that Uri
                // parses the rest as an ordinary query.
                Uri fb = Uri.parse(full.replaceFirst("(?i)^tg:(//)?", "https://tg/"));
                code = fb.getQueryParameter("badge");
                if (TextUtils.isEmpty(code)) code = fb.getQueryParameter("code");
            }
            if (code == null) return null;
            String normalized = code.replaceAll("[\\s\\u200B-\\u200D\\uFEFF]+", "").toUpperCase(Locale.ROOT);
            // Example: a query value "ab12" is upper-cased to "AB12" and accepted. A 3-character
            // value or one containing "." returns null.
            return normalized.matches("[A-Z0-9_-]{4,64}") ? normalized : null;
        } catch (Throwable ignore) { return null; }
    }

    /**
     * Builds and shows the redeem dialog without validating the code here. The activate button's
     * listener receives the input, the status line, the list of target ids and the shared index,
     * so it reads whatever is on screen when pressed.
     */
    public static void showActivationDialog(Context context, int currentAccount, String code, Runnable onSuccess) {
        if (context == null) return;
        ThemeColors cfg = AppSettings.loadThemeConfig();
        int accent = cfg.controlColor;
        int secondary = cfg.secondaryTextColor;
        int txt = cfg.textColor;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout root = MessengerLayouts.createLinearLayout(context, LinearLayout.VERTICAL);
        root.setPadding(CellPrefsWriter.applyRoundedBackground(cfg.surfaceColor, 26f, root, 20f), AndroidUtilities.dp(20), AndroidUtilities.dp(20), AndroidUtilities.dp(18));
        ViewGroup header = LinearLayoutFactory.create(context, LinearLayout.HORIZONTAL, Gravity.CENTER_VERTICAL);
        BadgeIconView logo = new BadgeIconView(context, -1292135, -7643914, -1, 7, 0);
        header.addView(logo, LayoutParamsFactory.margins(0, 0, 12, 0, 44, 44));
        logo.popIn();
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView htitle = new TextView(context);
        htitle.setText("Активация кода значка");
        htitle.setTextColor(txt);
        htitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        htitle.setTypeface(AndroidUtilities.bold());
        texts.addView(htitle);
        TextView sub = new TextView(context);
        sub.setText("Код от @sample_dev · профиль, группа или канал");
        sub.setTextColor(secondary);
        sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        texts.addView(sub);
        header.addView(texts, LayoutParamsFactory.weighted(1f, 0, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header, LayoutParamsFactory.margins(0, 0, 0, 14, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        EditText input = new EditText(context);
        input.setHint("Например: ABCD_123FHG456");
        input.setHintTextColor(secondary);
        input.setTextColor(txt);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        input.setTypeface(AndroidUtilities.bold());
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        int stroke = cfg.strokeColor;
        GradientDrawable bgInput = AppSettings.roundedDrawable(14f, accent);
        bgInput.setStroke(Math.max(1, AndroidUtilities.dp(1.2f)), stroke);
        input.setBackground(bgInput);
        input.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(11), AndroidUtilities.dp(14), AndroidUtilities.dp(11));
        // A prefilled code is trimmed and upper-cased, and the cursor is placed at its end.
        if (!TextUtils.isEmpty(code)) {
            input.setText(code.trim().toUpperCase(Locale.ROOT));
            input.setSelection(input.getText().length());
        }
        root.addView(input, LayoutParamsFactory.margins(0, 0, 0, 10, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        long selfId = UserConfig.getInstance(currentAccount).getClientUserId();
        java.util.ArrayList targetIds = new java.util.ArrayList();
        java.util.ArrayList targetLabels = new java.util.ArrayList();
        // The user's own profile is always target 0, so the selector has a valid default even when
        // no chats qualify.
        targetIds.add(selfId);
        targetLabels.add("Мой профиль (" + selfId + ")");
        try {
            java.util.ArrayList<TLRPC.Dialog> dialogs = MessagesController.getInstance(currentAccount).getAllDialogs();
            for (int i = 0; i < dialogs.size(); i++) {
                TLRPC.Dialog d = dialogs.get(i);
                // Only chats are considered (negative dialog ids), and only those the user created
                // or administers. Any failure while reading dialogs leaves just the profile entry.
                if (d.id < 0) {
                    TLRPC.Chat chat = MessagesController.getInstance(currentAccount).getChat(-d.id);
                    if (chat != null && (chat.creator || ChatObject.hasAdminRights(chat))) {
                        String prefix = ChatObject.isChannelAndNotMegaGroup(chat) ? "Канал: " : "Группа: ";
                        targetIds.add(d.id);
                        targetLabels.add(prefix + chat.title);
                    }
                }
            }
        } catch (Throwable ignore) {}
        // A one-element array gives the choice listener and the activate listener one shared,
        // mutable selection slot.
        final int[] targetIndex = {0};
        TextView targetSelector = new TextView(context);
        targetSelector.setText("Куда: " + targetLabels.get(0) + (targetIds.size() > 1 ? "  ▾" : ""));
        targetSelector.setTextColor(txt);
        targetSelector.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        targetSelector.setBackground(AppSettings.roundedDrawable(12f, accent));
        targetSelector.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(9), AndroidUtilities.dp(12), AndroidUtilities.dp(9));
        // The picker is attached only when there is more than one target, matching the "▾" hint
        // added to the label.
        if (targetIds.size() > 1) {
            targetSelector.setOnClickListener(new ChoiceClickListener(context, targetLabels, targetIndex, targetSelector, 16));
        }
        root.addView(targetSelector, LayoutParamsFactory.margins(0, 0, 0, 10, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView status = new TextView(context);
        status.setTextColor(secondary);
        status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        // Hidden until the activate handler, which receives this view, has something to report.
        status.setVisibility(View.GONE);
        root.addView(status, LayoutParamsFactory.margins(0, 0, 0, 10, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        TextView paste = new TextView(context);
        paste.setText("Вставить");
        paste.setTextColor(txt);
        paste.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        paste.setTypeface(AndroidUtilities.bold());
        paste.setGravity(Gravity.CENTER);
        paste.setBackground(AppSettings.pillBackground(accent));
        paste.setOnClickListener(new PageActionClickListener(22, context, input));
        actions.addView(paste, LayoutParamsFactory.weighted(0, 42, 0.9f, 0, 0, 8, 0));
        TextView ok = new TextView(context);
        ok.setText("Активировать");
        org.telegram.ui.TextStyler.applyStyle(ok, cfg.buttonTextColor, Typeface.BOLD, 14f, Gravity.CENTER);
        ok.setBackground(AppSettings.pillBackground(cfg.primaryColor));
        ok.setOnClickListener(new BadgeCodeRedeemer(input, status, ok, currentAccount, targetIds, targetIndex, dialog, context, onSuccess));
        actions.addView(ok, LayoutParamsFactory.weighted(1.3f, 0, 42));
        root.addView(actions, LayoutParamsFactory.sized(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(320), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Shows one badge's icon, name, description, the owner's other badges and an optional source
     * button. Any exception while building is swallowed, so the dialog is simply not shown.
     */
    public static void showBadgeInfoDialog(Context context, PeerBadge b) {
        if (context == null || b == null) return;
        try {
            ThemeColors cfg = AppSettings.loadThemeConfig();
            int primaryColor = cfg.primaryColor;
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackground(AppSettings.roundedDrawable(26f, cfg.surfaceColor));
            root.setPadding(AndroidUtilities.dp(22), AndroidUtilities.dp(22), AndroidUtilities.dp(22), AndroidUtilities.dp(18));

            int iconColor = cfg.adaptiveText && isLightColor(b.color) ? -15002580 : -1;
            BadgeIconView icon = new BadgeIconView(context, b.color, b.color2, iconColor, b.findPreset().iconType, b.shape);
            root.addView(icon, LayoutParamsFactory.linearGravityMargins(68, 68, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 12));
            icon.popIn();

            TextView title = new TextView(context);
            title.setText(b.getDisplayName());
            title.setTextColor(cfg.textColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            title.setTypeface(AndroidUtilities.bold());
            title.setGravity(Gravity.CENTER);
            root.addView(title, LayoutParamsFactory.margins(0, 0, 0, 6, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView desc = new TextView(context);
            String descText = b.about;
            String ruText = b.aboutRu;
            // Selection order: the entry's Russian text when the locale is Russian and that text
            // is non-empty, then the entry's own text, then the preset's text for the current
            // locale. A Russian user whose entry has only English text therefore sees the English
            // text.
            if (isRussianLocale() && !TextUtils.isEmpty(ruText)) descText = ruText;
            else if (TextUtils.isEmpty(descText)) {
                BadgeEntry preset = b.findPreset();
                descText = isRussianLocale() ? preset.aboutRu : preset.about;
            }
            desc.setText(descText);
            desc.setTextColor(cfg.secondaryTextColor);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            desc.setGravity(Gravity.CENTER);
            root.addView(desc, LayoutParamsFactory.margins(0, 0, 0, 14, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The list is looked up again by owner, so it reflects the current snapshot and not
            // just this entry. It is shown only when the owner has more than one badge.
            java.util.List all = getBadges(b.peerId);
            if (all.size() > 1) {
                TextView list = new TextView(context);
                StringBuilder sb = new StringBuilder("Все значки владельца (" + all.size() + "): ");
                for (int k = 0; k < all.size(); k++) {
                    if (k > 0) sb.append(" · ");
                    sb.append(((PeerBadge) all.get(k)).getDisplayName());
                }
                list.setText(sb.toString());
                list.setTextColor(primaryColor);
                list.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                list.setGravity(Gravity.CENTER);
                list.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(8), AndroidUtilities.dp(10), AndroidUtilities.dp(8));
                list.setBackground(AppSettings.roundedDrawable(12f, cfg.controlColor));
                root.addView(list, LayoutParamsFactory.margins(0, 0, 0, 14, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The source button appears only when sourceUrl is non-empty. Its click handling is
            // passed the dialog and the badge.
            if (!TextUtils.isEmpty(b.sourceUrl)) {
                TextView sourceButton = new TextView(context);
                sourceButton.setText("@SampleChannel");
                sourceButton.setTextColor(cfg.buttonTextColor);
                sourceButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                sourceButton.setTypeface(AndroidUtilities.bold());
                sourceButton.setGravity(Gravity.CENTER);
                sourceButton.setBackground(AppSettings.pillBackground(primaryColor));
                sourceButton.setOnClickListener(new DialogActionClickListener(dialog, context, b, 23));
                root.addView(sourceButton, LayoutParamsFactory.sized(-1, 44));
            }
            dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(306), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
        } catch (Throwable ignore) {}
    }

    /**
     * Shows a fixed informational dialog with two actions. The "have a code" handler receives the
     * account id and onRefresh, and the second handler receives the dialog and the activity.
     * Nothing here reads or changes badge state.
     */
    public static void showSupporterInfoDialog(int accountId, final Activity activity, Runnable onRefresh) {
        if (activity == null) return;
        ThemeColors cfg = AppSettings.loadThemeConfig();
        int textColor = cfg.textColor;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(CellPrefsWriter.applyRoundedBackground(cfg.surfaceColor, 26f, root, 22f), AndroidUtilities.dp(22), AndroidUtilities.dp(22), AndroidUtilities.dp(18));
        BadgeIconView icon = new BadgeIconView(activity, -1292135, -7643914, -1, 7, 0);
        root.addView(icon, LayoutParamsFactory.linearGravityMargins(70, 70, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 12));
        icon.popIn();
        TextView title = new TextView(activity);
        title.setText("Значок Саппортера HerGram");
        org.telegram.ui.TextStyler.applyStyle(title, textColor, Typeface.BOLD, 18f, Gravity.CENTER);
        root.addView(title, LayoutParamsFactory.margins(0, 0, 0, 8, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView desc = new TextView(activity);
        desc.setText("Выдаётся тем, кто поддержал разработку HerGram донатом. Напишите @sample_dev или загляните в @SampleChannel — вы получите персональный код активации или прямую ссылку.");
        desc.setTextColor(cfg.secondaryTextColor);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        desc.setGravity(Gravity.CENTER);
        root.addView(desc, LayoutParamsFactory.margins(0, 0, 0, 16, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView haveCode = new TextView(activity);
        haveCode.setText("У меня уже есть код");
        org.telegram.ui.TextStyler.applyStyle(haveCode, cfg.buttonTextColor, Typeface.BOLD, 14f, Gravity.CENTER);
        haveCode.setBackground(AppSettings.pillBackground(cfg.primaryColor));
        haveCode.setOnClickListener(new HaveCodeClickListener(dialog, activity, accountId, onRefresh, 7));
        root.addView(haveCode, LayoutParamsFactory.margins(0, 0, 0, 8, ViewGroup.LayoutParams.MATCH_PARENT, 44));
        TextView write = new TextView(activity);
        write.setText("Написать @sample_dev (поддержать)");
        org.telegram.ui.TextStyler.applyStyle(write, textColor, Typeface.BOLD, 13f, Gravity.CENTER);
        write.setBackground(AppSettings.pillBackground(cfg.controlColor));
        write.setOnClickListener(new PageActionClickListener(21, dialog, activity));
        root.addView(write, LayoutParamsFactory.sized(-1, 40));
        dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(312), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

}
