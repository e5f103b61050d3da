/*
 * The list's row holder: wraps the header or emoji cell that ItemAdapter creates.
 */
package ui.overlay;

import android.view.View;

import n4.h1_2;

public final class ItemHolder extends h1_2 {
	public ItemHolder(View view) { super(view); }
}
