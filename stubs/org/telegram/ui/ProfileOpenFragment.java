/* Stand-in for the messenger's flow that ends by opening a profile. */
package org.telegram.ui;

public class ProfileOpenFragment {
    public boolean finished;

    public void finishFlow(boolean animated) {
        finished = true;
    }

}
