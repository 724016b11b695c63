/*
 * Relays a dialog's cancel event to the fragment's handleAlbumCancel, passing along the cancelled
 * dialog.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.content.DialogInterface;

public final class AlbumDialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Fixed at construction, so every cancel reaches the same fragment.
     */
    private final AlbumFragment fragment;

    public AlbumDialogCancelListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragment.handleAlbumCancel(dialog);
    }
}
