/*
 * Builds and shows a card dialog that steps through a fixed array of entries, and loads card
 * images through a shared bitmap cache. showCatDialog creates every view in code. It then hands
 * the badge, title, caption and image view to a CatAnimator, a DialogActionClickListener and a
 * ListenerAction, along with two one-element int arrays. Those arrays hold the current index and
 * the tap count, so all three objects read and change the same state. showCatImage serves a cached
 * bitmap or posts a load to the global queue. reportShown posts a task only after a dialog has
 * actually been shown.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ConcurrentHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ListenerAction;

import app.ui.LayoutParamsFactory;

import app.changelog.DispatchRunnable;

import actions.CatAnimator;

import listeners.DialogActionClickListener;

import org.telegram.ui.Wallet.WalletEventTask;

/**
 * Карточки котиков HerGram: диалог с картинкой, именем и описанием котика.
 */
public abstract class CatCards {

    public static int showCount;
    public static long lastShownAt;

    // Карточки котиков: путь к ассету, имя, описание и хэштег.
    public static final CatCard[] cats = {
            new CatCard("hergram_cats/kitty_h_dark.webp", "Хранитель HerGram",
                    "Главный талисман HerGram от @kitty_author. Мурчит при каждом нажатии и присматривает за облаком бейджей.", "#HerGram", 9),
            new CatCard("hergram_cats/kitty_h_lavender.webp", "Лавандовый Мур",
                    "Отвечает за фиолетовый стиль Material You 3 и мягкие скругления во всех окнах.", "#HerMax", 9),
            new CatCard("hergram_cats/kitty_send_purple.webp", "Котик-Почтальон",
                    "Доставляет сообщения без лишних трекеров в ссылках и зовёт всех в канал @KittyChannel.", "#KittyChannel", 9),
            new CatCard("hergram_cats/kitty_music_purple.webp", "Диджей Пушок",
                    "Заведует музыкальной вкладкой, текстами песен и уютным настроением в профиле.", "#Music", 9)
    };

    // Кэш картинок по пути ассета.
    public static final ConcurrentHashMap bitmapCache = new ConcurrentHashMap<>();

    /**
     * Ставит картинку котика из кэша, а если её там нет — загружает в фоновой очереди.
     */
    public static void showCatImage(ImageView imageView, String assetPath) {
        // A missing entry and a recycled bitmap both count as misses, because drawing a recycled
        // bitmap fails at draw time.
        Bitmap cached = (Bitmap) bitmapCache.get(assetPath);
        if (cached != null && !cached.isRecycled()) {
            imageView.setImageBitmap(cached);
            return;
        }
        // On a miss nothing is set on the view here, so the image appears only after the posted
        // task runs. Repeated calls for the same path each post another task, since nothing here
        // marks a load as pending.
        Utilities.globalQueue.postRunnable(new DispatchRunnable(6, assetPath, imageView));
    }

