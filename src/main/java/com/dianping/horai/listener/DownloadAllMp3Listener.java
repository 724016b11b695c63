/*
 * Forwards DownloadManager.DownloadListener2 callbacks to a BroadcastDownloadDialog: success,
 * error and both progress forms each go to the matching downloadAllMp3On method with the arguments
 * unchanged. The dialog is held only through a WeakReference, so a running download does not keep
 * it reachable, and once it has been collected every callback does nothing. Each callback first
 * asks PatchProxy.isSupport and, when it answers true, hands the call to PatchProxy.accessDispatch
 * and returns without forwarding.
 */
package com.dianping.horai.listener;

import com.dianping.horai.manager.DownloadManager;
import com.dianping.horai.view.BroadcastDownloadDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class DownloadAllMp3Listener implements DownloadManager.DownloadListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; it stays null only if the dispatch path ran instead of the
     * constructor body, and every callback checks for that null before calling get().
     */
    private WeakReference<BroadcastDownloadDialog> broadcastDownloadDialogWeakReference;

    public DownloadAllMp3Listener(BroadcastDownloadDialog broadcastDownloadDialog) {
        if (PatchProxy.isSupport(new Object[]{broadcastDownloadDialog}, this, changeQuickRedirect, false, "f9e8f1c7390523b8a8201710836b7479", 4611686018427387904L, new Class[]{BroadcastDownloadDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{broadcastDownloadDialog}, this, changeQuickRedirect, false, "f9e8f1c7390523b8a8201710836b7479", new Class[]{BroadcastDownloadDialog.class}, Void.TYPE);
        } else {
            // A null dialog is still wrapped; get() then returns null and every callback is
            // skipped.
            broadcastDownloadDialogWeakReference = new WeakReference<>(broadcastDownloadDialog);
        }
    }
    @Override
    public void onSuccess(long downloadId) {
        if (PatchProxy.isSupport(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "4c1d8773aa0c4004a5b28df0b2295b57", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(downloadId)}, this, changeQuickRedirect, false, "4c1d8773aa0c4004a5b28df0b2295b57", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // The success notice and its download id are dropped when the dialog is gone, rather than
        // failing.
        if (broadcastDownloadDialogWeakReference != null) {
            if (broadcastDownloadDialogWeakReference.get() != null) {
                broadcastDownloadDialogWeakReference.get().downloadAllMp3OnSuccess(downloadId);
            }
        }
    }

    @Override
    public void onError(String error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "ccff822711b17ca4bf047a2ef9a2952d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "ccff822711b17ca4bf047a2ef9a2952d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The error string is passed through as received, null included.
        if (broadcastDownloadDialogWeakReference != null) {
            if (broadcastDownloadDialogWeakReference.get() != null) {
                broadcastDownloadDialogWeakReference.get().downloadAllMp3OnError(error);
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "ff127d31e595c674a62305dd528ba87a", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, "ff127d31e595c674a62305dd528ba87a", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        if (broadcastDownloadDialogWeakReference != null) {
            if (broadcastDownloadDialogWeakReference.get() != null) {
                broadcastDownloadDialogWeakReference.get().downloadAllMp3OnProgress(progress);
            }
        }
    }

    @Override
    public void onProgress(int finish, int total) {
        if (PatchProxy.isSupport(new Object[]{new Integer(finish), new Integer(total)}, this, changeQuickRedirect, false, "17b8bc92409de3e2d6d7bf4747f958a3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(finish), new Integer(total)}, this, changeQuickRedirect, false, "17b8bc92409de3e2d6d7bf4747f958a3", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (broadcastDownloadDialogWeakReference != null) {
            if (broadcastDownloadDialogWeakReference.get() != null) {
                broadcastDownloadDialogWeakReference.get().downloadAllMp3OnProgress(finish, total);
            }
        }

    }
}
