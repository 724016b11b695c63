/*
 * Routes dialog clicks to the fragment's handleAlbumClick, a separate handler from the one
 * AlbumDialogActionClickListener calls.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.content.DialogInterface;

public final class AlbumDialogClickListener implements DialogInterface.OnClickListener {

    private final AlbumFragment fragment;

    public AlbumDialogClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and which pass through unchanged.
        this.fragment.handleAlbumClick(dialog, which);
    }
}
