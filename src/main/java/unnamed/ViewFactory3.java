package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

/**
 * Makes the views of the card scan page: the scan mask over the preview and the camera mask.
 * CardScanner keeps one factory per key (putModel); the page falls back to DealViewFactory when a
 * factory gives null.
 */
public interface ViewFactory3 {
    RawImageCallback createScanMaskView(FragmentActivity activity, ViewGroup parent, DealListItemModel presenter, int type, String tag);

    DealDetailView createCameraMaskView(FragmentActivity activity, ViewGroup parent, MultiInspector inspector, int type, String tag);
}
