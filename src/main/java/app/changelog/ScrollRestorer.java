/*
 * A posted step that hands one int to its target, chosen by the kind fixed at construction. Kind 1
 * scrolls a ScrollView to the saved offset (BasePageFragment posts it after layout). Kinds 8 and 9
 * are the story period menu's items: they run the bound PeriodOption with the chosen period, the
 * plain option for kind 8 and the premium one for kind 9.
 */
package app.changelog;

import android.widget.ScrollView;

import app.editor.PeriodOption;

public final class ScrollRestorer implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ScrollRestorer(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
            case 9:
                ((PeriodOption) target).run(value);
                return;
            default:
                ((ScrollView) target).scrollTo(0, value);
                return;
        }
    }
}
