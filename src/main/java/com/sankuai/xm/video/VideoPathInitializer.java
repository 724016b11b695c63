/*
 * Keeps one process-wide video save directory: getInstance lazily creates the single instance,
 * init checks a directory path and stores it with a trailing separator, and getPath returns what
 * init stored. init must succeed before getPath is useful; until then getPath returns null.
 */
package com.sankuai.xm.video;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class VideoPathInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mPath;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile VideoPathInitializer mPathInitializer;

    static {
        b.a("77ef608b1cbb2872d5a426a0e3fbfa89");
    }

    public static VideoPathInitializer getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoPathInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "00f0e65db58cab1c623b119ab632f1c0", 4611686018427387904L)) {
            return (VideoPathInitializer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "00f0e65db58cab1c623b119ab632f1c0");
        }
        if (mPathInitializer == null) {
            synchronized (VideoPathInitializer.class) {
                // The second check under the class lock stops two threads that both saw null from
                // creating two instances.
                if (mPathInitializer == null) {
                    mPathInitializer = new VideoPathInitializer();
                }
            }
        }
        return mPathInitializer;
    }

    /**
     * @param path 传入一个路径为视频的保存目录
     * @return true 路径存在
     */
    public boolean init(@NonNull String path) {
        Object[] args = {path};
        ChangeQuickRedirect changeQuickRedirect = VideoPathInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2bdebdda42d2fd36ab55d0455f846d5a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2bdebdda42d2fd36ab55d0455f846d5a");
        }
        // A failed check returns false and keeps any path stored earlier; an existing directory
        // "/data/videos" is stored as "/data/videos/" where the separator is "/".
        if (!TextUtils.isEmpty(path) && new File(path).isDirectory()) {
            //根据用户传入的路径来
            mPath = path + File.separator;
            return true;
        }
        return false;
    }

    public String getPath() {
        return mPath;
    }
}
