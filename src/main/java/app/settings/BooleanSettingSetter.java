/*
 * Forwards a toggle's new on/off state to PluginRegistry.setEnabled, using the ruleId of the rule
 * given at construction.
 */
package app.settings;

import app.core.PluginRegistry;
import app.core.ReplacementRule;

// Toggle handler that writes a rule's enabled flag to PluginRegistry.
public final class BooleanSettingSetter implements OnToggleListener {
    public final int kind;
    public final ReplacementRule target;
    public BooleanSettingSetter(ReplacementRule target, int kind) { this.kind = kind; this.target = target; }
    /**
     * The rule's ruleId is read each time the toggle fires, not copied when the listener is built.
     */
    @Override public final void onToggled(boolean on) {
        switch (kind) {
            case 0: PluginRegistry.setEnabled(target.ruleId, on); break;
            default: PluginRegistry.setEnabled(target.ruleId, on); break;
        }
    }
}
