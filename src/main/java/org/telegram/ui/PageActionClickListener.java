/*
 * Click listener of the mod's pages and dialogs, with the kind fixed at construction choosing the
 * action and the types of its two bound objects. 27 flips an AnimatedSwitch row: the switch
 * animates its progress to the new state and the row's listener hears the new value. 25 picks an
 * app icon option on the theme editor and rebuilds the page. 19 clears the deleted-messages
 * archive and re-renders its list. 21 closes the supporter dialog and opens the developer's chat.
 * 22 pastes a badge code from the clipboard into the activation field, normalised.
 */
package org.telegram.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.EditText;

import app.core.AppSettings;
import app.core.BadgeManager;
import app.core.DeletedMessages;
import app.settings.AnimatedSwitch;
import app.settings.OnToggleListener;
import app.settings.ThemeEditorFragment;
import links.LinkOpener;

public final class PageActionClickListener implements View.OnClickListener, ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PageActionClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 27: {
                AnimatedSwitch toggle = (AnimatedSwitch) first;
                toggle.checked = !toggle.checked;
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                if (toggle.animator != null) toggle.animator.cancel();
                toggle.animator = ValueAnimator.ofFloat(toggle.progress, toggle.checked ? 1f : 0f);
                toggle.animator.setDuration(220);
                toggle.animator.addUpdateListener(this);
                toggle.animator.start();
                OnToggleListener listener = (OnToggleListener) second;
                if (listener != null) listener.onToggled(toggle.checked);
                return;
            }
            case 25: {
                AppSettings.getSettingsPrefs().edit().putString("ui_app_icon", ((AppIcon) second).name()).apply();
                ((ThemeEditorFragment) first).rebuildLayout();
                return;
            }
            case 19: {
                DeletedMessages.clearDeletedData();
                ((Runnable) first).run();
                return;
            }
            case 21: {
                ((Dialog) first).dismiss();
                LinkOpener.open((Activity) second, "https://t.me/sample_dev");
                return;
            }
            default: {
                Context context = (Context) first;
                EditText input = (EditText) second;
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
                if (clip == null || clip.getItemCount() == 0) return;
                CharSequence text = clip.getItemAt(0).coerceToText(context);
                String code = BadgeManager.normalizeCode(text != null ? text.toString() : "");
                input.setText(code);
                input.setSelection(input.getText().length());
                return;
            }
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        AnimatedSwitch toggle = (AnimatedSwitch) first;
        toggle.progress = (float) animation.getAnimatedValue();
        toggle.invalidate();
    }
}
