/* Stand-in for the messenger's broadcast receiver of a call screen: its config and the controller it drives. */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EventReceiver extends BroadcastReceiver {
    public final Config config = new Config();
    public final Owner owner = new Owner();

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static class Config {
        public boolean active;
    }

    public static class Owner {
        public final Controller controller = new Controller();
    }

    public static class Controller {
        public int state;

        public void apply(int state, boolean animated) {
            this.state = state;
        }

    }
}
