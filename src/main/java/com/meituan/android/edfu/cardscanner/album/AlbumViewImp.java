/*
 * Drives one recognition from the view side. It shows a loading overlay, asks the presenter to
 * recognize the bitmap, and when the result arrives it hides the overlay and hands the result back
 * to the presenter.
 */
package com.meituan.android.edfu.cardscanner.album;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.LoadingOverlay;

public class AlbumViewImp implements AlbumView {
    public AlbumPresenter presenter;
    public FragmentActivity activity;
    public ViewGroup container;
    public LoadingOverlay scanner;

    public AlbumViewImp(FragmentActivity activity, ViewGroup container, AlbumPresenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void detect(Bitmap bitmap) {
        showScanner();
        presenter.recognize(bitmap, result -> {
            hideScanner();
            presenter.onRecognized(result);
        });
    }

    public void showScanner() {
        // This is posted through runOnUiThread so the overlay is touched only on the UI thread; it
        // is created on first use and reused afterwards.
        activity.runOnUiThread(() -> {
            if (scanner == null) {
                scanner = new LoadingOverlay(activity, container);
            }
            scanner.show();
        });
    }


    public void hideScanner() {
        activity.runOnUiThread(() -> {
            // This expects showScanner to have set scanner. detect queues show before this call,
            // so the UI thread runs them in that order.
            scanner.hide();
        });
    }
}
