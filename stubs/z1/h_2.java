/* Stand-in for an obfuscated library function interface. */
package z1;

public interface h_2 {
    Object apply_2(Object value);
}
