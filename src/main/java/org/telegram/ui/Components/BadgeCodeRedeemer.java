/*
 * The "Активировать" button of the badge activation dialog. A click normalises the typed code;
 * a code of the wrong form is refused on the spot (web.TaskRunnable kind 17). Otherwise the
 * button is disabled and run() redeems the code on the global queue: it reads the badge store,
 * accepts the code only when its metadata passes BadgeManager.verifySignature, checks expiry, the
 * chat permission and the free claim slots, writes the claim for the chosen target back to the
 * store, applies the new data and reports the target's new badges (DispatchRunnable kind 5). Every
 * refusal goes to BadgeManager.postCallback with its reason.
 */
package org.telegram.ui.Components;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.Utilities;
import org.telegram.ui.web.TaskRunnable;

import app.changelog.DispatchRunnable;
import app.core.BadgeManager;
import app.core.PeerBadge;
import app.core.ServerResponse;
import badges.BadgeCallback;
import loaders.FetchTask;

/**
 * Both the click handler and the background job live in one instance: onClick fills code, target
 * and callback on the UI thread and then posts this same object, so run() reads the values fixed
 * for that attempt.
 */
public final class BadgeCodeRedeemer implements View.OnClickListener, Runnable {
    public final EditText input;
    public final TextView status;
    public final TextView button;
    public final int account;
    public final ArrayList targetIds;
    /**
     * One-element array shared with the target selector; element 0 is read as an index into
     * targetIds only at click time.
     */
    public final int[] targetIndex;
    public final Dialog dialog;
    public final Context context;
    public final Runnable onSuccess;

    public BadgeCallback callback;
    public String code;
    public long target;

