/* Stand-in for the messenger's web app vibration effects (no device to vibrate). */
package org.telegram.messenger;

public enum BotWebViewVibrationEffect {
    APP_ERROR;

    public void vibrate() {
    }
}
