/* Stand-in for the messenger's wallet amount sheet: the amount, its input field and dismissal. */
package app.misc;

import android.widget.TextView;

import currency.CurrencyAmounts;

public class WalletController {
    public CurrencyAmounts amount = CurrencyAmounts.of(0L, currency.CurrencyType.STARS);
    public TextView amountField;

    public void setAmount(CurrencyAmounts amount, boolean updateField, boolean animated, boolean notify) {
        this.amount = amount;
    }

    public boolean dismissed;

    public void dismiss() {
        dismissed = true;
    }

}
