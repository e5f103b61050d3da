/* Stand-in for the messenger's bulletin builder type held by its undo toast. */
package org.telegram.ui;

public class BulletinBuilder {
}
