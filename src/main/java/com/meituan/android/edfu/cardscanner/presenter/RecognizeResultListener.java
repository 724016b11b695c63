/*
 * Adapts RecognizeCallback to a presenter. recognize(Bitmap) in AbstractCardScannerPresenter
 * creates one listener per call, and onRecognize passes the result to handleResult, which logs it,
 * reports timing and updates the mask view.
 */
package com.meituan.android.edfu.cardscanner.presenter;

import com.meituan.android.edfu.cardscanner.recognize.RecognizeCallback;
import com.meituan.android.edfu.cardscanner.recognize.RecognizeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecognizeResultListener implements RecognizeCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The presenter whose handleResult receives every result delivered to this listener.
     */
    private final AbstractCardScannerPresenter presenter;

    public RecognizeResultListener(AbstractCardScannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecognize(RecognizeResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "788dcc360e464b98c3a4db06aeff5b0c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "788dcc360e464b98c3a4db06aeff5b0c");
            return;
        }
        presenter.handleResult(result);
    }
}
