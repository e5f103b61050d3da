/* Stand-in for the messenger's conference call screen. */
package org.telegram.ui;

public class ConferenceCallFragment {
    public Object callInfo;

    public boolean updated;

    public void updateCallUi(boolean animated) {
        updated = true;
    }

}
