/*
 * Carries out the two archive buttons on a HerGramSettings page, with host and action fixed at
 * construction. Action 0 clears the stored deleted-message data; any other value opens the log
 * dialog with the host's parent activity.
 */
package app.settings;

import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

import app.core.DeletedMessages;

/**
 * Runnable-обработчик UI-кнопок «Архив удалений» на фрагменте настроек.
 *
 * action = 0 → {@link DeletedMessages#clearDeletedData()} + rebuildLayout + уведомление
 * else → DeletedMessages.showDeletedLogDialog
 */
public final class ArchiveActionRunnable implements Runnable {
    public final HerGramSettings host;
    public final int action;

    public ArchiveActionRunnable(HerGramSettings host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override public void run() {
        switch (action) {
            case 0:
                // Clearing must come before rebuildLayout so the rebuilt page reflects the empty
                // archive; the confirmation is raised only after both have run.
                DeletedMessages.clearDeletedData();
                host.rebuildLayout();
                BulletinFactory.of(host).Q(R.raw.info, 36, "Архив удалённых очищен").j();
                break;
            default:
                DeletedMessages.showDeletedLogDialog(host.getParentActivity());
                break;
        }
    }
}
