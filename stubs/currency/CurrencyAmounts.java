/* Stand-in for the messenger's amount in a currency. */
package currency;

/**
 * Holds fields only; of always builds a new instance.
 */
public class CurrencyAmounts {
    public final long amount;
    public final CurrencyType currency;

    public CurrencyAmounts(long amount, CurrencyType currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public static CurrencyAmounts of(long amount, CurrencyType currency) {
        return new CurrencyAmounts(amount, currency);
    }
}
