/* Stand-in for the messenger's action bar callback type, handed on to its chat selector. */
package org.telegram.ui.ActionBar;

public interface ActionBarCallback {
}
