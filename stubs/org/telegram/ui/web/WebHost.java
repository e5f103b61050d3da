/* Stand-in for the messenger's web view host with its menu. */
package org.telegram.ui.web;

public class WebHost {
    public Container container = new Container();

    public static class Container {
        public Menu menu = new Menu();
    }

    public static class Menu {
        public boolean closed;

        public void close(boolean animated) {
            closed = true;
        }

    }
}
