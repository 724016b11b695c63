/*
 * Defines the callback contract for screenshot delivery. A listener reports whether it is enabled
 * and receives a detected screenshot as a name and path pair, together with an int scene code.
 */
package com.meituan.android.screenshot.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 截屏分发。
 */
public interface IScreenShotListener {

    boolean isEnabled();

    void onScreenShot(ScreenShotFile file, @ScreenShotScene int scene);

    @Retention(RetentionPolicy.SOURCE)
    @interface ScreenShotScene {
    }

    final class ScreenShotFile {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String path;

        public ScreenShotFile(String name, String path) {
            Object[] args = {name, path};
            // When PatchProxy reports a redirect for this method, the call goes to accessDispatch
            // and the field assignments below are skipped.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15623709)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15623709);
                return;
            }
            this.name = name;
            this.path = path;
        }
    }
}
