/* Stand-in for the messenger's holder of a story-editing screen. */
package org.telegram.ui;

import android.app.Dialog;

public class ChatHost {
    public Screen fragment;

    public static class Screen {
        public boolean editing;
        public Dialog dialog;
        public Editor editor = new Editor();
        public boolean finished;

        public Editor getEditor() {
            return editor;
        }

        public void finish(boolean animated, boolean force) {
            finished = true;
        }
    }

    public static class Editor {
        public boolean changes;

        public boolean hasChanges() {
            return changes;
        }

    }
}
