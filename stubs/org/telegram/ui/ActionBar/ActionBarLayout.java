/* Stand-in for the messenger's page stack: shows the top page as its Activity's content. */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ActionBarLayout implements k5 {
    public final Activity parentActivity;
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Activity activity) {
        parentActivity = activity;
    }

    @Override
    public Activity getParentActivity() {
        return parentActivity;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    @Override
    public boolean presentFragment(BaseFragment fragment) {
        if (!fragment.onFragmentCreate()) return false;
        fragment.parentLayout = this;
        if (fragment.actionBar == null) fragment.actionBar = new ActionBar(parentActivity);
        fragment.fragmentView = fragment.createView(parentActivity);
        fragmentsStack.add(fragment);
        show(fragment);
        fragment.onResume();
        return true;
    }

    @Override
    public void removeFragment(BaseFragment fragment) {
        boolean wasLast = fragment == getLastFragment();
        if (!fragmentsStack.remove(fragment)) return;
        fragment.parentLayout = null;
        BaseFragment last = getLastFragment();
        if (last == null) {
            parentActivity.finish();
        } else if (wasLast) {
            show(last);
            last.onResume();
        }
    }

    /** Rebuilds the views of every page, as after a theme change, and shows the top one again. */
    public void U(boolean last, boolean showLastAfter) {
        if (fragmentsStack.isEmpty()) return;
        for (BaseFragment fragment : fragmentsStack) {
            fragment.fragmentView = fragment.createView(parentActivity);
        }
        show(getLastFragment());
    }

    private void show(BaseFragment fragment) {
        View view = fragment.fragmentView;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // Unlike the messenger's layout, which keeps its pages in its own container and animates
        // between them, this stub makes each shown page the Activity's whole content view.
        parentActivity.setContentView(view);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = parentActivity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(fragment.isLightStatusBar() ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        }
    }
}
