/* Stand-in for an obfuscated messenger executor of request responses: runs them on the calling thread. */
package org.telegram.messenger;

import java.util.concurrent.Executor;

public class a_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
