/* Stand-in for an obfuscated library value class. */
package r3;

public class q_2 {
}
