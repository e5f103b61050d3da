/*
 * Stand-in for the messenger's main Activity: installs the HTTP stack, sets the application context
 * and the screen metrics, then opens the mod's main settings page on a page stack.
 */
package org.telegram.ui;

import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

import app.settings.MainSettingsFragment;
import server.HostHttp;

public class LaunchActivity extends LaunchActivityBase {
    public static LaunchActivity instance;
    public static Pattern linkPattern;
    public ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostHttp.install();
        ApplicationLoader.applicationContext = getApplicationContext();
        AndroidUtilities.density = getResources().getDisplayMetrics().density;
        AndroidUtilities.statusBarHeight = systemDimension("status_bar_height");
        AndroidUtilities.navigationBarHeight = systemDimension("navigation_bar_height");
        instance = this;
        actionBarLayout = new ActionBarLayout(this);
        actionBarLayout.presentFragment(new MainSettingsFragment(null));
    }

    private int systemDimension(String name) {
        int id = getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : getResources().getDimensionPixelSize(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment fragment = actionBarLayout.getLastFragment();
        if (fragment != null) fragment.onActivityResultFragment(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /** The page on top of the running Activity, or null. */
    public static BaseFragment getFragmentHost() {
        return instance == null ? null : instance.actionBarLayout.getLastFragment();
    }
}
