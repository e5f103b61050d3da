/* Stand-in for an obfuscated library list element, whose c() gives its parcelable form. */
package w1;

import android.os.Bundle;

public class k1_2 {
    public Bundle c() {
        return new Bundle();
    }
}
