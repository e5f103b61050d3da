/* Stand-in for the messenger's pending user lookup. */
package org.telegram.ui;

public class UserLookupTask {
}
