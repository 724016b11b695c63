/*
 * Supplies one process-wide IMRNBoxExt and creates it lazily on the first getInstance call. It
 * first builds MRNBoxExtensionImpl by reflection through its no-argument constructor. Any
 * Throwable from that, including a failed cast, is logged and swallowed. If no instance resulted,
 * an anonymous IMRNBoxExt is installed instead. Each of its three callbacks forwards to a static
 * MRNBoxHelper method, passing the instance itself along with the caller's arguments. Later calls
 * return the stored instance.
 */
package com.meituan.android.mrn.mrnbox;

import android.content.Context;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.components.boxview.util.MRNBoxExtensionImpl;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MRNBoxHelper;

public class MRNBoxExtension {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6903019352099543314L);
    }

    /**
     * Volatile, so that a thread reading it outside the lock sees a fully constructed instance
     * once another thread has assigned it.
     */
    public static volatile IMRNBoxExt sInstance;

    public static IMRNBoxExt getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = MRNBoxExtension.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13132196)) {
            return (IMRNBoxExt) PatchProxy.accessDispatch(args, null, redirect, 13132196);
        }
        // Double-checked locking: the unlocked test keeps the common path free of locking, and the
        // second test inside the lock stops two racing threads from each creating an instance.
        if (sInstance == null) {
            synchronized (MRNBoxExtension.class) {
                if (sInstance == null) {
                    try {
                        sInstance = (IMRNBoxExt) MRNBoxExtensionImpl.class.newInstance();
                    } catch (Throwable e) {
                        FLog.e("MRNBoxExtension", "get instance failed", e);
                    }

                    // fall back to an implementation that only runs the interface's default behaviour
                    if (sInstance == null) {
                        sInstance = new IMRNBoxExt() {
                            @Override
                            public void preInitEngine(Context context) {
                                MRNBoxHelper.attachContext(this, context);
                            }

                            @Override
                            public void prepareMRNBoxConfigAsync(MRNBundle bundle) {
                                MRNBoxHelper.loadBundle(this, bundle);
                            }

                            @Override
                            public void preCalculateMRNBoxDom(ReactContext context, String bundleName, ReadableMap params) {
                                MRNBoxHelper.prepareBox(this, context, bundleName, params);
                            }
                        };
                    }
                }
            }
        }

        return sInstance;
    }
}
