/* Stand-in for the content of the messenger's list sheet (obfuscated name cn0). */
package org.telegram.ui.Components;

public class cn0 {
}
