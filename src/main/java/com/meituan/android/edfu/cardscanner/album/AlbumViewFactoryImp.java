/*
 * Factory that builds a new AlbumViewImp, wired to the given activity, container and presenter, on
 * each createView call.
 */
package com.meituan.android.edfu.cardscanner.album;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

public class AlbumViewFactoryImp implements AlbumViewFactory {
    @Override
    public AlbumView createView(FragmentActivity activity, ViewGroup container, int code, AlbumPresenter presenter) {
        return new AlbumViewImp(activity, container, presenter);
    }
}
