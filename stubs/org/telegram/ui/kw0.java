/* Stand-in for a runnable of the messenger (obfuscated name kw0). */
package org.telegram.ui;

public class kw0 implements Runnable {
    public boolean ran;

    @Override
    public void run() {
        ran = true;
    }

}
