/* Stand-in for an obfuscated library class: a list b, stored in a Bundle under the key e. */
package p2;

import a9.a2_2;

public class r1_2 {
    public static String e;
    public a2_2 b = new a2_2();
}
