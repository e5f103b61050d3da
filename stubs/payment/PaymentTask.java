/* Stand-in for the messenger's media task: the session it reports to. */
package payment;

public class PaymentTask {
    public Object session;
}
