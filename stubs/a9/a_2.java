/* Stand-in for an obfuscated library list iterator. */
package a9;

import java.util.Iterator;

public class a_2 {
    private final Iterator<Object> it;

    public a_2(Iterator<Object> it) {
        this.it = it;
    }

    public boolean hasNext() {
        return it.hasNext();
    }

    public Object next() {
        return it.next();
    }
}
