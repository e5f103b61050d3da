/* Stand-in for an obfuscated library consumer interface. */
package z8;

public interface k_2 {
    void accept(Object value);
}
