/*
 * Click listener for one cell of a choice row, bound to its owner and the cell's index. Kind 26 is
 * the plugins page's font grid: it stores the index as plugin_active_font and rebuilds the page
 * so the highlight moves. Kind 25 is a ThemeTabBar tab: it selects that tab and recolours the bar.
 */
package app.listeners;

import android.view.View;

import app.core.AppSettings;
import app.core.GlassRenderer;
import app.settings.PluginsSettingsPage;
import app.settings.ThemeTabBar;

public final class FontChoiceListener implements View.OnClickListener {
    public final Object owner;
    public final int index;
    public final int kind;

    public FontChoiceListener(Object owner, int index, int kind) {
        this.owner = owner;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 26: {
                AppSettings.getSettingsPrefs().edit().putInt("plugin_active_font", index).apply();
                ((PluginsSettingsPage) owner).rebuildLayout();
                return;
            }
            default: {
                ThemeTabBar bar = (ThemeTabBar) owner;
                bar.selectedIndex = index;
                bar.updateTabColors();
                // With glass on, the lens slides to the tapped tab.
                if (GlassRenderer.isGlassMode()) bar.indicator.release(bar.tabLayouts[index]);
                bar.invalidate();
                return;
            }
        }
    }
}
