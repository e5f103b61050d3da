/* Stand-in for the messenger's holder of an open popup. */
package popups;

public class PopupHolder {
}
