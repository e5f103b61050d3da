/* Stand-in for the messenger's emoji pack popup controller: its dialog and the state it opens packs from. */
package app.changelog;

import android.app.Dialog;

import changelog.PopupState;
import popups.PopupHolder;

public class PopupController extends PopupHolder {
    public Dialog dialog;
    public PopupState state;
}
