/* Stand-in for an obfuscated library list: size d, iterated through listIterator. */
package a9;

import java.util.ArrayList;

public class a2_2 {
    public final ArrayList<Object> items = new ArrayList<>();
    public int d;

    public a_2 listIterator(int index) {
        return new a_2(items.listIterator(index));
    }
}
