/* Stand-in for the messenger's music player track text: its label and colours. */
package lyrics;

public class TrackTextHolder {
    public Object label;
    public Object colors;
}
