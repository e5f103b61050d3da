/* Stand-in for the messenger's follow-up once a bot's admin rights are settled. */
package admin;

public class RightsRunnable implements Runnable {
    public boolean ran;

    @Override
    public void run() {
        ran = true;
    }

}
