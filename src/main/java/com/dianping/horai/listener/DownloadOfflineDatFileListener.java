/*
 * Forwards OfflineResourceManger.DownloadListener callbacks to a BroadcastDownloadDialog: start,
 * success, error and progress each go to the matching downloadTTSOn method with arguments
 * unchanged. The dialog is held through a WeakReference, so this listener does not keep it
 * reachable, and once it is collected the callbacks do nothing. Before forwarding, each callback
 * asks PatchProxy.isSupport and, on true, hands the call to PatchProxy.accessDispatch and returns.
 */
package com.dianping.horai.listener;

import com.dianping.horai.manager.OfflineResourceManger;
import com.dianping.horai.view.BroadcastDownloadDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public class DownloadOfflineDatFileListener implements OfflineResourceManger.DownloadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the dialog weakly; stays null only if the dispatch path ran instead of the constructor
     * body, which the callbacks check for.
     */
    private WeakReference<BroadcastDownloadDialog> downloadListenerWeakReference;
    public DownloadOfflineDatFileListener(BroadcastDownloadDialog downloadListener) {
        if (PatchProxy.isSupport(new Object[]{downloadListener}, this, changeQuickRedirect, false, "fd66a74dd1eaf68c8b2b971751681b6f", 4611686018427387904L, new Class[]{BroadcastDownloadDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadListener}, this, changeQuickRedirect, false, "fd66a74dd1eaf68c8b2b971751681b6f", new Class[]{BroadcastDownloadDialog.class}, Void.TYPE);
        } else {
            // A null argument is still wrapped, and its get() then returns null, so all callbacks
            // are skipped.
            downloadListenerWeakReference = new WeakReference<>(downloadListener);
        }
    }
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d3727788e607fd7a100057f534b311f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d3727788e607fd7a100057f534b311f", new Class[0], Void.TYPE);
            return;
        }
        // onStart carries no arguments, so the dialog only gets a bare downloadTTSOnStart call,
        // and only while it is still reachable.
        if (downloadListenerWeakReference != null) {
            if (downloadListenerWeakReference.get() != null) {
                downloadListenerWeakReference.get().downloadTTSOnStart();
            }
        }
    }

    @Override
    public void onSuccess(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "902e0993d23b56bbf3a8d6dde94542af", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "902e0993d23b56bbf3a8d6dde94542af", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        if (downloadListenerWeakReference != null) {
            if (downloadListenerWeakReference.get() != null) {
                downloadListenerWeakReference.get().downloadTTSOnSuccess(downloadId);
            }
        }
    }

    @Override
    public void onError(@Nullable String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "bbf2c8e9428896e5c0eeb0d24a512667", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "bbf2c8e9428896e5c0eeb0d24a512667", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The error is annotated as nullable and forwarded as received, so the dialog method must
        // accept null.
        if (downloadListenerWeakReference != null) {
            if (downloadListenerWeakReference.get() != null) {
                downloadListenerWeakReference.get().downloadTTSOnError(error);
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "2d61409eca193b4e955916ca21dcb8f9", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "2d61409eca193b4e955916ca21dcb8f9", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        // Unlike DownloadAllMp3Listener, only the fractional progress form exists here; the value
        // is passed on unchanged.
        if (downloadListenerWeakReference != null) {
            if (downloadListenerWeakReference.get() != null) {
                downloadListenerWeakReference.get().downloadTTSOnProgress(progress);
            }
        }
    }
}
