/*
 * Routes a toggle change to one of four static setters on HerGramSettings, chosen by the mode
 * fixed at construction, passing along the owner page and the new state. Any mode other than 0, 1
 * or 2, negatives included, reaches setShowSecondsEnabled, so an unexpected index silently changes
 * that setting.
 */
package app.settings;

/** Маршрутизирует onToggled на разные setter-методы HerGramSettings по индексу.
 *
 * mode = 0 → HerGramSettings.setHideAllTabEnabled
 * mode = 1 → HerGramSettings.setAntiDeleteGrayEnabled
 * mode = 2 → HerGramSettings.setHideStoriesEnabled
 * else → HerGramSettings.setShowSecondsEnabled
 */
public final class ToggleDispatcher implements OnToggleListener {
    public final int mode;
    public final HerGramSettings owner;

    public ToggleDispatcher(HerGramSettings owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override public void onToggled(boolean enabled) {
        switch (mode) {
            case 0: HerGramSettings.setHideAllTabEnabled(owner, enabled); break;
            case 1: HerGramSettings.setAntiDeleteGrayEnabled(owner, enabled); break;
            case 2: HerGramSettings.setHideStoriesEnabled(owner, enabled); break;
            default: HerGramSettings.setShowSecondsEnabled(owner, enabled); break;
        }
    }
}
