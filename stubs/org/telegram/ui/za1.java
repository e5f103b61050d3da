/* Stand-in for the messenger's statistics graph (obfuscated name za1). */
package org.telegram.ui;

public class za1 {
}
