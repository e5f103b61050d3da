/* Stand-in for the messenger's colour item of the photo editor. */
package app.colors;

public class ColorItem {
}
