/* Stand-in for the messenger's callback that receives a list. */
package org.telegram.ui;

import java.util.List;

public interface ListResultCallback {
    void run(List list);
}
