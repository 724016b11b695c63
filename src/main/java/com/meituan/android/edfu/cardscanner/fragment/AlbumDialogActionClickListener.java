/*
 * Routes dialog clicks to the fragment's handleAlbumActionClick and keeps no state beyond that
 * fragment.
 */
package com.meituan.android.edfu.cardscanner.fragment;

import android.content.DialogInterface;

public final class AlbumDialogActionClickListener implements DialogInterface.OnClickListener {

    private final AlbumFragment fragment;

    public AlbumDialogActionClickListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which value, a button constant or an item index, passes through unchanged.
        this.fragment.handleAlbumActionClick(dialog, which);
    }
}
