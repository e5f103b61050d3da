/* Stand-in for the messenger's theme resources provider (obfuscated name k6_2); null means the current theme. */
package org.telegram.ui.ActionBar;

public interface k6_2 {
}
