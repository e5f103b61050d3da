/*
 * Click listener of two kinds. Kind 22 is one segment of a SegmentedControl: it selects that
 * segment, recolours the labels, springs the indicator to the segment's bounds and reports the
 * index to the control's listener. Kind 21 is the "Копировать" button of an edit-history block:
 * it copies that version's text.
 */
package handlers;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import app.core.EditVersion;
import app.core.PluginRegistry;
import app.settings.OnValueChangeListener;
import app.settings.SegmentedControl;

public final class SettingsClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object target;
    public final int index;
    public final int kind;

    public SettingsClickListener(Object owner, int index, Object target, int kind) {
        this.owner = owner;
        this.index = index;
        this.target = target;
        this.kind = kind;
    }

    public SettingsClickListener(Object owner, Object target, int index, int kind) {
        this(owner, index, target, kind);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 21: {
                PluginRegistry.copyToClipboard((Context) owner, ((EditVersion) target).text);
                return;
            }
            default: {
                SegmentedControl control = (SegmentedControl) owner;
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                control.selected = index;
                control.updateTextColors();
                View segment = control.segments[index];
                if (segment.getWidth() > 0) {
                    control.hasIndicator = true;
                    control.xAnimator.animateTo(segment.getX());
                    control.widthAnimator.animateTo(segment.getWidth());
                }
                OnValueChangeListener listener = (OnValueChangeListener) target;
                if (listener != null) listener.onValueChanged(index);
                return;
            }
        }
    }
}
