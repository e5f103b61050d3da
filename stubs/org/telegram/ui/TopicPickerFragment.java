/* Stand-in for the messenger's topic picker page. */
package org.telegram.ui;

public class TopicPickerFragment {
}
