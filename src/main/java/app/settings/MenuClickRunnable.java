/*
 * One runnable class serves every item of the main settings menu: host and action are fixed at
 * construction and run() switches on action each time. Most actions push a new page through
 * host.presentFragment with a null bundle; the rest call static dialog helpers, rebuild the host's
 * layout, queue a restore, or open a link with the host's parent activity.
 */
package app.settings;

import org.telegram.messenger.Utilities;
import org.telegram.ui.web.TaskRunnable;

import app.core.CatCards;
import links.LinkOpener;

/** Runnable-обработчик кликов по пунктам меню настроек HerGram.
 *
 * action = 0 → presentFragment(PluginsSettingsPage)
 * action = 1 → {@link MainSettingsFragment#showBackupDialog}
 * action = 2 → {@link MainSettingsFragment#showRestoreDialog}
 * action = 3 → {@link CatCards#showCatDialog}
 * action = 4 → {@link MainSettingsFragment#rebuildLayout}
 * action = 5 → RestoreCallback в фоновой очереди
 * action = 6, 7 → открыть ссылку t.me
 * action = 8 → presentFragment(ThemeEditorFragment)
 * action = 9 → presentFragment(HerGramSettings)
 * action = 10 → presentFragment(StealthSettingsFragment)
 * action = 11 → presentFragment(CloudProfileFragment)
 * else → presentFragment(BadgesFragment)
 */
public final class MenuClickRunnable implements Runnable {
    public final MainSettingsFragment host;
    public final int action;

    public MenuClickRunnable(MainSettingsFragment host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override public void run() {
        // Unlisted values, including negatives, fall to the default page, so a new menu item needs
        // its own case ahead of default or it opens BadgesFragment.
        switch (action) {
            case 0: host.presentFragment(new PluginsSettingsPage(null)); break;
            case 1: MainSettingsFragment.showBackupDialog(host); break;
            case 2: MainSettingsFragment.showRestoreDialog(host); break;
            case 3: CatCards.showCatDialog(host.getParentActivity()); break;
            case 4: host.rebuildLayout(); break;
            case 5:
                // The RestoreCallback here is built with no user input and is posted, wrapped in
                // TaskRunnable, to the global queue instead of running on the calling thread.
                org.telegram.messenger.Utilities.globalQueue.postRunnable(
                        new TaskRunnable(new RestoreCallback(host), 24));
                break;
            case 6: LinkOpener.open(
                    host.getParentActivity(), "https://t.me/example_channel"); break;
            case 7: LinkOpener.open(
                    host.getParentActivity(), "https://t.me/example_author"); break;
            case 8: host.presentFragment(new ThemeEditorFragment(null)); break;
            case 9: host.presentFragment(new HerGramSettings(null)); break;
            case 10: host.presentFragment(new StealthSettingsFragment(null)); break;
            case 11: host.presentFragment(new CloudProfileFragment(null)); break;
            default: host.presentFragment(new BadgesFragment(null)); break;
        }
    }
}
