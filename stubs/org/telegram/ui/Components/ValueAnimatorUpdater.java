/* Stand-in for the messenger's emoji preview animation listener. */
package org.telegram.ui.Components;

import android.animation.ValueAnimator;

public class ValueAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ChatEmojiPreview preview;
    public final int kind;

    public ValueAnimatorUpdater(ChatEmojiPreview preview, int kind) {
        this.preview = preview;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
