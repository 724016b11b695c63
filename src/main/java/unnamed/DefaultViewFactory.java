/*
 * Builds the camera page for a scan flow from a listener and a scan configuration. The
 * constructors chain down to the two-argument one, which stores both values; the shorter ones pass
 * null for the listener and ScanCallback2.getDefault() for the config. createCameraMaskView reads
 * the config's mode to choose a page type, resets a shared singleton for that type, and attaches
 * the listener when one was given.
 */
package unnamed;

import com.meituan.poi.camera.anticheat.AntiCheatManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the scan page for createCameraMaskView. createScanMaskView always returns null.
 */
public class DefaultViewFactory implements ViewFactory3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1769609070837081436L);
    }

    /**
     * Read on every createCameraMaskView call; replaced there by the default if null, so a null
     * stored here is repaired lazily.
     */
    public ScanCallback2 config;
    public RecognizeListener transformer;

    public DefaultViewFactory() {
        // The chained constructor runs before this PatchProxy check, and the check has no return,
        // so the body here adds nothing after it.
        this(null);
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultViewFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9815951)) {
            PatchProxy.accessDispatch(args, this, redirect, 9815951);
        }
    }

    public DefaultViewFactory(RecognizeListener transformer) {
        this(transformer, ScanCallback2.getDefault());
        Object[] args = {transformer};
        ChangeQuickRedirect redirect = DefaultViewFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10290706)) {
            PatchProxy.accessDispatch(args, this, redirect, 10290706);
        }
    }


    /**
     * The config may be null; createCameraMaskView then falls back to the default.
     */
    public DefaultViewFactory(RecognizeListener transformer, ScanCallback2 config) {
        Object[] args = {transformer, config};
        ChangeQuickRedirect redirect = DefaultViewFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8855295)) {
            PatchProxy.accessDispatch(args, this, redirect, 8855295);
            return;
        }
        this.transformer = transformer;
        this.config = config;
    }

    @Override
    public DealDetailView createCameraMaskView(FragmentActivity activity, ViewGroup parent, MultiInspector inspector, int ordinal, String signSource) {
        Object[] args = {activity, parent, inspector, new Integer(ordinal), signSource};
        ChangeQuickRedirect redirect = DefaultViewFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14281398)) {
            return (DealDetailView) PatchProxy.accessDispatch(args, this, redirect, 14281398);
        }
        if (config == null) {
            // Stored back into the field, so later calls reuse the default without calling
            // getDefault again.
            config = ScanCallback2.getDefault();
        }
        // Both branches below assign it, so this null is never returned.
        BaseScanPage baseScanPage = null;
        // Mode 1 clears the shared collected images, then builds the CameraMaskPresenter that
        // carries the config. Every other mode initialises AntiCheatManager with null and builds a
        // SignBoardCameraMode.
        if (config.getMode() == 1) {
            ImageCollector.getInstance().setImages(null);
            CameraMaskPresenter cameraMode = new CameraMaskPresenter(activity, parent, inspector);
            baseScanPage = cameraMode;
            cameraMode.setImageSelectConfig(config);

        } else {
            AntiCheatManager.getInstance().setAntiCheatBin(null);
            baseScanPage = new SignBoardCameraMode(activity, parent, inspector);
        }
        if (transformer != null) {
            // Skipped when no listener was given; the page is then returned without one.
            baseScanPage.setListener(transformer);
        }
        return baseScanPage;
    }

    @Override
    public RawImageCallback createScanMaskView(FragmentActivity activity, ViewGroup parent, DealListItemModel product, int ordinal, String signSource) {
        return null;
    }
}
