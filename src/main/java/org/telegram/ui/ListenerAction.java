/*
 * Click listener of two kinds. Kind 26 is a badge row of BadgesFragment: it shows that badge's
 * info dialog. Kind 23 is the cat dialog's "next" button: it steps the shared index to the next
 * card, wrapping after the last, and refreshes the card.
 */
package org.telegram.ui;

import android.view.View;

import app.core.BadgeManager;
import app.core.CatCards;
import app.core.PeerBadge;
import app.settings.BadgesFragment;

public final class ListenerAction implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ListenerAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 26:
                BadgeManager.showBadgeInfoDialog(((BadgesFragment) first).getParentActivity(), (PeerBadge) second);
                return;
            default: {
                int[] index = (int[]) first;
                index[0] = (index[0] + 1) % CatCards.cats.length;
                ((Runnable) second).run();
                return;
            }
        }
    }
}
