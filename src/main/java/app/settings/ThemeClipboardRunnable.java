/*
 * Runnable for exporting and importing theme preset codes in the theme editor. Export writes
 * ThemeHelper.exportThemeString to the clipboard and shows a toast. Import opens an input dialog
 * whose submitted text goes to a ThemeSettingsListener of kind 6, the preset branch of
 * onTextSubmitted that calls importThemeString.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.core.ThemeHelper;
import app.ui.UiHelper;

// Theme-export/import runnable for ThemeEditorFragment.
public final class ThemeClipboardRunnable implements Runnable {

    public final int kind; // 0=export (write clipboard), otherwise import (show input dialog)
    public final ThemeEditorFragment host;
    public final Context context;

    public ThemeClipboardRunnable(ThemeEditorFragment host, Context context, int kind) { this.kind = kind; this.host = host; this.context = context; }

    @Override public final void run() {
        switch (kind) {
            case 0: {
                String code = ThemeHelper.exportThemeString();
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied, yet the confirmation toast is
                // still shown.
                if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("HerGram Theme", code));
                BulletinFactory.of(host).Q(R.raw.info, 36, "Код темы скопирован в буфер обмена").j();
                break;
            }
            default:
                UiHelper.showInputDialog(context,
                        "Импорт темы HerGram",
                        "Вставьте строку пресета вида HGTHEME:...",
                        "", "HGTHEME:6750A4:...", "Применить",
                        new ThemeSettingsListener(this.host, 6));
                break;
        }
    }
}
