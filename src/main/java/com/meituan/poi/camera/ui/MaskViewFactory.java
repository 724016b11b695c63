/*
 * Builds the scanner's mask view, choosing its kind from the anti-cheat options' mode. Mode 1
 * creates a PoiCameraMaskView and hands it the options; any other mode creates a CaptureMaskView.
 * Each branch first sets one singleton's data to null: the image bins for mode 1, the anti-cheat
 * bin otherwise. When a scan callback is present, it is passed to the new view's refreshZoomRange.
 */
package com.meituan.poi.camera.ui;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.android.edfu.cardscanner.maskview.ImageMaskView;
import com.meituan.android.edfu.cardscanner.maskview.MaskView;
import com.meituan.android.edfu.cardscanner.presenter.MultiInspectPresenter;
import com.meituan.android.edfu.cardscanner.presenter.RawScanView;
import com.meituan.poi.camera.anticheat.AntiCheatManager;
import com.meituan.poi.camera.anticheat.AntiCheatOptions;
import com.meituan.poi.camera.anticheat.ImageBinStore;
import com.meituan.poi.camera.ui.maskview.BaseMaskView;
import com.meituan.poi.camera.ui.maskview.CaptureMaskView;
import com.meituan.poi.camera.ui.maskview.PoiCameraMaskView;

public class MaskViewFactory implements com.meituan.android.edfu.cardscanner.maskview.MaskViewFactory {

    /**
     * May be null, in which case createMaskView skips refreshZoomRange.
     */
    public CardScanCallback listener;

    public AntiCheatOptions antiCheat;

    /**
     * The shorter constructors fall back to no listener and default anti-cheat options.
     */
    public MaskViewFactory() {
        this(null);
    }

    public MaskViewFactory(CardScanCallback listener) {
        this(listener, AntiCheatOptions.createDefault());
    }

    public MaskViewFactory(CardScanCallback listener, AntiCheatOptions antiCheat) {
        this.listener = listener;
        this.antiCheat = antiCheat;
    }

    @Override
    public ImageMaskView createRectMaskView(FragmentActivity activity, ViewGroup root, RawScanView previewView, int colorResource, String payload) {
        return null;
    }

    @Override
    public MaskView createMaskView(FragmentActivity activity, ViewGroup root, MultiInspectPresenter presenter, int colorResource, String payload) {
        // Covers null passed to the three-argument constructor or assigned to the public field;
        // the default is kept for later calls.
        if (antiCheat == null) {
            antiCheat = AntiCheatOptions.createDefault();
        }
        BaseMaskView maskView;
        if (antiCheat.getMode() == 1) {
            // Cleared before the new view is built and given antiCheat through
            // getImageSelectParams.
            ImageBinStore.getInstance().setImageBins(null);
            PoiCameraMaskView poiCameraMaskView = new PoiCameraMaskView(activity, root, presenter);
            poiCameraMaskView.getImageSelectParams(antiCheat);
            maskView = poiCameraMaskView;
        } else {
            AntiCheatManager.getInstance().setAntiCheatBin(null);
            maskView = new CaptureMaskView(activity, root, presenter);
        }
        if (listener != null) {
            maskView.refreshZoomRange(listener);
        }
        return maskView;
    }
}
