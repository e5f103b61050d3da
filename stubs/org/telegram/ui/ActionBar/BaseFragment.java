/* Stand-in for the messenger's base page class (one screen of its UI); the code also names it r2_2. */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

public abstract class BaseFragment implements ActionBarFragmentHost {
    public View fragmentView;
    public ActionBar actionBar;
    public int currentAccount = UserConfig.selectedAccount;
    public k5 parentLayout;
    public Dialog visibleDialog;
    protected Bundle arguments;
    protected boolean finished;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public View createView(Context context) {
        // The messenger's base page returns null here; this stub gives an empty FrameLayout, so
        // the page stack always has a view to show.
        return new FrameLayout(context);
    }

    public boolean onFragmentCreate() {

        return true;
    }

    public void onResume() {
    }

    public boolean isLightStatusBar() {
        // Always true in this stub, whereas the messenger works it out from the action bar colour;
        // so the page stack here always asks for dark status bar icons.
        return true;
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
    }

    public Activity getParentActivity() {
        return parentLayout == null ? null : parentLayout.getParentActivity();
    }

    public k5 getParentLayout() {
        return parentLayout;
    }

    @Override
    public k6_2 getResourceProvider() {
        return null;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public boolean showAsSheet(BaseFragment fragment, p2_2 params) {
        return presentFragment(fragment);
    }

    public void finishFragment() {
        if (finished) return;
        finished = true;
        if (parentLayout != null) parentLayout.removeFragment(this);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        Activity activity = getParentActivity();
        if (activity != null) activity.startActivityForResult(intent, requestCode);
    }

    public Dialog showDialog(Dialog dialog) {
        dismissCurrentDialog();
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }

    public void dismissCurrentDialog() {
        if (visibleDialog != null) {
            visibleDialog.dismiss();
            visibleDialog = null;
        }
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public MessagesStorage getMessagesStorage() {
        return MessagesStorage.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }
}
