/* Stand-in for an obfuscated library pair of values b and c. */
package u3;

public class a_2 {
    public Object b;
    public Object c;
}