    public BadgeCodeRedeemer(EditText input, TextView status, TextView button, int account, ArrayList targetIds, int[] targetIndex,
                Dialog dialog, Context context, Runnable onSuccess) {
        this.input = input;
        this.status = status;
        this.button = button;
        this.account = account;
        this.targetIds = targetIds;
        this.targetIndex = targetIndex;
        this.dialog = dialog;
        this.context = context;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onClick(View view) {
        // A fresh callback is built before validation, so even the format refusal has something to
        // report to.
        callback = new BadgeCallback(dialog, context, status, button, onSuccess);
        code = BadgeManager.normalizeCode(input.getText().toString());
        // The pattern is checked against the normalised text: 4 to 64 characters, each an
        // uppercase Latin letter, digit, underscore or hyphen. "AB12" passes; "AB1" is too short
        // and "AB 12" has a space.
        if (!code.matches("[A-Z0-9_-]{4,64}")) {
            new TaskRunnable(callback, 17).run();
            return;
        }
        // The target is taken now, on the UI thread, so changing the selector while the request
        // runs does not redirect this claim.
        target = (Long) targetIds.get(targetIndex[0]);
        // With the button disabled, a second click cannot post another redeem while this one is in
        // flight.
        button.setEnabled(false);
        button.setText("Проверка…");
        status.setVisibility(View.GONE);
        Utilities.globalQueue.postRunnable(this);
    }

    @Override
    public final void run() {
        try {
            ServerResponse response = BadgeManager.sendRequest(FetchTask.BADGES_URL, "GET", null);
            // A 2xx reply whose body is empty or the literal null is treated the same as a failed
            // request.
            if (response.code < 200 || response.code >= 300 || TextUtils.isEmpty(response.body) || "null".equals(response.body.trim())) {
                fail("Сервер значков недоступен");
                return;
            }
            JSONObject data = new JSONObject(response.body);
            // vmeta_raw is a JSON object stored as a string field; parse turns a missing or broken
            // value into an empty object, so the lookup gives null and the code is reported as not
            // found.
            JSONObject meta = parse(data.optString("vmeta_raw", "null")).optJSONObject(code);
            if (meta == null) {
                fail("Код не найден");
                return;
            }
            if (!BadgeManager.verifySignature(code, meta)) {
                fail("Код не прошёл проверку подписи");
                return;
            }
            // Expiry "t" is compared in epoch seconds; 0 or absent means no expiry. With t = 1000,
            // now = 1001 is refused and now = 1000 still passes.
            long now = System.currentTimeMillis() / 1000L;
            long expires = meta.optLong("t", 0);
            if (expires > 0 && now > expires) {
                fail("Срок действия кода истёк");
                return;
            }
            // A negative target is a chat here; codes without allow_chats default to 1 and may be
            // claimed for chats.
            if (target < 0 && meta.optInt("allow_chats", 1) == 0) {
                fail("Этот код только для профиля");
                return;
            }
            // A missing, zero or negative max still yields one slot.
            int max = Math.max(1, meta.optInt("max", 1));
            JSONObject claims = parse(data.optString("vclaims_raw", "null"));
            JSONObject claim = claims.optJSONObject(code);
            if (claim == null) claim = new JSONObject();
            JSONObject slots = slotsOf(claim.opt("s"));
            // Peers are compared in normalised form on both sides, so the same peer stored in a
            // different id form still counts as a repeat.
            long peer = BadgeManager.normalizePeerId(target);
            int free = -1;
            // Only slots 0..max-1 are scanned. The first empty one is remembered, but the scan
            // goes on, so a claim by this peer in a later slot still refuses. With max 3, slot 0
            // taken by another peer, slot 1 empty and slot 2 held by this peer, the result is
            // "already activated here".
            for (int i = 0; i < max; i++) {
                JSONObject slot = slots.optJSONObject(String.valueOf(i));
                long p = slot != null ? slot.optLong("p", 0) : 0;
                if (p == 0) {
                    if (free < 0) free = i;
                } else if (BadgeManager.normalizePeerId(p) == peer) {
                    fail("Код уже активирован здесь");
                    return;
                }
            }
            if (free < 0) {
                fail("Код уже использован");
                return;
            }
            // The raw target, not its normalised form, is stored together with the claim time.
            slots.put(String.valueOf(free), new JSONObject().put("p", target).put("t", now));
            claim.put("s", slots);
            claims.put(code, claim);
            String claimsRaw = claims.toString();
            // Only the vclaims_raw field is sent in the PATCH, carrying the whole claims map.
            ServerResponse saved = BadgeManager.sendRequest(FetchTask.BADGES_URL, "PATCH", new JSONObject().put("vclaims_raw", claimsRaw).toString());
            if (saved.code < 200 || saved.code >= 300) {
                fail("Не удалось сохранить активацию");
                return;
            }
            // The fetched document gets the same claims string, so applyBadgesJson sees the new
            // claim without a second request.
            data.put("vclaims_raw", claimsRaw);
            BadgeManager.lastLoadTime = System.currentTimeMillis();
            BadgeManager.applyBadgesJson(data.toString(), true);
            // Preset keys come from "presets", then "preset", then "supporter", lowercased and
            // split on commas or whitespace. "Supporter, Donor" gives supporter and donor.
            List<String> presets = Arrays.asList(meta.optString("presets", meta.optString("preset", "supporter"))
                    .toLowerCase(Locale.ROOT).split("[,\\s]+"));
            ArrayList<String> names = new ArrayList<>();
            for (Object o : BadgeManager.getBadges(target)) {
                PeerBadge badge = (PeerBadge) o;
                if (presets.contains(badge.presetKey)) names.add(badge.getDisplayName());
            }
            new DispatchRunnable(5, callback, names).run();
        } catch (Throwable t) {
            fail("Ошибка активации");
        }
    }

    public final void fail(String reason) {
        BadgeManager.postCallback(callback, false, reason, null);
    }

    /**
     * Never returns null: null, empty, the text null or unparsable JSON all give an empty object.
     */
    public static JSONObject parse(String raw) {
        try {
            if (!TextUtils.isEmpty(raw) && !"null".equalsIgnoreCase(raw.trim())) return new JSONObject(raw);
        } catch (Throwable ignore) {}
        return new JSONObject();
    }

    /** Claim slots are stored as an object keyed "0".."max-1"; an array is read into that form. */
    public static JSONObject slotsOf(Object src) throws org.json.JSONException {
        // An object is returned as the same instance. Anything that is neither an object nor an
        // array, null included, gives an empty map. Array elements that are not objects are
        // skipped but keep their index keys, so [{…}, 5, {…}] gives keys "0" and "2".
        if (src instanceof JSONObject) return (JSONObject) src;
        JSONObject slots = new JSONObject();
        if (src instanceof JSONArray) {
            JSONArray arr = (JSONArray) src;
            for (int i = 0; i < arr.length(); i++) {
                if (arr.optJSONObject(i) != null) slots.put(String.valueOf(i), arr.optJSONObject(i));
            }
        }
        return slots;
    }
}
