/* Stand-in for the messenger's executor of request responses: runs them on the calling thread. */
package org.telegram.messenger;

import java.util.concurrent.Executor;

public class ResponseDispatcher implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
