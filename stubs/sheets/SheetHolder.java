/* Stand-in for the messenger's holder of an open sheet. */
package sheets;

public class SheetHolder {
    public Object sheet;
}
