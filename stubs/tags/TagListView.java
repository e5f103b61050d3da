/* Stand-in for the messenger's view of a list of tags. */
package tags;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class TagListView extends View {
    public final ArrayList<String> items = new ArrayList<>();

    public TagListView(Context context) {
        super(context);
    }
}
