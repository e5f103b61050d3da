/* Stand-in for the messenger's click handler bound to its view. */
package widgets;

import android.view.View;

public class ToggleClickHandler implements View.OnClickListener {
    public View view;
    public View clicked;

    @Override
    public void onClick(View v) {
        clicked = v;
    }

}
