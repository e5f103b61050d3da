/* Stand-in for the messenger's payment sheet: the amount it asks for. */
package app.misc;

import currency.CurrencyAmounts;

public class PaymentSheet {
    public CurrencyAmounts details;
}
