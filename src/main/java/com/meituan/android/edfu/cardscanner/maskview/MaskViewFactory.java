package com.meituan.android.edfu.cardscanner.maskview;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.presenter.MultiInspectPresenter;
import com.meituan.android.edfu.cardscanner.presenter.RawScanView;

/**
 * Supplied by the business that starts a scan (CardScanner.setMaskView): builds the mask its
 * scanner page shows, over the camera preview or over a raw image preview.
 */
public interface MaskViewFactory {

    ImageMaskView createRectMaskView(FragmentActivity activity, ViewGroup root, RawScanView previewView,
            int colorResource, String payload);

    MaskView createMaskView(FragmentActivity activity, ViewGroup root, MultiInspectPresenter presenter,
            int colorResource, String payload);
}
