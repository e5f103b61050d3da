/* Stand-in for the messenger's page host type: what opens further pages; every BaseFragment is one. */
package org.telegram.ui.ActionBar;

public interface ActionBarFragmentHost {
    boolean presentFragment(BaseFragment fragment);

    k6_2 getResourceProvider();
}
