/* Stand-in for the messenger's currency kinds. */
package currency;

public enum CurrencyType {
    STARS, TON
}
