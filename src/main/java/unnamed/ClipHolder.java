/*
 * Binds one clip key to a ClipboardService, so the ClipboardAccess calls read and write that key
 * alone. Both constructors store the key. When a context is given, they also create a
 * ClipStoreImpl; the second constructor passes its ClipboardListener through to it. getClipData,
 * hasClipData and setClipData each forward to the store with the saved key. Every method,
 * constructors included, first lets PatchProxy take the call and skips its body when it does.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClipHolder implements ClipboardAccess {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2096833109056512624L);
    }

    /**
     * Stays null when the constructor receives a null context, so a non-null context is a
     * precondition for the accessors below.
     */
    public ClipboardService store;

    public String key;

    /**
     * Marked for main-thread callers. When the patch redirect handles this constructor, neither
     * key nor store is assigned.
     */
    @MainThread
    public ClipHolder(Context context, String key) {
        Object[] params = {context, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 15369243)) {
            PatchProxy.accessDispatch(params, this, redirect, 15369243);
            return;
        }
        this.key = key;
        if (context != null) {
            this.store = new ClipStoreImpl(context);
        }
    }

    public ClipHolder(Context context, String key, ClipboardListener clipboardListener) {
        Object[] params = {context, key, clipboardListener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4807758)) {
            PatchProxy.accessDispatch(params, this, redirect, 4807758);
            return;
        }
        this.key = key;
        if (context != null) {
            this.store = new ClipStoreImpl(context, clipboardListener);
        }
    }

    @Override
    @Nullable
    public ClipData getClipData() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 9520345)) {
            return (ClipData) PatchProxy.accessDispatch(params, this, redirect, 9520345);
        }
        // Returns whatever the store holds for this key, which may be null as the annotation
        // allows.
        return this.store.getClip(this.key);
    }

    @Override
    public boolean hasClipData() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 9258533)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, 9258533)).booleanValue();
        }
        return this.store.hasClip(this.key);
    }

    @Override
    public void setClipData(@NonNull ClipData clipData) {
        Object[] params = {clipData};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 1965337)) {
            PatchProxy.accessDispatch(params, this, redirect, 1965337);
        } else {
            // Writes under the same key that getClipData and hasClipData read, so a later get on
            // this holder sees this clip.
            this.store.setClip(this.key, clipData);
        }
    }
}
