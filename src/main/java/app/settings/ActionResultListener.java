/*
 * Delivers an asynchronous result into CloudProfileFragment, with the mode fixed at construction
 * deciding how the untyped result is cast and used. Modes 1 and 3 store an ImageBuffer as
 * banner and rebuild the layout. Mode 0 forwards a Boolean, and mode 2 and the default path
 * report outcomes with messages.
 */
package app.settings;

import app.core.ImageBuffer;
import app.core.ResultCallback;

import org.telegram.messenger.R;
import org.telegram.ui.Components.BulletinFactory;

public final class ActionResultListener implements ResultCallback {
    public final CloudProfileFragment fragment;
    public final int mode;

    public ActionResultListener(CloudProfileFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // Any mode above 3 falls to the default path, which treats result as a Boolean deletion
        // result. Another type throws ClassCastException, and a null Boolean throws
        // NullPointerException when unboxed.
        switch (mode) {
            case 0:
                CloudProfileFragment.onBannerUploaded(this.fragment, (Boolean) result);
                return;
            case 1:
                this.fragment.banner = (ImageBuffer) result;
                this.fragment.rebuildLayout();
                return;
            case 2:
                Boolean success = (Boolean) result;
                BulletinFactory.of(this.fragment).Q(R.raw.info, 36, success ? "Градиент сохранён в облако" : "Не удалось сохранить в Firebase").j();
                return;
            case 3:
                this.fragment.banner = (ImageBuffer) result;
                this.fragment.rebuildLayout();
                return;
            default:
                Boolean removed = (Boolean) result;
                if (removed.booleanValue()) {
                    this.fragment.banner = null;
                    this.fragment.rebuildLayout();
                    BulletinFactory.of(this.fragment).Q(R.raw.info, 36, "Баннер удалён").j();
                    return;
                }

                BulletinFactory.of(this.fragment).Q(R.raw.info, 36, "Ошибка Firebase").j();
                return;
        }
    }
}