    /**
     * Строит и показывает диалог с карточками котиков; любые ошибки молча игнорируются.
     */
    public static void showCatDialog(Activity activity) {
        // Returns before any view is built, because a Dialog cannot be shown on a finishing
        // activity's window.
        if (activity == null || activity.isFinishing()) return;
        // One catch covers everything from theme loading to show(), so any failure leaves no
        // dialog and skips reportShown.
        try {
            ThemeColors theme = AppSettings.loadThemeConfig();
            int textColor = theme.textColor;
            int accent = theme.accentColor;
            int accentSoft = theme.accentSoftColor;
            int onDark = theme.onAccentColor;

            Dialog dialog = new Dialog(activity);
            // No title bar plus a transparent window background let the rounded drawable on root
            // define the visible card shape, corners included.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // One-element arrays act as mutable cells shared by reference with refresh and both
            // click listeners. The start index is always 0.
            final int[] rotationIndex = {Math.abs(0) % cats.length};
            final int[] tapCount = {0};

            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setBackground(AppSettings.roundedDrawable(28f, theme.backgroundColor));
            root.setPadding(AndroidUtilities.dp(20), AndroidUtilities.dp(20), AndroidUtilities.dp(20), AndroidUtilities.dp(18));

            TextView badge = new TextView(activity);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            badge.setTypeface(AndroidUtilities.bold());
            badge.setTextColor(onDark);
            badge.setBackground(AppSettings.pillBackground(accent));
            badge.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(4), AndroidUtilities.dp(12), AndroidUtilities.dp(4));
            root.addView(badge, LayoutParamsFactory.margins(0, 0, 0, 12, -2, -2));

            ImageView sticker = new ImageView(activity);
            sticker.setScaleType(ImageView.ScaleType.FIT_CENTER);
            sticker.setBackground(AppSettings.roundedDrawable(22f, accent));
            sticker.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
            root.addView(sticker, LayoutParamsFactory.linearGravityMargins(210, 210, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 14));

            TextView title = new TextView(activity);
            title.setTextColor(textColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            title.setTypeface(AndroidUtilities.bold());
            title.setGravity(Gravity.CENTER);
            root.addView(title, LayoutParamsFactory.margins(0, 0, 0, 6, -1, -2));

            TextView caption = new TextView(activity);
            caption.setTextColor(theme.secondaryTextColor);
            caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            caption.setGravity(Gravity.CENTER);
            caption.setLineSpacing(AndroidUtilities.dp(2.5f), 1.0f);
            root.addView(caption, LayoutParamsFactory.margins(0, 0, 0, 14, -1, -2));

            // Заполняет бейдж, заголовок, описание и картинку текущего котика.
            final CatAnimator refresh = new CatAnimator(rotationIndex, badge, tapCount, title, caption, sticker, 18);
            // Runs once before show() so the badge, title, caption and image are filled for the
            // starting index; nothing else in this method gives those views content.
            refresh.run();
            // Gets the same tapCount array and refresh instance, so taps on the image and the Next
            // button act on one shared state.
            sticker.setOnClickListener(new DialogActionClickListener(tapCount, sticker, refresh, 24));

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER);

            TextView next = new TextView(activity);
            next.setText("Следующий котик →");
            next.setTextColor(textColor);
            next.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            next.setTypeface(AndroidUtilities.bold());
            next.setGravity(Gravity.CENTER);
            next.setBackground(AppSettings.pillBackground(accentSoft));
            next.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(10), AndroidUtilities.dp(14), AndroidUtilities.dp(10));
            // Shares rotationIndex and refresh with the image listener, so advancing here and
            // tapping the image stay consistent.
            next.setOnClickListener(new ListenerAction(23, rotationIndex, refresh));
            buttons.addView(next, LayoutParamsFactory.weighted(0, -2, 1f, 0, 0, 8, 0));

            TextView copy = new TextView(activity);
            copy.setText("@KittyChannel");
            copy.setTextColor(onDark);
            copy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            copy.setTypeface(AndroidUtilities.bold());
            copy.setGravity(Gravity.CENTER);
            copy.setBackground(AppSettings.pillBackground(accent));
            copy.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(10), AndroidUtilities.dp(14), AndroidUtilities.dp(10));
            copy.setOnClickListener(new DialogLinkClickListener(dialog, activity, 1));
            buttons.addView(copy, LayoutParamsFactory.sized(-2, -2));

            root.addView(buttons, LayoutParamsFactory.margins(0, 0, 0, 6, -1, -2));

            // Width is fixed at 324 dp and height wraps the content; root's padding sits inside
            // that width.
            dialog.setContentView(root, new ViewGroup.LayoutParams(AndroidUtilities.dp(324), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
            // Reached only when show() returned without throwing, so a failed show is never
            // reported.
            reportShown();
        } catch (Throwable ignored) {
            // Ошибки показа диалога игнорируются.
        }
    }

    /**
     * Отмечает показ диалога в фоновой очереди.
     */
    public static void reportShown() {
        Utilities.globalQueue.postRunnable(new WalletEventTask(12));
    }
}
