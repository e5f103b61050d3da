/*
 * Closes the dialog it was built with when clicked. The action code picks a switch branch, but
 * every branch, unknown codes included, only calls dismiss(), so all action values behave the
 * same.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
	  /**
	   * Selects the onClick branch; DeletedMessages passes 0 for its close button.
	   */
	  public final int action;
	  public final Dialog dialog;

	  public DismissClickListener(Dialog dialog, int action) {
	    this.action = action;
	    this.dialog = dialog;
	  }

	  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        dialog.dismiss();
        return;
      case 1:
        dialog.dismiss();
        return;
      case 2:
        dialog.dismiss();
        return;
      case 3:
        dialog.dismiss();
        return;
      case 4:
        dialog.dismiss();
        return;
      case 5:
        dialog.dismiss();
        return;
      case 6:
        dialog.dismiss();
        return;
      case 7:
        dialog.dismiss();
        return;
      case 8:
        dialog.dismiss();
        return;
      case 9:
        dialog.dismiss();
        return;
      case 10:
        dialog.dismiss();
        return;
      default:
        dialog.dismiss();
        return;
    }
  }
}
